/*
 * Sends form-encoded POST requests through one shared Volley queue and drains a local queue of
 * offline activities to the server, one row at a time. The posting methods differ in which keys
 * they add to the caller's map and how they treat replies: postSyncRequest reports through an
 * ApiCallback, postSyncTimeRequest and postRequestToServer broadcast server-status intents for
 * logout, upgrade notices and unreadable replies before passing other replies to a
 * ResponseListener, and postHrmsRequest sends the map untouched. setListener stores a
 * ResultCallback and starts syncNextOfflineActivity, which loads a row for the stored school,
 * adjusts its params by type, picks an endpoint, posts it, applies the reply to local tables,
 * deletes the row and moves to the next. notifySyncStatus turns the end of that chain into a
 * message for the stored listener, and unexpected replies pass through a failure-log request
 * before it is called.
 */
package app.network;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.ImeiProvider;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callback.ApiCallback;
import callback.ResponseListener;
import callback.ResultCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.models.ClassData;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.models.Facility;
import pk.gov.valletia.cis.models.NsbExpense;
import pk.gov.valletia.cis.models.NsbReceipt;
import pk.gov.valletia.cis.models.OfflineActivity;
import pk.gov.valletia.cis.models.SancPost;
import pk.gov.valletia.cis.models.SupportStaff;
import pk.gov.valletia.cis.models.Tablet;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.models.TransferRequest;
import pk.gov.valletia.cis.models.TreeDetails;

/**
 * Process-wide singleton: the queue and the sync listener live on the one instance handed out by
 * getInstance, so every caller shares the same queue and the same listener.
 */
public class NetworkManager {

    /**
     * Set by the constructor through getRequestQueue and created again there if it is ever null;
     * every request in this class reaches it through addToRequestQueue.
     */
    private RequestQueue requestQueue;
    /**
     * Receives the result of an offline sync pass. While it is null, notifySyncStatus does
     * nothing, so the chain still runs but nobody hears how it ended.
     */
    private ResultCallback listener = null;

    private static NetworkManager instance;

    /**
     * Private so that instances come only from getInstance; building the queue here makes it ready
     * before the first request.
     */
    private NetworkManager() {
        requestQueue = getRequestQueue();
    }

