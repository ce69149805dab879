/*
 * Shows AEO teacher records as summary rows with three text columns: teacher name, designation and
 * subject. Row creation and position handling come from SummaryListAdapter. The subject list is
 * read once from the database helper when the adapter is built, and every bind reuses it to turn a
 * teacher's stored subject id into a subject name. After each bind, styleSummaryRow first applies
 * the base row styling and then repaints rows whose verification status is "Rejected".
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
import app.prefs.AppUtils;
import callback.ItemClickListener;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AEOTeacher;
import pk.gov.valletia.cis.models.SpinnerItem;

public class AeoTeacherAdapter extends SummaryListAdapter
{

    private Activity activity;
    /**
     * Subject list read once in the constructor; its elements are cast to SpinnerItem when read in
     * bindItem.
     */
    private ArrayList subjects;

    public AeoTeacherAdapter(Activity activity,
                             LinearLayout.LayoutParams[] layoutParams,
                             ArrayList items,
                             Constants.ReportType reportType,
                             ItemClickListener itemClickListener)
    {
        super(activity, layoutParams, items, reportType, itemClickListener);
        this.activity = activity;
        // Because this is loaded only here, subjects added to the database later appear only in a
        // newly created adapter.
        subjects = CisDatabaseHelper.getInstance().getSubjectList();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflating with a null parent drops the layout root's own layout params, so full-width,
        // wrap-height RecyclerView params are set on the row explicitly.
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_layout_exams, null, false);
        rowView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.
                MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new SummaryHolder(rowView);
    }

    @Override
    public void bindItem(RowHolder rowHolder, int position, Object item, boolean showSlide)
    {

        SummaryHolder summaryHolder = (SummaryHolder) rowHolder;
        AEOTeacher aeoTeacher = ((AEOTeacher) item);

        // column one is teacher name
        summaryHolder.firstColumn.setText(aeoTeacher.getTeacher_name());

        // column two is designation
        summaryHolder.secondColumn.setText(AppUtils.emptyIfNullOrNull(aeoTeacher.getDesignation()) + " ");


        // column three is the subject, looked up by its id
        int teacherSubjectIndex = AppUtils.findItemIndexById(subjects, aeoTeacher.getSubject());
        // The lookup result is treated as one-based: a result of 3 reads subjects.get(2). A result
        // of zero or less falls back to showing the raw subject value from the record.
        if (teacherSubjectIndex > 0)
        {
            summaryHolder.pendingColumn.setText((((SpinnerItem)subjects.get(teacherSubjectIndex - 1)).getItem_name()));
        }
        else
            summaryHolder.pendingColumn.setText(AppUtils.emptyIfNullOrNull(aeoTeacher.getSubject()) + " ");

        // set the row background and styling here.
        styleSummaryRow(summaryHolder, position);
    }


    @Override
    public void styleSummaryRow(SummaryHolder summaryHolder, int position)
    {
        super.styleSummaryRow(summaryHolder, position);


        // The item is fetched again by position rather than passed in, so this relies on the
        // position matching the adapter's current item list.
        AEOTeacher aeoTeacher = ((AEOTeacher) getItem(position));
        String verificationStatus = aeoTeacher.getVerification_status();
        applyRejectedStyle(verificationStatus, summaryHolder);


    }


    public void applyRejectedStyle(String verificationStatus, SummaryHolder summaryHolder)
    {
        // Case-sensitive exact match. A null status or any other status keeps the base styling
        // applied just above.
        if (verificationStatus != null && verificationStatus.equals("Rejected"))
        {
            applySummaryTextColor(summaryHolder, R.color.color_status_text);
            setSummaryBackground(summaryHolder, R.color.color_summary_background);
        }

    }




}
