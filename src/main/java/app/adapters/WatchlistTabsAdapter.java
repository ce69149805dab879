/*
 * Shows watchlist rows as a name and a count of tabs, using only the second and third columns of
 * the shared row layout. It builds plain RowHolder instances and applies the base row styling
 * rather than the summary styling.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ItemClickListener;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Watchlist;

public class WatchlistTabsAdapter extends SummaryListAdapter
{
    private Activity activity;

    public WatchlistTabsAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList<Object> items, Constants.ReportType listType, ItemClickListener listener)
    {
        super(activity, columnParams, items, listType, listener);
        this.activity = activity;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_summary, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A plain RowHolder is enough because bindItem touches only the second and third columns;
        // such a holder must not reach code that casts it to SummaryHolder.
        return new RowHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean isSelected)
    {
        Watchlist watchlistItem = (Watchlist) item;
        holder.secondColumn.setText(watchlistItem.getHover_name());
        // The tab count goes through AppUtils.emptyIfNullOrNull and gets a trailing space, as in
        // the other watchlist adapters.
        holder.thirdColumn.setText(AppUtils.emptyIfNullOrNull(watchlistItem.getTabs()) + " ");

        // Uses the base row styling because the holder here is a plain RowHolder, not a
        // SummaryHolder.
        styleBaseRow(holder, position);
    }
}
