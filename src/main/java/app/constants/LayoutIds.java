/*
 * Constants: a default mode of 0 and a single layout id.
 */
package app.constants;

public abstract class LayoutIds {

    public static final int DEFAULT_MODE = 0;

    public static final int[] LAYOUT_IDS = new int[]{2130968729};
}
