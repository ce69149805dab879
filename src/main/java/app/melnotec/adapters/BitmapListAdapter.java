/*
 * Shows a list of in-memory Bitmaps in a RecyclerView, one image per row. Rows come from
 * row_bitmap and pass through ScreenScaler. A holder keeps each row's ImageView, so binding only
 * has to set the bitmap for the current position.
 */
package app.melnotec.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.R;

public class BitmapListAdapter extends RecyclerView.Adapter<BitmapListAdapter.BitmapViewHolder>  {

    /**
     * Raw list read directly from the caller. Each element must be a Bitmap, and later changes to
     * the list show up once the adapter is notified.
     */
    private ArrayList bitmaps;
    private Activity activity;

    public BitmapListAdapter(Activity activity, ArrayList dataList) {
        this.activity = activity;
        this.bitmaps = dataList;
    }

    @Override
    public BitmapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(activity, R.layout.row_bitmap, null);
        ScreenScaler scalar = new ScreenScaler(activity);
        scalar.scaleView(v);
        return new BitmapViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BitmapViewHolder holder, int position) {
        // Nothing here decodes or resizes the image. The same Bitmap object is handed to the view
        // as is.
        Bitmap model = (Bitmap) bitmaps.get(position);
        holder.imageView.setImageBitmap(model);

    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }


    public static class BitmapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;

        public BitmapViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }

        @Override
        public void onClick(View v)
        {
            int position = getAdapterPosition();
        }
    }

}
