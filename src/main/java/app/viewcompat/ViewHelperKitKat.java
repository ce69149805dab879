/*
 * ViewHelper that ViewHelperFactory returns only when SDK_INT equals KitKat; it only passes the
 * view to the base constructor.
 */
package app.viewcompat;

import android.view.View;

/**
 * KitKat specific implementation for ViewHelper
 *
 */
class ViewHelperKitKat extends ViewHelper {

    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(ViewHelperKitKat.class);

    ViewHelperKitKat(final View view) {
        super(view);
    }
}
