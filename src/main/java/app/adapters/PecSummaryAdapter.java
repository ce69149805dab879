/*
 * Binds PEC result rows into the shared summary row layout. Each bind shows the current rank and
 * the previous rank, both passed through rankText, which appends the total given by setTotal. The
 * previous rank comes from scanning all items for the same school with the year one lower. Row
 * styling comes from styleSummaryRow in the base class.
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
import pk.gov.valletia.cis.models.PECSummary;

/**
 * PEC result of each school: its rank out of the schools listed, its rank the year before (from
 * the same school's row of that year, when listed), the name and the pass percentage.
 */
public class PecSummaryAdapter extends SummaryListAdapter {

    private Activity activity;
    /**
     * This stays 0 until setTotal is called, and while it is 0 ranks are shown without a total.
     */
    private int total;

    public PecSummaryAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList items,
                             Constants.ReportType listType, ItemClickListener listener) {
        super(activity, columnParams, items, listType, listener);
        this.activity = activity;
    }

    /**
     * The number of ranked schools, shown after each rank.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so RecyclerView layout params are set by hand to
        // fill the width and wrap the height.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_summary, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SummaryHolder(view);
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean isSelected) {
        SummaryHolder summaryHolder = (SummaryHolder) holder;
        PECSummary summary = (PECSummary) item;
        summaryHolder.firstColumn.setText(rankText(summary.getRank()));
        summaryHolder.secondColumn.setText(rankText(previousRank(summary)));
        summaryHolder.thirdColumn.setText(summary.getSchool_name());
        summaryHolder.pendingColumn.setText(AppUtils.emptyIfNullOrNull(summary.getPass_percentage()) + " %");
        styleSummaryRow(summaryHolder, position);
    }

    /**
     * A null or empty rank gives "-". Otherwise, with a total of 120, rank "7" reads "7/120"; with
     * a total of 0 it reads just "7".
     */
    private String rankText(String rank) {
        if (AppUtils.emptyIfNullOrNull(rank).isEmpty()) {
            return "-";
        }
        return total > 0 ? rank + "/" + total : rank;
    }

    /**
     * Scans every item for each bound row, so binding cost grows with the list size. The first row
     * with the same school id and a year one lower wins; for a 2023 row it looks for 2022. With no
     * match it returns "", which rankText turns into "-". A null school id on the bound row never
     * matches, because equals(null) is false.
     */
    private String previousRank(PECSummary summary) {
        int year = AppUtils.parseIntSafe(summary.getYear());
        for (Object other : items) {
            PECSummary row = (PECSummary) other;
            if (AppUtils.emptyIfNullOrNull(row.getSchool_id()).equals(summary.getSchool_id())
                    && AppUtils.parseIntSafe(row.getYear()) == year - 1) {
                return row.getRank();
            }
        }
        return "";
    }
}
