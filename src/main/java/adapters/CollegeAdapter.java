/*
 * Shows college entries as rows, each with a college name and an image read from a URI. The
 * adapter keeps the caller's list and reads its size for the row count. onCreateViewHolder
 * inflates and scales a row once, and onBindViewHolder passes each rebind to bindItem, which casts
 * the element at that position to PeripheryCollegeModel and fills the cached views.
 */
package adapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.principalpost.PeripheryCollegeModel;

import app.prefs.ScreenScaler;

public class CollegeAdapter extends RecyclerView.Adapter<CollegeAdapter.CollegeViewHolder>
{
    private Activity activity;
    /**
     * Raw list held by reference; every element must be a PeripheryCollegeModel, or bindItem fails
     * at its cast.
     */
    private ArrayList collegeModels;

    public CollegeAdapter(Activity activity, ArrayList list)
    {
        this.activity = activity;
        collegeModels = list;
    }

    @NonNull
    @Override
    public CollegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i)
    {
        View itemView = View.inflate(activity, R.layout.layout_item_image, null);
        // Scaling happens once per created row, so recycled rows are not scaled again when
        // rebound.
        new ScreenScaler(activity).scaleView(itemView);
        return new CollegeViewHolder(itemView);
    }

    public void bindItem(CollegeViewHolder holder, int position)
    {
        PeripheryCollegeModel model = (PeripheryCollegeModel) collegeModels.get(position);

        Log.e(getClass().getName(), "model.getCategory() = " + model.getCollege());
        // getUri must return a non-null URI, since its path is read here before the views are
        // filled.
        Log.e(getClass().getName(), "model.getSelectedImageUri().getPath() = " + model.getUri().getPath());

        holder.collegeName.setText(model.getCollege());
        holder.collegeImage.setImageURI(model.getUri());
    }

    @Override
    public int getItemCount()
    {
        return collegeModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CollegeViewHolder collegeViewHolder, int position)
    {
        bindItem(collegeViewHolder, position);
    }

    /**
     * Looks up the title and picture views once, so each bind only sets their contents.
     */
    public static class CollegeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView collegeName;
        public ImageView collegeImage;

        public CollegeViewHolder(View itemView)
        {
            super(itemView);
            collegeName = itemView.findViewById(R.id.title);
            collegeImage = itemView.findViewById(R.id.picture);
        }

        public void onClick(View view)
        {
            int position = this.getAdapterPosition();
        }
    }
}
