/*
 * Renders attendance rows that each have one "present" checkbox, building on SummaryListAdapter.
 * Every row inflates summary_row, appends a checkbox_attendance block sized by columnParams[3],
 * and fills the name columns from an AttendanceModel. Ticking or clearing the box writes "Present"
 * or "Absent" back into that same model object, so the list the caller passed in holds the edited
 * attendance. Rejected students get red text on a tinted background and a disabled checkbox.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ItemClickListener;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AttendanceModel;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;

public class CheckboxAttendanceAdapter extends SummaryListAdapter {

    public CheckboxAttendanceAdapter(Activity context, LinearLayout.LayoutParams[] columnsParams, ArrayList items, Constants.ReportType _summaryType,
                                     ItemClickListener clickListener) {

        super(context, columnsParams, items, _summaryType, clickListener);

        // These are the fields the holders read later: context inflates the checkbox block and
        // columnParams[3] sizes it.
        this.context = context;
        this.columnParams = columnsParams;
        this.summaryType = _summaryType;
        this.clickListener = clickListener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating without a parent drops the root's XML layout params, so RecyclerView params
        // are set by hand: full width, with height wrapping the content.
        View view = LayoutInflater.from(context).inflate(R.layout.summary_row, null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        return new CheckboxViewHolder(view);
    }

    @Override
    protected void bindItem(RowHolder holder, int position, Object item, boolean askForProgressAwardDlg) {

        // Every item in the list must be an AttendanceModel; any other type makes this cast throw
        // ClassCastException.
        bindCheckboxStatus(holder, position, (AttendanceModel) item);
    }


    private void bindCheckboxStatus(RowHolder holder, final int position, final AttendanceModel attendance) {
        CheckboxViewHolder checkboxHolder = (CheckboxViewHolder) holder;

        // Both names are trimmed and then passed through capitalizeWords before they are shown in
        // the second and third columns.
        String sname = AppUtils.emptyIfNullOrNull(attendance.getStudentName()).trim();
        String fatherName = AppUtils.emptyIfNullOrNull(attendance.getFatherName()).trim();

        checkboxHolder.secondColumn.setText(AppUtils.capitalizeWords(sname));
        checkboxHolder.thirdColumn.setText(AppUtils.capitalizeWords(fatherName));

        // Stripes alternate by position: even rows get MyApplication.evenRowColor and odd rows get
        // oddRowColor.
        if (position % 2 == 0) {
            checkboxHolder.rowLayout.setBackgroundColor(MyApplication.evenRowColor);
        } else {
            checkboxHolder.rowLayout.setBackgroundColor(MyApplication.oddRowColor);
        }

        styleBaseRow(checkboxHolder, position);

        // rejected students are highlighted and their attendance can't be changed.
        if (attendance.getStudentStatus().equalsIgnoreCase(Constants.RecordStatus.REJECTED.ordinal() +"")) {
            // A rejected row is found by comparing the status text, ignoring case, with the
            // REJECTED constant's ordinal written as a decimal string. The even/odd split keeps a
            // darker and a lighter tint in step with the normal striping.
            if (position % 2 == 0) {

                checkboxHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.rejected_student_dark));
                checkboxHolder.firstColumn.setBackgroundColor(context.getResources().getColor(R.color.rejected_student_dark));
                checkboxHolder.secondColumn.setBackgroundColor(context.getResources().getColor(R.color.rejected_student_dark));
                checkboxHolder.thirdColumn.setBackgroundColor(context.getResources().getColor(R.color.rejected_student_dark));

            } else {
                checkboxHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.rejected_student_light));
                checkboxHolder.firstColumn.setBackgroundColor(context.getResources().getColor(R.color.rejected_student_light));
                checkboxHolder.secondColumn.setBackgroundColor(context.getResources().getColor(R.color.rejected_student_light));
                checkboxHolder.thirdColumn.setBackgroundColor(context.getResources().getColor(R.color.rejected_student_light));
            }

            checkboxHolder.firstColumn.setTextColor(context.getResources().getColor(R.color.p_red));
            checkboxHolder.secondColumn.setTextColor(context.getResources().getColor(R.color.p_red));
            checkboxHolder.thirdColumn.setTextColor(context.getResources().getColor(R.color.p_red));
            checkboxHolder.presentCheckBox.setEnabled(false);

        } else {
            // Every bind sets the enabled state one way or the other, so the box never keeps a
            // disabled state from an earlier bind of this holder.
            checkboxHolder.presentCheckBox.setEnabled(true);
        }


        // The match is exact and case-sensitive, so null or any other text shows the box
        // unchecked.
        if ("Present".equals(attendance.getAttendanceStatus()))
        {
            checkboxHolder.presentCheckBox.setChecked(true);
        }
        else
        {
            checkboxHolder.presentCheckBox.setChecked(false);
        }

        // The listener captures this row's AttendanceModel and replaces any earlier listener. It
        // is attached after setChecked, so applying the stored state does not go through this
        // listener.
        checkboxHolder.presentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    attendance.setAttendanceStatus("Present");
                } else {
                    attendance.setAttendanceStatus("Absent");
                }
            }
        });

    }



    /**
     * The row holder adds the checkbox column to the base RowHolder columns.
     */
    public class CheckboxViewHolder extends RowHolder implements View.OnClickListener {

        public LinearLayout rowLayout;

        public CheckBox presentCheckBox;

        public CheckboxViewHolder(View view) {
            super(view);

            // Marking the holder non-recyclable stops RecyclerView from reusing it for another
            // position, so its checkbox listener and enabled state stay tied to the row it was
            // built for. The cost is that a new holder is created for each position that scrolls
            // in.
            setIsRecyclable(false);

            LinearLayout holderView = (LinearLayout) view;

            // The block is inflated without a parent, then given columnParams[3] and appended as
            // the last child of the row layout.
            rowLayout = (LinearLayout) context.getLayoutInflater().inflate(R.layout.checkbox_attendance, null);

            ScreenScaler scaler = new ScreenScaler(context);
            scaler.scaleView(rowLayout);

            presentCheckBox = rowLayout.findViewById(R.id.presentCB);

            rowLayout.setLayoutParams(columnParams[3]);

            holderView.addView(rowLayout);

            this.rowView = view;


        }

        @Override
        public void onClick(View v) {

        }
    }

}
