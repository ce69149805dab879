/*
 * Wraps one GET or POST JSON request for a screen. It can show a blocking progress dialog, adds
 * client, device and session headers, queues the request on the shared Volley queue, and reports
 * to an ApiCallback with the caller's tag. The constructors only store state; sendGetRequest or
 * sendPostRequest does the work, and the dialog opened by showProgress is closed by
 * dismissProgress after the listener has been called. GET errors report the raw error text and
 * always toast no_internet. POST errors are turned into a message from string resources or the
 * server body.
 */
package pk.gov.valletia.cis.hrintegration.utile;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import api.ApiCallback;
import app.prefs.NetworkUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pk.gov.valletia.cis.R;

public class VolleyServerCalls {
    ApiCallback listener;
    String message;
    Map params;
    /**
     * Stays null unless showProgress ran with a non-empty message.
     */
    ProgressDialog progressDialog;
    String url;
    Context context;
    String tag;

    /**
     * sendPostRequest builds its JSON body from the params map given here.
     */
    public VolleyServerCalls(Context context, ApiCallback listener, String tag, String message, Map params, String url) {
        this.context = context;
        this.listener = listener;
        this.message = message;
        this.tag = tag;
        this.params = params;
        this.url = url;
        if (Utile.isDebug()) {
            Log.e("VolleyServerCalls", "VolleyServerCalls() url = " + url);
        }
        if (params != null){
            if (Utile.isDebug()){
            Log.e("VolleyServerCalls", "VolleyServerCalls() mapParam" + params.toString());
            }
        }
    }
    /**
     * Leaves params null; sendPostRequest builds its body from params, so POST needs the other
     * constructor.
     */
    public VolleyServerCalls(Context context, ApiCallback listener, String tag, String message, String url) {
        this.context = context;
        this.listener = listener;
        this.message = message;
        this.tag = tag;
        this.url = url;
        if (Utile.isDebug()) {
            Log.e("VolleyServerCalls", "VolleyServerCalls() url = " + url);
        }
        if (params != null){
            if (Utile.isDebug()){
                Log.e("VolleyServerCalls", "VolleyServerCalls() mapParam" + params.toString());
            }
        }
    }

