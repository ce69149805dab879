/*
 * Lists experience entries, each row showing a category, a sub-category and an image from a URI.
 * Rows are inflated from the experience row layout and scaled once at creation. onBindViewHolder
 * passes each rebind to bindItem, which casts the element at the position to
 * PrincipalExperienceModel and writes its fields into the holder's cached views. The caller's list
 * is kept as given, so its current size is the row count.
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
import pk.gov.valletia.cis.models.principalpost.PrincipalExperienceModel;

import app.prefs.ScreenScaler;

public class ExperienceAdapter extends RecyclerView.Adapter<ExperienceAdapter.ExperienceViewHolder>
{
    private Activity activity;
    /**
     * Untyped list shared with the caller; an element other than PrincipalExperienceModel makes
     * bindItem throw at the cast.
     */
    private ArrayList experienceModels;

    public ExperienceAdapter(Activity activity, ArrayList list)
    {
        this.activity = activity;
        experienceModels = list;
    }

    @NonNull
    @Override
    public ExperienceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i)
    {
        View itemView = View.inflate(activity, R.layout.row_experience, null);
        // Only freshly created rows are scaled; a recycled row keeps the size it got here.
        new ScreenScaler(activity).scaleView(itemView);
        return new ExperienceViewHolder(itemView);
    }

    public void bindItem(ExperienceViewHolder holder, int position)
    {
        PrincipalExperienceModel model = (PrincipalExperienceModel) experienceModels.get(position);

        Log.e(getClass().getName(), "model.getCategory() = " + model.getCategory());
        Log.e(getClass().getName(), "model.getSubCategory() = " + model.getSubCategory());
        // Needs a non-null URI from getUri, because its path is logged before any view is set.
        Log.e(getClass().getName(), "model.getSelectedImageUri().getPath() = " + model.getUri().getPath());

        holder.categoryView.setText(model.getCategory());
        holder.subCategoryView.setText(model.getSubCategory());
        holder.imageView.setImageURI(model.getUri());
    }

    @Override
    public int getItemCount()
    {
        return experienceModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ExperienceViewHolder experienceViewHolder, int position)
    {
        bindItem(experienceViewHolder, position);
    }

    public static class ExperienceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView categoryView;
        public TextView subCategoryView;
        public ImageView imageView;

        public ExperienceViewHolder(View itemView)
        {
            super(itemView);
            categoryView = itemView.findViewById(R.id.title);
            // The sub-category is shown in the view with id year.
            subCategoryView = itemView.findViewById(R.id.year);
            imageView = itemView.findViewById(R.id.picture);
        }

        public void onClick(View view)
        {
            int position = this.getAdapterPosition();
        }
    }
}
