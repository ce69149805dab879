// Stand-in for the chart library GraphActivity names (no registry serves it): told which bar was
// touched.
package listeners;

import data.Entry;

public interface OnChartSelectListener {

    void onValueSelected(Entry e, int dataSetIndex);

    void onNothingSelected();
}
