/*
 * Shows complaints in the shared three-column row: the row number, the complaint's referenced id
 * and its status. Rows are plain RowHolders for every view type, and each item is bound after the
 * base bindRow has set the numbering.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ComplaintModel;
import pk.gov.valletia.cis.views.teachers.TeacherComplaintsFragment;

public class ComplaintListAdapter extends SummaryListAdapter {
    private Activity activity;
    private ArrayList complaints;

    public ComplaintListAdapter(Activity context, LinearLayout.LayoutParams[] columnParams, ArrayList items,
                               Constants.ReportType type, TeacherComplaintsFragment complaintsFragment, callback.ItemClickListener clickListener) {
        super(context, columnParams, items, type, clickListener);
        this.activity = context;
        // Keeps the caller's list; the adapter's own items list is a separate list filled by the
        // base constructor, so removeItem or replaceItems do not change this one.
        this.complaints = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_item_student_attendance, null, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        RowHolder learnerViewHolder = new RowHolder(view);
        return learnerViewHolder;
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean setCurrent) {

        // The cast holds only when the list contains ComplaintModel objects; any other element
        // fails here.
        ComplaintModel complaint = (ComplaintModel) item;

        holder.secondColumn.setText(complaint.getC_complaint_idFk());
        holder.thirdColumn.setText(complaint.getC_status());
        styleBaseRow(holder, position);
    }

}
