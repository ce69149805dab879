package callback;

/**
 * Told when a parse or submit task has finished.
 */
public interface CallbackSubmit {

    void submitCallbackListener(boolean success, String message);
}
