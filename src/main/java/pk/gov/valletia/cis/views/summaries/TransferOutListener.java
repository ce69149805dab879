/*
 * Receives the transfer-out list fetch. On success, the response text is processed by
 * TransferRequestsAltTask, whose TransferOutResultCallback reports back. On failure,
 * onTransferOutResult is called at once with false and the server message.
 */
package pk.gov.valletia.cis.views.summaries;

import app.sync.TransferRequestsAltTask;

import android.os.Bundle;

import callback.ApiCallback;

class TransferOutListener implements ApiCallback {
    final SummaryScreen screen;
    final Bundle bundle;

    TransferOutListener(SummaryScreen screen, Bundle bundle) {
        this.screen = screen;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(String apiName, String message) {
        new TransferRequestsAltTask(
                message,
                new TransferOutResultCallback(this)
        ).execute();
    }

    @Override
    public void onFailure(String apiName, String message) {
        screen.onTransferOutResult(bundle, false, message);
    }
}
