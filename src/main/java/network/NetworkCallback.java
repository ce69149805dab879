package network;

/**
 * Result of one ApiClient request. status is false when the request failed; tag is the endpoint
 * path ("api/leave_list") and body the parsed reply, or null.
 */
public interface NetworkCallback {

    void onNetworkResponse(boolean status, String message, String tag, Object body);
}
