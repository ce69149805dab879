package app.prefs;

import android.content.Context;

import pk.gov.valletia.cis.hrintegration.utile.Utile;

/**
 * Connection check used before every server call. The check itself is Utile.isNetworkAvailable;
 * the callers use the names below for it.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        return Utile.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return Utile.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return Utile.isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return Utile.isNetworkAvailable(context);
    }
}
