package api;

import org.json.JSONObject;

/**
 * Result of one JSON request of the HR module (VolleyServerCalls, LoginVolleyRequest). The tag is
 * the one given to the request, so one listener can tell its requests apart.
 */
public interface ApiCallback {

    void onSuccess(JSONObject response, String tag);

    void onFailure(String message, String tag);
}
