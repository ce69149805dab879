package pk.gov.valletia.cis.views.school_info;

import app.sync.TransferLogTask;

import android.os.Bundle;

import callback.ApiCallback;

/**
 * Bridges the transfer history request to StaffScreen: a successful response goes to
 * TransferLogTask, whose result returns through TransferHistoryResultCallback, while a failed
 * request reports straight to onTransferHistoryFetched with success false.
 */
class TransferHistoryCallback implements ApiCallback {
    final StaffScreen screen;
    final Bundle bundle;

    TransferHistoryCallback(StaffScreen screen, Bundle bundle) {
        this.screen = screen;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(String status, String response) {
        new TransferLogTask(response, new TransferHistoryResultCallback(this)).execute();
    }

    @Override
    public void onFailure(String status, String response) {
        screen.onTransferHistoryFetched(bundle, false, response);
    }
}