    /**
     * The first call creates the instance and every later call returns that same object; the whole
     * method is synchronized, so concurrent first calls cannot build two queues.
     */
    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) instance = new NetworkManager();
            }
        }
        return instance;
    }

    /**
     * Posts the map to url and reports through apiCallback. onSuccess fires only when the reply
     * parses as JSON, its success flag is true and its message is not the token-invalid text;
     * every other outcome becomes onFailure with a user-facing message. The caller's map is filled
     * in place by getParams below.
     */
    public void postSyncRequest(final HashMap params, final String url, final ApiCallback apiCallback) {
        if (Constants.isLoggingEnabled())
            Log.e(getClass().getName(), "postRequestToServerSync url=" + url);

        if (Constants.isLoggingEnabled())
            Log.e(getClass().getName(), "postTransferApplicationToServer request params = " + AppUtils.toJson(params));

        Request jsonObjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (Utile.isDebug()) {
                    Log.e(getClass().getName(), "postRequestToServerSync url=" + url);
                    Log.e(getClass().getName(), "postRequestToServerSync response=" + response);
                }

                try {
                    JSONObject jsonResponse = new JSONObject(response);

                    // Both keys are required: a reply such as {"success":true} with no message
                    // throws here and is reported as "Error:Invalid Response", not as success.
                    String message = jsonResponse.getString("message");
                    boolean success = jsonResponse.getBoolean("success");

                    // The token check comes before the success flag, so a reply carrying that
                    // message is reported as a logout even when success is true.
                    if (message.contentEquals("Access token is invalid"))
                        apiCallback.onFailure(url, "You have been logged out. Login again or contact administrator.");
                    else if (!success)
                        apiCallback.onFailure(url, message);
                    else
                        apiCallback.onSuccess(url, response);
                } catch (JSONException e) {
                    apiCallback.onFailure(url, "Error:Invalid Response");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (Utile.isDebug()) {
                    Log.e(getClass().getName(), "postRequestToServerSync onErrorResponse url=" + url);
                    Log.e(getClass().getName(), "postRequestToServerSync onErrorResponse error.toString()=" + (error == null ? null : error.toString()));
                }

                try {
                    // The error body is only logged and never changes the message sent to the
                    // callback. A null error throws here and lands in the NullPointerException
                    // catch, so the callback below still runs.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        String responseBody = new String(error.networkResponse.data, "utf-8");
                        Log.e("error_response", responseBody);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Volley raises AuthFailureError for HTTP 401 and 403 replies; those map to the
                // logout text. Every other error, including a null one since instanceof is false
                // for null, gets the generic connection-error string from resources.
                if (error instanceof AuthFailureError)
                    apiCallback.onFailure(url, "You have been logged out. Login again or contact administrator.");
                else
                    apiCallback.onFailure(url, MyApplication.getContext().getString(R.string.msg_connection_error));
            }
        }) {

            @Override
            public Map getHeaders() {
                // Headers are fetched from AppUtils each time Volley builds the request, so a
                // header change made between requests applies to the next one.
                return AppUtils.getApiHeaders();
            }

            @Override
            protected Map getParams() {

                try {
                    final PackageInfo pInfo = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0);
                    String currentlySavedTimeStamp = SharedPrefs.getString(Constants.KEY_SAVED_TIMESTAMP, "");

                    // unique_id and the device identifier always overwrite whatever the caller put
                    // under those keys.
                    params.put("unique_id", SharedPrefs.getString("unique_id", ""));

                    params.put(Constants.PARAM_IMEI, ImeiProvider.getImei(MyApplication.getContext()));
                    // A caller-supplied version code is kept; only when it is absent are the
                    // installed code and name filled in. The version name is overwritten on the
                    // next line in either case, so with a caller code of "5" the request sends
                    // code "5" with the installed version name.
                    if (!params.containsKey(Constants.KEY_VERSION_CODE)) {
                        params.put(Constants.KEY_VERSION_CODE, "" + pInfo.versionCode);
                        params.put(Constants.KEY_VERSION_NAME, pInfo.versionName);
                    }

                    params.put(Constants.KEY_VERSION_NAME, pInfo.versionName);
                    params.put(Constants.KEY_SAVED_TIMESTAMP, currentlySavedTimeStamp);
                    params.put(Constants.PARAM_AUTH, SharedPrefs.getString(Constants.PREF_AUTH, ""));
                    // A caller-supplied last-sync time wins; otherwise the stored value is used,
                    // and a device that has never stored one sends "0".
                    if (!params.containsKey(Constants.KEY_LAST_SYNC_TIME)) {
                        params.put(Constants.KEY_LAST_SYNC_TIME, SharedPrefs.getString(Constants.KEY_LAST_SYNC_TIME, "0"));
                    }
                    Log.d("SyncTimeDebug", "NetworkManager=" + (String) params.get(Constants.KEY_LAST_SYNC_TIME));
                    Log.d("networkManager", params.toString());
                    // Written last, so any sync_origin the caller supplied is replaced with "0".
                    params.put("sync_origin", "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }
        };
        // 60000 ms first timeout, one retry, backoff multiplier 1: Volley adds timeout times
        // multiplier on retry, so the second attempt waits 120000 ms and the error listener can
        // fire up to about three minutes after sending.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        jsonObjectRequest.setShouldCache(false);
        // Every request built in this class uses this same tag, so cancelling by it stops all of
        // them at once.
        jsonObjectRequest.setTag("send_request_to_server");
        addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Works like postRequestToServer with two differences: an upgrade notice also stores the
     * server's last-sync time, and no sync_origin key is added. Replies other than logout and
     * upgrade go to responseListener as raw text without checking their success flag.
     */
    public void postSyncTimeRequest(final HashMap params, final String url, final ResponseListener responseListener) {

        Request jsonObjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (Utile.isDebug()) {
                    Log.e(getClass().getName(), "postRequestToServerForSyncTime url=" + url);
                    Log.e(getClass().getName(), "postRequestToServerForSyncTime response=" + response);
                }
                // One intent is built up front and filled by whichever branch runs; replies passed
                // on to the listener never broadcast it.
                Intent intent = new Intent(Constants.ACTION_SERVER_STATUS);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // The message key is required; a reply without it throws and is broadcast as
                    // an invalid response below.
                    if (jsonObject.getString("message").equals("Access token is invalid")) {
                        intent.putExtra(Constants.EXTRA_STATUS, Constants.STATUS_LOGGED_OUT);
                        LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
                    } else if (jsonObject.getString("message").contains("An upgrade of CIS is available on Play Store. Please update your application.")) {
                        String data[] = jsonObject.getString("message").split(",");
                        intent.putExtra(Constants.EXTRA_STATUS, Constants.STATUS_UPDATE_AVAILABLE);
                        // min_version_code, min_version_name and u_last_sync_datetime are all
                        // required. If any is missing the JSONException skips the remaining steps,
                        // so the sync time is saved only when the two version keys before it are
                        // present.
                        intent.putExtra(Constants.KEY_VERSION_CODE, jsonObject.getInt("min_version_code"));
                        intent.putExtra(Constants.KEY_VERSION_NAME, jsonObject.getString("min_version_name"));
                        Log.e("Sync Time from server: ", jsonObject.getString("u_last_sync_datetime"));
                        SharedPrefs.putString(Constants.KEY_LAST_SYNC_TIME, jsonObject.getString("u_last_sync_datetime"));
                        if (data.length > 1)
                            intent.putExtra(Constants.EXTRA_UPDATE_URL, data[1]);
                        else
                            intent.putExtra(Constants.EXTRA_UPDATE_URL, "https://play.google.com/store/apps/details?id=pk.gov.valletia.cis&hl=en");
                        LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);

                    } else
                        responseListener.onResponse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Assumes url begins with the decoded base URL: its length is cut from the
                    // front so the broadcast carries only the path. With a 30-character base and a
                    // 42-character url, the last 12 characters are sent.
                    String shorterBaseUrl = AppUtils.decodeBase64(Constants.BASE_URL);
                    String shorterFullUrl = url.substring(shorterBaseUrl.length());
                    intent.putExtra(Constants.EXTRA_STATUS, Constants.STATUS_INVALID_RESPONSE);
                    intent.putExtra(Constants.EXTRA_URL, "" + shorterFullUrl);
                    LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (Utile.isDebug()) {
                    Log.e(getClass().getName(), "postRequestToServerForSyncTime onErrorResponse url=" + url);
                    Log.e(getClass().getName(), "postRequestToServerForSyncTime onErrorResponse error.toString()=" + (error == null ? null : error.toString()));
                }
                // The listener hears every error first. Only auth failures and server errors are
                // then broadcast; timeouts and connection errors reach the listener alone.
                responseListener.onError(error);

                Intent intent = new Intent(Constants.ACTION_SERVER_STATUS);
                if (null != error && error instanceof AuthFailureError) {
                    intent.putExtra(Constants.EXTRA_STATUS, Constants.STATUS_LOGGED_OUT);
                    LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
                } else if (null != error && error instanceof ServerError) {

                    intent.putExtra(Constants.EXTRA_STATUS, Constants.STATUS_SERVER_ERROR);
                    // The HTTP status code travels as a string extra, and is left out when Volley
                    // has no network response to read it from.
                    if (null != error.networkResponse)
                        intent.putExtra(Constants.EXTRA_STATUS_CODE, "" + error.networkResponse.statusCode);
                    LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
                }
            }

        }) {

            @Override
            public Map getHeaders() {
                return AppUtils.getApiHeaders();
            }

            @Override
            protected Map getParams() {

                try {
                    final PackageInfo pInfo = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0);
                    String currentlySavedTimeStamp = SharedPrefs.getString(Constants.KEY_SAVED_TIMESTAMP, "");
                    // The auth token is read from preferences on every send, so a new login
                    // applies to requests already queued.
                    params.put(Constants.PARAM_AUTH, SharedPrefs.getString(Constants.PREF_AUTH, ""));

                    // Version code is always replaced with the installed one; the block below
                    // refills it with the same value and adds the installed name only when the
                    // caller gave no version name, so a caller-supplied name survives.
                    params.put(Constants.KEY_VERSION_CODE, "" + pInfo.versionCode);
                    params.put(Constants.PARAM_IMEI, ImeiProvider.getImei(MyApplication.getContext()));

                    params.put(Constants.KEY_SAVED_TIMESTAMP, currentlySavedTimeStamp);

                    params.put("unique_id", SharedPrefs.getString("unique_id", ""));

                    if (!params.containsKey(Constants.KEY_VERSION_NAME)) {
                        params.put(Constants.KEY_VERSION_NAME, pInfo.versionName);
                        params.put(Constants.KEY_VERSION_CODE, "" + pInfo.versionCode);
                    }
                    // The caller's last-sync time wins; otherwise the stored one, or "0" when none
                    // is stored.
                    if (!params.containsKey(Constants.KEY_LAST_SYNC_TIME))
                        params.put(Constants.KEY_LAST_SYNC_TIME, SharedPrefs.getString(Constants.KEY_LAST_SYNC_TIME, "0"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }

        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setTag("send_request_to_server");
        addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Used by the offline sync chain and by the failure log. It fills the map the same way as
     * postSyncTimeRequest plus sync_origin, and screens replies for logout and upgrade notices
     * before the listener sees them; it does not store any sync time.
     */
    public void postRequestToServer(final HashMap params, final String url, final ResponseListener responseListener) throws JSONException {

        Request jsonObjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (Utile.isDebug()) {
                    Log.e(getClass().getName(), "postRequestToServer onResponse url=" + url);
                    Log.e(getClass().getName(), "postRequestToServer onResponse response=" + response);
                }
                Intent intent = new Intent(Constants.ACTION_SERVER_STATUS);
                try {

                    // A reply that is not JSON, or lacks a message key, is caught below and
                    // broadcast as an invalid response with the short path, and the listener gets
                    // neither callback.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("message").equals("Access token is invalid")) {
                        intent.putExtra(Constants.EXTRA_STATUS, Constants.STATUS_LOGGED_OUT);
                        LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
                    } else if (jsonObject.getString("message").contains("An upgrade of CIS is available on Play Store. Please update your application.")) {
                        String data[] = jsonObject.getString("message").split(",");

                        intent.putExtra(Constants.EXTRA_STATUS, Constants.STATUS_UPDATE_AVAILABLE);
                        intent.putExtra(Constants.KEY_VERSION_CODE, jsonObject.getInt("min_version_code"));
                        intent.putExtra(Constants.KEY_VERSION_NAME, jsonObject.getString("min_version_name"));
                        if (data.length > 1)
                            intent.putExtra(Constants.EXTRA_UPDATE_URL, data[1]);
                        else
                            intent.putExtra(Constants.EXTRA_UPDATE_URL, "https://play.google.com/store/apps/details?id=pk.gov.valletia.cis&hl=en");
                        LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);

                    } else
                        responseListener.onResponse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Logs the parse error together with the raw reply so the unreadable body can
                    // be seen in the log.
                    Log.d("exception", e.getMessage() + "\n" + response);
                    String shorterBaseUrl = AppUtils.decodeBase64(Constants.BASE_URL);
                    String shorterFullUrl = url.substring(shorterBaseUrl.length());

                    intent.putExtra(Constants.EXTRA_STATUS, Constants.STATUS_INVALID_RESPONSE);
                    intent.putExtra(Constants.EXTRA_URL, "" + shorterFullUrl);
                    LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {

                    if (Utile.isDebug()) {
                        Log.e(getClass().getName(), "postRequestToServer onErrorResponse url=" + url);
                        Log.e(getClass().getName(), "postRequestToServer onErrorResponse error.toString()=" + (error == null ? null : error.toString()));
                    }

                    // A null error skips everything inside, so neither the listener nor the
                    // broadcast hears of it.
                    if (error != null) {
                        //get response body and parse with appropriate encoding
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            Log.e("error", responseBody);
                        }
                        // The listener is told before any broadcast. If its onError throws, the
                        // catch below prints the exception and the broadcasts that follow are
                        // skipped.
                        responseListener.onError(error);

                        Intent intent = new Intent(Constants.ACTION_SERVER_STATUS);
                        // Auth failures broadcast a logout and server errors broadcast their
                        // status code; other error kinds only reach the listener.
                        if (error instanceof AuthFailureError) {
                            intent.putExtra(Constants.EXTRA_STATUS, Constants.STATUS_LOGGED_OUT);
                            LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
                        } else if (error instanceof ServerError) {

                            intent.putExtra(Constants.EXTRA_STATUS, Constants.STATUS_SERVER_ERROR);
                            if (null != error.networkResponse)
                                intent.putExtra(Constants.EXTRA_STATUS_CODE, "" + error.networkResponse.statusCode);
                            LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
                        }
                    }

                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }) {

            @Override
            public Map getHeaders() {
                return AppUtils.getApiHeaders();
            }

            @Override
            protected Map getParams() {

                try {
                    final PackageInfo pInfo = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0);
                    String currentlySavedTimeStamp = SharedPrefs.getString(Constants.KEY_SAVED_TIMESTAMP, "");
                    // The auth token is taken from preferences each time, overwriting any token
                    // the caller placed in the map.
                    params.put(Constants.PARAM_AUTH, SharedPrefs.getString(Constants.PREF_AUTH, ""));

                    params.put(Constants.KEY_VERSION_CODE, "" + pInfo.versionCode);
                    params.put(Constants.PARAM_IMEI, ImeiProvider.getImei(MyApplication.getContext()));

                    params.put(Constants.KEY_SAVED_TIMESTAMP, currentlySavedTimeStamp);

                    params.put("unique_id", SharedPrefs.getString("unique_id", ""));

                    // Only a missing version name makes this block run; version code was already
                    // set to the installed value just above either way.
                    if (!params.containsKey(Constants.KEY_VERSION_NAME)) {
                        params.put(Constants.KEY_VERSION_NAME, pInfo.versionName);
                        params.put(Constants.KEY_VERSION_CODE, "" + pInfo.versionCode);
                    }
                    if (!params.containsKey(Constants.KEY_LAST_SYNC_TIME))
                        params.put(Constants.KEY_LAST_SYNC_TIME, SharedPrefs.getString(Constants.KEY_LAST_SYNC_TIME, "0"));

                    // Added on every send and overwrites any caller value, so all offline rows and
                    // failure logs go out with sync_origin "0".
                    params.put("sync_origin", "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }

        };
        // Same one retry with a 60000 ms then 120000 ms timeout as the other requests; the sync
        // chain waits on this before moving on.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setTag("send_request_to_server");
        addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Marks the local student with this pk_id as rejected for the given school. The server's
     * message is turned into a reason code for the two known duplicate messages and stored as-is
     * otherwise; the record is then passed to insert(null), the save call the other handlers use.
     */
    private void rejectStudent(int pk_id, JSONObject jsonObject, int school_id) {
        // A missing student gives null here and the setter below throws, which the caller's catch
        // sends to the failure log while the queue row is kept.
        ClassStudent classStudent = (ClassStudent) CisDatabaseHelper.getInstance().getPersonById("pk_id = " + pk_id);
        classStudent.setStatusType(Constants.RecordStatus.REJECTED);
        classStudent.setSchool_id(school_id);
        String reason = "";
        try {
            // With no message key the reason stays empty and the student is stored with an empty
            // reason.
            if (jsonObject.has("message")) {
                reason = jsonObject.getString("message");
            }
        } catch (Exception e) {

        }
        if (reason.equals(Constants.MSG_DUPLICATE_STUDENT))
            classStudent.setS_verification_reason(Constants.REASON_DUPLICATE_STUDENT);
        else if (reason.equals(Constants.MSG_STUDENT_EXISTS_ELSEWHERE))
            classStudent.setS_verification_reason(Constants.REASON_STUDENT_EXISTS_ELSEWHERE);
        else
            classStudent.setS_verification_reason(reason);
        classStudent.insert(null);
    }

    /**
     * Deletes the local row in tableName whose pk_id equals the activity's pk_id; the reply object
     * is not read. Database errors are printed and swallowed so the caller still deletes the queue
     * row and moves on.
     */
    private void markTableSynced(JSONObject jsonObject, OfflineActivity offlineActivity, String tableName) {
        try {
            CisDatabaseHelper.getInstance().deleteRows(tableName, "pk_id = " + offlineActivity.getPk_id());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies an add-student reply. A positive s_id from the data object links the local row to
     * that server id and bumps its class section's enrolled count; no usable id means the server
     * did not accept the student, so it is marked rejected with the server's reason.
     */
    private void handleStudentResponse(boolean hasError, OfflineActivity offlineActivity, JSONObject jsonObject, ClassStudent classStudent) {
        if (!hasError) {
            try {
                int studentId = 0;
                // data may be absent or not an object, for example an array; then studentId stays
                // 0 and the student is rejected below using the reply's message.
                if (jsonObject.has("data")) {
                    if (jsonObject.get("data") instanceof JSONObject) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        //access data within json object in case of success and returned data is jsonobject
                        if (data.has("s_id"))
                            studentId = data.getInt("s_id");
                    }
                }
                if (classStudent != null) {

                    if (studentId > 0) {
                        // These setters change only the in-memory object; in this branch the table
                        // is changed by the SQL update below, and the object is not saved.
                        classStudent.setPerson_id(studentId + "");
                        classStudent.setSchool_id(offlineActivity.getSchool_id());

                        // The guard keeps a replayed reply from counting twice: if any row already
                        // carries this server id, neither the id update nor the count bump
                        // happens.
                        if (!CisDatabaseHelper.getInstance().recordExists("StudentsData", "student_id" + " = '" + studentId + "'")) {
                            //update student id  to db if not exists for that student
                            CisDatabaseHelper.getInstance().execSql("UPDATE StudentsData SET student_id = " + studentId + " WHERE " +
                                    "pk_id" + " = " + classStudent.getPk_id() + "");

                            // The class is found by class id and section id, and enrolled_students
                            // is stored as text, so it is parsed before being incremented.
                            ClassData classData = CisDatabaseHelper.getInstance().getClassData("" +
                                    "class_id" + " = " + classStudent.getClass_id() + " and " +
                                    "class_section_id" + " = " + classStudent.getSection_id());
                            int enrolledStudents = Integer.parseInt(classData.getEnrolled_students());
                            enrolledStudents++;
                            // Writes the bumped count back by class_section_id: a section showing
                            // 20 enrolled becomes 21 once this student gets its server id.
                            CisDatabaseHelper.getInstance().execSql("UPDATE " +
                                    "ClassData SET " +
                                    "enrolled_students" + " = " + enrolledStudents + " WHERE " +
                                    "class_section_id" + " = " + classData.getClass_section_id() + "");
                        }

                    } else {
                        // Without a server id the student is kept locally but marked rejected, so
                        // it still shows with its reason instead of disappearing.
                        classStudent.setStatusType(Constants.RecordStatus.REJECTED);
                        classStudent.setSchool_id(offlineActivity.getSchool_id());
                        String message = "";
                        if (jsonObject.has("message")) {
                            message = jsonObject.getString("message");
                        }
                        if (message.equals(Constants.MSG_DUPLICATE_STUDENT))
                            classStudent.setS_verification_reason(Constants.REASON_DUPLICATE_STUDENT);
                        else if (message.equals(Constants.MSG_STUDENT_EXISTS_ELSEWHERE))
                            classStudent.setS_verification_reason(Constants.REASON_STUDENT_EXISTS_ELSEWHERE);
                        else
                            classStudent.setS_verification_reason(jsonObject.getString("message"));

                        classStudent.insert(null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the support-staff id from the reply's data object into person_id and saves. A reply
     * without that object or key is printed and nothing is saved, while the caller still deletes
     * the queue row.
     */
    private void handleStaffResponse(boolean hasError, JSONObject jsonObject, SupportStaff supportStaff) {
        if (!hasError) {
            if (supportStaff != null) {
                try {
                    supportStaff.setPerson_id(jsonObject.getJSONObject("data").getString(Constants.PARAM_SUPPORT_STAFF_ID));
                    supportStaff.insert(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Loads the facility by the activity's pk_id and stores the server's si_id on it. When the
     * facility, the data object or si_id is missing nothing changes, and a malformed data value is
     * printed and ignored.
     */
    private void handleFacilityResponse(OfflineActivity offlineActivity, JSONObject jsonObject) {
        try {
            Facility facility = CisDatabaseHelper.getInstance().getFacility("" +
                    "pk_id" + " = " + offlineActivity.getPk_id());
            if (facility != null && jsonObject != null && jsonObject.has("data")) {
                JSONObject facilityJson = jsonObject.getJSONObject("data");
                if (facilityJson != null && facilityJson.has("si_id")) {
                    int serverId = facilityJson.getInt("si_id");
                    facility.setSi_id(serverId + "");
                    CisDatabaseHelper.getInstance().saveFacility(facility);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the server's srt_id and school code on the local tablet, then broadcasts
     * "refresh_data" so listening screens reload. s_emis_code is required: without it the
     * getString throws before anything is saved and no broadcast is sent.
     */
    private void handleTabletResponse(OfflineActivity offlineActivity, JSONObject jsonObject) {
        try {
            Tablet tablet = CisDatabaseHelper.getInstance().getTablet("" +
                    "pk_id" + " = " + offlineActivity.getPk_id());
            if (tablet != null && jsonObject != null && jsonObject.has("data")) {
                JSONObject tabletJson = jsonObject.getJSONObject("data");
                if (tabletJson != null && tabletJson.has("srt_id")) {
                    int serverId = tabletJson.getInt("srt_id");
                    String emisCode = tabletJson.getString("s_emis_code");
                    tablet.setSrt_id(serverId + "");
                    tablet.setEmis_code(emisCode);
                    CisDatabaseHelper.getInstance().saveTablet(tablet);
                    LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(new Intent("refresh_data"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the reply's data object to AppUtils.parseTeacher to fill the local teacher and saves
     * it. A reply without data is printed and the teacher stays as it was.
     */
    private void handleTeacherResponse(boolean hasError, JSONObject jsonObject, Teacher teacher) {
        if (!hasError && teacher != null) {
            try {
                JSONObject data = jsonObject.getJSONObject("data");
                AppUtils.parseTeacher(teacher, data);
                teacher.insert(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports a failed sync step to the failure-log endpoint and ends the sync pass from its
     * reply. Because it goes through postRequestToServer, the report also carries auth, device and
     * version keys and its reply is screened for logout and upgrade notices.
     */
    private void sendFailureLogToServer(final String url, final String params, final String response) {
        HashMap tempParams = buildFailureLogParams(url,
                params,
                response);

        try {
            getInstance().postRequestToServer(tempParams, Constants.URL_SYNC_FAILURE_LOG, new ResponseListener() {
                @Override
                public void onResponse(String response) {

                    if (Utile.isDebug()) {
                        Log.e(getClass().getName(), "sendOfflineActivityFailureLogToServer url=" + url);
                        Log.e(getClass().getName(), "sendOfflineActivityFailureLogToServer response=" + response);
                    }
                    // The issue id is read from a top-level id first, then from data.id. A null
                    // data value, a missing id or an unparsable reply leaves 0, which becomes
                    // "Unable to sync"; for example {"data":{"id":57}} becomes "Unable to sync
                    // (Issue id:57)".
                    int id = 0;
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        if (responseObject.has("id"))
                            id = responseObject.getInt("id");
                        else if (responseObject.has("data")) {
                            if (!responseObject.isNull("data"))
                                id = responseObject.getJSONObject("data").getInt("id");
                        }
                    } catch (Exception e) {
                        id = 0;
                    }
                    notifySyncStatus(false, id);

                }

                @Override
                public void onError(VolleyError error) {

                    // A failure of the log request itself only logs; notifySyncStatus is not
                    // called, so the listener hears nothing from this pass.
                    if (Utile.isDebug()) {
                        Log.e(getClass().getName(), "sendOfflineActivityFailureLogToServer onErrorResponse uri=" + url);
                        Log.e(getClass().getName(), "sendOfflineActivityFailureLogToServer onErrorResponse error.toString()=" + (error == null ? null : error.toString()));
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the pending offline activities one at a time. Each handled response calls this method
     * again, so the chain ends in one of three ways. getOfflineActivity returns null, which
     * reports success with id -1. The device is offline, which reports failure with id -1. Or an
     * unexpected reply is sent to the failure log, whose own reply reports failure with the issue
     * id. A network error ends the chain with a connection failure (id -1); a logout reply or an
     * update notice from postRequestToServer ends it without notifying the listener.
     */
    private void syncNextOfflineActivity() {
        // Checked before every row, so losing the connection mid-chain ends the pass at the next
        // step rather than sending into a dead network.
        if (!NetworkUtils.isConnected(MyApplication.getContext())) {
            notifySyncStatus(false, -1);
            return;
        }
        // Only rows whose school_id equals the stored "schools" preference, default 0, are taken;
        // which matching row comes first is decided by getOfflineActivity.
        final OfflineActivity offlineActivity = CisDatabaseHelper.getInstance().getOfflineActivity("" +
                "school_id" + " = " + SharedPrefs.getInt("schools", 0));
        if (offlineActivity == null) {
            notifySyncStatus(true, -1);
            return;
        }
        // Queued params are stored as a query string and parsed back into a map. The auth token is
        // replaced with the current one, so rows queued under an older login go out with the
        // present token.
        final HashMap tempParams = AppUtils.parseQueryString(offlineActivity.getParams());
        tempParams.put(Constants.PARAM_AUTH, SharedPrefs.getString(Constants.PREF_AUTH, ""));

        if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_STUDENT)
                &&
                (tempParams.get(Constants.PARAM_STUDENT_ID) == null
                        || tempParams.get(Constants.PARAM_STUDENT_ID).equals("null"))) {
            // An update for a student that never got a server id: the local row's person id is
            // used when present; otherwise the row is sent as an add instead. For example
            // student_id "null" with an empty person id turns into TYPE_ADD_STUDENT, which changes
            // both the URL and the reply handling below. The type change is made on the loaded
            // object.
            ClassStudent classStudent = (ClassStudent) CisDatabaseHelper.getInstance().getPersonById("" +
                    "pk_id" +
                    " = " + offlineActivity.getPk_id());
            if (classStudent != null && classStudent.getPerson_id() != null && classStudent.getPerson_id().length() > 0) {
                tempParams.put(Constants.PARAM_STUDENT_ID, classStudent.getPerson_id());
            } else
                offlineActivity.setType(Constants.TYPE_ADD_STUDENT);
        } else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_TEACHER) && (tempParams.get(Constants.PARAM_TEACHER_ID) == null || tempParams.get(Constants.PARAM_TEACHER_ID).equals("null")
                || tempParams.get(Constants.PARAM_TEACHER_ID).equals("0") || ((String) tempParams.get(Constants.PARAM_TEACHER_ID)).length() == 0)) {

            // A teacher id that is missing, "null", "0" or empty is replaced from the local
            // teacher's person id and degree id, under the st_id and std_id keys; when no local
            // person id exists the params go out unchanged.
            Teacher staffHrData = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson("" +
                    "pk_id" +
                    " = " + offlineActivity.getPk_id());

            if (staffHrData != null && staffHrData.getPerson_id() != null && staffHrData.getPerson_id().length() > 0) {
                tempParams.put("st_id", staffHrData.getPerson_id());
                tempParams.put("std_id", staffHrData.getDegree_id());
            }
        } else if ((offlineActivity.getType().equals(Constants.TYPE_ADD_STUDENT) || offlineActivity.getType().equals(Constants.TYPE_UPDATE_STUDENT))
                &&
                ((tempParams.get(Constants.PARAM_FATHER_CNIC) != null && ((String) tempParams.get(Constants.PARAM_FATHER_CNIC)).length() > 0)
                        || (tempParams.get(Constants.PARAM_FATHER_NAME) != null && ((String) tempParams.get(Constants.PARAM_FATHER_NAME)).length() > 0)
                        || (tempParams.get(Constants.PARAM_MOTHER_CNIC) != null && ((String) tempParams.get(Constants.PARAM_MOTHER_CNIC)).length() > 0)
                        || (tempParams.get(Constants.PARAM_MOTHER_NAME) != null && ((String) tempParams.get(Constants.PARAM_MOTHER_NAME)).length() > 0)
                        || (tempParams.get(Constants.PARAM_GUARDIAN_RELATION) != null && ((String) tempParams.get(Constants.PARAM_GUARDIAN_RELATION)).length() > 0))) {

            // incomplete parent details are sent as all empty
            if (tempParams.get(Constants.PARAM_FATHER_CNIC) == null || tempParams.get(Constants.PARAM_FATHER_CNIC).equals("") ||
                    tempParams.get(Constants.PARAM_FATHER_NAME) == null || tempParams.get(Constants.PARAM_FATHER_NAME).equals("") ||
                    tempParams.get(Constants.PARAM_MOTHER_CNIC) == null || tempParams.get(Constants.PARAM_MOTHER_CNIC).equals("") ||
                    tempParams.get(Constants.PARAM_MOTHER_NAME) == null || tempParams.get(Constants.PARAM_MOTHER_NAME).equals("")
                    ||
                    Constants.VALUE_NO_GUARDIAN.equals(tempParams.get(Constants.PARAM_GUARDIAN_RELATION))
            ) {
                // The else-if chain means an update-student row that took the first branch never
                // reaches this blanking. Here, father CNIC and name given but mother name empty
                // sends all five fields empty; all four given with the guardian relation equal to
                // VALUE_NO_GUARDIAN also sends all five empty.
                tempParams.put(Constants.PARAM_FATHER_CNIC, "");
                tempParams.put(Constants.PARAM_FATHER_NAME, "");
                tempParams.put(Constants.PARAM_MOTHER_CNIC, "");
                tempParams.put(Constants.PARAM_MOTHER_NAME, "");
                tempParams.put(Constants.PARAM_GUARDIAN_RELATION, "");
            }

        } else if (offlineActivity.getType().equals(Constants.TYPE_DELETE_SUPPORT_STAFF) && tempParams.containsKey(Constants.PARAM_TEACHER_ID)) {
            // A support-staff delete queued with its id under the teacher key is re-sent with that
            // value under the support-staff key and without the teacher key.
            String stId = (String) tempParams.get(Constants.PARAM_TEACHER_ID);
            tempParams.put(Constants.PARAM_SUPPORT_STAFF_ID, stId);
            tempParams.remove(Constants.PARAM_TEACHER_ID);
        } else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_NSB_RECEIPT)) {
            // Receipt and expense updates need the server id saved from their earlier add reply;
            // when no local record is found the params go out without sna_id.
            NsbReceipt nsbReceipt = CisDatabaseHelper.getInstance().getNsbReceipt(offlineActivity.getPk_id() + "");
            if (nsbReceipt != null) {
                tempParams.put("sna_id", nsbReceipt.getServerId());
            }
        } else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_NSB_EXPENSE)) {
            NsbExpense nsbExpense = CisDatabaseHelper.getInstance().getNsbExpense(offlineActivity.getPk_id() + "");
            if (nsbExpense != null) {
                tempParams.put("sna_id", nsbExpense.getServerId());
            }
        } else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_TREE)) {
            TreeDetails treeDetails = CisDatabaseHelper.getInstance().getTreeDetails(offlineActivity.getPk_id() + "");
            if (treeDetails != null) {
                // Adds the server tree id saved from the earlier add-tree reply when the local
                // tree exists.
                tempParams.put("tree_id", treeDetails.getTreeId());
            }
        }
        // Chosen after the adjustments above, so a row turned into an add-student goes to the add
        // URL. An unknown type with no reshuffle data gives an empty URL.
        String uri = resolveActivityUrl(offlineActivity, tempParams);
        // Identifies this row in any failure log sent from the callbacks below.
        String extraMessage = "Type=" + offlineActivity.getType() + "  URL=" + uri;
        try {

            // Sends the time the row was queued locally along with the params.
            tempParams.put("created_at", offlineActivity.getCreated_at());

            // The next row is fetched only from inside this callback, after the reply arrives.
            // Each call sends one request and returns, so the chain does not grow the stack
            // however many rows are queued.
            getInstance().postRequestToServer(tempParams, uri, new ResponseListener() {

                /**
                 * This method will be executed when server sends response to the respective client.
                 */
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // A failed reply whose message is in this list is treated as finished and
                        // drops into the else branch, where the row is deleted. For example
                        // success false with MSG_ALREADY_DELETED deletes the row and moves on. A
                        // reply with no success or message key throws and goes to the failure log.
                        if (jsonObject.getBoolean("success") == false && !jsonObject.getString("message").equals(Constants.MSG_RECORD_EXISTS)
                                && !jsonObject.getString("message").equals(Constants.MSG_ALREADY_SYNCED)
                                && !jsonObject.getString("message").equals(Constants.MSG_DUPLICATE_STUDENT)
                                && !jsonObject.getString("message").equals(Constants.MSG_STUDENT_EXISTS_ELSEWHERE)
                                && !jsonObject.getString("message").equals(Constants.MSG_RECORD_NOT_FOUND)
                                && !jsonObject.getString("message").equals(Constants.MSG_INVALID_CNIC)

                                && !jsonObject.getString("message").equals(Constants.MSG_INVALID_BFORM)
                                && !jsonObject.getString("message").equals(Constants.MSG_DUPLICATE_CNIC)
                                && !jsonObject.getString("message").equals(Constants.MSG_DUPLICATE_BFORM)
                                && !jsonObject.getString("message").equals(Constants.MSG_ALREADY_DELETED)
                                && !jsonObject.getString("message").equals(Constants.MSG_ALREADY_UPDATED))
                        {


                            // validation false means the server refused the data itself: the local
                            // record is marked rejected and the row dropped. Any other failure,
                            // including one with no validation key, goes to the failure log and
                            // the row stays queued for the next pass.
                            if (jsonObject.has("validation") && jsonObject.getBoolean("validation") == false) {


                                if (offlineActivity != null && (offlineActivity.getType().equals(Constants.TYPE_ADD_TEACHER)
                                        || offlineActivity.getType().equals(Constants.TYPE_UPDATE_TEACHER))) {
                                    Teacher teacher = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson("" +
                                            "pk_id" +
                                            " = " +
                                            offlineActivity.getPk_id());
                                    if (teacher != null) {
                                        // The status literal "Rejected" is stored, with newlines
                                        // in the reason turned into spaces so it fits one line.
                                        teacher.setSt_verification_status("Rejected");
                                        teacher.setRejection_reason(jsonObject.getString("message").replace("\n", " "));
                                        teacher.insert(null);
                                    }
                                } else if (offlineActivity != null && (offlineActivity.getType().equals(Constants.TYPE_ADD_SUPPORT_STAFF)
                                        || offlineActivity.getType().equals(Constants.TYPE_UPDATE_SUPPORT_STAFF))) {
                                    SupportStaff supportStaff = (SupportStaff) CisDatabaseHelper.getInstance().getPersonByIdentity(
                                            "pk_id = " + offlineActivity.getPk_id());

                                    if (supportStaff != null) {
                                        supportStaff.setSt_verification_status("Rejected");
                                        supportStaff.setRejection_reason(jsonObject.getString("message").replace("\n", " "));
                                        supportStaff.insert(null);
                                    }
                                } else if (offlineActivity != null && (offlineActivity.getType().equals(Constants.TYPE_ADD_STUDENT))) {
                                    // Only add-student rows are rejected here; an update-student
                                    // rejected with validation false just has its row deleted.
                                    rejectStudent(offlineActivity.getPk_id(), jsonObject, offlineActivity.getSchool_id());
                                }


                                // The queue row is deleted by its own _id, not by the record's
                                // pk_id, so other rows for the same record stay queued.
                                CisDatabaseHelper.getInstance().deleteOfflineActivities("" +
                                        "_id" + " = " + offlineActivity.get_id());

                                // Continues with the next row once this one is settled locally.
                                syncNextOfflineActivity();

                            } else
                                sendErrorLog(extraMessage, tempParams.toString(), "ValidationFlagFailure=" + response);


                        }
                        else {

                            if (offlineActivity != null) {
                                // These messages are checked before the success flag, so even a
                                // success true reply carrying, say, MSG_RECORD_EXISTS marks a
                                // student rejected. For non-student types nothing changes locally
                                // and the row is still deleted.
                                if (jsonObject.getString("message").equals(Constants.MSG_DUPLICATE_STUDENT)
                                        || jsonObject.getString("message").equals(Constants.MSG_STUDENT_EXISTS_ELSEWHERE)
                                        || jsonObject.getString("message").equals(Constants.MSG_INVALID_CNIC)
                                        || jsonObject.getString("message").equals(Constants.MSG_INVALID_BFORM)
                                        || jsonObject.getString("message").equals(Constants.MSG_DUPLICATE_CNIC)
                                        || jsonObject.getString("message").equals(Constants.MSG_RECORD_EXISTS)
                                        || jsonObject.getString("message").equals(Constants.MSG_DUPLICATE_BFORM)
                                        ) {

                                    // Covers the six types listed in isStudentType, so a promote
                                    // or transfer row can also mark the student rejected.
                                    if (isStudentType(offlineActivity)) {
                                        ClassStudent classStudent = (ClassStudent) CisDatabaseHelper.getInstance().getPersonById("" +
                                                "pk_id" + " = " + offlineActivity.getPk_id());
                                        if (classStudent != null) {
                                            classStudent.setStatusType(Constants.RecordStatus.REJECTED);
                                            classStudent.setSchool_id(offlineActivity.getSchool_id());
                                            if (jsonObject.getString("message").equals(Constants.MSG_DUPLICATE_STUDENT))
                                                classStudent.setS_verification_reason(Constants.REASON_DUPLICATE_STUDENT);
                                            else if (jsonObject.getString("message").equals(Constants.MSG_STUDENT_EXISTS_ELSEWHERE))
                                                classStudent.setS_verification_reason(Constants.REASON_STUDENT_EXISTS_ELSEWHERE);
                                            else
                                                classStudent.setS_verification_reason(jsonObject.getString("message"));

                                            classStudent.insert(null);
                                        }
                                    }

                                }
                                else if (isFacilityOrTabletType(offlineActivity)
                                        && jsonObject.getBoolean("success")) {
                                    // Save-facility replies are handled here. An add-tablet reply
                                    // with success true is handled here too, while one with
                                    // success false and an accepted message skips this block and
                                    // reaches the add-tablet branch further down. Update-tablet
                                    // matches the test but neither inner branch, so it changes
                                    // nothing locally.
                                    if (offlineActivity.getType().equals(Constants.TYPE_SAVE_FACILITY)) {
                                        handleFacilityResponse(offlineActivity, jsonObject);
                                    } else if (offlineActivity.getType().equals(Constants.TYPE_ADD_TABLET)) {
                                        handleTabletResponse(offlineActivity, jsonObject);
                                    }

                                } else if (offlineActivity.getType().equals(Constants.TYPE_ADD_STUDENT)) {
                                    ClassStudent classStudent = (ClassStudent) CisDatabaseHelper.getInstance().getPersonById("" +
                                            "pk_id" + " = " + offlineActivity.getPk_id());
                                    // The local student is looked up here and passed in; a null
                                    // student leaves handleStudentResponse with nothing to change.
                                    handleStudentResponse(false, offlineActivity, jsonObject, classStudent);
                                } else if (offlineActivity.getType().equals(Constants.TYPE_DELETE_STUDENT)
                                        || offlineActivity.getType().equals(Constants.TYPE_CLASS_RESHUFFLE)
                                        || offlineActivity.getType().equals(Constants.TYPE_REMOVE_CLASS_RESHUFFLE)) {
                                    // Deleting or reshuffling a student removes its local
                                    // StudentsData row once the server has accepted the request.
                                    markTableSynced(jsonObject, offlineActivity, "StudentsData");
                                } else if (offlineActivity.getType().equals(Constants.TYPE_ADD_TEACHER)) {
                                    Teacher teacher = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson("" +
                                            "pk_id" + " = " + offlineActivity.getPk_id());

                                    handleTeacherResponse(false, jsonObject, teacher);
                                } else if (offlineActivity.getType().equals(Constants.TYPE_ADD_SUPPORT_STAFF)) {

                                    SupportStaff supportStaff = (SupportStaff) CisDatabaseHelper.getInstance().getPersonByIdentity(
                                            "" +
                                                    "pk_id" + " = " + offlineActivity.getPk_id());

                                    handleStaffResponse(false, jsonObject, supportStaff);
                                } else if (offlineActivity.getType().equals(Constants.TYPE_ADD_SANCTIONED_POST)) {
                                    // ssp_id is required in the data object. A missing key, or no
                                    // local post with this pk_id, throws into the catch below,
                                    // which sends the failure log and leaves the row queued.
                                    int ssp_id=jsonObject.getJSONObject("data").getInt("ssp_id");
                                    SancPost post = CisDatabaseHelper.getInstance().getSancPost("pk_id = " + offlineActivity.getPk_id());
                                    post.setSsp_id(ssp_id+"");
                                    post.insert(null);
                                }
                                else if (offlineActivity.getType().equals(Constants.TYPE_DELETE_TEACHER)) {
                                    markTableSynced(jsonObject, offlineActivity, "Teachers");
                                } else if (offlineActivity.getType().equals(Constants.TYPE_DELETE_SUPPORT_STAFF)) {
                                    markTableSynced(jsonObject, offlineActivity, "SupportStaff");
                                } else if (offlineActivity.getType().equals(Constants.TYPE_RESUBMIT_STUDENT)) {
                                    ClassStudent classStudent = (ClassStudent) CisDatabaseHelper.getInstance().getPersonById("" +
                                            "pk_id" + " = " + offlineActivity.getPk_id());
                                    if (classStudent != null) {
                                        // A resubmitted student gets today's date as its class
                                        // admission date.
                                        classStudent.setS_class_admission_date(AppUtils.getCurrentDate());
                                        classStudent.insert(null);
                                    }

                                } else if (offlineActivity.getType().equals(Constants.TYPE_ADD_FACILITY)) {
                                    handleFacilityResponse(offlineActivity, jsonObject);
                                } else if (offlineActivity.getType().equals(Constants.TYPE_ADD_TABLET)) {
                                    handleTabletResponse(offlineActivity, jsonObject);
                                } else if (offlineActivity.getType().equals(Constants.TYPE_ADD_TRANSFER_REQUEST)) {
                                    // The transfer log id is stored only when the data object
                                    // carries it; otherwise the request is left without one.
                                    TransferRequest transferRequest = (TransferRequest) CisDatabaseHelper.getInstance().getTransferRequestPerson(
                                            "pk_id" + " = " + offlineActivity.getPk_id());
                                    if (transferRequest != null) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        if (data != null && data.has(Constants.PARAM_TRANSFER_LOG_ID)) {
                                            transferRequest.setStl_id(data.getString(Constants.PARAM_TRANSFER_LOG_ID));
                                            CisDatabaseHelper.getInstance().saveTransferRequest(transferRequest);
                                        }
                                    }

                                } else if (offlineActivity.getType().equals(Constants.TYPE_ADD_NSB_RECEIPT)) {
                                    NsbReceipt nsbReceipt = CisDatabaseHelper.getInstance().getNsbReceipt(offlineActivity.getPk_id() + "");
                                    if (nsbReceipt != null) {
                                        // Saves the server's sna_id so later updates to this
                                        // receipt can send it; an expense uses the same key below.
                                        nsbReceipt.setServerId(jsonObject.getJSONObject("data").getString("sna_id"));
                                        CisDatabaseHelper.getInstance().saveNsbReceipt(nsbReceipt);
                                    }
                                } else if (offlineActivity.getType().equals(Constants.TYPE_ADD_NSB_EXPENSE)) {
                                    NsbExpense nsbExpense = CisDatabaseHelper.getInstance().getNsbExpense(offlineActivity.getPk_id() + "");
                                    if (nsbExpense != null) {
                                        nsbExpense.setServerId(jsonObject.getJSONObject("data").getString("sna_id"));
                                        CisDatabaseHelper.getInstance().saveNsbExpense(nsbExpense);
                                    }
                                }else if (offlineActivity.getType().equals(Constants.TYPE_ADD_TREE)) {
                                    TreeDetails treeDetails = CisDatabaseHelper.getInstance().getTreeDetails(offlineActivity.getPk_id() + "");
                                    if (treeDetails != null) {
                                        // The server returns the new tree id as last_inserted_id;
                                        // later update-tree rows read it back through
                                        // getTreeDetails.
                                        treeDetails.setTreeId(jsonObject.getJSONObject("data").getString("last_inserted_id"));
                                        CisDatabaseHelper.getInstance().updateTreeDetails(treeDetails);
                                    }
                                }

                            }

                            // Runs for every accepted reply, even when no branch matched or the
                            // local record was missing, so an accepted row is never sent twice.
                            CisDatabaseHelper.getInstance().deleteOfflineActivities("" +
                                    "_id" + " = " + offlineActivity.get_id());
                            syncNextOfflineActivity();

                        }

                    }
                    catch (JSONException e)
                    {
                        // An unreadable reply keeps the row queued, sends the failure log, and
                        // that log's reply ends the pass with its issue id.
                        sendErrorLog(extraMessage, tempParams.toString(), "JSONExceptionFailure=" + e + " ActualResponse=" + response);
                    }
                    catch (Exception ex)
                    {

                        // Any other failure while applying the reply, for example a missing local
                        // record, is handled the same way and the row stays queued.
                        sendErrorLog(extraMessage, tempParams.toString(), "ExceptionFailure=" + ex + " ActualResponse=" + response);
                    }

                }


                /**
                 * This method will be executed when server encounters any type of error and returns specific error response to respective client.
                 */
                @Override
                public void onError(VolleyError error)
                {
                    // The row stays queued for the next pass; the listener hears of the failure.
                    notifySyncStatus(false, -1);
                }


            });
        }
        catch (Exception ex)
        {
            // Reached only if sending itself throws; the log then has no server reply to include.
            sendErrorLog(extraMessage, tempParams.toString(), "ExceptionFailure=" + ex + " OutsideResponse=" );
        }

    }

    /**
     * Tests for the three types that the facility and tablet branch of the reply handling accepts.
     */
    private boolean isFacilityOrTabletType(OfflineActivity offlineActivity) {
        return offlineActivity.getType().equals(Constants.TYPE_SAVE_FACILITY)
                || offlineActivity.getType().equals(Constants.TYPE_ADD_TABLET) ||
                offlineActivity.getType().equals(Constants.TYPE_UPDATE_TABLET);

    }

    /**
     * Tests for the six student types whose local student can be marked rejected by a duplicate or
     * invalid-document message.
     */
    private boolean isStudentType(OfflineActivity offlineActivity) {
        return offlineActivity.getType().equals(Constants.TYPE_UPDATE_STUDENT)
                || offlineActivity.getType().equals(Constants.TYPE_ADD_STUDENT)
                || offlineActivity.getType().equals(Constants.TYPE_DELETE_STUDENT)
                || offlineActivity.getType().equals(Constants.TYPE_PROMOTE_STUDENT)
                || offlineActivity.getType().equals(Constants.TYPE_TRANSFER_STUDENT)
                || offlineActivity.getType().equals(Constants.TYPE_RESUBMIT_STUDENT);
    }

    /**
     * Prefixes the installed version name onto extraMessage with no separator: version "2.1" with
     * "Type=X  URL=Y" becomes "VersionName=2.1Type=X  URL=Y". If the lookup fails the prefix is
     * just "VersionName=" and the detail text is written to the debug log.
     */
    private void sendErrorLog(String extraMessage, String tempParams, String exception) {

        String versionName = "VersionName=";
        try {
            PackageInfo pInfo = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0);
            versionName += pInfo.versionName;
        } catch (Exception ex) {
            Log.d("sendSyncTimeReqToServer", exception);
        }

        sendFailureLogToServer(versionName + extraMessage, tempParams, exception);
    }

    /**
     * Maps the activity type to its endpoint; the first match wins. Several types share one
     * endpoint, such as add and update of an NSB account, receipt and expense updates, add and
     * update of a transfer request, and class reshuffle with its update. Types with no branch fall
     * back to resolveDefaultUrl.
     */
    private String resolveActivityUrl(OfflineActivity offlineActivity, HashMap tempParams) {
        String url = "";
        if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_STUDENT))
            url = Constants.URL_UPDATE_STUDENT;
        else if (offlineActivity.getType().equals(Constants.TYPE_ADD_STUDENT))
            url = Constants.URL_ADD_STUDENT;
        else if (offlineActivity.getType().equals(Constants.TYPE_DELETE_STUDENT))
            url = Constants.URL_DELETE_STUDENT;
        else if (offlineActivity.getType().equals(Constants.TYPE_ADD_TEACHER))
            url = Constants.URL_ADD_TEACHER;
        else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_TEACHER))
            url = Constants.URL_UPDATE_TEACHER;
        else if (offlineActivity.getType().equals(Constants.TYPE_TEACHER_STATUS))
            url = Constants.URL_TEACHER_STATUS;
        else if (offlineActivity.getType().equals(Constants.TYPE_DELETE_TEACHER))
            url = Constants.URL_DELETE_TEACHER;
        else if (offlineActivity.getType().equals(Constants.TYPE_PROMOTE_STUDENT))
            url = Constants.URL_PROMOTE_STUDENT;
        else if (offlineActivity.getType().equals(Constants.TYPE_TRANSFER_STUDENT))
            url = Constants.URL_TRANSFER_STUDENT;
        else if (offlineActivity.getType().equals(Constants.TYPE_RESUBMIT_STUDENT))
            url = Constants.URL_RESUBMIT_STUDENT;
        else if (offlineActivity.getType().equals(Constants.TYPE_ADD_FACILITY))
            url = Constants.URL_ADD_FACILITY;
        else if (offlineActivity.getType().equals(Constants.TYPE_ADD_NSB_ACCOUNT))
            url = Constants.URL_SAVE_NSB_ACCOUNT;
        else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_NSB_ACCOUNT))
            url = Constants.URL_SAVE_NSB_ACCOUNT;
        else if (offlineActivity.getType().equals(Constants.TYPE_ADD_NSB_EXPENSE))
            url = Constants.URL_ADD_NSB_EXPENSE;
        else if (offlineActivity.getType().equals(Constants.TYPE_ADD_NSB_RECEIPT))
            url = Constants.URL_ADD_NSB_RECEIPT;
        else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_NSB_RECEIPT) || offlineActivity.getType().equals(Constants.TYPE_UPDATE_NSB_EXPENSE))
            url = Constants.URL_UPDATE_NSB_ENTRY;
        else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_FACILITY))
            url = Constants.URL_UPDATE_FACILITY;
        else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_TABLET))
            url = Constants.URL_UPDATE_TABLET;
        else if (offlineActivity.getType().equals(Constants.TYPE_ADD_TABLET))
            url = Constants.URL_ADD_TABLET;
        else if (offlineActivity.getType().equals(Constants.TYPE_CLASS_RESHUFFLE))
            url = Constants.URL_CLASS_RESHUFFLE;
        else if (offlineActivity.getType().equals(Constants.TYPE_REMOVE_CLASS_RESHUFFLE))
            url = Constants.URL_REMOVE_CLASS_RESHUFFLE;
        else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_TRANSFER_REQUEST) || offlineActivity.getType().equals(Constants.TYPE_ADD_TRANSFER_REQUEST))
            url = Constants.URL_TRANSFER_REQUEST;
        else if (offlineActivity.getType().equals(Constants.TYPE_APPROVE_TRANSFER))
            url = Constants.URL_APPROVE_TRANSFER;

        else if (offlineActivity.getType().equals(Constants.TYPE_REJECT_TRANSFER))
            url = Constants.URL_REJECT_TRANSFER;
        else if (offlineActivity.getType().equals(Constants.TYPE_ADD_LEAVE))
            url = Constants.URL_ADD_LEAVE;
        else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_LEAVE))
            url = Constants.URL_UPDATE_LEAVE;
        else if (offlineActivity.getType().equals(Constants.TYPE_CANCEL_LEAVE))
            url = Constants.URL_CANCEL_LEAVE;
        else if (offlineActivity.getType().equals(Constants.TYPE_ADD_SUPPORT_STAFF))
            url = Constants.URL_ADD_SUPPORT_STAFF;
        else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_SUPPORT_STAFF))
            url = Constants.URL_UPDATE_SUPPORT_STAFF;
        else if (offlineActivity.getType().equals(Constants.TYPE_DELETE_SUPPORT_STAFF))
            url = Constants.URL_DELETE_SUPPORT_STAFF;
        else if (offlineActivity.getType().equals(Constants.TYPE_TEACHER_ATTENDANCE))
            url = Constants.URL_TEACHER_ATTENDANCE;
        else if (offlineActivity.getType().equals(Constants.TYPE_ADD_CLASS_SECTION))
            url = Constants.URL_ADD_CLASS_SECTION;
        else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_CLASS_RESHUFFLE))
            url = Constants.URL_CLASS_RESHUFFLE;
        else if (offlineActivity.getType().equals(Constants.TYPE_SCHOOL_INFO))
            url = Constants.URL_SCHOOL_INFO;
        else if (offlineActivity.getType().equals(Constants.TYPE_ADD_SCHOOL_ASSET))
            url = Constants.URL_ADD_SCHOOL_ASSET;
        else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_SCHOOL_ASSET))
            url = Constants.URL_UPDATE_SCHOOL_ASSET;
        else if (offlineActivity.getType().equals(Constants.TYPE_STUDENT_ATTENDANCE))
            url = Constants.URL_STUDENT_ATTENDANCE;
        else if (offlineActivity.getType().equals(Constants.TYPE_SAVE_FACILITY)) {
            // A save-facility row picks add or update from the si_id in its own params.
            url = resolveSiUrl(tempParams);
        } else if (offlineActivity.getType().equals(Constants.TYPE_ADD_TREE)) {
            url = Constants.URL_ADD_TREE;
        } else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_TREE)) {
            url = Constants.URL_UPDATE_TREE;
        } else if (offlineActivity.getType().equals(Constants.TYPE_DELETE_TREE)) {
            url = Constants.URL_DELETE_TREE;
        }else if (offlineActivity.getType().equals(Constants.TYPE_TREE_IMAGE)) {
            url = Constants.URL_TREE_IMAGE;
        }
        else if (offlineActivity.getType().equals(Constants.TYPE_ADD_SCHOOL_COUNCIL)) {
            url = Constants.URL_ADD_SCHOOL_COUNCIL;
        }
        else if (offlineActivity.getType().equals(Constants.TYPE_UPDATE_SCHOOL_COUNCIL)) {
            url = Constants.URL_UPDATE_SCHOOL_COUNCIL;
        }
        // Types queued by screens under their own keys go where those screens post online.
        else if (offlineActivity.getType().equals(Constants.URL_CENSUS_STATUS_OFFLINE))
            url = Constants.URL_UPDATE_CENSUS_STATUS;
        else if (offlineActivity.getType().equals(Constants.OFFLINE_URL_SBIP_STATUS))
            url = Constants.URL_SBIP_STATUS;
        else if (offlineActivity.getType().equals(Constants.OFFLINE_INST_LEADERSHIP))
            url = Constants.URL_SAVE_INST_LEADERSHIP;
        else if (offlineActivity.getType().equals(Constants.OFFLINE_SCHOOL_SUBMIT))
            url = Constants.URL_SUBMIT_SCHOOL;
        else if (offlineActivity.getType().equals(Constants.TAG_RESEND_TRANSFER_REQUEST))
            url = Constants.URL_RESEND_TRANSFER_REQUEST;
        else if (offlineActivity.getType().equals(Constants.TAG_DELETE_TRANSFER_REQUEST))
            url = Constants.URL_DELETE_TRANSFER_REQUEST;
        else if (offlineActivity.getType().equals(Constants.TAG_DROP_OUT))
            url = Constants.URL_DROP_OUT;
        else if (offlineActivity.getType().equals(Constants.TYPE_ADD_SANCTIONED_POST))
            url = Constants.URL_ADD_SANCTIONED_POST;
        else if (offlineActivity.getType().equals(Constants.ACTION_UPDATE_POST))
            url = Constants.URL_UPDATE_SANCTIONED_POST;
        else if (offlineActivity.getType().equals(Constants.ACTION_DELETE_POST))
            url = Constants.URL_DELETE_SANCTIONED_POST;
        else {
            // The fallback does not use the type, only whether reshuffle data is present.
            url = resolveDefaultUrl(offlineActivity.getType(), tempParams);
        }
        return url;

    }

    /**
     * Returns the class-reshuffle URL when the params contain reshuffle data, and an empty string
     * otherwise.
     */
    private String resolveDefaultUrl(String recordType, HashMap tempParams) {
        String url = "";
        if (tempParams.containsKey(Constants.PARAM_RESHUFFLE_DATA)) {
            return Constants.URL_CLASS_RESHUFFLE;
        }
        return url;
    }

    private String resolveSiUrl(HashMap tempParams) {
        // A non-empty si_id means the facility already exists on the server, so it is updated:
        // "12" goes to the update URL, while null or "" goes to the add URL.
        String siId = (String) tempParams.get("si_id");
        if (siId != null && siId.length() > 0)
            return Constants.URL_UPDATE_FACILITY;
        else
            return Constants.URL_ADD_FACILITY;
    }

    /**
     * Builds the failure-log form from the stored district, tehsil, markaz and selected-school
     * ids, each sent as a string and defaulting to "0", plus the request line, its params and the
     * error detail.
     */
    private HashMap buildFailureLogParams(String uri,
                                          String params,
                                          String exception) {
        HashMap tempParams = new HashMap();

        tempParams.put("district", "" + SharedPrefs.getInt("districts", 0));
        tempParams.put("tehsil", "" + SharedPrefs.getInt("tehsils", 0));
        tempParams.put("markaz", "" + SharedPrefs.getInt("markazes", 0));
        tempParams.put("school", "" + SharedPrefs.getInt("selected_schools", 0));
        tempParams.put("uri", uri);
        tempParams.put("params", params);
        // Under the response key goes whatever detail the caller passed, such as the exception
        // text and the raw reply.
        tempParams.put("response", exception);
        return tempParams;
    }

    public void addToRequestQueue(Request request) {
        // Always goes through getRequestQueue, so a queue is created if none exists yet.
        getRequestQueue().add(request);
    }

    public RequestQueue getRequestQueue() {
        // Created once with the application context, not an activity, so the queue outlives any
        // single screen.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MyApplication.getContext());
        }
        return requestQueue;
    }

    /**
     * Turns the end of a sync pass into a message: id -1 gives the connection-error string, 0
     * gives "Unable to sync", a positive id gives "Unable to sync (Issue id:N)", and any other
     * negative leaves it empty. A successful pass also uses -1, so its message is the
     * connection-error text and the listener must rely on the flag.
     */
    private void notifySyncStatus(boolean success, int id) {
        if (listener != null) {
            String message = "";
            if (id == -1) {
                message = MyApplication.getContext().getString(R.string.msg_connection_error);
            } else if (id == 0) {
                message = "Unable to sync";
            } else if (id > 0) {
                message = "Unable to sync (Issue id:" + id + ")";
            }

            listener.onResult(success, message);
        }
    }

    /**
     * Every call starts a sync pass at once, even with a null listener, in which case the pass
     * runs and its result is dropped.
     */
    public void setListener(ResultCallback listener) {
        this.listener = listener;
        syncNextOfflineActivity();
    }

    /**
     * Sends the map to url with no added keys and no header override. Any reply, whatever its
     * content, goes to onSuccess as raw text, and any error becomes the fixed "Error:Connection
     * Failure".
     */
    public void postHrmsRequest(final HashMap params, final String url, final ApiCallback apiCallback) {

        Request jsonObjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (Utile.isDebug()) {
                    Log.e(getClass().getName(), "makeCallToHrmsServer url=" + url);
                    Log.e(getClass().getName(), "makeCallToHrmsServer response=" + response);
                }
                apiCallback.onSuccess(url, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (Utile.isDebug()) {
                    Log.e(getClass().getName(), "makeCallToHrmsServer onErrorResponse url=" + url);
                    Log.e(getClass().getName(), "makeCallToHrmsServer onErrorResponse error.toString()=" + (error == null ? null : error.toString()));
                }
                apiCallback.onFailure(url, "Error:Connection Failure");
            }
        }) {

            @Override
            protected Map getParams() {
                // The caller's map is sent exactly as given, with no auth, device or version keys
                // added.
                return params;
            }

        };
        // Same one-retry policy as the other requests: 60000 ms, then 120000 ms on the retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setTag("send_request_to_server");
        addToRequestQueue(jsonObjectRequest);

    }

}
