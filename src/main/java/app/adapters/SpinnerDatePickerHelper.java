package app.adapters;

import android.app.Activity;
import android.content.DialogInterface;

import com.tsongkha.spinnerdatepicker.a_2;
import com.tsongkha.spinnerdatepicker.g_2;

import java.util.Calendar;
import java.util.Date;

/**
 * Wraps a spinner-style date dialog. Its range defaults match DatePickerHelper without the
 * disableFutureDates option.
 */
public class SpinnerDatePickerHelper {
    private a_2 tsDialog;

    public SpinnerDatePickerHelper(Activity activtiy, a_2.a_3 ls, Date selectedDate, Date minimumDate, Date maximumDate) {

        Calendar cal = Calendar.getInstance();
        Calendar calMin = Calendar.getInstance();
        Calendar calMax = Calendar.getInstance();

        if (selectedDate != null) {
            cal.setTime(selectedDate);
        }
        if (minimumDate != null) {
            calMin.setTime(minimumDate);
        } else {
            calMin.set(1900, 0, 1);
        }
        if (maximumDate != null) {
            calMax.setTime(maximumDate);
        } else {
            // One second past now keeps today inside the range.
            calMax.add(Calendar.SECOND,1);
        }

        // Months are passed in Calendar's zero-based form. Values go in this order: selected, then
        // maximum, then minimum.
        tsDialog = new g_2().c(activtiy)
                .b(ls)

                .i(2131886344)
                .h(true)
                .g(true)
                .d(cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH))
                .e(calMax.get(Calendar.YEAR),
                        calMax.get(Calendar.MONTH),
                        calMax.get(Calendar.DAY_OF_MONTH))
                .f(calMin.get(Calendar.YEAR),
                        calMin.get(Calendar.MONTH),
                        calMin.get(Calendar.DAY_OF_MONTH)).a();


    }

    public void setNegativeButton(String button_name, DialogInterface.OnClickListener listener) {
        tsDialog.h(DialogInterface.BUTTON_NEUTRAL, button_name, listener);
    }

    public void show() {
        tsDialog.show();
    }
}
