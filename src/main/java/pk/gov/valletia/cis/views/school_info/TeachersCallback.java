/*
 * Handles the teachers request: a successful response is passed to TeacherSyncTask before the list
 * is shown, while a failure skips the sync and shows the teacher list at once after dismissing the
 * dialog.
 */
package pk.gov.valletia.cis.views.school_info;

import app.sync.TeacherSyncTask;

import android.os.Bundle;

import callback.ApiCallback;

class TeachersCallback implements ApiCallback {
    final StaffScreen screen;
    final Bundle bundle;

    TeachersCallback(StaffScreen screen, Bundle bundle) {
        this.screen = screen;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(String status, String response) {
        new TeacherSyncTask(response, new TeachersResultCallback(this)).execute();
    }

    @Override
    public void onFailure(String status, String response) {
        screen.dismissAlertAnimated();
        screen.showTransferFragment(bundle);
    }
}
