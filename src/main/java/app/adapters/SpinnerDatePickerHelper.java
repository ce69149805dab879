/*
 * Builds a spinner-style date dialog from the spinnerdatepicker library once, in the constructor,
 * with a default date and a range. show() displays it, and setNegativeButton adds an extra button.
 * Null dates fall back to today, to 1 January 1900 as the lower bound, and to the current moment
 * as the upper bound.
 */
package app.adapters;

import android.app.Activity;
import android.content.DialogInterface;

import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.Calendar;
import java.util.Date;
import pk.gov.valletia.cis.R;

public class SpinnerDatePickerHelper {
    private DatePickerDialog tsDialog;

    public SpinnerDatePickerHelper(Activity activity, DatePickerDialog.OnDateSetListener listener, Date selectedDate, Date minimumDate, Date maximumDate) {

        Calendar cal = Calendar.getInstance();
        Calendar calMin = Calendar.getInstance();
        Calendar calMax = Calendar.getInstance();

        if (selectedDate != null) {
            cal.setTime(selectedDate);
        }
        if (minimumDate != null) {
            calMin.setTime(minimumDate);
        } else {
            calMin.set(1900, Calendar.JANUARY, 1);
        }
        if (maximumDate != null) {
            calMax.setTime(maximumDate);
        } else {
            // Now plus one second keeps today inside the range; only year, month and day are
            // passed to the builder below, so the time part is dropped.
            calMax.add(Calendar.SECOND,1);
        }

        tsDialog = new SpinnerDatePickerDialogBuilder().context(activity)
                .callback(listener)

                .spinnerTheme(R.style.DatePickerSpinnerTheme)
                .showTitle(true)
                .showDaySpinner(true)
                .defaultDate(cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH))
                .maxDate(calMax.get(Calendar.YEAR),
                        calMax.get(Calendar.MONTH),
                        calMax.get(Calendar.DAY_OF_MONTH))
                .minDate(calMin.get(Calendar.YEAR),
                        calMin.get(Calendar.MONTH),
                        calMin.get(Calendar.DAY_OF_MONTH)).build();


    }

    public void setNegativeButton(String button_name, DialogInterface.OnClickListener listener) {
        // The button goes into the dialog's neutral slot, not the negative one.
        tsDialog.setButton(DialogInterface.BUTTON_NEUTRAL, button_name, listener);
    }

    public void show() {
        tsDialog.show();
    }
}
