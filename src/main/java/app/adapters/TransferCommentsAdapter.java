/*
 * Shows applications awaiting comments in the shared summary-list row layout, relying on
 * SummaryListAdapter for the item listener and for row styling. The contents of the second and
 * third columns depend on the stored "r_level" preference. At the application-id level they show
 * the application id and the applicant name; otherwise they show the applicant name and the source
 * school name.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TransferApplicationsForCommentsModel;
import pk.gov.valletia.cis.views.teachers.TransferCommentsFragment;

public class TransferCommentsAdapter extends SummaryListAdapter {

    private Activity activity;
    private ArrayList comments;

    public TransferCommentsAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList items, Constants.ReportType summaryType,TransferCommentsFragment transferCommentsFragment, callback.ItemClickListener listener) {
        super(activity, columnParams, items, summaryType, listener);
        this.activity = activity;
        this.comments = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.summary_list_row, null, false);
        // The row is inflated without a parent, so full-width, wrap-height RecyclerView layout
        // params are set on it explicitly.
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object object, boolean highlight) {
        TransferApplicationsForCommentsModel model = (TransferApplicationsForCommentsModel) object;

        // The preference is read on every bind, so a change of level shows up the next time rows
        // are rebound. An unset key is read as the empty string.
        if (SharedPrefs.getString("r_level","").equals(Constants.APPLICATION_ID_LEVEL)) {
            holder.secondColumn.setText(model.getApplication_id());
            holder.thirdColumn.setText(model.getApplicant_name());
        }else{
            holder.secondColumn.setText(model.getApplicant_name());
            holder.thirdColumn.setText(model.getApplication_from_school_name());
        }
        // Base row styling is applied after the column text is set.
        styleBaseRow(holder, position);
    }
}
