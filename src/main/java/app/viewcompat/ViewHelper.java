package app.viewcompat;

import android.view.View;

/**
 * Base class for the version specific view helpers
 *
 */
public abstract class ViewHelper {

    private static final U3.a_2 logger = U3.b_2.f(ViewHelper.class);

    private final View view;

    /**
     * Package-private, so helpers are created only from within this package.
     */
    ViewHelper(final View view) {
        this.view = view;
    }
}
