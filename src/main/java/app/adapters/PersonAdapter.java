/*
 * Fills the shared summary-row layout with teachers and support staff: capitalised name, dashed
 * CNIC and grade name, plus a row colour for rejected verification or, for teachers only, an
 * incomplete profile. Items must be Teacher or SupportStaff objects. Anything that is not a
 * Teacher is cast to SupportStaff, and styleSummaryRow casts every item to Person. The status
 * colours are applied after the inherited row styling, so they are set last on the columns both
 * touch.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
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
import pk.gov.valletia.cis.models.CommonInfo;
import pk.gov.valletia.cis.models.Person;
import pk.gov.valletia.cis.models.SupportStaff;
import pk.gov.valletia.cis.models.Teacher;

public class PersonAdapter extends SummaryListAdapter
{
    private Activity activity;
    /**
     * Gravity of the name column as inflated from the layout, captured in onCreateViewHolder so
     * support-staff rows can undo the left alignment a recycled teacher row left behind.
     */
    private int defaultNameGravity;

    public PersonAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList<Object> items, Constants.ReportType listType, ItemClickListener listener)
    {
        super(activity, columnParams, items, listType, listener);
        this.activity = activity;
    }

    private String formatCnic(String newCnic)
    {
        // There is no null check here, so the CNIC must be non-null; exactly 13 characters after
        // stripping dashes gives 5-7-1 groups, e.g. "12345-1234567-1", and any other length gives
        // an empty string.
        newCnic = newCnic.replace("-", "");

        if (newCnic.length() >= 13 && newCnic.length() <= 13)
        {
            return newCnic.substring(0, 5) + "-" + newCnic.substring(5, 12) + "-" + newCnic.substring(12);
        } else
        {
            return "";
        }
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_summary, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SummaryHolder summaryHolder = new SummaryHolder(view);
        // Every holder inflates the same layout, so each creation reads the same default gravity.
        defaultNameGravity = summaryHolder.secondColumn.getGravity();
        return summaryHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean isSelected)
    {
        SummaryHolder summaryHolder = (SummaryHolder) holder;

        if (item instanceof Teacher)
        {
            Teacher teacher = (Teacher) item;
            summaryHolder.secondColumn.setText(AppUtils.capitalizeWords(teacher.getPerson_name()));
            // Teacher names are left-aligned; the else branch restores the default because holders
            // are shared between both kinds of row.
            summaryHolder.secondColumn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            summaryHolder.thirdColumn.setText(formatCnic(teacher.getCnic()));
            summaryHolder.pendingColumn.setText(teacher.getGrade_name());
        } else
        {
            SupportStaff supportStaff = (SupportStaff) item;
            summaryHolder.secondColumn.setText(AppUtils.capitalizeWords(supportStaff.getPerson_name()));
            summaryHolder.secondColumn.setGravity(defaultNameGravity);
            summaryHolder.thirdColumn.setText(formatCnic(supportStaff.getCnic()));
            summaryHolder.pendingColumn.setText(supportStaff.getGrade_name());
        }

        // Styling runs after the texts are set so the colour rules see this position's item.
        styleSummaryRow(summaryHolder, position);
    }

    @Override
    public void styleSummaryRow(SummaryHolder summaryHolder, int position)
    {
        // The base styling runs first, then the status colours below are applied over it.
        super.styleSummaryRow(summaryHolder, position);

        Person person = (Person) getItem(position);

        applyStatusStyle(summaryHolder, person);
    }

    public void applyStatusStyle(SummaryHolder summaryHolder, CommonInfo person)
    {
        if (person instanceof Teacher)
        {
            Teacher teacher = (Teacher) person;
            String status = teacher.getSt_verification_status();

            // A case-sensitive "Rejected" match outranks the incomplete-profile check, so a
            // rejected teacher always gets the rejected colour.
            if (status != null && status.equals("Rejected"))
            {
                applySummaryTextColor(summaryHolder, R.color.colorWhite);
                setSummaryBackground(summaryHolder, R.color.colorRejected);
            } else if (AppUtils.isTeacherProfileIncomplete(teacher))
            {
                applySummaryTextColor(summaryHolder, R.color.colorWhite);
                setSummaryBackground(summaryHolder, R.color.triangle_green2_light);
            }
        } else
        {
            // Support staff are coloured only for rejection; there is no profile-completeness rule
            // for them.
            SupportStaff supportStaff = (SupportStaff) person;
            String status = supportStaff.getSt_verification_status();

            if (status != null && status.equals("Rejected"))
            {
                applySummaryTextColor(summaryHolder, R.color.colorWhite);
                setSummaryBackground(summaryHolder, R.color.colorRejected);
            }
        }
    }
}
