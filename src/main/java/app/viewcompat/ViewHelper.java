package app.viewcompat;

import android.view.View;

/**
 * Base class for the version specific view helpers
 *
 */
public abstract class ViewHelper {

    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(ViewHelper.class);

    private final View view;

    /**
     * Package-private, so helpers are created only from within this package.
     */
    ViewHelper(final View view) {
        this.view = view;
    }
}
