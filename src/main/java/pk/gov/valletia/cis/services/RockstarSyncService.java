/*
 * Downloads the data for the user's level from the server and saves it locally through per-URL
 * AsyncTasks, then reports the overall result. onHandleIntent registers the service as
 * NetworkManager's listener and fetches the server sync time. The first onResult, while
 * initialPhase is 0, either starts the run or reports failure. startSync queues one request per
 * URL in the list chosen by r_level and posts them all at once. Each response starts a task that
 * calls onResult when it is done, and each failed request calls onFailure. Both count toward
 * finishedRequests. When that count equals requestItems.size(), a second sync-time fetch sends the
 * result through SharedPrefs and a local broadcast. syncOk and connectionOk carry failures through
 * this chain.
 */
package pk.gov.valletia.cis.services;

import app.sync.StudentSyncTask;
import app.sync.SchoolSummarySaveTask;
import app.sync.SupportStaffSaveTask;
import app.sync.SupportStaffSyncTask;
import app.sync.TeacherSaveTask;
import app.sync.WatchlistSyncTask;
import app.sync.AccountsSyncTask;
import app.sync.TransferOrderSyncTask;
import app.sync.ClassDataSyncTask;
import app.sync.SancPostSyncTask;
import app.sync.SchoolFacilityTask;
import app.sync.SchoolInfoSyncTask;
import app.sync.SbipStatusSyncTask;
import app.sync.TeacherSyncTask;
import app.sync.TeacherDataSyncTask;
import app.sync.SchoolConfigSyncTask;
import app.sync.CpdSyncTask;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;

import callback.ResultCallback;
import callback.ApiCallback;
import callback.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.models.SyncRequestItem;

import app.prefs.SharedPrefs;
import app.prefs.AppUtils;
import app.network.NetworkManager;

public class RockstarSyncService extends IntentService implements ResultCallback, ApiCallback {

    /**
     * Used for district, tehsil, markaz and any other r_level apart from ST and school. It holds
     * five URLs.
     */
    private static final String[] defaultUrls = {
            Constants.URL_SCHOOL_SUMMARY,
            Constants.URL_WATCHLIST,
            Constants.URL_TEACHER_DATA,
            Constants.URL_CPD,
            Constants.URL_SBIP_STATUS};

    /**
     * Used when r_level is ST. It holds four URLs, so such a run ends after four completions.
     */
    private static final String[] stLevelUrls = {
            Constants.URL_TEACHER_DATA,
            Constants.URL_TEACHER_SAVE,
            Constants.URL_SANCTIONED_POSTS,
            Constants.URL_TRANSFER_ORDERS,
    };
    /**
     * Used when r_level is school. It holds eleven URLs, so such a run ends after eleven
     * completions.
     */
    private static final String[] schoolLevelUrls = {
            Constants.URL_TEACHER_DATA,
            Constants.URL_STUDENTS,
            Constants.URL_SANCTIONED_POSTS,
            Constants.URL_SUPPORT_STAFF,
            Constants.URL_TEACHERS,
            // The school's class sections: ClassDataSyncTask is their only source.
            Constants.URL_CLASS_DATA,
            // The school's details and facilities (SchoolInfoSyncTask, SchoolFacilityTask): the census checks them.
            Constants.URL_SCHOOL_INFO,
            Constants.URL_SCHOOL_FACILITY,
            // The NSB ledger's categories (SchoolConfigSyncTask) and the school's accounts, receipts,
            // expenses and clear flag (AccountsSyncTask): the school account screens read them.
            Constants.URL_SCHOOL_CONFIG,
            Constants.URL_ACCOUNTS,
            // The non-teaching posts' designations and grades (SupportStaffSyncTask): the sanctioned
            // post form's Non-Teachers list reads them.
            Constants.URL_SUPPORT_STAFF_DATA,
    };


    /**
     * The server's u_last_sync_datetime from the latest valid sync-time response. It is sent with
     * the result broadcast and stays "" if no response arrived.
     */
    String lastSyncDateTime = "";
    /**
     * Stays 0 until startSync sets it to 1. onResult uses it to tell the first start callback
     * apart from task completions.
     */
    private int initialPhase = 0;
    /**
     * Counts finished tasks and failed requests together, and is compared with requestItems.size()
     * to detect the end of the run.
     */
    private int finishedRequests = 0;
    // requests sent in the current sync run
    private ArrayList<SyncRequestItem> requestItems = new ArrayList<>();
    /**
     * Set to false by any failed request or failed task. It decides whether the final fetch can
     * report success.
     */
    private boolean syncOk = true;
    /**
     * Set to false by any failed callback, and restored only in the start phase.
     */
    private boolean connectionOk = true;
    /**
     * Taken from the intent extra and sent as "0" when it is empty.
     */
    private String syncOrigin = "";


