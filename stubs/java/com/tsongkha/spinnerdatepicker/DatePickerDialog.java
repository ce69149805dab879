// Stand-in for the spinner date picker library (com.tsongkha.spinnerdatepicker), which no registry
// serves: an alert dialog holding a spinner DatePicker; OK reports the date to the callback.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.DateFormat;
import java.util.Calendar;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;
    private final OnDateSetListener callback;
    private final boolean showTitle;

    DatePickerDialog(Context context, OnDateSetListener callback, Calendar defaultDate,
                     Calendar minDate, Calendar maxDate, boolean showTitle, boolean showDaySpinner) {
        super(context);
        this.callback = callback;
        this.showTitle = showTitle;
        datePicker = new DatePicker(context);
        datePicker.init(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH),
                defaultDate.get(Calendar.DAY_OF_MONTH), minDate, maxDate, showDaySpinner,
                (view, year, month, day) -> updateTitle());
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), this);
        updateTitle();
    }

    private void updateTitle() {
        if (showTitle) {
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            setTitle(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date.getTime()));
        }
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callback != null) {
            datePicker.clearFocus();
            callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth());
        }
    }
}
