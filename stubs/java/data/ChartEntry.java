// Stand-in for the chart library GraphActivity names (no registry serves it): one bar's value.
package data;

public class ChartEntry extends Entry {

    public ChartEntry(float value, int xIndex) {
        super(value, xIndex);
    }
}
