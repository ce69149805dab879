/*
 * Shows training workshops as rows holding a title, start and end dates, and an image from a URI.
 * Each new row is inflated from the workshop layout and scaled once. onBindViewHolder defers to
 * bindItem, which casts the list element at the position to TrainingWorkshopModel and copies its
 * four values into the holder's views. The caller's list is used directly, so its current size is
 * the row count.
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
import pk.gov.valletia.cis.models.principalpost.TrainingWorkshopModel;

import app.prefs.ScreenScaler;

public class WorkshopAdapter extends RecyclerView.Adapter<WorkshopAdapter.WorkshopViewHolder>
{
    private Activity activity;
    /**
     * Untyped and shared with the caller; each element must be a TrainingWorkshopModel.
     */
    private ArrayList workshopModels;

    public WorkshopAdapter(Activity activity, ArrayList list)
    {
        this.activity = activity;
        workshopModels = list;
    }

    @NonNull
    @Override
    public WorkshopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i)
    {
        View itemView = View.inflate(activity, R.layout.layout_item_workshop, null);
        // Runs only when a holder is created, so a recycled row is not scaled twice.
        new ScreenScaler(activity).scaleView(itemView);
        return new WorkshopViewHolder(itemView);
    }

    public void bindItem(WorkshopViewHolder holder, int position)
    {
        TrainingWorkshopModel model = (TrainingWorkshopModel) workshopModels.get(position);

        Log.e(getClass().getName(), "model.getStartDate() = " + model.getTitle());
        // A null from getUri would throw here, before any view is set.
        Log.e(getClass().getName(), "model.getUri().getPath() = " + model.getUri().getPath());

        holder.titleView.setText(model.getTitle());
        holder.startDateView.setText(model.getStartDate());
        holder.endDateView.setText(model.getEndDate());
        holder.imageView.setImageURI(model.getUri());
    }

    @Override
    public int getItemCount()
    {
        return workshopModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WorkshopViewHolder workshopViewHolder, int position)
    {
        bindItem(workshopViewHolder, position);
    }

    public static class WorkshopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView titleView;
        public TextView startDateView;
        public TextView endDateView;
        public ImageView imageView;

        public WorkshopViewHolder(View itemView)
        {
            super(itemView);
            // The title is shown in the view with id infoView.
            titleView = itemView.findViewById(R.id.infoView);
            startDateView = itemView.findViewById(R.id.startDate);
            endDateView = itemView.findViewById(R.id.endDate);
            imageView = itemView.findViewById(R.id.picture);
        }

        public void onClick(View view)
        {
            int position = this.getAdapterPosition();
        }
    }
}
