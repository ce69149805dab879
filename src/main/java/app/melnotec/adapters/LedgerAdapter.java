/*
 * Feeds a RecyclerView from a list of Ledger entries. Each row shows the entry's info text and its
 * getCreatedAt value. Rows from row_ledger go through ScreenScaler, and the holder caches both
 * TextViews, so binding only copies the two fields for the current position.
 */
package app.melnotec.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pk.gov.valletia.cis.models.melnotec.retirement.Ledger;
import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.R;

public class LedgerAdapter extends RecyclerView.Adapter<LedgerAdapter.LedgerViewHolder>  {

    /**
     * Raw list held by reference. Its elements must be Ledger objects.
     */
    private List ledgers;
    private Activity activity;

    public LedgerAdapter(Activity activity, List dataList) {
        this.activity = activity;
        this.ledgers = dataList;
    }

    @Override
    public LedgerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(activity, R.layout.row_ledger, null);
        ScreenScaler scalar = new ScreenScaler(activity);
        scalar.scaleView(v);
        return new LedgerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LedgerViewHolder holder, int position) {
        Ledger model = (Ledger) ledgers.get(position);
        Log.e(getClass().getName(), "model.getTitle() = " + model.getInfo());
        holder.infoView.setText(model.getInfo());
        // The getCreatedAt value is set as the row's text unchanged, with no formatting here.
        holder.createdView.setText(model.getCreatedAt());
    }

    @Override
    public int getItemCount() {
        return ledgers.size();
    }

    public static class LedgerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView infoView;
        public TextView createdView;

        /**
         * Both ids must exist in row_ledger. If one is missing, findViewById returns null and
         * binding then throws.
         */
        public LedgerViewHolder(View itemView) {
            super(itemView);
            infoView = itemView.findViewById(R.id.infoView);
            createdView = itemView.findViewById(R.id.createdView);
        }

        @Override
        public void onClick(View v)
        {
            int position = getAdapterPosition();
        }
    }

}
