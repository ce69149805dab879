/*
 * Static helpers over the application's default SharedPreferences, fetched through
 * MyApplication.getInstance() on each call. Readers return the given default when a key is absent.
 * Each writer opens its own editor and commits, so separate writes are not batched.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import pk.gov.valletia.cis.MyApplication;

@SuppressWarnings("unused")
public abstract class SharedPrefs {

    public static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static SharedPreferences getPreferences() {
        MyApplication application = MyApplication.getInstance();
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        // commit writes synchronously before returning; its boolean result is ignored here and in
        // the other writers.
        editor.commit();
    }

    public static void putInt(String key, int value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putString(String key, String value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.commit();
    }
}
