/*
 * Forwards the StudentEditTask outcome to the screen and bundle held by its EditRequestListener,
 * so both listener paths end in onEditResult.
 */
package pk.gov.valletia.cis.views.summaries;

import callback.ResultCallback;

class EditResultCallback implements ResultCallback {
    final EditRequestListener listener;

    EditResultCallback(EditRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean successful, String message) {
        listener.screen.onEditResult(listener.bundle, successful, message);
    }
}
