/*
 * Passes the TransferRequestsAltTask outcome, success flag and message, to onTransferOutResult
 * using the screen and bundle kept by the owning TransferOutListener.
 */
package pk.gov.valletia.cis.views.summaries;

import callback.ResultCallback;

class TransferOutResultCallback implements ResultCallback {
    final TransferOutListener listener;

    TransferOutResultCallback(TransferOutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean successful, String message) {
        listener.screen.onTransferOutResult(listener.bundle, successful, message);
    }
}
