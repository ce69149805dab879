/*
 * Handles the PEC registration response: a body is handed to StudentSyncTask with a
 * PecResultCallback, and a Volley error goes straight to onPecFailure, the same call
 * PecResultCallback makes whatever the sync result.
 */
package pk.gov.valletia.cis.views.summaries;

import app.sync.StudentSyncTask;

import android.os.Bundle;

import com.android.volley.VolleyError;

import callback.ResponseListener;

class SummaryResponseListener implements ResponseListener {
    final SummaryScreen screen;
    final Bundle bundle;

    SummaryResponseListener(SummaryScreen acitivity, Bundle bundle) {
        this.screen = acitivity;
        this.bundle = bundle;
    }

    @Override
    public void onResponse(String response) {
        new StudentSyncTask(response, new PecResultCallback(this)).execute();
    }

    @Override
    public void onError(VolleyError error) {
        screen.onPecFailure(bundle);
    }
}
