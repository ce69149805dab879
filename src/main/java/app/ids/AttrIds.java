/*
 * Holds an attribute index and a one-element array with one raw resource id.
 */
package app.ids;

public abstract class AttrIds {
    public static final int attrIndex = 0;
    public static final int[] STYLEABLE_ATTRS = new int[]{2130968984};
}
