/*
 * Shows a teacher's transfer history in summary-list rows: school name, joining date and leaving
 * date. onCreateViewHolder builds SummaryHolder rows so that bindItem can also fill the pending
 * column. bindItem then applies styleSummaryRow.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TransferLog;

public class TransferLogAdapter extends SummaryListAdapter {

    private Activity activity;

    public TransferLogAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList items, Constants.ReportType summaryType, callback.ItemClickListener listener) {
        super(activity, columnParams, items, summaryType, listener);
        this.activity = activity;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.summary_list_row, null, false);
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // bindItem casts every holder to SummaryHolder, so this method must keep returning that
        // type.
        return new SummaryHolder(row);
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object object, boolean highlight) {
        SummaryHolder sHolder = (SummaryHolder) holder;
        TransferLog item = (TransferLog) object;

        String urduName = AppUtils.emptyIfNullOrNull(item.getSt_urdu_name()).trim();
        String engName = AppUtils.emptyIfNullOrNull(item.getSt_name());
        // The Urdu name is chosen only when it is non-empty after emptyIfNullOrNull and trim; the
        // chosen value is the raw, untrimmed getter result. Otherwise the English name is shown.
        String displayName = (urduName.length() > 0) ? item.getSt_urdu_name() : engName;

        sHolder.secondColumn.setText(displayName);
        // Both dates are shown with a trailing space after the sanitized text.
        sHolder.thirdColumn.setText(AppUtils.emptyIfNullOrNull(item.getStt_joining_date()) + " ");
        sHolder.pendingColumn.setText(AppUtils.emptyIfNullOrNull(item.getStt_leaving_date()) +  " ");
        styleSummaryRow(sHolder, position);
    }
}
