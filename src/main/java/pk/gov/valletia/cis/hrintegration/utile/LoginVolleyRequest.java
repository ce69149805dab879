/*
 * Sends one JSON POST through the shared Volley queue and reports the outcome to an ApiCallback,
 * together with the caller's tag. The constructor only stores its arguments. sendRequest checks
 * connectivity and queues the request, and Volley later calls buildHeaders to attach the client,
 * device and session headers. A success hands the response JSON to onSuccess. Each failure goes to
 * onFailure as a single string, taken from string resources or from the server's error body.
 */
package pk.gov.valletia.cis.hrintegration.utile;

import android.content.Context;
import android.util.Log;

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

public class LoginVolleyRequest {
    Context context;
    ApiCallback listener;
    String message;
    String tag;
    Map params;
    String url;
    /**
     * Set by each sendRequest call and read by buildHeaders; the userid header is added only while
     * this is false.
     */
    boolean includeUser=false;
    /**
     * Only stores the arguments and, in debug builds, logs the url and params; nothing is sent
     * until sendRequest.
     */
    public LoginVolleyRequest(Context context, ApiCallback listener, String tag, String message, Map params, String url) {
        this.context = context;
        this.listener = listener;
        this.message = message;
        this.tag = tag;
        this.params = params;
        this.url = url;
        if (Utile.isDebug()) {
            Log.e("LoginVolleyOnly", "VolleyServerCalls() url = " + url);
        }
        if (params != null){
            if (Utile.isDebug()){
                Log.e("LoginVolleyOnly", "VolleyServerCalls() mapParam" + params.toString());
            }
        }
    }

    /**
     * Builds a new header map each time it is called, so the token and userid reflect the stored
     * preferences at the moment Volley asks for headers.
     */
    HashMap buildHeaders() {
        HashMap headers = new HashMap();
        headers.put("Client-Service", "frontend-client");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        // This is the first non-loopback IPv4 address, or the fallback string from
        // getLocalIpAddress when none is found.
        String ip = Utile.getLocalIpAddress(true);
        // Imei and Cnic are fixed literals here, whereas VolleyServerCalls reads both from stored
        // preferences.
        String imeiTemp="akdfkdsfadfs";
        String cnicTemp="1212121221121";
        headers.put("Ip", ip);
        headers.put("Imei", imeiTemp);
        headers.put("Cnic", cnicTemp);
        try {

            // With sendRequest(true), no userid header is sent.
            if(!includeUser) {
                headers.put("userid", DialogHelper.getValue(context, context.getString(R.string.last_username_testing)));
            }
            // getUserInfo returns null when no login data is stored, and the resulting exception
            // is caught. The token header is then absent, while an already added userid stays.
            headers.put("token", Utile.getUserInfo(context).getToken());
        }catch (Exception e){

        }

        if (Utile.isDebug()){
            // only the header names, the values include the session token
            Log.e(getClass().getName(), "headers.keySet() " + headers.keySet().toString());
        }

        return headers;
    }

    /**
     * When the device has no connected network, onFailure receives the no_internet text at once
     * and nothing is queued. Otherwise the call returns right after queueing, and the result
     * arrives later through the listener.
     */
    public void sendRequest(boolean includeUserTemp) {
        includeUser = includeUserTemp;
        if (Utile.isNetworkAvailable(this.context)) {

            // A null params map sends no body; otherwise the map's entries become the top-level
            // fields of the JSON body.
            Request volleyRequest = new JsonObjectRequest(Request.Method.POST, url, params == null ? null : new JSONObject(params), new Response.Listener() {
                public void handleResponse(JSONObject response) {
                    if (Utile.isDebug()) {
                        Log.e(getClass().getName(), "response = " + response.toString());
                    }

                    listener.onSuccess(response, LoginVolleyRequest.this.tag);
                }

                // The listener is raw, so Volley passes the parsed body as Object;
                // JsonObjectRequest delivers a JSONObject, so the cast holds.
                @Override
                public void onResponse(Object response) {
                    handleResponse((JSONObject) response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // This outer catch also swallows exceptions thrown by listener.onFailure
                    // itself.
                    try {
                        if (Utile.isDebug()) {
                            Log.e(getClass().getName(), "error = " + error.toString());
                            Log.e(getClass().getName(), "error = " + error.getMessage());
                            Log.e(getClass().getName(), "error = " + error.getLocalizedMessage());

                            try {
                                // networkResponse is null for errors without an HTTP reply; the
                                // exception that follows is caught, so only this log line is
                                // skipped.
                                String responseBody = new String(error.networkResponse.data, "utf-8");
                                Log.e(getClass().getName(), "responseBody = " + responseBody);
                            }catch (Exception e){

                            }
                            error.printStackTrace();
                        }

                        // If classification itself throws, for example when a null error reaches
                        // error.getCause(), msgToShow stays empty and onFailure receives "".
                        String msgToShow = "";

                        try {
                            // NoConnectionError, TimeoutError, NetworkError or an UnknownHostException cause give auth_failed when
                            // the device reports a connection, and no_response otherwise.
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
                                // A ServerError gives the default_message text without reading the
                                // response body.
                                msgToShow = context.getString(R.string.default_message);
                            } else if (error instanceof ParseError) {
                                msgToShow = context.getString(R.string.not_auth_cancrential);
                            } else {
                                // Any other error type falls through here. The body is expected to
                                // hold a message field whose text is itself JSON with a user
                                // field: {"message":"{\"user\":\"Wrong password\"}"} gives Wrong
                                // password. A missing field or unparseable text gives
                                // response_error, and no body at all gives server_message.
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

                        // The tag given to the constructor comes back with the message, so a
                        // caller sharing one listener can tell requests apart.
                        listener.onFailure(msgToShow, tag);
                    } catch (Exception exception) {
                    }

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return buildHeaders();
                }
            };
            // Each attempt may wait up to 90000 ms (90 s). Because retry rethrows every error, a
            // failed attempt is never repeated and goes straight to the error listener.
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
            // The queue is the single instance from VolleyQueueManager, created on first use from
            // the application context.
            VolleyQueueManager.getInstance(context).addToRequestQueue(volleyRequest);
        }else{
            listener.onFailure(context.getString(R.string.no_internet), tag);
        }
    }
}
