/*
 * Shows one asset record, taken from the "data" extra, as labelled rows and lets the user edit or
 * delete it. Edit hands the record map to AssetAddActivity in edit mode and closes this screen.
 * Delete asks for confirmation, then posts the officer id and the record id. A reply with status
 * "1" closes the screen and sets ActivityRegistry.sessionActive, so the list reloads on resume.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.melnotec.adapters.KeyValue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class AssetDetailsActivity extends HrIntegrationBaseActivity implements View.OnClickListener {


    @BindView(R.id.contentView)
    LinearLayout contentView;

    /**
     * The asset record of the "data" extra (a row of the asset list).
     */
    private Map data;

    @Override
    public boolean usesGridMenu() {
        return false;
    }


    /**
     * After the one-second guard a confirmation dialog is built, and only "Yes" starts the delete
     * request.
     */
    public void deleteRecord(View view) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        try {

            final AlertDialog.Builder builder;


            builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);

            builder.setTitle("Delete Asset");
            builder.setMessage("Are you sure you want to delete this data?");
            // The dialog is not cancelable, so the user must answer; "No" only closes it.
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    deleteAsset();

                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is printed, and the tap has no
            // further effect.
            e.printStackTrace();
        }

    }


    /**
     * The map travels as the "data" extra, which AssetAddActivity reads back as a Map along with
     * status "edit". Because this screen finishes, the user returns to the list after saving
     * rather than to a stale detail view.
     */
    public void editDetails(View view) {
        startActivity(new Intent(this, AssetAddActivity.class)
                .putExtra("status", "edit").putExtra("data", (Serializable) data));
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_details);
        ButterKnife.bind(this);
        TextView title = findViewById(R.id.name);
        Spanned teacherLabel = Html.fromHtml(getTeacherLabel());
        title.setText(teacherLabel);
        // The extra is a KeyValue, as AssetsActivity sends it; only its value map is kept, and its
        // "id" identifies the record for delete.
        data = ((KeyValue) getIntent().getSerializableExtra("data")).value;
        // The first row takes the screen's title string as its label and shows the portability
        // value.
        addAttributeRow(contentView, getString(R.string.title_asset_details), data.get("portability"));
        addAttributeRow(contentView, "At the time of joining", data.get("at_the_time_of_joining_time"));
        addAttributeRow(contentView, "Last declared", data.get("last_declared"));
        addAttributeRow(contentView, "Details", data.get("details"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (super.onCreateOptionsMenu(menu)) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.navigation_bar_title)).setText("Asset Detail");
    }


    public void deleteAsset() {
        String serverUrl = getString(R.string.hr_base_url) + "api/asset_delete";

        Map<String, String> params = new HashMap<>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        // String.valueOf sends the text "null" if the map has no id.
        params.put("id", String.valueOf(data.get("id")));
        new VolleyServerCalls(this, this, "api/asset_delete", getString(R.string.loading_please_wait_hr), params, serverUrl).sendPostRequest();
    }


    @Override
    public void onSuccess(JSONObject response, String apiName) {
        try {
            // The user message is shown for every outcome; a missing key throws here and is
            // swallowed with nothing shown.
            Toast.makeText(this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
            if (response.getString("status").equals("1")) {
                finish();
                // Makes AssetsActivity reload its list on its next resume.
                ActivityRegistry.sessionActive = true;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(String response, String apiName) {
        if (Utile.isDebug())
            Log.e(getClass().getName(), "onFailure response = " + response);
        Utile.showErrorDialog(this, response);
    }
}
