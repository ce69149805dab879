// Stand-in for the chart library GraphActivity names (MPAndroidChart-style; no registry serves it):
// one value at an x index.
package data;

public class Entry {

    private final float value;
    private final int xIndex;

    public Entry(float value, int xIndex) {
        this.value = value;
        this.xIndex = xIndex;
    }

    public float getValue() {
        return value;
    }

    public int getXIndex() {
        return xIndex;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " value: " + value;
    }
}
