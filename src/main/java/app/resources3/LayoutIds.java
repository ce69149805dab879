/*
 * Holds a single int constant, LAYOUT_ID, assigned once in a static initializer.
 */
package app.resources3;

public abstract class LayoutIds {
    public static final int LAYOUT_ID;

    static {
        LAYOUT_ID = 2130968727;
    }
}
