package app.ui.common;

/**
 * Layout resource ids held as raw integers, used directly with inflate.
 */
public abstract class LayoutIds {
    public static final int layoutLoading = 2131492926;
    public static final int layoutRow = 2131493061;
    public static final int layoutDialog = 2131493189;
}
