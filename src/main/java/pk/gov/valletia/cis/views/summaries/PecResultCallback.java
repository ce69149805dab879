package pk.gov.valletia.cis.views.summaries;

import callback.ResultCallback;

/**
 * Relays the end of the PEC sync back to the screen that started it.
 */
class PecResultCallback implements ResultCallback {
    final SummaryResponseListener listener;

    PecResultCallback(SummaryResponseListener listener) {
        this.listener = listener;
    }

    // the PEC screen is shown whatever the sync result
    @Override
    public void onResult(boolean successful, String message) {
        listener.screen.onPecFailure(listener.bundle);
    }
}
