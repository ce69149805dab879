package callback;

/**
 * Reply of NetworkManager.postSyncRequest / postHrmsRequest, tagged with the URL that was posted.
 */
public interface ApiCallback {

    void onSuccess(String url, String response);

    void onFailure(String url, String message);
}
