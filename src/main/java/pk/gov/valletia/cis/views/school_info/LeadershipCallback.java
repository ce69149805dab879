package pk.gov.valletia.cis.views.school_info;

import app.sync.InstLeadershipSyncTask;

import android.os.Bundle;

import callback.ApiCallback;

/**
 * Bridges the leadership request to StaffScreen: a successful response goes to
 * InstLeadershipSyncTask, whose result returns through LeadershipResultCallback, while a failed
 * request reports straight to onInstLeadershipFetched with success false.
 */
class LeadershipCallback implements ApiCallback {
    final StaffScreen screen;
    final Bundle bundle;

    LeadershipCallback(StaffScreen screen, Bundle bundle) {
        this.screen = screen;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(String status, String response) {
        new InstLeadershipSyncTask(response, new LeadershipResultCallback(this)).execute();
    }

    @Override
    public void onFailure(String status, String response) {
        screen.onInstLeadershipFetched(bundle, false, response);
    }
}
