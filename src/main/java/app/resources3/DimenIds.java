/*
 * Holds a single int constant, DIMEN_ID, assigned once in a static initializer.
 */
package app.resources3;

public abstract class DimenIds {
    public static final int DIMEN_ID;

    static {
        DIMEN_ID = 2131165933;
    }
}
