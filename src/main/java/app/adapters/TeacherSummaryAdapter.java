/*
 * Shows per-school teacher summary rows in TotalHolder's four columns: EMIS code with name, total
 * students, total teachers, and a student-to-teacher ratio. The counts arrive as strings. They are
 * shown as received and parsed only for the ratio. A parse failure prints a stack trace and keeps
 * a default value. Rows are styled by the base class's styleTotalRow.
 */
package app.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TeacherSummary;
import callback.ItemClickListener;

public class TeacherSummaryAdapter extends SummaryListAdapter
{

    private Activity activity;

    public TeacherSummaryAdapter(Activity activity,
                         LinearLayout.LayoutParams[] layoutParams,
                         ArrayList items,
                         Constants.ReportType reportType,
                         ItemClickListener itemClickListener)
    {
        super(activity, layoutParams, items, reportType, itemClickListener);
        this.activity = activity;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_layout_exams, null, false);
        rowView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.
                MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new TotalHolder(rowView);
    }

    @Override
    public void bindItem(RowHolder rowHolder, int position, Object item, boolean showSlide)
    {

        TotalHolder totalHolder = (TotalHolder) rowHolder;
        TeacherSummary teacherSummary = ((TeacherSummary) item);

        totalHolder.firstColumn.setText(teacherSummary.getS_emis_code() + " - " + teacherSummary.getX_name());
        // Raw strings from the record are displayed unchanged, even if they are not numeric.
        totalHolder.secondColumn.setText(teacherSummary.getTotal_students());
        totalHolder.thirdColumn.setText(teacherSummary.getTotal_teachers());
        // Defaults used if parsing fails: students 0, teachers 1. For example, "45" students with
        // an unparseable teacher count shows "45 / 1".
        int totalStudentsCount = 0;
        try
        {
            totalStudentsCount = Integer.parseInt(teacherSummary.getTotal_students());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        int teachersCount = 1;
        try
        {
            teachersCount = Integer.parseInt(teacherSummary.getTotal_teachers());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Integer division truncates: 45 students and 4 teachers gives "11 / 1". A teacher count
        // of zero or below shows "0" and avoids dividing by zero.
        if(teachersCount > 0)
        {
            int ratio = totalStudentsCount / teachersCount;
            totalHolder.totalColumn.setText(ratio + " / " + 1);
        }
        else
            totalHolder.totalColumn.setText("0");


        totalHolder.firstColumn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);



        // set the row background and styling here.
        styleTotalRow(totalHolder, position);
    }


}
