package pk.gov.valletia.cis.hrintegration.activities;

import android.widget.Spinner;

import java.util.List;

/**
 * Spinner helpers of the HR forms.
 */
public abstract class EmptyActivityHelper
{
    /**
     * The position of the item whose text equals value (ignoring case), or -1 when none does.
     */
    public static int getSpinnerSelectedValuePosition(Spinner spinner, String value)
    {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equalsIgnoreCase(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Selects position when it indexes items; any other position leaves the selection as it is.
     */
    public static void setSpinnerSelectedItem(Spinner spinner, List items, int position)
    {
        if (position >= 0 && position < items.size()) {
            spinner.setSelection(position);
        }
    }
}
