package api;

/**
 * Outcome of a complaints-module server call: parsed result, no connection, or a reply that could
 * not be read.
 */
public interface ApiListener {

    void onResult(boolean success, String message);

    void onConnectionError(boolean connectionError);

    void onInvalidResponse(ApiResult result);
}
