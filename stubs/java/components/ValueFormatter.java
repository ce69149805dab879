// Stand-in for the chart library GraphActivity names (no registry serves it): formats bar and axis
// values as whole numbers with thousands separators.
package components;

import java.text.DecimalFormat;

public class ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0");

    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
