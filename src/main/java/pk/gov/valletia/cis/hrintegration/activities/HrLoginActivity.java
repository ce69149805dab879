/*
 * Signs the officer in with saved credentials and routes to a dashboard. onCreate loads username
 * and password from SharedPrefs and calls attemptLogin, which shows a progress dialog and posts
 * them to api/login. A successful login stores the response and user id, then fetchOfficerId posts
 * the username to api/username_to_officer_id. That step's success stores the officer's username,
 * employment type and leave-dashboard flag, opens LeaveDashboardActivity or DashboardActivity
 * accordingly and finishes. Failures dismiss the progress dialog and show errors, and the
 * login-failed dialog's retry button restarts the sequence from attemptLogin.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;

import com.google.gson.GsonBuilder;

import model.OfficerResponse;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.LoginVolleyRequest;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.R;

public class HrLoginActivity extends BaseActivity implements ApiCallback {

    // --- Fields ---
    private String username;
    /**
     * Username and password are read once in onCreate and reused by every retry, since
     * attemptLogin does not reload them.
     */
    private String password;
    /**
     * Holds only the latest dialog from showLoginProgress; dismissProgress closes that one.
     */
    ProgressDialog progressDialog;

    @BindView(R.id.teacherInfoTextView)
    TextView teacherInfoTextView;

    // --- Lifecycle ---
    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.activity_hr_login, null));
        ButterKnife.bind(this);
        showTeacherInfo();

        // Load saved credentials and start login
        username = SharedPrefs.getString("hr_main_value", "");
        // Empty defaults mean a missing saved value is sent as an empty username or password
        // rather than skipping the request.
        password = SharedPrefs.getString("hr_secondary_value", "");
        attemptLogin();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (super.onCreateOptionsMenu(menu))
            menuItem.setVisible(false);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.home_title_header)).setText("Officer Information");
    }

    private void showTeacherInfo() {
        teacherInfoTextView.setText(Html.fromHtml(getTeacherLabel()));
    }

    // --- API ---
    @Override
    public void onFailure(String message, String tag) {
        dismissProgress();
        showErrorDialog(message);
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        // The tag given when each request was made tells which step answered; the comparison
        // ignores case, and a response with any other tag is ignored.
        if (tag.equalsIgnoreCase("api/login")) {
            try {
                if (response.getString("status").equals("1")) {
                    // Save login info
                    DialogHelper.putValue(this, "userinfo", response.toString());
                    // The user id is stored under both keys; the last-username key is overwritten
                    // later with the username from the officer lookup.
                    DialogHelper.putValue(this, getString(R.string.last_username),
                            response.getString("userid"));
                    DialogHelper.putValue(this, getString(R.string.user_id_key),
                            response.getString("userid"));
                    // The progress dialog stays open here because the second request continues the
                    // same wait; it is dismissed when that request answers.
                    fetchOfficerId();
                } else {
                    // The message field holds a JSON object as text, so it is parsed again to read
                    // its "user" entry.
                    JSONObject messageJson = new JSONObject(response.getString("message"));
                    dismissProgress();
                    Utile.showErrorDialog(this, messageJson.getString("user"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                dismissProgress();
                showErrorDialog(e.getMessage());
            }
        } else if (tag.equalsIgnoreCase("api/username_to_officer_id")) {
            dismissProgress();
            try {
                if (response.getString("status").equals("1")) {
                    String employmentType;
                    JSONObject officerData;
                    new GsonBuilder().create().fromJson(response.toString(), OfficerResponse.class);
                    boolean sessionActive = ActivityRegistry.sessionActive;
                    officerData = response.getJSONObject("data");
                    String officerUsername = officerData.getString(getString(R.string.last_username));
                    DialogHelper.putValue(this, getString(R.string.last_username),
                            officerUsername);
                    employmentType = officerData.getString(getString(R.string.employment_type_key));
                    DialogHelper.putValue(this, getString(R.string.employment_type_key), employmentType);
                    // optBoolean yields false when the key is absent, so officers without the flag
                    // go to the regular dashboard. The value is saved first and read back, so the
                    // choice below follows what is stored.
                    DialogHelper.saveBoolean(this, getString(R.string.pref_leave_dashboard), officerData.optBoolean(getString(R.string.pref_leave_dashboard)));
                    if (DialogHelper.getBoolean(this, getString(R.string.pref_leave_dashboard))) {
                        startActivity(new Intent(this,
                                LeaveDashboardActivity.class));
                    } else {
                        startActivity(new Intent(this, DashboardActivity.class));
                    }
                    // Finishing removes the login screen, so going back from a dashboard does not
                    // rerun the login.
                    finish();
                } else {
                    dismissProgress();
                    Utile.showErrorDialog(this,
                            new JSONObject(response.getString("message")).getString("user"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showErrorDialog(e.getMessage());
            }
        }
    }

    // --- Login Flow ---
    public void attemptLogin() {
        showLoginProgress(getString(R.string.loading_please_wait_hr));
        sendLoginRequest(username, password);
    }

    void fetchOfficerId() {
        String url = getString(R.string.hr_base_url) + "api/username_to_officer_id";
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        new LoginVolleyRequest(this, this, "api/username_to_officer_id", getString(R.string.loading_please_wait_hr), params, url).sendRequest(false);
    }

    void sendLoginRequest(String username, String password) {
        String url = getString(R.string.hr_base_url) + "api/login";
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // Records the username that was tried, under a separate key from the one set after a
        // successful login.
        DialogHelper.putValue(this, getString(R.string.last_username_testing), username);
        new LoginVolleyRequest(this, this, "api/login", getString(R.string.loading_please_wait_hr), params, url).sendRequest(true);
    }

    // --- UI Helpers ---
    void showLoginProgress(String msg) {
        // A null or empty message shows no dialog and leaves progressDialog as it was.
        if (msg == null || msg.equalsIgnoreCase("")) return;
        try {
            if (!msg.equalsIgnoreCase("")) {
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setIndeterminate(true);
                this.progressDialog.setMessage(msg);
                this.progressDialog.setCancelable(true);
                this.progressDialog.show();
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Any exception is caught, including the null field when no dialog was ever created, so this
     * can be called on every failure path.
     */
    void dismissProgress() {
        try {
            this.progressDialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    void showErrorDialog(String errorMessage) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Prefixing an empty string turns a null message into the text "null" instead of passing
        // null.
        alertDialog.setTitle(getString(R.string.title_login_failed)).setCancelable(false).setMessage("" + errorMessage)
                .setPositiveButton(getString(R.string.retry_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry reuses the stored username and password and shows a new progress
                        // dialog.
                        attemptLogin();
                    }
                })
                .setNegativeButton(getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the login screen; with setCancelable(false), the dialog
                        // can only be left through its two buttons.
                        finish();
                    }
                });

        alertDialog.create().show();
    }

}
