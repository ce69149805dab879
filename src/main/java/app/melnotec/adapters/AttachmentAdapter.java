/*
 * Feeds a RecyclerView from a list of Attachment items, one row per item showing its title and an
 * image that Glide fetches from the item's URL. Each row is inflated from row_attachment and
 * passed through ScreenScaler. A holder then caches the row's title and image views, and binding
 * fills those cached views for whichever position is shown. The list is held by reference, so
 * changes the caller makes to it appear only after the adapter is notified.
 */
package app.melnotec.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pk.gov.valletia.cis.models.melnotec.retirement.Attachment;
import app.prefs.ScreenScaler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import pk.gov.valletia.cis.R;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>  {

    /**
     * Raw list, stored as given. Every element must be an Attachment, or binding fails with a
     * ClassCastException.
     */
    private List attachments;
    private Activity activity;

    public AttachmentAdapter(Activity activity, List dataList) {
        this.activity = activity;
        this.attachments = dataList;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new ScreenScaler is built for every created row instead of being shared across rows.
        View v = View.inflate(activity, R.layout.row_attachment, null);
        ScreenScaler scalar = new ScreenScaler(activity);
        scalar.scaleView(v);
        return new AttachmentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        Attachment model = (Attachment) attachments.get(position);
        Log.e(getClass().getName(), "model.getTitle() = " + model.getTitle());
        holder.titleView.setText(model.getTitle());
        // Runs on every bind, so a recycled row's ImageView gets a new Glide request for the URL
        // at the new position.
        loadImage(model.getUrl(), holder.imageView);
    }

    /**
     * Glide.with(activity) ties the load to the activity's lifecycle. The placeholder shows while
     * the image loads and stays in place if the load fails.
     */
    void loadImage(String url, ImageView imageView)
    {
        RequestOptions options = new RequestOptions();
        // The same drawable id is the placeholder and the error image.
        options.placeholder(R.drawable.ic_image_placeholder);
        options.error(R.drawable.ic_image_placeholder);

        Glide.with(activity)
                .applyDefaultRequestOptions(options)
                .load(url)
                .into(imageView);
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }


    public static class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;
        public ImageView imageView;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            // The title is shown in the view with id infoView, which row_attachment must contain.
            titleView = itemView.findViewById(R.id.infoView);
            imageView = itemView.findViewById(R.id.imageView);
        }

        @Override
        public void onClick(View v)
        {
            int position = getAdapterPosition();
        }
    }

}
