/*
 * Shows one foreign training record and lets the user edit or delete it. onCreate reads the record
 * from the "data" intent extra and adds four labelled rows to contentView, so the extra must be
 * present before the screen opens. deleteRecord debounces taps through the shared ActivityRegistry
 * timestamp and asks for confirmation. On "Yes", deleteForeignTraining posts the record id and
 * officer id, and the server's answer comes back through onSuccess or onFailure. editDetails hands
 * the same record to the add screen in edit mode and closes this one.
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

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;
import pk.gov.valletia.cis.R;

public class ForeignTrainingDetailsActivity extends HrIntegrationBaseActivity implements View.OnClickListener {

    @BindView(R.id.contentView)
    LinearLayout contentView;

    /**
     * The training from the "data" extra: one row of the foreign training list.
     */
    private ForeignTrainingModel data;

    public void deleteRecord(View v) {
        // Ignores a second tap within 1000 ms of the last recorded one; the timestamp is shared
        // through ActivityRegistry, so a recent tap on another screen also blocks this one.
        // Example: last time 5000 and now 5600 gives 600 < 1000, so nothing happens.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000)
            return;
        else
            ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            alertDialog.setTitle("Delete Other Training");
            alertDialog.setMessage("Are you sure you want to delete this data?");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    deleteForeignTraining();
                }
            });
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the same record under "data" with status "edit", then finishes, so leaving the edit
     * screen does not return to this view of the old values.
     */
    public void editDetails(View v) {
        startActivity(new Intent(this, ForeignTrainingAddActivity.class)
                .putExtra("status", "edit").putExtra("data", data));
        finish();
    }

    @Override
    public void onFailure(String message, String tag) {
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " + message);
        }
        Utile.showErrorDialog(this, message);
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_details);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.teacherInfoTextView)).setText(Html.fromHtml(getTeacherLabel()));
        // The rows below call this record's getters directly, so the caller has to set the "data"
        // extra.
        data = (ForeignTrainingModel) getIntent().getSerializableExtra("data");
        addAttributeRow(contentView, getString(R.string.title_training_details), data.getInstitution());
        addAttributeRow(contentView, "Duration from", data.getDurationFrom());
        addAttributeRow(contentView, "Duration to", data.getDurationTo());
        addAttributeRow(contentView, "Particular", data.getParticular());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (super.onCreateOptionsMenu(menu)) homeMenuItem.setVisible(false);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.home_title_header)).setText(getString(R.string.title_foreign_training_details));
    }

    public void deleteForeignTraining() {
        String url = getString(R.string.hr_base_url) + "api/foreigntraining_delete";
        HashMap params = new HashMap();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        // Concatenating with an empty string turns the id into its text form for the parameter
        // map.
        params.put("id", data.getId() + "");
        new VolleyServerCalls(this, this, "api/foreigntraining_delete", getString(R.string.loading_please_wait_hr), params, url).sendPostRequest();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        try {
            Toast.makeText(this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
            // Only status "1" closes the screen and sets the shared sessionActive flag; any other
            // status leaves the user here after the toast. A response missing these keys throws,
            // and the catch below discards the exception.
            if (response.getString("status").equals("1")) {
                finish();
                ActivityRegistry.sessionActive = true;
            }
        } catch (Exception exception) {
        }
    }

}
