/*
 * Holds a single int constant, STYLE_ID, assigned once in a static initializer.
 */
package app.resources3;

public abstract class StyleIds {
    public static final int STYLE_ID;

    static {
        STYLE_ID = 2131886324;
    }
}
