package app.viewcompat;

import android.os.Build;
import android.view.View;

/**
 * Factory for creating view helpers based on build version
 *
 */
public abstract class ViewHelperFactory {

    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(ViewHelperFactory.class);


    /**
     * Creates a view helper depending on the build version:
     * - KitKat specific implementation if build is KitKat
     * - Base implementation for every other version
     *
     * @param view view for which the ViewHelper needs to be created
     * @return ViewHelper implementation for certain version of build
     */
    public static ViewHelper create(final View view) {
        // SDK_INT is the API level of the running device, not the compile target.
        final int buildVersion = Build.VERSION.SDK_INT;

        final ViewHelper viewHelper;
        // Only exactly KitKat gets the KitKat helper; every other level, KitKat Watch included,
        // gets the base one.
        switch (buildVersion) {
            case Build.VERSION_CODES.KITKAT:
                viewHelper = new ViewHelperKitKat(view);
                break;
            default:
                viewHelper = new ViewHelperBase(view);
                break;
        }

        logger.trace("Build version code is: {}. {} will be returned", buildVersion,
                viewHelper.getClass().getSimpleName());
        return viewHelper;
    }
}
