/*
 * Receives the result of the edit-request fetch started by SummaryScreen. A successful response
 * text goes to a StudentEditTask, whose EditResultCallback reports back. A failure goes straight
 * to screen.onEditResult as unsuccessful, with the server message.
 */
package pk.gov.valletia.cis.views.summaries;

import app.sync.StudentEditTask;

import android.os.Bundle;

import callback.ApiCallback;

class EditRequestListener implements ApiCallback {
    final SummaryScreen screen;
    final Bundle bundle;

    EditRequestListener(SummaryScreen screen, Bundle bundle) {
        this.screen = screen;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(String apiName, String message) {
        new StudentEditTask(
                message,
                new EditResultCallback(this)
        ).execute();
    }

    @Override
    public void onFailure(String apiName, String message) {
        screen.onEditResult(bundle, false, message);
    }
}
