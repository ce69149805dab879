/*
 * Read-only screen for one training record received as the "data" extra, with actions to edit or
 * delete it. onCreate lists the record's institution, dates and particular as rows in contentView.
 * Editing hands the same record to TrainingAddActivity in edit mode and closes this screen.
 * Deleting asks for confirmation, then posts the record id, and onSuccess closes the screen when
 * the server replies with status "1". Server failures are shown in an error dialog.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class TrainingDetailsActivity extends HrIntegrationBaseActivity implements View.OnClickListener {

    @BindView(R.id.content_view)
    LinearLayout contentView;


    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Uses the same one-second ActivityRegistry timestamp as the training form, so a recent tap
     * there also blocks this one.
     */
    public void deleteRecord(View view) {
        /*
         * prevent multiple click operation
         * */
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style
                    .AppCompatAlertDialogStyle);
            builder.setTitle("Delete Training");
            builder.setMessage("Are you sure you want to delete this data?");
            // Not cancelable, so the dialog closes only through Yes or No, and No just dismisses
            // it.
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    deleteTraining();
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.show();
        } catch (Exception exc) {
            exc.printStackTrace();
        }


    }

    /**
     * Passes the record on unchanged under "data", which TrainingAddActivity reads for its id and
     * prefill. finish removes this screen, so returning from the edit form does not come back to
     * the old details.
     */
    public void editDetails(View view) {

        startActivity(new Intent(TrainingDetailsActivity.this, TrainingAddActivity.class)
                .putExtra("status", "edit")
                .putExtra("data", getIntent().getSerializableExtra("data")));
        finish();
    }

    @Override
    public void onFailure(String serverResponse, String endPoint) {
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " + serverResponse);
        }
        Utile.showErrorDialog(this, serverResponse);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_details_screen);

        ButterKnife.bind(this);

        TextView textView = findViewById(R.id.teacher_name_id);
        textView.setText(Html.fromHtml(getTeacherLabel()));


        // Requires a TrainingModel under "data"; editDetails and deleteTraining read the same
        // extra again. The rows are added in the order shown.
        TrainingModel traningDetailsModel = (TrainingModel) getIntent().getSerializableExtra("data");
        addAttributeRow(contentView, "Institution", traningDetailsModel.getInstitution());
        addAttributeRow(contentView, "Duration from", traningDetailsModel.getDurationFrom());
        addAttributeRow(contentView, "Duration to", traningDetailsModel.getDurationTo());
        addAttributeRow(contentView, "Particular", traningDetailsModel.getParticular());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The home item is hidden only when the base class built the menu; returning true keeps
        // the menu shown.
        if (super.onCreateOptionsMenu(menu)) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        TextView textView = findViewById(R.id.activity_title);
        textView.setText(getString(R.string.training_details_));
    }

    /**
     * Sends only the officer id and the record id. onSuccess handles the reply in the same way as
     * any other reply.
     */
    public void deleteTraining() {

        String url = getString(R.string.api_base_url) + "api/training_delete";
        Map<String, String> params = new HashMap<>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("id", ((TrainingModel) getIntent().getSerializableExtra("data")).getId());
        new VolleyServerCalls(this, this, "api/training_delete", getString(R.string.loading), params, url).sendPostRequest();
    }


    /**
     * Every reply is handled the same way: message.user is shown and status "1" closes the screen.
     * A malformed reply shows an error dialog.
     */
    @Override
    public void onSuccess(final JSONObject response, String endPoint) {

        try {
            Toast.makeText(TrainingDetailsActivity.this, response.getJSONObject("message").getString(
                    "user"), Toast.LENGTH_LONG).show();
            if (response.getString("status").equals("1")) {
                TrainingDetailsActivity.this.finish();
                ActivityRegistry.sessionActive = true;
            }
        } catch (Exception e) {
            if (Utile.isDebug()) {
                Log.e(getClass().getName(), "onSuccess malformed response = " + response, e);
            }
            Utile.showErrorDialog(this, "Could not confirm the delete. Please check the record and try again.");
        }
    }

}