    public RockstarSyncService() {
        super("RockstarSyncService");
    }

    /**
     * Each item carries its URL, parameters built at queue time, and this service as the response
     * listener.
     */
    private void queueDefaultRequests() {
        for (int i = 0; i < defaultUrls.length; i++) {
            SyncRequestItem requestItem = new SyncRequestItem();
            requestItem.requestApiUrl = defaultUrls[i];
            requestItem.requestParams = buildRequestParams(requestItem.requestApiUrl);
            requestItem.apiResponseListener = this;
            requestItems.add(requestItem);
        }
    }

    /**
     * An empty or unknown r_level falls through to the default list.
     */
    private void queueRequestsForLevel() {
        if (SharedPrefs.getString("r_level", "").equals(Constants.LEVEL_ST)) {
            queueStRequests();
        } else if (SharedPrefs.getString("r_level", "").equals(Constants.LEVEL_SCHOOL)) {
            queueSchoolRequests();
        } else {
            queueDefaultRequests();
        }
    }

    private void queueSchoolRequests() {
        for (int i = 0; i < schoolLevelUrls.length; i++) {
            SyncRequestItem requestItem = new SyncRequestItem();
            requestItem.requestApiUrl = schoolLevelUrls[i];
            requestItem.requestParams = buildRequestParams(requestItem.requestApiUrl);
            requestItem.apiResponseListener = this;
            requestItems.add(requestItem);
        }
    }

    private void queueStRequests() {
        for (int i = 0; i < stLevelUrls.length; i++) {
            SyncRequestItem requestItem = new SyncRequestItem();
            requestItem.requestApiUrl = stLevelUrls[i];
            requestItem.requestParams = buildRequestParams(requestItem.requestApiUrl);
            requestItem.apiResponseListener = this;
            requestItems.add(requestItem);
        }
    }

