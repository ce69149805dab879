/*
 * Lists subject results in the shared summary-row layout, showing year, subject name, average
 * percent and rank per row. The row at selectedPosition gets the selection colour on all four
 * columns after the normal styling. Setting the selection only stores the index, so the highlight
 * moves when rows are bound again.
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
import pk.gov.valletia.cis.models.PecSubject;

public class SubjectRankAdapter extends SummaryListAdapter
{
    private Activity activity;

    public SubjectRankAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList<Object> items, Constants.ReportType listType, ItemClickListener listener)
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
        PecSubject pecSubject = (PecSubject) item;

        SummaryHolder summaryHolder = (SummaryHolder) holder;

        summaryHolder.firstColumn.setText(pecSubject.getYear());
        summaryHolder.secondColumn.setText(pecSubject.getSubject_name());
        // The average passes through AppUtils.formatDecimal and gets " %" appended, so the column
        // shows the formatted value followed by a space and a percent sign.
        summaryHolder.thirdColumn.setText(AppUtils.formatDecimal(pecSubject.getAvg_percent()) + " %");
        summaryHolder.pendingColumn.setText(pecSubject.getSubject_rank());

        styleSummaryRow(summaryHolder, position);

        // Comparing against selectedPosition at bind time lets recycled holders drop a stale
        // highlight, because every non-selected row is restyled.
        if (position == selectedPosition)
        {
            summaryHolder.firstColumn.setBackgroundColor(activity.getResources().getColor(R.color.colorSelectedRow));
            summaryHolder.secondColumn.setBackgroundColor(activity.getResources().getColor(R.color.colorSelectedRow));
            summaryHolder.thirdColumn.setBackgroundColor(activity.getResources().getColor(R.color.colorSelectedRow));
            summaryHolder.pendingColumn.setBackgroundColor(activity.getResources().getColor(R.color.colorSelectedRow));
        } else
        {
            styleSummaryRow(summaryHolder, position);
        }
    }

    @Override
    public void setSelectedPosition(int selectedPosition)
    {
        // Only stores the index; callers must trigger a rebind (e.g. notifyDataSetChanged) for the
        // highlight to change on screen.
        this.selectedPosition = selectedPosition;
    }
}
