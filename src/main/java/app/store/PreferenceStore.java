package app.store;

import android.content.Context;

import app.prefs.SharedPrefs;

/**
 * Complaints-module session state, kept in the app's shared preferences: whether the officer's
 * login info has reached the complaints server, and whether a sync is still owed.
 */
public class PreferenceStore {

    private static final String KEY_LOGIN_INFO_SENT = "login_info_sent";
    private static final String KEY_NEEDS_SYNC = "complaints_needs_sync";
    private static final String KEY_ROLE_ID = "complaints_role_id";

    public PreferenceStore(Context context) {
    }

    public void setLoginInfoSent(boolean sent) {
        SharedPrefs.putBoolean(KEY_LOGIN_INFO_SENT, sent);
    }

    public boolean isLoggedIn() {
        return SharedPrefs.getBoolean(KEY_LOGIN_INFO_SENT, false);
    }

    /**
     * A successful sync (false) also marks the login info as sent.
     */
    public void setNeedsSync(boolean needsSync) {
        SharedPrefs.putBoolean(KEY_NEEDS_SYNC, needsSync);
        if (!needsSync) setLoginInfoSent(true);
    }

    public boolean hasOfflineSession() {
        return SharedPrefs.getBoolean(KEY_NEEDS_SYNC, false);
    }

    public String getUserName() {
        return SharedPrefs.getString("u_username", "");
    }

    /**
     * The role whose complaints are listed (PersonInfo.roleId of the row picked in RolesListActivity).
     */
    public void setRoleId(String roleId) {
        SharedPrefs.putString(KEY_ROLE_ID, roleId);
    }

    public String getRoleId() {
        return SharedPrefs.getString(KEY_ROLE_ID, "");
    }
}
