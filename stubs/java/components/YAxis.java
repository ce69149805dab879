// Stand-in for the chart library GraphActivity names (no registry serves it): the value axis's
// label style.
package components;

import android.graphics.Typeface;

public class YAxis {

    private Typeface typeface;
    private ValueFormatter valueFormatter = new ValueFormatter();

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
