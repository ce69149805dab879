/*
 * Handles the reply to the sync request from BulkPromotionFragment.submitAndFinish. A response
 * goes to a StudentSyncTask, whose completion closes the activity through PromotionDoneListener; a
 * network error closes it at once.
 */
package app.attendance2;

import app.sync.StudentSyncTask;
import callback.ResponseListener;

import android.os.Bundle;

import com.android.volley.VolleyError;

class PromotionCallback implements ResponseListener {

    final BulkPromotionFragment fragment;
    final Bundle bundle;

    PromotionCallback(BulkPromotionFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public void onResponse(String response) {
        StudentSyncTask syncTask = new StudentSyncTask(response, new PromotionDoneListener(this));
        syncTask.execute();
    }

    @Override
    public void onError(VolleyError error) {
        fragment.finishActivity(bundle);
    }
}
