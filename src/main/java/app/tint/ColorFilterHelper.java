package app.tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Helper class for building a PorterDuffColorFilter from a tint and a tint mode
 *
 */
public abstract class ColorFilterHelper {

    /**
     * Create a color filter according to the color based on the state of view.
     *
     * @param drawable drawable which needs to be tinted.
     * @param tint     ColorStateList of the tinting color
     * @param tintMode PorterDuff.Mode of the tinting
     * @return PorterDuffColorFilter representing the color state if
     * tint is present or null if it cannot be created
     */
    public static PorterDuffColorFilter createColorFilter(
            final Drawable drawable,
            final ColorStateList tint,
            final PorterDuff.Mode tintMode) {

        PorterDuffColorFilter pdColorFilter = null;
        // Both tint and mode are required; if either is null no filter is built and null is
        // returned.
        if (tint != null && tintMode != null) {
            // The drawable's current state selects the color; 0, which is transparent, is used
            // when no state in the list matches.
            final int colorStateForTint =
                    tint.getColorForState(drawable.getState(), 0);
            pdColorFilter = new PorterDuffColorFilter(colorStateForTint, tintMode);
        }

        return pdColorFilter;
    }

}
