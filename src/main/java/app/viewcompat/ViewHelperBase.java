/*
 * Default ViewHelper that ViewHelperFactory returns for every SDK level except KitKat; it only
 * hands the view to ViewHelper.
 */
package app.viewcompat;

import android.view.View;

/**
 * Base implementation for ViewHelper
 *
 */
class ViewHelperBase extends ViewHelper {

    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(ViewHelperBase.class);

    ViewHelperBase(final View view) {
        super(view);
    }
}
