/*
 * Renders a summary table whose rows are AEOSummary items except the last, which must be a Summary
 * holding the totals. Each row shows a label and two counts. The totals row is labelled "Total",
 * centred and bold, with darker count backgrounds. Label alignment follows summaryType: left for
 * SCHOOL_WISE, centred otherwise. The two count columns always get white text over their own
 * backgrounds, whatever the base styling set.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ItemClickListener;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AEOSummary;
import pk.gov.valletia.cis.models.Summary;

public class SummaryAdapter3 extends SummaryListAdapter
{
    private Activity activity;

    public SummaryAdapter3(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList<Object> items, Constants.ReportType listType, ItemClickListener listener)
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

        // With 5 items, positions 0 to 3 are cast to AEOSummary and position 4 to Summary, so item
        // order is a precondition.
        if (position < getItemCount() - 1)
        {
            AEOSummary aeoSummary = (AEOSummary) item;

            summaryHolder.secondColumn.setText(aeoSummary.getHover());

            // School-wise labels are left-aligned; other report types centre them, and the gravity
            // is set on every bind because holders are recycled.
            if (summaryType == Constants.ReportType.SCHOOL_WISE)
            {
                summaryHolder.secondColumn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else
            {
                summaryHolder.secondColumn.setGravity(Gravity.CENTER);
            }
            summaryHolder.thirdColumn.setText(aeoSummary.getEnrolled_count());
            summaryHolder.pendingColumn.setText(aeoSummary.getPending_count());
        } else if (position == getItemCount() - 1)
        {
            //last item total data
            Summary totalSummary = (Summary) item;

            // The totals row resets the label gravity and blanks the first column; other rows
            // leave the first column untouched here.
            summaryHolder.secondColumn.setGravity(Gravity.CENTER);
            summaryHolder.firstColumn.setText(" ");
            summaryHolder.secondColumn.setText("Total");
            summaryHolder.thirdColumn.setText(totalSummary.getEnrolled_count());
            summaryHolder.pendingColumn.setText(totalSummary.getPending_count());
        }

        // Styling depends only on position, so it runs after both branches.
        styleSummaryRow(summaryHolder, position);
    }

    @Override
    public void styleSummaryRow(SummaryHolder summaryHolder, int position)
    {
        super.styleSummaryRow(summaryHolder, position);

        // The count columns get white text on every row, over whatever the base styling applied.
        summaryHolder.thirdColumn.setTextColor(activity.getResources().getColor(R.color.colorWhite));
        summaryHolder.pendingColumn.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        // The totals row gets darker and lighter variants of the count backgrounds so it stands
        // apart from data rows.
        if (position == getItemCount() - 1)
        {
            summaryHolder.thirdColumn.setBackgroundColor(activity.getResources().getColor(R.color.triangle_green2_dark));
            summaryHolder.pendingColumn.setBackgroundColor(activity.getResources().getColor(R.color.triangle_green2_lighter));
        } else
        {
            summaryHolder.thirdColumn.setBackgroundColor(activity.getResources().getColor(R.color.triangle_green2));
            summaryHolder.pendingColumn.setBackgroundColor(activity.getResources().getColor(R.color.triangle_green2_light));
        }

        if (position == getItemCount() - 1)
        {
            summaryHolder.secondColumn.setTypeface(Typeface.DEFAULT_BOLD);
            summaryHolder.thirdColumn.setTypeface(Typeface.DEFAULT_BOLD);
            summaryHolder.pendingColumn.setTypeface(Typeface.DEFAULT_BOLD);
        } else
        {
            // Plain rows reset the typeface explicitly, otherwise a holder recycled from the bold
            // totals row would stay bold.
            summaryHolder.secondColumn.setTypeface(Typeface.DEFAULT);
            summaryHolder.thirdColumn.setTypeface(Typeface.DEFAULT);
            summaryHolder.pendingColumn.setTypeface(Typeface.DEFAULT);
        }
    }
}
