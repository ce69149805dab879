/*
 * Adapter for monthly meeting records on the shared summary row, using SummaryHolder for its extra
 * pending column. bindItem writes the month and year, whether a meeting was held and the teacher
 * count, then styleSummaryRow styles the row.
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
import pk.gov.valletia.cis.models.InstLeadershipModel;

public class InstLeadershipAdapter extends SummaryListAdapter {
    private Activity activity;

    public InstLeadershipAdapter(
            Activity activity,
            LinearLayout.LayoutParams[] columnParams,
            ArrayList list,
            Constants.ReportType reportType,
            ItemClickListener itemCallback
    ) {
        super(activity, columnParams, list, reportType, itemCallback);
        this.activity = activity;
    }


    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.summary_list_item, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // SummaryHolder is required because bindItem casts every holder to it.
        return new SummaryHolder(view);
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object object, boolean selected) {
        SummaryHolder summaryHolder = (SummaryHolder) holder;

        InstLeadershipModel data = (InstLeadershipModel) object;

        String[] months = activity.getResources().getStringArray(R.array.months);
        // The parsed month is used as 1-based, so 3 picks months[2]; a value of 0, or one above
        // the array length, would throw.
        int m = AppUtils.parseMonth(data.getMonth());

        summaryHolder.secondColumn.setText("" + months[m-1] + " " + data.getYear());
        // Only the exact string "1" means a meeting was held. In that case the teacher count goes
        // in the pending column; otherwise that column shows a dash.
        if (data.getWas_meeting_held().contentEquals("1")) {
            summaryHolder.thirdColumn.setText("Yes");
            summaryHolder.pendingColumn.setText(data.getTeachers_count());
        } else {
            summaryHolder.thirdColumn.setText("No");
            summaryHolder.pendingColumn.setText("-");
        }
        styleSummaryRow(summaryHolder, position);
    }
}
