/*
 * Completion hook for the StudentSyncTask started by PromotionCallback. Whatever the result or
 * message, it closes the host activity through the fragment and bundle that the callback holds.
 */
package app.attendance2;

import callback.ResultCallback;

import android.os.Bundle;

class PromotionDoneListener implements ResultCallback {

    final PromotionCallback callback;

    PromotionDoneListener(PromotionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String message) {
        BulkPromotionFragment fragment = callback.fragment;
        Bundle bundle = callback.bundle;
        fragment.finishActivity(bundle);
    }
}
