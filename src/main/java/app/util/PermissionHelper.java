package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.prefs.SharedPrefs;

/**
 * The runtime permissions the app works with (phone state for the device id, camera for photos
 * and QR codes, location for the school's position, images for documents), and their state.
 */
public class PermissionHelper {

    /**
     * Some permissions are still to be asked for.
     */
    public static final int REQUEST_PERMISSIONS = 212;
    /**
     * The user has turned a permission down; it can only be given in the app settings now.
     */
    public static final int PERMISSIONS_DENIED = 213;
    public static final int PERMISSIONS_GRANTED = 214;

    /**
     * From Android 13 (API 33) on, images are read with READ_MEDIA_IMAGES.
     */
    public static final String[] modernPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_MEDIA_IMAGES
    };

    public static final String[] legacyPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Returns 214 when every permission of this Android version is granted, 213 when one was
     * turned down for good, else 212. Callers ask for the permissions on 212, so they are noted as
     * asked for then.
     */
    public static int checkPermissions(Activity activity) {
        String[] permissions = Build.VERSION.SDK_INT >= 33 ? modernPermissions : legacyPermissions;
        boolean missing = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // A rationale shows only for a permission turned down once, which can be asked for
                // again. Asked for before and without one, it was turned down for good.
                if (SharedPrefs.getBoolean("permission_asked_" + permission, false)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return PERMISSIONS_DENIED;
                }
                missing = true;
            }
        }
        if (missing) {
            for (String permission : permissions) {
                SharedPrefs.putBoolean("permission_asked_" + permission, true);
            }
        }
        return missing ? REQUEST_PERMISSIONS : PERMISSIONS_GRANTED;
    }
}
