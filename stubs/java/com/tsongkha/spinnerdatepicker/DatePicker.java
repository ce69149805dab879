// Stand-in for the spinner date picker library (com.tsongkha.spinnerdatepicker), which no registry
// serves: a row of day / month / year number spinners kept within a minimum and maximum date.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class DatePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final NumberPicker daySpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker yearSpinner;
    private final Calendar current = Calendar.getInstance();
    private Calendar minDate;
    private Calendar maxDate;
    private OnDateChangedListener listener;

    public DatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        daySpinner = addSpinner(context);
        monthSpinner = addSpinner(context);
        yearSpinner = addSpinner(context);
        monthSpinner.setDisplayedValues(null);
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> {
            int day = daySpinner.getValue();
            int month = monthSpinner.getValue();
            int year = yearSpinner.getValue();
            Calendar probe = Calendar.getInstance();
            probe.clear();
            probe.set(year, month, 1);
            day = Math.min(day, probe.getActualMaximum(Calendar.DAY_OF_MONTH));
            setDate(year, month, day);
            if (listener != null) {
                listener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
            }
        };
        daySpinner.setOnValueChangedListener(onChange);
        monthSpinner.setOnValueChangedListener(onChange);
        yearSpinner.setOnValueChangedListener(onChange);
    }

    private NumberPicker addSpinner(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    void init(int year, int monthOfYear, int dayOfMonth, Calendar min, Calendar max, boolean showDay,
              OnDateChangedListener onDateChanged) {
        minDate = min;
        maxDate = max;
        listener = onDateChanged;
        daySpinner.setVisibility(showDay ? VISIBLE : GONE);
        setDate(year, monthOfYear, dayOfMonth);
    }

    /** Sets the date, clamped to the range, and narrows each spinner to what the range allows. */
    private void setDate(int year, int monthOfYear, int dayOfMonth) {
        current.clear();
        current.set(year, monthOfYear, dayOfMonth);
        if (minDate != null && current.before(minDate)) {
            current.setTimeInMillis(minDate.getTimeInMillis());
        }
        if (maxDate != null && current.after(maxDate)) {
            current.setTimeInMillis(maxDate.getTimeInMillis());
        }
        int y = current.get(Calendar.YEAR);
        int m = current.get(Calendar.MONTH);
        boolean minYear = minDate != null && y == minDate.get(Calendar.YEAR);
        boolean maxYear = maxDate != null && y == maxDate.get(Calendar.YEAR);
        boolean minMonth = minYear && m == minDate.get(Calendar.MONTH);
        boolean maxMonth = maxYear && m == maxDate.get(Calendar.MONTH);

        yearSpinner.setMinValue(minDate != null ? minDate.get(Calendar.YEAR) : 1900);
        yearSpinner.setMaxValue(maxDate != null ? maxDate.get(Calendar.YEAR) : 2100);
        yearSpinner.setValue(y);

        String[] months = new DateFormatSymbols().getShortMonths();
        int firstMonth = minYear ? minDate.get(Calendar.MONTH) : 0;
        int lastMonth = maxYear ? maxDate.get(Calendar.MONTH) : 11;
        monthSpinner.setDisplayedValues(null);
        monthSpinner.setMinValue(firstMonth);
        monthSpinner.setMaxValue(lastMonth);
        String[] shown = new String[lastMonth - firstMonth + 1];
        System.arraycopy(months, firstMonth, shown, 0, shown.length);
        monthSpinner.setDisplayedValues(shown);
        monthSpinner.setValue(m);

        daySpinner.setMinValue(minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1);
        daySpinner.setMaxValue(maxMonth ? maxDate.get(Calendar.DAY_OF_MONTH)
                : current.getActualMaximum(Calendar.DAY_OF_MONTH));
        daySpinner.setValue(current.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    public int getMonth() {
        return current.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return current.get(Calendar.DAY_OF_MONTH);
    }
}
