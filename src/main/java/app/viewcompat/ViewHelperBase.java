package app.viewcompat;

import android.view.View;

/**
 * Base implementation for ViewHelper
 *
 */
class ViewHelperBase extends ViewHelper {

    private static final U3.a_2 logger3 = U3.b_2.f(ViewHelperBase.class);

    /**
     * Used by ViewHelperFactory for every API level other than KitKat.
     */
    ViewHelperBase(final View view) {
        super(view);
    }
}
