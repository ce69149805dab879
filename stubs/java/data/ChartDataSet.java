// Stand-in for the chart library GraphActivity names (no registry serves it): a labelled, coloured
// set of bar entries.
package data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ChartDataSet<T extends Entry> implements IChartDataSet<T> {

    private final List<T> entries;
    private final String label;
    private int color = Color.GRAY;

    public ChartDataSet(List<T> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public List<T> getEntries() {
        return entries;
    }
}
