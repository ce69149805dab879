// Stand-in for the chart library GraphActivity names (no registry serves it): a labelled, coloured
// set of entries.
package data;

import java.util.List;

public interface IChartDataSet<T extends Entry> {

    void setColor(int color);

    int getColor();

    String getLabel();

    List<T> getEntries();
}
