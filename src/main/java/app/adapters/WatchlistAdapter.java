/*
 * Shows Watchlist items in the summary table of SummaryListAdapter: onCreateViewHolder inflates an
 * item_summary row wrapped in an ExtendedHolder, and bindItem fills that holder's columns from one
 * Watchlist, then hands it to styleExtendedRow with the row's position.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ItemClickListener;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Watchlist;

/**
 * One row per school (or markaz, tehsil) with its tablet count and the counts of incomplete
 * school information, facility and account data.
 */
public class WatchlistAdapter extends SummaryListAdapter {

    /**
     * Kept to build the LayoutInflater for new rows.
     */
    private Activity activity;

    public WatchlistAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList items,
                            Constants.ReportType listType, ItemClickListener listener) {
        super(activity, columnParams, items, listType, listener);
        this.activity = activity;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the XML root gets no layout params, hence the next line.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_summary, null, false);
        // Without these params the row would not stretch to the list's width; its height follows
        // its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ExtendedHolder(view);
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean isSelected) {
        // Both casts assume this adapter's own rows and items: a holder not built by
        // onCreateViewHolder, or an item that is not a Watchlist, throws ClassCastException.
        ExtendedHolder extendedHolder = (ExtendedHolder) holder;
        Watchlist watchlist = (Watchlist) item;
        extendedHolder.secondColumn.setText(watchlist.getHover_name());
        extendedHolder.thirdColumn.setText(AppUtils.emptyIfNullOrNull(watchlist.getTabs()) + " ");
        extendedHolder.pendingColumn.setText(AppUtils.emptyIfNullOrNull(watchlist.getSchool_information_incomplete()) + " ");
        extendedHolder.totalColumn.setText(AppUtils.emptyIfNullOrNull(watchlist.getSchool_facility_incomplete()) + " ");
        extendedHolder.extraColumn.setText(AppUtils.emptyIfNullOrNull(watchlist.getSchool_account_incomplete()) + " ");
        styleExtendedRow(extendedHolder, position);
    }
}
