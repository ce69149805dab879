package app.viewcompat;

import android.view.View;

/**
 * KitKat specific implementation for ViewHelper
 *
 */
class ViewHelperKitKat extends ViewHelper {

    private static final U3.a_2 logger2 = U3.b_2.f(ViewHelperKitKat.class);

    /**
     * Chosen by ViewHelperFactory only when the device runs exactly KitKat.
     */
    ViewHelperKitKat(final View view) {
        super(view);
    }
}
