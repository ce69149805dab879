package callback;

/**
 * Outcome of a background job (sync task, offline queue drain): success flag and a message.
 */
public interface ResultCallback {

    void onResult(boolean success, String message);
}
