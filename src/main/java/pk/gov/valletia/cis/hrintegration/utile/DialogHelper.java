package pk.gov.valletia.cis.hrintegration.utile;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stored values of the HR module: strings (login reply, user and officer ids, cached lists) and
 * flags (the guide flags the dashboard buttons show). They live in the application's default
 * preferences, beside the values the main app stores through SharedPrefs.
 */
public abstract class DialogHelper {

    private static SharedPreferences getPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
    }

    /**
     * The stored string, or "" when nothing is stored under key.
     */
    public static String getValue(Context ctx, String key) {
        return getPreferences(ctx).getString(key, "");
    }

    public static void putValue(Context ctx, String key, String value) {
        getPreferences(ctx).edit().putString(key, value).commit();
    }

    /**
     * False when nothing is stored under key.
     */
    public static boolean getBoolean(Context ctx, String key) {
        return getPreferences(ctx).getBoolean(key, false);
    }

    public static void saveBoolean(Context ctx, String key, boolean value) {
        getPreferences(ctx).edit().putBoolean(key, value).commit();
    }
}
