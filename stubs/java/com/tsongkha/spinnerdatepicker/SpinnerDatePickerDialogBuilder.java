// Stand-in for the spinner date picker library (com.tsongkha.spinnerdatepicker), which no registry
// serves: builds a DatePickerDialog from a context, callback, theme, range and default date.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.ContextThemeWrapper;

import java.util.Calendar;

/**
 * Unlike the library's builder, whose build throws when the max date is not after the min date,
 * build here passes any range on unchecked, and the min and max dates stay null unless they are
 * set.
 */
public class SpinnerDatePickerDialogBuilder {

    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private int theme;
    private boolean showTitle = true;
    private boolean showDaySpinner = true;
    private final Calendar defaultDate = Calendar.getInstance();
    private Calendar minDate;
    private Calendar maxDate;

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showDaySpinner(boolean showDaySpinner) {
        this.showDaySpinner = showDaySpinner;
        return this;
    }

    /** Months are zero-based, as in Calendar. */
    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        defaultDate.clear();
        defaultDate.set(year, monthOfYear, dayOfMonth);
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthOfYear, int dayOfMonth) {
        minDate = day(year, monthOfYear, dayOfMonth);
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthOfYear, int dayOfMonth) {
        maxDate = day(year, monthOfYear, dayOfMonth);
        return this;
    }

    private static Calendar day(int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, monthOfYear, dayOfMonth);
        return c;
    }

    public DatePickerDialog build() {
        Context themed = theme != 0 ? new ContextThemeWrapper(context, theme) : context;
        return new DatePickerDialog(themed, callback, defaultDate, minDate, maxDate, showTitle,
                showDaySpinner);
    }
}
