/*
 * Prepares PEC registration data for the current school and reports the outcome in a system
 * broadcast. onHandleIntent only resets a counter and registers the service as NetworkManager's
 * listener. The first onResult callback then refuses the request if an offline activity exists for
 * the school; otherwise it posts the registration request. A successful response is passed to a
 * StudentSyncTask with this service as its callback. The task's result comes back as the second
 * onResult, which is reported through sendPrepResult.
 */
package pk.gov.valletia.cis.services;

import app.sync.StudentSyncTask;

import app.db.CisDatabaseHelper;

import android.app.IntentService;
import android.content.Intent;

import callback.ResultCallback;
import callback.ApiCallback;

import app.network.NetworkManager;

import java.util.HashMap;

import pk.gov.valletia.cis.helpers.Constants;

import app.prefs.SharedPrefs;

public class PecRegistrationPrepService extends IntentService implements ResultCallback {

    /**
     * Counts onResult calls since the last intent, and decides which stage each call belongs to.
     */
    private int attemptCount = 0;


    public PecRegistrationPrepService() {
        super("PecRegistrationPrepService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }


    private void fetchPrepData() {
        NetworkManager.getInstance().postSyncRequest(buildPrepParams(), Constants.URL_PEC_REGISTRATION, new ApiCallback() {
            @Override
            public void onSuccess(String url, String response) {
                processPrepResponse(response);
            }

            @Override
            public void onFailure(String url, String error) {
                // The URL and error text are not used. Every failure reports the same connection
                // message.
                sendPrepResult(false, "Check your internet connection");
            }
        });
    }

    /**
     * Sends the user's district, tehsil, markaz and school ids, with 0 when unset, plus the user
     * key and r_level, with "" when unset.
     */
    private HashMap buildPrepParams() {
        HashMap params = new HashMap();
        params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        params.put("schools_id", "" + SharedPrefs.getInt("schools", 0));
        params.put(Constants.PARAM_USER_KEY, SharedPrefs.getString(Constants.PREF_USER_KEY, ""));
        params.put("r_level", SharedPrefs.getString("r_level", ""));

        return params;
    }


    // processing prep API response
    private void processPrepResponse(String json_response) {
        new StudentSyncTask(json_response, this).execute();
    }

    /**
     * Context.sendBroadcast makes this a system broadcast, not a local one, on the action
     * "com.sis.preparepec.broadcast". The message is empty on success.
     */
    private void sendPrepResult(boolean status, String message) {
        Intent intent = new Intent("com.sis.preparepec.broadcast");
        intent.putExtra("KEY_PREPARE_RESULT_FLAG", status);//result flag
        intent.putExtra("KEY_PREPARE_RESULT_MSG", message);// error message
        sendBroadcast(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Nothing is fetched here. The fetch starts only when NetworkManager makes its first
        // onResult call to the listener set below.
        attemptCount = 0;
        NetworkManager.getInstance().setListener(this);
    }

    @Override
    public void onResult(boolean status, String msg) {
        // Callbacks are sequenced by count. The first starts the fetch and its status is ignored.
        // The second, from the StudentSyncTask this service is passed to, reports that task's
        // status. Later calls do nothing.
        attemptCount++;

        if (attemptCount == 1) {
            // An offline activity record for this school blocks preparation, so no request is
            // sent.
            if (CisDatabaseHelper.getInstance().getOfflineActivity(

                    "school_id = " + SharedPrefs.getInt("schools", 0)
            ) != null) {

                sendPrepResult(false, "Please contact administrator");
                return;
            }

            fetchPrepData();
        } else if (attemptCount == 2) {
            // Reports the sync task's status. The message is cleared on success and kept on
            // failure.
            sendPrepResult(status, status ? "" : msg);
        }
    }


}
