/*
 * Builds a platform DatePickerDialog once, in the constructor, with a start date and a selectable
 * range; show() only displays it. Null dates fall back to today for the start, a default lower
 * bound, and the current moment for the upper bound.
 */
package app.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class DatePickerHelper {

    private DatePickerDialog tsDialog;

    public DatePickerHelper(Activity activity, DatePickerDialog.OnDateSetListener listener, Date selectedDate, Date minimumDate, Date maximumDate,boolean disableFutureDates) {

        Calendar cal = Calendar.getInstance();
        Calendar calMin = Calendar.getInstance();
        Calendar calMax = Calendar.getInstance();
        if (selectedDate != null) {
            cal.setTime(selectedDate);
        }
        if (minimumDate != null) {
            calMin.setTime(minimumDate);
        } else {
            // With no minimum given, disableFutureDates moves the lower bound to day 1 of the
            // current month, keeping today's time of day; otherwise the lower bound is 1 January
            // 1900.
            if(disableFutureDates)

            calMin.set(Calendar.DAY_OF_MONTH,1);

            else
                calMin.set(1900, Calendar.JANUARY, 1);
        }
        if (maximumDate != null) {
            calMax.setTime(maximumDate);
        } else {
            // With no maximum, the bound is now plus one second, so today stays selectable.
            calMax.add(Calendar.SECOND,1);

        }

        tsDialog = new DatePickerDialog(activity, listener, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        //---to show disabled dates---
        tsDialog.getDatePicker().setMinDate(calMin.getTimeInMillis());
        tsDialog.getDatePicker().setMaxDate(calMax.getTimeInMillis());
    }

    public void show() {
        tsDialog.show();
    }
}
