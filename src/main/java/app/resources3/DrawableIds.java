/*
 * Holds four int constants assigned once in a static initializer; the class is abstract, so it is
 * not instantiated.
 */
package app.resources3;

public abstract class DrawableIds {
    public static final int DRAWABLE_ID_A;
    public static final int DRAWABLE_ID_B;
    public static final int DRAWABLE_ID_C;
    public static final int DRAWABLE_ID_D;

    static {
        DRAWABLE_ID_A = 2131099711;
        DRAWABLE_ID_B = 2131099712;
        DRAWABLE_ID_C = 2131099713;
        DRAWABLE_ID_D = 2131099714;
    }
}
