/*
 * Forwards the leadership sync task's outcome and text unchanged to the screen and bundle held by
 * its parent LeadershipCallback.
 */
package pk.gov.valletia.cis.views.school_info;

import callback.ResultCallback;

class LeadershipResultCallback implements ResultCallback {
    final LeadershipCallback parent;

    LeadershipResultCallback(LeadershipCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, String result) {
        parent.screen.onInstLeadershipFetched(parent.bundle, success, result);
    }
}
