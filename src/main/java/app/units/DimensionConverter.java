/*
 * Converts density-independent pixels to physical pixels by multiplying by the display density
 * from the context's resources, and traces both values.
 */
package app.units;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;

public abstract class DimensionConverter {
    private final static Logger log = LoggerFactory.getLogger(DimensionConverter.class);

    private static float getDensity(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        log.trace("Density scale factor is: {}", scale);
        return scale;
    }

    public static float dpToPx(Context context, float dp) {
        // For example, 16 dp at density 2.0 gives 32.0 px; the result is not rounded.
        float px = getDensity(context) * dp;
        log.trace("Density-independent value: {} converted to real pixel value: {}", dp, px);
        return px;
    }
}
