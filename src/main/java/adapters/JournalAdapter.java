/*
 * Lists journal publications as rows with a name, a year and an image from a URI. The row layout
 * is inflated and scaled only when a holder is created. Each bind goes through bindItem, which
 * casts the list element to JournalPublicationModel and copies its name, year and URI into the
 * cached views. The row count is the size of the caller's list, read on each call.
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
import pk.gov.valletia.cis.models.principalpost.JournalPublicationModel;

import app.prefs.ScreenScaler;

public class JournalAdapter extends RecyclerView.Adapter<JournalAdapter.JournalViewHolder>
{
    private Activity activity;
    /**
     * Kept as passed in; every element must be a JournalPublicationModel.
     */
    private ArrayList models;

    public JournalAdapter(Activity activity, ArrayList list)
    {
        this.activity = activity;
        models = list;
    }

    @NonNull
    @Override
    public JournalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i)
    {
        View itemView = View.inflate(activity, R.layout.layout_item_journal, null);
        // Scaled once per new holder; rebinds reuse the already scaled view.
        new ScreenScaler(activity).scaleView(itemView);
        return new JournalViewHolder(itemView);
    }

    public void bindItem(JournalViewHolder holder, int position)
    {
        JournalPublicationModel model = (JournalPublicationModel) models.get(position);

        Log.e(getClass().getName(), "model.getName() = " + model.getName());
        Log.e(getClass().getName(), "model.getName() = " + model.getName());
        // getUri is dereferenced here, so a null URI throws before the row is filled.
        Log.e(getClass().getName(), "model.getSelectedImageUri().getPath() = " + model.getUri().getPath());

        holder.titleView.setText(model.getName());
        holder.yearView.setText(model.getYear());
        holder.imageView.setImageURI(model.getUri());
    }

    @Override
    public int getItemCount()
    {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull JournalViewHolder journalViewHolder, int position)
    {
        bindItem(journalViewHolder, position);
    }

    public static class JournalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView titleView;
        public TextView yearView;
        public ImageView imageView;

        public JournalViewHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            yearView = itemView.findViewById(R.id.year);
            imageView = itemView.findViewById(R.id.picture);
        }

        public void onClick(View view)
        {
            int position = this.getAdapterPosition();
        }
    }
}
