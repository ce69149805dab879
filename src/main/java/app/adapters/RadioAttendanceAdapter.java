/*
 * Renders attendance rows with Present and Absent radio buttons, building on SummaryListAdapter. A
 * radio_attendance block sized by columnParams[3] is appended to each summary_row. Choosing a
 * button writes "Present" or "Absent" into the row's AttendanceModel. When the adapter is
 * read-only and the attendance date stored in SharedPrefs under KEY_ATTENDANCE_DATE is not today,
 * the buttons are hidden and a present or absent icon is shown instead. Tapping a row reports its
 * position to the ItemClickListener.
 */
package app.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ItemClickListener;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AttendanceModel;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

public class RadioAttendanceAdapter extends SummaryListAdapter {

    /**
     * Being read-only does not hide the buttons by itself: if readOnly is true but the stored date
     * is today, the rows stay editable.
     */
    private boolean readOnly;

    public RadioAttendanceAdapter(Activity context, LinearLayout.LayoutParams[] columnsParams, ArrayList items, Constants.ReportType _summaryType,
                                  ItemClickListener clickListener, boolean readOnly) {

        super(context, columnsParams, items, _summaryType, clickListener);

        this.context = context;
        this.columnParams = columnsParams;
        this.summaryType = _summaryType;
        this.clickListener = clickListener;
        this.readOnly = readOnly;

    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating without a parent drops the XML root's params, so full-width RecyclerView
        // params with wrapped height are set explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.summary_row, null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        return new RadioViewHolder(view);
    }

    @Override
    protected void bindItem(RowHolder holder, int position, Object item, boolean askForProgressAwardDlg) {

        // Every item must be an AttendanceModel, or this cast throws ClassCastException.
        bindRadioStatus(holder, position,  (AttendanceModel) item);
    }


    private void bindRadioStatus(RowHolder holder, final int position, final AttendanceModel attendance) {
        RadioViewHolder radioHolder = (RadioViewHolder) holder;

        String sname = AppUtils.emptyIfNullOrNull(attendance.getStudentName()).trim();
        String fatherName = AppUtils.emptyIfNullOrNull(attendance.getFatherName()).trim();

        radioHolder.secondColumn.setText(AppUtils.capitalizeWords(sname));
        radioHolder.thirdColumn.setText(AppUtils.capitalizeWords(fatherName));

        // Stripes alternate by position between MyApplication.evenRowColor and oddRowColor.
        if (position % 2 == 0) {
            radioHolder.rowLayout.setBackgroundColor(MyApplication.evenRowColor);
        } else {
            radioHolder.rowLayout.setBackgroundColor(MyApplication.oddRowColor);
        }

        styleBaseRow(radioHolder, position);

        // show image/icon indicating attendance

        if (!AppUtils.isDateToday(SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, "")) && readOnly) {

            // This branch runs only when both conditions hold. The icon shows absent for the exact
            // text "Absent"; empty text or any other value shows present.
            radioHolder.statusGroup.setVisibility(View.GONE);
            radioHolder.statusIcon.setVisibility(View.VISIBLE);
            String status = AppUtils.emptyIfNullOrNull(attendance.getAttendanceStatus());
            if (status.contentEquals("Absent")) {
                radioHolder.statusIcon.setBackgroundResource(R.drawable.ic_absent_1);
            } else {
                radioHolder.statusIcon.setBackgroundResource(R.drawable.ic_present_1);
            }
        } else {
            radioHolder.statusGroup.setVisibility(View.VISIBLE);
            radioHolder.statusIcon.setVisibility(View.GONE);

            // This holder can be recycled, and its old listener may hold an item that was bound
            // here earlier. Clearing the listener before setChecked stops the restored state from
            // being written into that other item.
            radioHolder.statusGroup.setOnCheckedChangeListener(null);
            String status = AppUtils.emptyIfNullOrNull(attendance.getAttendanceStatus());
            // Any status other than the exact text "Absent", including empty text, checks the
            // Present button.
            if (status.contentEquals("Absent")) {
                radioHolder.absentButton.setChecked(true);
            } else {
                radioHolder.presentButton.setChecked(true);
            }

            RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    // Any checked id other than absentRB records "Present", including the -1 that
                    // RadioGroup reports when its selection is cleared.
                    if (id == R.id.absentRB) {
                        attendance.setAttendanceStatus("Absent");
                    } else {
                        attendance.setAttendanceStatus("Present");
                    }
                }
            };

            // The new listener captures this row's AttendanceModel and is attached only after the
            // stored state has been applied.
            radioHolder.statusGroup.setOnCheckedChangeListener(onCheckedChangeListener);

        }
    }

    public class RadioViewHolder extends RowHolder implements View.OnClickListener {

        public LinearLayout rowLayout;
        public RadioButton presentButton;
        public RadioButton absentButton;
        public ImageView statusIcon;
        public RadioGroup statusGroup;

        public RadioViewHolder(View view) {
            super(view);

            LinearLayout holderView = (LinearLayout) view;

            // The block is inflated without a parent, then sized with columnParams[3], centred,
            // and appended to the row.
            rowLayout = (LinearLayout) context.getLayoutInflater().inflate(R.layout.radio_attendance, null);

            ScreenScaler scaler = new ScreenScaler(context);
            scaler.scaleView(rowLayout);

            statusGroup = rowLayout.findViewById(R.id.statusGR);
            presentButton = rowLayout.findViewById(R.id.presentRB);
            absentButton = rowLayout.findViewById(R.id.absentRB);

            statusIcon = rowLayout.findViewById(R.id.statusIcon);

            // When the stored attendance date is not today, any listeners on the individual
            // buttons are cleared. The group listener set in bindRadioStatus is separate from
            // these.
            if (!AppUtils.isDateToday(SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, ""))) {
                presentButton.setOnCheckedChangeListener(null);
                absentButton.setOnCheckedChangeListener(null);
            }

            rowLayout.setLayoutParams(columnParams[3]);

            rowLayout.setGravity(Gravity.CENTER);

            holderView.addView(rowLayout);

            this.rowView = view;
            // The whole row is clickable, and onClick forwards the holder's position to
            // clickListener, if there is one.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(getPosition());
            }
        }
    }

}
