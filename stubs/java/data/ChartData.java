// Stand-in for the chart library GraphActivity names (no registry serves it): the x labels and the
// data sets drawn side by side at each label.
package data;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends Entry> {

    private final List<String> xValues;
    private final List<IChartDataSet<T>> dataSets;
    private float barWidth;

    public ChartData(List<String> xValues, List<? extends IChartDataSet<T>> dataSets) {
        this.xValues = new ArrayList<>(xValues);
        this.dataSets = new ArrayList<>(dataSets);
    }

    /** Width of one bar in pixels; bars are narrowed when they do not fit. */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public List<String> getXValues() {
        return xValues;
    }

    public List<IChartDataSet<T>> getDataSets() {
        return dataSets;
    }

    public float getMaxValue() {
        float max = 0f;
        for (IChartDataSet<T> set : dataSets) {
            for (T entry : set.getEntries()) {
                max = Math.max(max, entry.getValue());
            }
        }
        return max;
    }
}
