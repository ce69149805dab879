/*
 * Wraps the spinner date picker library's dialog. It converts Date values for the default and the
 * two bounds into the year, month and day the builder takes. The dialog is built once in the
 * constructor and shown by show().
 */
package pk.gov.valletia.cis.widgets;

import android.content.Context;

import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * The app's spinner date picker between two dates. Without a default date it opens on today.
 */
public class DatePickerDialog {

    private final com.tsongkha.spinnerdatepicker.DatePickerDialog dialog;

    public DatePickerDialog(Context context, com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener listener,
                            Date defaultDate, Date minDate, Date maxDate) {
        Calendar start = Calendar.getInstance();
        if (defaultDate != null) {
            start.setTime(defaultDate);
        }
        Calendar min = Calendar.getInstance();
        // Both bounds are required, because setTime is called on them directly; only defaultDate
        // may be null.
        min.setTime(minDate);
        Calendar max = Calendar.getInstance();
        max.setTime(maxDate);
        // The title and the day spinner are turned on. Each date is cut down to its year, month
        // and day, so time of day is dropped.
        dialog = new SpinnerDatePickerDialogBuilder()
                .context(context)
                .callback(listener)
                .showTitle(true)
                .showDaySpinner(true)
                .defaultDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
                .minDate(min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH))
                .maxDate(max.get(Calendar.YEAR), max.get(Calendar.MONTH), max.get(Calendar.DAY_OF_MONTH))
                .build();
    }

    public void show() {
        dialog.show();
    }
}
