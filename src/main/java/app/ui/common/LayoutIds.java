/*
 * Holds layout resource ids as constants so other classes can refer to them by name.
 */
package app.ui.common;

import pk.gov.valletia.cis.R;

public abstract class LayoutIds {
    public static final int layoutLoading = R.layout.layout_loading;
    public static final int layoutRow = R.layout.layout_row;
    public static final int layoutDialog = R.layout.dialog_loading;
}
