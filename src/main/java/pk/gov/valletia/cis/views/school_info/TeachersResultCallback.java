package pk.gov.valletia.cis.views.school_info;

import callback.ResultCallback;

/**
 * Ignores the sync outcome and text: whether TeacherSyncTask succeeded or not, it dismisses the
 * dialog and shows the teacher list.
 */
class TeachersResultCallback implements ResultCallback {
    final TeachersCallback parent;

    TeachersResultCallback(TeachersCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, String result) {
        parent.screen.dismissAlertAnimated();
        parent.screen.showTransferFragment(parent.bundle);
    }
}
