package callback;

/**
 * Told when a background task has finished its work.
 */
public interface CompletionCallback {

    void onComplete();
}
