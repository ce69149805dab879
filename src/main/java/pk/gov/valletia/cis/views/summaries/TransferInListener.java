/*
 * Receives the transfer-in list fetch. On success, the response text is processed by
 * TransferRequestsTask, whose TransferInResultCallback reports back. On failure,
 * onTransferInResult is called at once with false and the server message.
 */
package pk.gov.valletia.cis.views.summaries;

import app.sync.TransferRequestsTask;

import android.os.Bundle;

import callback.ApiCallback;

class TransferInListener implements ApiCallback {
    final SummaryScreen screen;
    final Bundle bundle;

    TransferInListener(SummaryScreen screen, Bundle bundle) {
        this.screen = screen;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(String apiName, String message) {
        new TransferRequestsTask(
                message,
                new TransferInResultCallback(this)
        ).execute();
    }

    @Override
    public void onFailure(String apiName, String message) {
        screen.onTransferInResult(bundle, false, message);
    }
}