    /**
     * THREAD_POOL_EXECUTOR lets the parsing tasks run in parallel instead of one by one on
     * AsyncTask's default serial executor.
     */
    private void executeTask(AsyncTask task) {

            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * All requests are posted without waiting for each other. Completion is tracked only through
     * the callbacks.
     */
    private void dispatchRequests() {
        for (SyncRequestItem requestItem : requestItems) {
            NetworkManager.getInstance().postSyncRequest(requestItem.requestParams, requestItem.requestApiUrl, requestItem.apiResponseListener);
        }
    }

    /**
     * Each level sends its own ids plus those of every level above it. For example, a tehsil user
     * sends districts_id and tehsils_id, while an ST user sends all four ids plus st_id twice
     * under two keys. An unknown level sends no ids. Extra parameters for one URL are added after
     * that, followed by the common keys.
     */
    private HashMap buildRequestParams(String urlName) {
        HashMap params = new HashMap();
        if (SharedPrefs.getString("r_level", "").equals(Constants.LEVEL_DISTRICT)) {
            params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));

        } else if (SharedPrefs.getString("r_level", "").equals(Constants.LEVEL_TEHSIL)) {
            params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
            params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));

        } else if (SharedPrefs.getString("r_level", "").equals(Constants.LEVEL_MARKAZ)) {
            params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
            params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
            params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));

        } else if (SharedPrefs.getString("r_level", "").equals(Constants.LEVEL_SCHOOL)) {
            params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
            params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
            params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
            params.put("schools_id", "" + SharedPrefs.getInt("schools", 0));
        } else if (SharedPrefs.getString("r_level", "").equals(Constants.LEVEL_ST)) {
            // if it is st user level
            params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
            params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
            params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
            params.put("schools_id", "" + SharedPrefs.getInt("schools", 0));
            params.put("st_id", "" + SharedPrefs.getInt("st_id", 0));
            params.put("sttr_teacher_idFk", "" + SharedPrefs.getInt("st_id", 0));
        }

        // Only the first matching URL adds its extras; the other URLs add none.
        if (urlName.contentEquals(Constants.URL_TEACHER_DATA)) {
            params.put(Constants.KEY_TEACHER_DATA, SharedPrefs.getString(Constants.KEY_TEACHER_DATA, ""));
        } else if (urlName.contentEquals(Constants.URL_DATED_SCHOOL_DATA)) {
            params.put(Constants.PARAM_DATE, AppUtils.getCurrentDate());
            params.put(Constants.PARAM_SCHOOL_ID, "" + SharedPrefs.getInt("schools", 0));
            params.put(Constants.PARAM_TEHSIL_ID, "" + SharedPrefs.getInt("tehsils", 0));
        } else if (urlName.contentEquals(Constants.URL_ACCOUNTS)) {
            params.put(Constants.PARAM_USER_KEY, SharedPrefs.getString(Constants.PREF_USER_KEY, ""));
        } else if (urlName.contentEquals(Constants.URL_SBIP_STATUS)) {
            params.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
            params.put("markaz_id", "" + SharedPrefs.getInt("markazes", 0));
        }
        params.put("r_level", SharedPrefs.getString("r_level", ""));
        // The last sync time is always sent as "0", whatever value is stored.
        params.put(Constants.KEY_LAST_SYNC_TIME, "0");

        params.put("sync_origin", syncOrigin.length() > 0 ? syncOrigin : "0");
        return params;
    }

    /**
     * Posts the sync-time request only while both flags are true. Otherwise nothing is posted and
     * a failed result is reported at once.
     */
    private void fetchLastSyncTime(String msg) throws JSONException {
        if (syncOk && connectionOk) {
            // Only the fetch made once every queued request has finished reports the result; the
            // one made at the start only fetches the time.
            final boolean batchFinished = initialPhase == 1 && finishedRequests == requestItems.size();
            // The pref is set to the configured reference time before the request. A valid
            // response then overwrites it with the server value; otherwise the reference time
            // stays.
            final String lastSyncReferenceTime = SharedPrefs.getString(Constants.KEY_SYNC_REFERENCE_TIME, "0");
            SharedPrefs.putString(Constants.KEY_LAST_SYNC_TIME, lastSyncReferenceTime);
            NetworkManager.getInstance().postSyncTimeRequest(new HashMap(), Constants.URL_SYNC_TIME, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        if (response != null && response.length() > 0) {
                            JSONObject json = new JSONObject(response);
                            // If the response is empty or has no non-null data, neither the time
                            // is stored nor a result is reported.
                            if (json.has("data") && !json.isNull("data")) {
                                JSONObject data = json.getJSONObject("data");
                                lastSyncDateTime = data.getString("u_last_sync_datetime");
                                SharedPrefs.putString(Constants.KEY_LAST_SYNC_TIME, lastSyncDateTime);
                                Log.e("Sync Time Config , ", lastSyncReferenceTime);
                                Log.e("SyncTime from ServerAPI", lastSyncDateTime);
                                if (!batchFinished) {
                                    return;
                                }
                                // Success is reported only if no request or task failed during the
                                // run.
                                reportSyncResult(syncOk, msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // An error on the start-phase fetch reports nothing. Only the end-of-run fetch
                    // turns an error into a failed result.
                    if (batchFinished) {
                        reportSyncResult(false, msg);
                    }
                }
            });
        } else {
            reportSyncResult(false, msg);
        }
    }

    /**
     * The success and completed flags are saved before broadcasting, so screens that read
     * SharedPrefs later see the same outcome.
     */
    private void reportSyncResult(boolean success, String msg) {
        SharedPrefs.putBoolean(Constants.KEY_SYNC_SUCCESS, success);
        SharedPrefs.putBoolean(Constants.KEY_SYNC_COMPLETED, true);
        Intent intent = new Intent(Constants.ACTION_SYNC_RESULT);
        intent.putExtra(Constants.KEY_SYNC_SUCCESS, success);//result flag
        intent.putExtra(Constants.EXTRA_SYNC_MESSAGE, msg);// error message
        intent.putExtra("u_last_sync_datetime", lastSyncDateTime);
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * finishedRequests is reset before queuing, and initialPhase is set so that every later
     * onResult counts as a finished request.
     */
    private void startSync() {
        initialPhase = 1;
        finishedRequests = 0;
        queueRequestsForLevel();
        dispatchRequests();
    }

    /**
     * Each known URL hands its response to a matching task, with this service as the task's
     * callback. PEC registration responses go to StudentSyncTask, the same as student responses.
     */
    @Override
    public void onSuccess(String URL, String response) {
        //call data processing here
        if (Utile.isDebug()) Log.d("RockstarSyncService", "ApiResponse=" + URL);
        if (URL.contentEquals(Constants.URL_TEACHER_DATA))
            executeTask(new TeacherDataSyncTask(response, this));
        else if (URL.contentEquals(Constants.URL_STUDENTS))
            executeTask(new StudentSyncTask(response, this));
        else if (URL.contentEquals(Constants.URL_SCHOOL_CONFIG))
            executeTask(new SchoolConfigSyncTask(response, this));
        else if (URL.contentEquals(Constants.URL_CLASS_DATA))
            executeTask(new ClassDataSyncTask(response, this));
        else if (URL.contentEquals(Constants.URL_ACCOUNTS))
            executeTask(new AccountsSyncTask(response, this));
        else if (URL.contentEquals(Constants.URL_SCHOOL_INFO))
            executeTask(new SchoolInfoSyncTask(response, this));
        else if (URL.contentEquals(Constants.URL_SCHOOL_FACILITY))
            executeTask(new SchoolFacilityTask(response, this));
        else if (URL.contentEquals(Constants.URL_SANCTIONED_POSTS))
            executeTask(new SancPostSyncTask(response, this));
        else if (URL.contentEquals(Constants.URL_SUPPORT_STAFF))
            executeTask(new SupportStaffSaveTask(response, this));
        else if (URL.contentEquals(Constants.URL_SUPPORT_STAFF_DATA))
            executeTask(new SupportStaffSyncTask(response, this));
        else if (URL.contentEquals(Constants.URL_TEACHERS))
            executeTask(new TeacherSyncTask(response, this));
        else if (URL.contentEquals(Constants.URL_TEACHER_SAVE))
            executeTask(new TeacherSaveTask(response, this));
        else if (URL.contentEquals(Constants.URL_PEC_REGISTRATION))
            executeTask(new StudentSyncTask(response, this));
        else if (URL.contentEquals(Constants.URL_SCHOOL_SUMMARY))
            executeTask(new SchoolSummarySaveTask(response, this));
        else if (URL.contentEquals(Constants.URL_WATCHLIST))
            executeTask(new WatchlistSyncTask(response, this));
        else if (URL.contentEquals(Constants.URL_TRANSFER_ORDERS))
            executeTask(new TransferOrderSyncTask(response, this));
        else if (URL.contentEquals(Constants.URL_CPD))
            executeTask(new CpdSyncTask(response, this));
        else if (URL.contentEquals(Constants.URL_SBIP_STATUS))
            executeTask(new SbipStatusSyncTask(response, this));

    }

    @Override
    public void onFailure(String url, String error) {
        if (Utile.isDebug())
            Log.d("RockstarSyncService", "onError=" + finishedRequests + " URL=" + url);
        // A failed request still counts toward completion so the run can end. With syncOk now
        // false, the final fetchLastSyncTime reports a failed result.
        syncOk = false;
        finishedRequests++;
        if (finishedRequests == requestItems.size()) {
            try {
                fetchLastSyncTime("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The same callback serves two stages. In the start stage, true begins the run. False clears
     * both flags and calls fetchLastSyncTime, which then takes its else branch and at once reports
     * failure with msg. After the start, every call marks one task as finished.
     */
    @Override
    public void onResult(boolean status, String msg) {
        // A single failed task makes the final result a failure, even if every other task
        // succeeds.
        if (status == false) {
            syncOk = false;
            connectionOk = false;
        }
        if (initialPhase == 0) {
            if (status == true) {
                connectionOk = true;
                startSync();
            } else {
                try {
                    connectionOk = false;
                    fetchLastSyncTime(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    connectionOk = false;
                }
            }
            return;
        }
        // For example, at school level the eleventh completion, whether a task result or a
        // failure, triggers the final sync-time fetch.
        finishedRequests++;
        if (finishedRequests == requestItems.size()) {
            try {
                fetchLastSyncTime("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPrefs.getBoolean(Constants.KEY_SYNC_SUCCESS, false);
        // Clears the earlier success flag so that a result from a previous run does not stand
        // while this one runs.
        SharedPrefs.putBoolean(Constants.KEY_SYNC_SUCCESS, false);

        syncOrigin = intent.getStringExtra("sync_origin");
        Log.e("Sync Origin:  ", syncOrigin);

        // The listener is registered before the fetch, so the start callback reaches onResult.
        NetworkManager.getInstance().setListener(RockstarSyncService.this);
        try {
            // initialPhase is still 0 here, so this fetch only records the sync time, unless a
            // flag is already false.
            fetchLastSyncTime("");
        } catch (JSONException e) {
            e.printStackTrace();
            connectionOk = false;
        }
    }
}
