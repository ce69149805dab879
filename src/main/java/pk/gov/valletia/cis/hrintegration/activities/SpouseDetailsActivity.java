/*
 * Read-only screen for one spouse record taken from the "data" intent extra. onCreate adds a label
 * and value row to the container for each of seven fields. From here the user can open
 * SpouseAddActivity in edit mode or confirm a delete. Only the delete posts to the server, and its
 * reply closes this screen on status "1" and sets ActivityRegistry.sessionActive.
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

public class SpouseDetailsActivity extends HrIntegrationBaseActivity implements View.OnClickListener {

    /**
     * Container that onCreate fills with one inflated row per displayed field.
     */
    @BindView(R.id.contentView)
    LinearLayout contentView;


    @Override
    public boolean usesGridMenu() {
        return false;
    }

    /**
     * Shares the one-second tap guard with other screens through ActivityRegistry.lastActiveTime.
     * A second tap within 1000 ms of any guarded tap is dropped before the dialog is built.
     */
    public void deleteRecord(View view) {
        if ((SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime) < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        try {
            final AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            logoutBuilder.setTitle(getString(R.string.app_name));
            logoutBuilder.setMessage(getString(R.string.delete_education));
            // The dialog cannot be dismissed by back or an outside tap, so only Yes or No closes
            // it.
            logoutBuilder.setCancelable(false);
            logoutBuilder.setPositiveButton(
                    "Yes",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int id) {
                            // Only this button sends the delete; No just closes the dialog.
                            deleteSpouse();
                        }
                    });
            logoutBuilder.setNegativeButton("No",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User pressed No button
                        }
                    });

            logoutBuilder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the same SpouseData extra on with status "edit", so the form is filled from the
     * record shown here. This screen is then finished so it is not left behind with pre-edit
     * values.
     */
    public void editDetails(View view) {
        startActivity(new Intent(this, SpouseAddActivity.class)
                .putExtra("status", "edit")
                .putExtra("data", (SpouseData) getIntent().
                        getSerializableExtra("data")));
        finish();
    }

    @Override
    public void onFailure(String response, String apiName) {
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " + response);
        }
        Utile.showErrorDialog(this, response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spouse_details);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.lblTeacher))
                .setText(Html.fromHtml(getTeacherLabel()));
        // Every row below reads from this object, so the screen expects the "data" extra to be
        // present.
        SpouseData data = (SpouseData) getIntent().getSerializableExtra("data");
        LinearLayout linearLayout;
        TextView label;
        TextView value;

        // Each of the seven rows repeats one pattern. It inflates attribute_row_view, adds it to
        // contentView so rows appear in code order, and sets the label from a string resource. The
        // value is then filled from the record.
        linearLayout = (LinearLayout) View.inflate(this, R.layout.attribute_row_view,
                null);
        contentView.addView(linearLayout);
        label = linearLayout.findViewById(R.id.lblProperty);
        label.setText(Html.fromHtml(getString(R.string.spouse_Name)));
        value = linearLayout.findViewById(R.id.lblValue);
        // A null or empty field shows "-". The value goes through Html.fromHtml, so markup in the
        // stored text is rendered rather than shown literally.
        if (data.getSpouse_name() != null && !(data.getSpouse_name().equalsIgnoreCase(""))) {
            value.setText(Html.fromHtml("" + data.getSpouse_name()));
        } else {
            value.setText(Html.fromHtml("" + "-"));
        }

        linearLayout = (LinearLayout) View.inflate(this, R.layout.attribute_row_view,
                null);
        contentView.addView(linearLayout);
        label = linearLayout.findViewById(R.id.lblProperty);
        label.setText(Html.fromHtml(getString(R.string.org_spouse)));
        value = linearLayout.findViewById(R.id.lblValue);
        if (data.getOrganization() != null && !(data.getOrganization().equalsIgnoreCase(""))) {
            value.setText(Html.fromHtml("" + data.getOrganization()));
        } else {
            value.setText(Html.fromHtml("" + "-"));
        }

        linearLayout = (LinearLayout) View.inflate(this, R.layout.attribute_row_view,
                null);
        contentView.addView(linearLayout);
        label = linearLayout.findViewById(R.id.lblProperty);
        label.setText(Html.fromHtml(getString(R.string.loc_spouse)));
        value = linearLayout.findViewById(R.id.lblValue);
        if (data.getLocation() != null && !(data.getLocation().equalsIgnoreCase(""))) {
            value.setText(Html.fromHtml("" + data.getLocation()));
        } else {
            value.setText(Html.fromHtml("" + "-"));
        }

        linearLayout = (LinearLayout) View.inflate(this, R.layout.attribute_row_view,
                null);
        contentView.addView(linearLayout);
        label = linearLayout.findViewById(R.id.lblProperty);
        label.setText(Html.fromHtml(getString(R.string.post_spouse)));
        value = linearLayout.findViewById(R.id.lblValue);
        if (data.getPost() != null && !(data.getPost().equalsIgnoreCase(""))) {
            value.setText(Html.fromHtml("" + data.getPost()));
        } else {
            value.setText(Html.fromHtml("" + "-"));
        }

        linearLayout = (LinearLayout) View.inflate(this, R.layout.attribute_row_view,
                null);
        contentView.addView(linearLayout);
        label = linearLayout.findViewById(R.id.lblProperty);
        label.setText(Html.fromHtml(getString(R.string.nationality_spouse)));
        value = linearLayout.findViewById(R.id.lblValue);
        if (data.getSpouse_nationality() != null && !(data.getSpouse_nationality().equalsIgnoreCase(""))) {
            value.setText(Html.fromHtml("" + data.getSpouse_nationality()));
        } else {
            value.setText(Html.fromHtml("" + "-"));
        }

        linearLayout = (LinearLayout) View.inflate(this, R.layout.attribute_row_view,
                null);
        contentView.addView(linearLayout);
        label = linearLayout.findViewById(R.id.lblProperty);
        label.setText(Html.fromHtml(getString(R.string.spouse_of_spouse)));
        value = linearLayout.findViewById(R.id.lblValue);
        if (data.getSpouseof() != null && !(data.getSpouseof().equalsIgnoreCase(""))) {
            value.setText(Html.fromHtml("" + data.getSpouseof()));
        } else {
            value.setText(Html.fromHtml("" + "-"));
        }

        linearLayout = (LinearLayout) View.inflate(this, R.layout.attribute_row_view,
                null);
        contentView.addView(linearLayout);
        label = linearLayout.findViewById(R.id.lblProperty);
        label.setText(Html.fromHtml(getString(R.string.cnic_spouse)));
        value = linearLayout.findViewById(R.id.lblValue);
        if (data.getCnic() != null && !(data.getCnic().equalsIgnoreCase(""))) {
            value.setText(Html.fromHtml("" + data.getCnic()));
        } else {
            value.setText(Html.fromHtml("" + "-"));
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (super.onCreateOptionsMenu(menu)) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.lblActivityTitle))
                .setText(getString(R.string.spouse_details));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Handles the reply to api/spouse_delete, the only request this screen sends, so apiName is
     * not checked.
     */
    @Override
    public void onSuccess(JSONObject response, String apiName) {
        JSONObject message = null;
        String result = "";
        try {
            // optJSONObject yields null instead of throwing, so a missing message skips the toast
            // and the status is still read.
            message = response.optJSONObject("message");

            if (message != null && message.has("user")) {
                result = message.getString("user");
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            }


            // Status "1" closes the details screen and sets the flag for the screen that resumes
            // next. Any other status leaves it open.
            result = response.getString("status");
            if (result.equals("1")) {
                finish();
                ActivityRegistry.sessionActive = true;
            }


        } catch (Exception e) {
            if (Utile.isDebug()) {
                Log.e(getClass().getName(), "onSuccess parse error", e);
            }
            // A reply without a status string lands here and is shown in full in the error dialog.
            Utile.showErrorDialog(this, response.toString());
        }
    }

    /**
     * Posts the officer id and the record id. The id comes from the separate "id" string extra,
     * not from the SpouseData object.
     */
    public void deleteSpouse() {
        String webServiceUrl = getString(R.string.server_url) + "api/spouse_delete";
        Map<String, String> params = new HashMap<String, String>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("spouse_id", getIntent().getStringExtra("id"));
        new VolleyServerCalls(this, this, "api/spouse_delete",
                getString(R.string.please_wait), params, webServiceUrl).sendPostRequest();
    }

}