    /**
     * Does nothing when no dialog was created; any failure to dismiss is swallowed.
     */
    void dismissProgress() {
        if (this.progressDialog != null) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * With no connected network, this shows the no_internet toast and calls onFailure at once.
     * Otherwise the result arrives later through the listener.
     */
    public void sendGetRequest() {
        if (Utile.isNetworkAvailable(context)) {

                // The dialog is shown before queueing, so it stays up while the request is in
                // flight.
                showProgress();

                Request volleyRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener() {
                    public void handleResponse(JSONObject response) {
                        if(Utile.isDebug()){
                            Log.e(getClass().getName(),"response = " + response.toString());
                        }
                        // onSuccess runs before dismissProgress, so the dialog is still showing
                        // during the callback and is dismissed only if onSuccess returns normally.
                        listener.onSuccess(response, tag);
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }


                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            if (Utile.isDebug()) {
                                Log.e(getClass().getName(), "error = " + error.toString());
                            }

                            // Every GET error shows the no_internet toast whatever its cause, and
                            // onFailure gets error.toString(); a timeout, for example, gives
                            // "com.android.volley.TimeoutError".
                            showToast(context.getString(R.string.no_internet));
                            listener.onFailure(error.toString(), tag);
                        } catch (Exception e) {

                        }
                        // This sits outside the try, so the dialog closes even if the toast or the
                        // callback throws.
                        dismissProgress();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // The headers are built again for each send, from the values stored at
                        // that moment.
                        HashMap headers = new HashMap();

                        headers.put("Client-Service", "frontend-client");
                        headers.put("Auth-Key", "YOUR_AUTH_KEY");
                        headers.put("Content-Type", "application/json");

                        String ip = Utile.getLocalIpAddress(true);
                        // Imei is the value Utile.storeDeviceId saved under imei_key_c, and Cnic
                        // is the value saved under cnic_key_c.
                        String imeiTemp = DialogHelper.getValue(context, context.getString(R.string.imei_key_c));
                        String cnicTemp = DialogHelper.getValue(context, context.getString(R.string.cnic_key_c));

                        headers.put("Ip", ip);
                        headers.put("Imei", imeiTemp);
                        headers.put("Cnic", cnicTemp);

                        try {
                            if(Utile.isDebug()){
                                // If getUserInfo returns null and debug is on, this log line
                                // throws first, so neither userid nor token is added. With debug
                                // off, userid is added and only token is missing.
                                Log.e(getClass().getName(),"context).getUserid() " + Utile.getUserInfo(context).getUserid());
                            }
                            String usernameTemp =DialogHelper.getValue(context, context.getString(R.string.last_username_testing));
                            headers.put("userid", usernameTemp);
                            headers.put("token", Utile.getUserInfo(context).getToken());
                        }catch (Exception e){

                        }

                        if (Utile.isDebug()) {
                            // only the header names, the values include the session token
                            Log.e(getClass().getName(), "headers.keySet() " + headers.keySet().toString());
                        }

                        return headers;
                    }

                };
                // Each attempt may wait up to 90000 ms; retry rethrows every error, so a failed
                // attempt is never repeated.
                volleyRequest.setRetryPolicy(new RetryPolicy() {
                    @Override
                    public int getCurrentTimeout() {
                        return 90000;
                    }

                    @Override
                    public int getCurrentRetryCount() {
                        return 90000;
                    }

                    @Override
                    public void retry(VolleyError volleyError) throws VolleyError {
                        throw volleyError;
                    }
                });
                VolleyQueueManager.getInstance(context).addToRequestQueue(volleyRequest);

        } else {
            // No progress dialog was shown on this path, so there is nothing to dismiss.
            showToast(context.getString(R.string.no_internet));
            listener.onFailure(context.getString(R.string.no_internet), tag);
        }
    }

    /**
     * Same flow as sendGetRequest, but params becomes the JSON body and each error is classified
     * into a user-facing message.
     */
    public void sendPostRequest() {
        if (Utile.isNetworkAvailable(context)) {

                showProgress();

            if(Utile.isDebug()){
                Log.e(getClass().getName(),"mapParam.toString() = " + params.toString());
            }

            if(params!=null) {
                if (Utile.isDebug()){
                    Log.e("VolleyServerCalls", "VolleyServerCalls() mapParam" + params.toString());
                }


            }

                // The map's entries become the top-level fields of the JSON body.
                Request volleyRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener() {
                    public void handleResponse(JSONObject response) {
                        if(Utile.isDebug()){
                            Log.e(getClass().getName(),"response = " + response.toString());
                        }

                        listener.onSuccess(response, tag);
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            if (Utile.isDebug()) {
                                Log.e(getClass().getName(), "error = " + error.toString());
                                Log.e(getClass().getName(), "error = " + error.getMessage());
                                Log.e(getClass().getName(), "error = " + error.getLocalizedMessage());

                                try {
                                    String responseBody = new String(error.networkResponse.data, "utf-8");
                                    Log.e(getClass().getName(), "responseBody = " + responseBody);
                                }catch (Exception e){

                                }
                                error.printStackTrace();
                            }

                            String msgToShow = "";

                            // Connection-type errors give auth_failed when NetworkUtils reports a
                            // connection, and no_response otherwise. ServerError gives
                            // default_message, and ParseError gives not_auth_cancrential. If this
                            // block throws, for example on a null error, msgToShow stays empty.
                            try {
                                if ((error != null && (error instanceof NoConnectionError))
                                        || (error.getCause() != null && (error.getCause() instanceof UnknownHostException))
                                        || (error instanceof TimeoutError) || (error instanceof NetworkError)) {
                                    boolean isNetworkConnected = NetworkUtils.isNetworkConnected(context);

                                    if(isNetworkConnected){
                                    msgToShow = context.getString(R.string.auth_failed);
                                    }else{
                                    msgToShow = context.getString(R.string.no_response);
                                    }

                                } else if (error instanceof ServerError) {
                                    msgToShow = context.getString(R.string.default_message);
                                } else if (error instanceof ParseError) {
                                    msgToShow = context.getString(R.string.not_auth_cancrential);
                                } else {
                                    // Any other error reads the body's message field as JSON and
                                    // shows its user field: {"message":"{\"user\":\"Account
                                    // locked\"}"} gives Account locked. An unparseable or
                                    // incomplete body gives response_error, and a missing body
                                    // gives server_message.
                                    NetworkResponse response = error.networkResponse;

                                    if(response!=null && response.data != null){

                                        try{
                                            String responseBody = new String(error.networkResponse.data, "utf-8");
                                            JSONObject respObject = new JSONObject(responseBody);
                                            String messageObj = respObject.getString("message");
                                            JSONObject messageJson = new JSONObject(messageObj);
                                            msgToShow = messageJson.getString("user");
                                        }catch (Exception e){
                                            msgToShow = context.getString(R.string.response_error);
                                        }
                                    }else{
                                        msgToShow = context.getString(R.string.server_message);
                                    }

                                }
                            } catch (Exception e) {

                            }

                            // Called on every error path that reaches here, with the tag given to
                            // the constructor; exceptions it throws are swallowed by the outer
                            // catch.
                            listener.onFailure(msgToShow, tag);
                        } catch (Exception e) {
                        }
                        // Runs after onFailure and outside both try blocks, so the dialog closes
                        // even when message building or the callback throws.
                        dismissProgress();

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Same headers as the GET request but without the debug log of the user
                        // id, so with no stored login, userid is still set and only token is
                        // absent.
                        HashMap<String, String> headers = new HashMap();

                        headers.put("Client-Service", "frontend-client");
                        headers.put("Auth-Key", "YOUR_AUTH_KEY");
                        headers.put("Content-Type", "application/json");

                        String ip = Utile.getLocalIpAddress(true);
                        String imeiTemp = DialogHelper.getValue(context, context.getString(R.string.imei_key_c));
                        String cnicTemp = DialogHelper.getValue(context, context.getString(R.string.cnic_key_c));

                        headers.put("Ip", ip);
                        headers.put("Imei", imeiTemp);
                        headers.put("Cnic", cnicTemp);

                        try {
                            String usernameTemp =DialogHelper.getValue(context, context.getString(R.string.last_username_testing));
                            headers.put("userid", usernameTemp);
                            headers.put("token", Utile.getUserInfo(context).getToken());
                        }catch (Exception e){

                        }

                        if (Utile.isDebug()) {
                            // only the header names, the values include the session token
                            Log.e(getClass().getName(), "headers.keySet() " + headers.keySet().toString());
                        }

                        return headers;
                    }

                };
                volleyRequest.setRetryPolicy(new RetryPolicy() {
                    @Override
                    public int getCurrentTimeout() {
                        return 90000;
                    }

                    @Override
                    public int getCurrentRetryCount() {
                        return 90000;
                    }

                    @Override
                    public void retry(VolleyError volleyError) throws VolleyError {
                        throw volleyError;
                    }
                });
                VolleyQueueManager.getInstance(context).addToRequestQueue(volleyRequest);

        } else {
            showToast(context.getString(R.string.no_internet));
            listener.onFailure(context.getString(R.string.no_internet), tag);
        }
    }

    /**
     * Creates a dialog only when message is non-null and not empty. The user cannot cancel it, so
     * it stays until dismissProgress. Each call overwrites progressDialog, so only the latest
     * dialog can be dismissed through this object.
     */
    void showProgress() {
        if (this.message != null) {
            if (!this.message.equalsIgnoreCase(""))
                try {
                    if (!this.message.equalsIgnoreCase("")) {
                        this.progressDialog = new ProgressDialog(this.context);
                        this.progressDialog.setIndeterminate(true);
                        this.progressDialog.setMessage(this.message);
                        this.progressDialog.setCancelable(false);
                        this.progressDialog.show();
                    }
                } catch (Exception e) {
                }
        }
    }
    /**
     * Concatenating with "" shows a null msg as "null".
     */
    void showToast(String msg){
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
