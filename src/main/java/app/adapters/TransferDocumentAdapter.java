/*
 * Lists transfer documents, each as a title with a thumbnail. Binding takes each TransferDocument
 * from the shared list and sets its name. It then loads the image through Picasso when the
 * document has a URL, or otherwise decodes the document's base64 bytes into a bitmap.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.util.ArrayList;

import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.TransferDocument;

public class TransferDocumentAdapter extends RecyclerView.Adapter {

    public static class DocumentHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView thumbnail;

        public DocumentHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.titleText);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    private Activity activity;
    private ArrayList items;

    public TransferDocumentAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Picasso loads with memory caching and disk-cache reads both turned off, so every bind
     * fetches the image again; the result is resized to 100 by 100 pixels and center-cropped.
     * getDocumentUrl must return non-null, since isEmpty is called on it.
     */
    private void loadDocumentImage(ImageView thumbnail, TransferDocument document) {
        if (!document.getDocumentUrl().isEmpty()) {
            Picasso.get().load(document.getDocumentUrl())
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .resize(100, 100)
                    .centerCrop()
                    .into(thumbnail);
        } else {
            // This path decodes on the calling thread during binding, not asynchronously like the
            // Picasso path.
            Bitmap imgBitmap = AppUtils.decodeBase64Bitmap(document.getDocumentBytes());
            thumbnail.setImageBitmap(imgBitmap);
        }
    }

    public void bindDocumentHolder(DocumentHolder holder, int position) {
        Log.d("BinderDebug", "Inside onBindViewHolder=" + position);
        // Every element of items is cast to TransferDocument, so the list must hold only that
        // type.
        TransferDocument document = (TransferDocument) items.get(position);
        holder.titleText.setText(document.getDocumentName());
        loadDocumentImage(holder.thumbnail, document);
    }

    @Override
    public DocumentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent and, unlike the other adapters here, is not passed
        // through ScreenScaler.
        View row = View.inflate(activity, R.layout.transfer_document_row, null);
        return new DocumentHolder(row);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindDocumentHolder((DocumentHolder) holder, position);
    }
}
