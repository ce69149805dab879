/*
 * Fills the shared three-column report row with one line per class section: the row number, the
 * class and section name, and the number of students the local database holds for that section.
 * Every row uses a plain RowHolder and the base row styling.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Summary;

public class ClassSummaryAdapter extends SummaryListAdapter {

    private Activity activity;

    public ClassSummaryAdapter(Activity context, LinearLayout.LayoutParams[] columnParams, ArrayList items,
                               Constants.ReportType type, callback.ItemClickListener clickListener) {
        super(context, columnParams, items, type, clickListener);
        this.activity = context;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; the RowHolder constructor then sets its own full-width layout
        // params on this same root, and every view type gets the same three-column holder.
        View view = LayoutInflater.from(activity).inflate(R.layout.single_item_student_attendance, null, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        RowHolder learnerViewHolder = new RowHolder(view);
        return learnerViewHolder;
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean setCurrent) {


        Summary summary = (Summary) item;
        // Queried on every bind, so a row scrolled back into view shows the database count at that
        // moment.
        int count = CisDatabaseHelper.getInstance().countStudentsInSection(summary.getClass_section_id());

        holder.secondColumn.setText(summary.getClass_name() + " " + summary.getClass_section_name());
        holder.thirdColumn.setText(count + "");

        styleBaseRow(holder, position);
    }

    @Override
    public void styleSummaryRow(SummaryHolder holder, int position) {
        super.styleSummaryRow(holder, position);



    }
}
