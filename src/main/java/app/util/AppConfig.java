package app.util;

import android.content.pm.PackageInfo;

import java.util.HashMap;

import app.prefs.ImeiProvider;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.helpers.Constants;

/**
 * Server addresses of the complaints module, on the same server as the rest of the app, and the
 * fields that every complaints request carries.
 */
public class AppConfig {

    /**
     * Complaints of a role; %s is the role id.
     */
    public static final String complaintsUrl = Constants.SERVER_URL + "resolver/complaints/%s";
    /**
     * Sync of a user (the statuses to filter by); %s is the user name.
     */
    public static final String userKey = Constants.SERVER_URL + "resolver/users/%s";
    /**
     * Status change of a complaint that was kept unsent.
     */
    public static final String sessionKey = Constants.SERVER_URL + "resolver/complaint_status";

    /**
     * A new map on each call: app version, device id, saved value and session id.
     */
    public static HashMap<String, String> getCommonHeaders() {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            PackageInfo pInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            params.put(Constants.PARAM_VERSION_NAME, pInfo.versionName);
            params.put(Constants.PARAM_VERSION_CODE, "" + pInfo.versionCode);
            params.put(Constants.PARAM_IMEI, ImeiProvider.getImei(MyApplication.getInstance()));
            params.put(Constants.PARAM_SAVED_VALUE, SharedPrefs.getString(Constants.PREF_SAVED_VALUE, ""));
            params.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
