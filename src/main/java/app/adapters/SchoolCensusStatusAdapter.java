/*
 * Binds census submission rows into the shared summary row layout. The second column joins the
 * EMIS code and school name with " - ". The third column holds the submission date and the pending
 * column holds the status, with null mapped to empty in each. Styling comes from styleSummaryRow.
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
import pk.gov.valletia.cis.models.SchoolCensusStatus;

/**
 * Schools with the date and status of their census submission.
 */
public class SchoolCensusStatusAdapter extends SummaryListAdapter {

    private Activity activity;

    public SchoolCensusStatusAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList items,
                                     Constants.ReportType listType, ItemClickListener listener) {
        super(activity, columnParams, items, listType, listener);
        this.activity = activity;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the RecyclerView layout params are set by hand
        // to fill the width.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_summary, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SummaryHolder(view);
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean isSelected) {
        SummaryHolder summaryHolder = (SummaryHolder) holder;
        SchoolCensusStatus status = (SchoolCensusStatus) item;
        // Code 123 with name "X" reads "123 - X". With both null, the column still shows " - ".
        summaryHolder.secondColumn.setText(AppUtils.emptyIfNullOrNull(status.getSchoolEmisCode()) + " - "
                + AppUtils.emptyIfNullOrNull(status.getSchoolName()));
        // A trailing space follows both the date and the status, so null values show as a single
        // space.
        summaryHolder.thirdColumn.setText(AppUtils.emptyIfNullOrNull(status.getDateOfSubmission()) + " ");
        summaryHolder.pendingColumn.setText(AppUtils.emptyIfNullOrNull(status.getStatus()) + " ");
        styleSummaryRow(summaryHolder, position);
    }
}
