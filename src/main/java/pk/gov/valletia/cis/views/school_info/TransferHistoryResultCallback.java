package pk.gov.valletia.cis.views.school_info;

import callback.ResultCallback;

/**
 * Forwards TransferLogTask's outcome and text unchanged to the screen and bundle held by its
 * parent TransferHistoryCallback.
 */
class TransferHistoryResultCallback implements ResultCallback {
    final TransferHistoryCallback parent;

    TransferHistoryResultCallback(TransferHistoryCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, String result) {
        parent.screen.onTransferHistoryFetched(parent.bundle, success, result);
    }
}
