/*
 * Passes the TransferRequestsTask outcome, success flag and message, to onTransferInResult using
 * the screen and bundle kept by the owning TransferInListener.
 */
package pk.gov.valletia.cis.views.summaries;

import callback.ResultCallback;

class TransferInResultCallback implements ResultCallback {
    final TransferInListener listener;

    TransferInResultCallback(TransferInListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean successful, String message) {
        listener.screen.onTransferInResult(listener.bundle, successful, message);
    }
}
