/*
 * Holds one raw layout resource id as a constant.
 */
package app.ids;

public abstract class LayoutIds {
    public static final int mainLayoutId = 2131493239;
}
