/*
 * Shows one emolument record received through the "data" intent extra, and offers edit and delete.
 * Delete runs in steps. deleteRecord ignores repeated taps through the shared
 * ActivityRegistry.lastActiveTime, then asks for confirmation. Yes calls deleteEmolument, which
 * posts officerid and emolumentid. onSuccess shows the server message. When the status is "1" it
 * finishes and sets ActivityRegistry.sessionActive, so a screen that checks that flag on resume
 * reloads. editDetails hands the record to EmolumentAddActivity in edit mode and closes this
 * screen. onCreate must fill data before fillDetails reads it.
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

import pk.gov.valletia.cis.hrintegration.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class EmolumentDetailsActivity extends HrIntegrationBaseActivity implements View.OnClickListener {
    @BindView(R.id.contentView)
    LinearLayout contentView;

    /**
     * Holds the EmolumentModel from the intent and is typed Object, so every reader casts it.
     * onCreate sets it before fillDetails, editDetails and deleteEmolument use it.
     */
    Object data;


    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }


    public void deleteRecord(View view) {
        // A tap within 1000 ms of the last recorded action is dropped. The timestamp is shared
        // with every screen using ActivityRegistry. Example: last action at 5000 ms and a tap at
        // 5600 ms gives 600 < 1000, so the tap is ignored.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.C7Theme_AlertDialogTheme);
            builder.setTitle(getString(R.string.confirmation));
            builder.setMessage(getString(R.string.delete_confirmation));
            // Back press and outside touches do not close the dialog, so only Yes or No can
            // dismiss it.
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteEmolument();
                }
            });
            // No only dismisses the dialog; nothing is sent.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public void editDetails(View view) {
        // Status "edit" tells the add screen to prefill from the record and submit an edit.
        // finish() removes this screen, so going back from the editor does not return to these old
        // values.
        startActivity(new Intent(this, EmolumentAddActivity.class).putExtra("status", "edit").putExtra("data", (EmolumentModel) data));
        finish();
    }

    @Override
    public void onFailure(String message, String tag) {
        // The response is logged only in debug builds, but the error dialog is shown every time.
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " + message);
        }
        Utile.showErrorDialog(this, message);
    }

    private void fillDetails(String porNoLabel) {
        // The label and the POR number are joined with one space. For example, label "POR No:" and
        // number "123" give "POR No: 123".
        String porNo = ((EmolumentModel) data).getPorNo();
        TextView txt = findViewById(R.id.txt);
        txt.setText(porNoLabel + " " + porNo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_information_details);
        ButterKnife.bind(this);
        TextView teacherName = findViewById(R.id.teacher_info);
        // getTeacherLabel returns markup, which Html.fromHtml turns into styled text.
        teacherName.setText(Html.fromHtml(getTeacherLabel()));
        // This must run before fillDetails, which casts and reads data.
        data = (EmolumentModel) getIntent().getSerializableExtra("data");
        fillDetails(getString(R.string.melnotec_por_no_lbl));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // homeMenuItem is hidden only when the base class reports that it built the menu.
        // Returning true always lets the menu show.
        if (super.onCreateOptionsMenu(menu)) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page title is reapplied on every resume.
        TextView pageTitle = this.findViewById(R.id.page_name);
        pageTitle.setText(getString(R.string.emolument_info));
    }

    //Delete Emolument
    public void deleteEmolument() {
        // The request path doubles as the tag passed to VolleyServerCalls, and that tag comes back
        // to onSuccess and onFailure.
        String url = getString(R.string.base_url) + "api/emolument_delete";
        HashMap<String, String> params = new HashMap<>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("emolumentid", ((EmolumentModel) data).getId());
        //connecting to api url
        VolleyServerCalls volleyServerCalls = new VolleyServerCalls(this, this, "api/emolument_delete", getString(R.string.loading), params, url);
        volleyServerCalls.sendPostRequest();
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String tag) {
        // Any JSON error here, such as a missing "message" or "status", is dropped silently, with
        // no toast or dialog.
        try {
            JSONObject message = jsonObject.getJSONObject("message");

            // The server's user-facing text is shown whether the delete succeeded or not.
            Toast.makeText(this, message.getString("user"), Toast.LENGTH_LONG).show();
            if (jsonObject.getString("status").equals("1")) {
                finish();
                // The flag is set only on status "1". ForeignTrainingActivity, for example,
                // reloads on resume when it sees the flag, then clears it.
                ActivityRegistry.sessionActive = true;
            }

        } catch (Exception e) {

        }


    }
}
