/*
 * Produces a device identifier and caches it in shared preferences under IMEI_PREF_KEY. getImei
 * returns the cached value when present. Otherwise, above API 28 it stores and returns the secure
 * ANDROID_ID. On older levels it tries TelephonyManager methods by name through tryImeiMethod and
 * invokeImeiMethod, then falls back to getDeviceId if READ_PHONE_STATE is granted. A non-empty
 * result is saved; an empty one becomes "-", which is not saved, so the lookup repeats on the next
 * call.
 */
package app.prefs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

import androidx.core.content.PermissionChecker;

public abstract class ImeiProvider {


    /**
     * Each name is looked up as a method taking one int slot index on the runtime TelephonyManager
     * class.
     */
    private static final String[] imeiMethodNames = {"getDeviceIdGemini",
            "getDeviceId",
            "getDeviceIdDs",
            "getSimSerialNumberGemini"
    };


    public static String getImei(Context context) {
        String imei = SharedPrefs.getString("IMEI_PREF_KEY", "");
        Log.d("IMEIDebug", "Returning IMEI from Pref=" + imei);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (AppUtils.emptyIfNullOrNull(imei).isEmpty()) {
            if (Build.VERSION.SDK_INT > 28) {
                imei = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                Log.d("SecureId", "SecureId:" + imei);
                SharedPrefs.putString("IMEI_PREF_KEY", imei);
                return imei;
            }
            // The last method name is never tried
            for (int i = 0; i < imeiMethodNames.length - 1; i++) {
                String methodName = imeiMethodNames[i];
                // Only slot 0 is queried; an empty result moves on to the next name.
                imei = tryImeiMethod(context, methodName, 0);
                if (!AppUtils.emptyIfNullOrNull(imei).isEmpty()) {
                    break;
                }
            }
            Log.d("IMEIDebug", "Returning IMEI from loop methods=" + imei);
        }
        // Reached with an empty value only on API 28 and below, since the newer branch has already
        // returned.
        if (AppUtils.emptyIfNullOrNull(imei).isEmpty() && PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            imei = telephonyManager.getDeviceId();
            Log.d("IMEIDebug", "IMEI from DeviceId method" + imei);
        }

        if (AppUtils.emptyIfNullOrNull(imei).isEmpty()) {
            // The placeholder is returned but not stored.
            imei = "-";
        } else {
            SharedPrefs.putString("IMEI_PREF_KEY", imei);
        }
        return imei;
    }

    @SuppressLint("MissingPermission")
    private static String invokeImeiMethod(Context context, String methodName, int slotId) throws Exception {
        String returnedValue = "";
        final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> telephonyClass;
        try {
            telephonyClass = Class.forName(telephony.getClass().getName());
            Method method = telephonyClass.getMethod(methodName, Integer.TYPE);
            // Any failure, such as a missing method or a denied permission, is rethrown as a bare
            // Exception, which tryImeiMethod turns into an empty string.
            Object telephonyInterface = method.invoke(telephony, slotId);
            returnedValue = telephonyInterface != null ? telephonyInterface.toString() : "";
        } catch (final Exception e) {
            e.printStackTrace();
            throw new Exception();
        }
        return returnedValue;
    }

    /**
     * Never throws, so one failing method name does not stop the loop in getImei.
     */
    private static String tryImeiMethod(Context context, String methodName, int slotID) {
        String toReturn;
        try {
            toReturn = invokeImeiMethod(context, methodName, slotID);
        } catch (Exception e) {
            toReturn = "";
        }
        return toReturn;
    }
}
