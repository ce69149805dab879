/*
 * Shows watchlist rows for teachers in the shared summary layout: a name, the count of teachers
 * with incomplete data and the total teacher count. The rows are styled by the inherited
 * styleSummaryRow.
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

public class WatchlistTeacherAdapter extends SummaryListAdapter
{
    private Activity activity;

    public WatchlistTeacherAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList<Object> items, Constants.ReportType listType, ItemClickListener listener)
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
        return new SummaryHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean isSelected)
    {
        SummaryHolder summaryHolder = (SummaryHolder) holder;

        Watchlist watchlistItem = (Watchlist) item;
        summaryHolder.secondColumn.setText(watchlistItem.getHover_name());
        // Both counts go through AppUtils.emptyIfNullOrNull and then get a trailing space,
        // matching the student watchlist columns.
        summaryHolder.thirdColumn.setText(AppUtils.emptyIfNullOrNull(watchlistItem.getTeachers_incomplete_data()) + " ");
        summaryHolder.pendingColumn.setText(AppUtils.emptyIfNullOrNull(watchlistItem.getTotal_teachers()) + " ");

        // Styling runs after the texts are set, so the row is coloured for this position.
        styleSummaryRow(summaryHolder, position);
    }
}
