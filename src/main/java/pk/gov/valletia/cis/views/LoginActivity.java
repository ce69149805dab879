/*
 * Runs the sign-in screen, including a forgot-password flow and a device-registration check before
 * the dashboard opens. A login is posted to the server, and the reply arrives in onResponse or
 * onError. If the server asks the user to pick a role, onResponse stores the roles and markaz list
 * and posts the login again with the first role. When a successful reply carries user data, it is
 * handed to ProcessLoginTask and then checked against this device's stored serial before the
 * teacher or main dashboard opens. Password reset goes through three steps: a username dialog, an
 * OTP dialog, then submission of the new password. Every flow shares a single progress, error or
 * success dialog held in alertDialog.
 */
package pk.gov.valletia.cis.views;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import callback.ApiCallback;
import callback.ResponseListener;
import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import com.google.gson.Gson;
import app.network.NetworkManager;
import app.sync.ProcessLoginTask;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AeoMarkaz;
import pk.gov.valletia.cis.views.oblenia.EClassSubjectActivity2;
import pk.gov.valletia.cis.views.school_info.RegisterTabletActivity;
import pk.gov.valletia.cis.views.teachers.TeachersDashboardActivity;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

/**
 * Acts as the ResponseListener for login posts, so performLogin passes this activity and the
 * server reply returns through onResponse or onError.
 */
@SuppressWarnings("unchecked")
public class LoginActivity extends BasePermissionActivity implements ResponseListener {

    /**
     * Bound in onPermissionsGranted, so any method that reads the two input fields must run after
     * that callback.
     */
    private HelveticaEditText textViewUsername;
    private HelveticaEditText textViewPassword;
    private TextView textSupPhoneClick;
    private TextView textViewHelpline;
    private TextView textViewVersion;
    /**
     * Set from the input fields each time performLogin runs, then written to shared preferences by
     * openDashboard.
     */
    private String username;
    private String password;
    /**
     * The one dialog that every flow shares: showProgress creates it, and showError, showSuccess,
     * onError and the registration check later change its type or text in place.
     */
    private SweetAlertDialog alertDialog;
    /**
     * Forgot-password username dialog; handleOtpResponse dismisses it and sets it to null once the
     * server returns a code.
     */
    private SweetAlertDialog usernameDialog;
    /**
     * Dialog for entering the code and new password; it stays open until
     * handlePasswordResetResponse gets a successful reply.
     */
    private SweetAlertDialog otpDialog;

    /**
     * A fresh random id is created for each login attempt and also written to preferences under
     * unique_id.
     */
    private String uniqueId;

    /**
     * Listens for app-wide messages on the local broadcast channel and maps each message type to a
     * title and text. An upgrade message gets an Upgrade button; every other type, known or not,
     * gets OK.
     */
    BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String messageContent = "";
            String title = "";

            if (intent.getStringExtra(Constants.KEY_MESSAGE_TYPE).equals(Constants.MESSAGE_LOGOUT)) {
                title = "Error";
                messageContent = "You have been logged out. Login again or contact administrator ";
            } else if (intent.getStringExtra(Constants.KEY_MESSAGE_TYPE).equals(Constants.MESSAGE_UPGRADE)) {
                title = getString(R.string.str_upgrade_cis);
                messageContent = "An upgrade for the CIS application is available";
            } else if (intent.getStringExtra(Constants.KEY_MESSAGE_TYPE).equals(Constants.MESSAGE_ERROR)) {
                title = getString(R.string.str_error);
                messageContent = getString(R.string.str_alert_error_input);
            } else {
                messageContent = getString(R.string.str_method_not_allowed);
                title = getString(R.string.str_error);
            }

            // Closes any progress or error dialog still showing, so the broadcast message appears
            // alone.
            if (alertDialog != null){
                alertDialog.dismissWithAnimation();
            }

            String okLabel = getString(R.string.str_ok);
            String btnLabel = intent.getStringExtra(Constants.KEY_MESSAGE_TYPE).equals(Constants.MESSAGE_UPGRADE) ? "Upgrade" : okLabel;

            AppUtils.showSweetDialog(LoginActivity.this, messageContent, title, btnLabel, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();

                    if (intent.getStringExtra(Constants.KEY_MESSAGE_TYPE).equals(Constants.MESSAGE_UPGRADE)) {
                        // If the intent has no latest-version extra, the default is the current
                        // version code, so the comparison below fails and no browser opens.
                        final int latestAppVersion = intent.getIntExtra(Constants.KEY_LATEST_VERSION, AppUtils.getVersionCode());

                        if (AppUtils.getVersionCode() < latestAppVersion) {
                            String apkURL = intent.getStringExtra(Constants.KEY_APK_URL);
                            Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkURL));
                            startActivity(httpIntent);
                        }
                    }
                }
            }, null, null, 1);
        }
    };

    /**
     * Shows a custom dialog that asks for a username and calls requestOtp. Its built-in confirm
     * and cancel buttons are hidden, so the layout's submit button is the only action inside it.
     */
    private void showUsernameDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_forgot_passwod, null);
        ScreenScaler scaler = new ScreenScaler(this);
        scaler.scaleView(view);
        usernameDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        usernameDialog.setCustomView(view);
        usernameDialog.hideConfirmButton();
        usernameDialog.showCancelButton(false);
        final EditText editUserName = view.findViewById(R.id.editUserName);
        View button = view.findViewById(R.id.bSubmitForgotPass);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = editUserName.getText().toString();

                // The length check uses the trimmed text, but the untrimmed text is sent, so any
                // surrounding spaces reach the server.
                if (username.trim().length() < 3) {
                    Toast.makeText(LoginActivity.this, "Please enter a valid username", Toast.LENGTH_SHORT).show();
                } else {
                    if (checkInternetConnection()) {
                        requestOtp(username);
                    }
                }
            }
        });
        usernameDialog.show();
    }

    private String generateUniqueId(){
        return UUID.randomUUID().toString();
    }

    /**
     * Keeps the first and last characters of the part before the @ and puts five stars between
     * them. For example, name@host becomes n*****e@host. If the local part has two characters or
     * fewer, or there is no @ at all, the input comes back unchanged; empty or null input gives an
     * empty string.
     */
    private String maskEmail(String email) {
        if (AppUtils.emptyIfNullOrNull(email).isEmpty()) {
            return "";
        }

        if (!email.contains("@")) {
            return email;
        }

        int indexOfAt = email.indexOf("@");

        // get beginning of email
        String emailName = email.substring(0, indexOfAt);

        // if i email have more than 2 characters
        if (emailName.length() > 2) {
            // get first character
            String firstChar = emailName.charAt(0) + "";

            // get last character
            String lastChar = emailName.charAt(emailName.length() - 1) + "";

            // now update email name
            emailName = firstChar + "*****" + lastChar;
        }

        // generate email
        return emailName + email.substring(indexOfAt);
    }

    /**
     * Removes dashes, adds a leading 0 if missing, keeps the first four digits and hides the next
     * four. For example, 3001234567 becomes 03001234567, then 0300-****567. A null or empty value
     * is returned as given, and anything under ten digits after dash removal is returned unmasked.
     */
    private String maskPhone(String phone) {
        // if nothing found
        if (AppUtils.emptyIfNullOrNull(phone).isEmpty()) {
            return phone;
        }

        // replace dashes
        phone = phone.replace("-", "");

        // if length is less than 10
        if (phone.length() < 10) {
            return phone;
        }

        // if doesn't start with 0, add 0
        if (!phone.startsWith("0")) {
            phone = "0" + phone;
        }

        // everything after the first four characters
        String phoneRight = phone.substring(4);

        // first four characters
        String phoneLeft = phone.substring(0, 4);

        // hide the next four digits
        String maskedPhone = phoneLeft +  "-" + "****" + phoneRight.substring(4);

        // return masked phone
        return maskedPhone;
    }

    /**
     * Posts the username and new password to the reset endpoint; the reply is checked by
     * handlePasswordResetResponse, and a transport failure shows its text through showError.
     */
    private void submitNewPassword(String username, String password) {
        // Creates alertDialog as a progress dialog, which showSuccess later needs in order to turn
        // it into the result message.
        showProgress(getString(R.string.str_change_password));

        HashMap<String, String> params = new HashMap<>();
        params.put("u_username", username);
        params.put("u_password", password);

        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_RESET_PASSWORD, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                handlePasswordResetResponse(response);
            }

            @Override
            public void onFailure(String tag, String response) {
                showError(response);
            }
        });
    }

    /**
     * Posts the username to the forgot-password endpoint behind a progress dialog. The username is
     * passed on to handleOtpResponse because the OTP dialog needs it for the final reset call.
     */
    private void requestOtp(String username) {
        showProgress(getString(R.string.str_verifying_username));
        HashMap<String, String> loginParams = new HashMap<>();
        loginParams.put("u_username", username);
        NetworkManager.getInstance().postSyncRequest(loginParams, Constants.URL_FORGOT_PASSWORD, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                handleOtpResponse(username, response);
            }

            @Override
            public void onFailure(String tag, String response) {
                showError(response);
            }
        });

    }

    /**
     * Replaces whatever dialog is current with a new error dialog, so only one alertDialog is ever
     * held.
     */
    private void showError(String message) {
        dismissAlertDialog();
        alertDialog = new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE);
        alertDialog.setTitleText(getString(R.string.str_error));
        alertDialog.setContentText(message);

        alertDialog.show();
    }

    /**
     * Expects a JSON object with success and message. On failure the message is shown as an error
     * and the OTP dialog stays open so the user can try again. Bad or incomplete JSON falls
     * through to a generic input-error message.
     */
    private void handlePasswordResetResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");

            if (!success) {
                showError(message);
            } else {
                if (otpDialog != null) {
                    otpDialog.dismissWithAnimation();
                    otpDialog = null;
                }

                // Reuses the progress dialog from submitNewPassword by changing its type, so
                // alertDialog must not be null at this point.
                showSuccess(message);
            }
        } catch (Exception e) {
            Log.d("Exception", e + "");
            showError(getString(R.string.str_alert_error_input));
        }
    }

    /**
     * On success, reads u_email, u_contact_no and otp from the data object. If any of them is
     * missing, the catch shows a generic error and no OTP dialog opens.
     */
    private void handleOtpResponse(String username, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");

            if (!success) {
                showError(message);
            } else {
                String email = jsonObject.getJSONObject("data").getString("u_email");
                String contact = jsonObject.getJSONObject("data").getString("u_contact_no");

                final String otp = jsonObject.getJSONObject("data").getString("otp");

                if (usernameDialog != null) {
                    usernameDialog.dismissWithAnimation();
                    usernameDialog = null;
                }

                // Closes the progress dialog from requestOtp before the OTP dialog appears on top.
                dismissAlertDialog();

                showOtpDialog(username, email, contact, otp);
            }
        } catch (Exception e) {
            Log.d("Exception", e + "");
            showError(getString(R.string.str_alert_error_input));
        }
    }

    /**
     * The code the user types is compared with the otp value received in handleOtpResponse, and
     * only a match leads on to submitNewPassword.
     */
    private void showOtpDialog(final String username, String email, String contact, final String otp) {
        View view = getLayoutInflater().inflate(R.layout.layout_otp, null);
        ScreenScaler scaler = new ScreenScaler(this);
        scaler.scaleView(view);
        otpDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        otpDialog.setCustomView(view);
        otpDialog.hideConfirmButton();
        otpDialog.showCancelButton(false);
        TextView emailPreferenceText = view.findViewById(R.id.emailPreferenceText);
        final HelveticaEditText otpEdittext = view.findViewById(R.id.otpEditText);
        final HelveticaEditText newPasswordEditText = view.findViewById(R.id.newPasswordEditText);
        final HelveticaEditText confirmPasswordEditText = view.findViewById(R.id.confirmPasswordEditText);
        View button = view.findViewById(R.id.bResetPassword);

        email = maskEmail(email);
        contact = maskPhone(contact);

        // Shows both masked contacts on two lines when both exist, or whichever one is not empty.
        // For example, an empty email with contact 0300-****567 shows only the phone.
        if (!email.isEmpty() && !contact.isEmpty()) {
            email += "\n" + contact;
        } else if (email.isEmpty()) {
            email = contact;
        }

        emailPreferenceText.setText(email);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks are made in order: connection, code match, both password fields filled,
                // at least eight characters, and fields equal. The first check that fails shows a
                // toast and stops.
                if (checkInternetConnection()) {
                    String otpString = otpEdittext.getText().toString();
                    String newPasswordString = newPasswordEditText.getText().toString();
                    String confirmPasswordString = confirmPasswordEditText.getText().toString();

                    if (!otpString.contentEquals(otp)) {
                        Toast.makeText(LoginActivity.this, "You have entered wrong code.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (newPasswordString.isEmpty() || confirmPasswordString.isEmpty()) {
                        Toast.makeText(LoginActivity.this, getString(R.string.str_please_enter_password), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (newPasswordString.length() < 8) {
                        Toast.makeText(LoginActivity.this, getString(R.string.str_err_min_length_password), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!newPasswordString.equals(confirmPasswordString)) {
                        Toast.makeText(LoginActivity.this, getString(R.string.str_password_dont_match), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    submitNewPassword(username, newPasswordString);
                }
            }
        });

        otpDialog.show();
    }

    /**
     * Returns the installed version name, or an empty string if the package lookup throws.
     */
    private String getAppVersion() {
        try {
            PackageInfo pInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            String version = pInfo.versionName;
            return version;
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Picks the teacher dashboard when the stored r_level equals the teacher level, and the main
     * dashboard otherwise, with school level as the default. In both cases the credentials saved
     * by performLogin are stored first. finish removes this screen so Back does not return to it.
     */
    private void openDashboard() {

        // open main dashboard
        if (SharedPrefs.getString("r_level", Constants.LEVEL_SCHOOL).contentEquals(Constants.LEVEL_TEACHER)) {
            SharedPrefs.putString("hr_main_value", username);
            SharedPrefs.putString("hr_secondary_value", password);
            startActivity(new Intent(this, TeachersDashboardActivity.class));
        } else {
            SharedPrefs.putString("hr_main_value", username);
            SharedPrefs.putString("hr_secondary_value", password);
            startActivity(new Intent(this, Dashboard.class));
        }

        finish();
    }

    /**
     * Opens the e-class screen without finishing, so Back comes back to login.
     */
    private void openEClass() {
        startActivity(new Intent(this, EClassSubjectActivity2.class));
    }

    /**
     * Shows an error dialog and returns false when NetworkUtils reports no network; callers skip
     * their request in that case.
     */
    private boolean checkInternetConnection() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            AppUtils.showSweetDialog(this, getString(R.string.str_no_internet_connection), getString(R.string.str_error), getString(R.string.str_ok), null, null, null, SweetAlertDialog.ERROR_TYPE);
            return false;
        }

        return true;
    }

    private void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismissWithAnimation();
            alertDialog = null;
        }
    }

    /**
     * Checks the username and then the password for empty text, and stops at the first empty field
     * with an error hint and a shake animation. Whitespace-only input passes.
     */
    private boolean validateInputs() {
        if (textViewUsername.getText().toString().length() == 0) {
            textViewUsername.setError(getString(R.string.str_alert_enter_username));
            Animation shake = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.shake);
            textViewUsername.startAnimation(shake);
            return false;
        }

        if (textViewPassword.getText().toString().length() == 0) {
            textViewPassword.setError(getString(R.string.str_alert_enter_password));
            Animation shake = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.shake);
            textViewPassword.startAnimation(shake);
            return false;
        }

        return true;
    }

    /**
     * Starts a first-stage login: it creates a new unique id, clears the multiple-role flags left
     * by earlier attempts, and posts with an empty role and empty markaz id.
     */
    private void attemptLogin() {
        if (validateInputs()) {

            if (checkInternetConnection()){

                uniqueId = generateUniqueId();
                Log.e("Unique UID is  ...", uniqueId);
                SharedPrefs.putBoolean("hasMultipleRolls", false);
                SharedPrefs.putString("multipleRollsArray", "");

                SharedPrefs.putString("unique_id",uniqueId);
                performLogin("", "");

            }
        }
    }

    /**
     * Runs ProcessLoginTask on the login data. If the task fails, the shared dialog switches to an
     * error. If it succeeds, the device registration is checked, and only a passing check marks
     * the device verified and opens the dashboard.
     */
    private void verifyDeviceRegistration(final JSONObject loginData) {
        if (loginData != null) {
            new ProcessLoginTask(new ResultCallback() {
                @Override
                public void onResult(boolean result, String message) {
                    if (!result) {
                        // Uses alertDialog as it was left by showProgress in performLogin.
                        alertDialog.setContentText(getString(R.string.str_alert_error_input));
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    } else {
                        if (checkRegistrationStatus(loginData)) {
                            if (alertDialog != null) {
                                alertDialog.dismissWithAnimation();
                            }

                            SharedPrefs.putBoolean(Constants.PREF_DEVICE_VERIFIED, true);
                            openDashboard();
                        }
                    }
                }
            }, loginData, this).execute();
        }
    }

    /**
     * Changes the current alertDialog in place instead of creating one, so callers must have
     * called showProgress or showError earlier in the same flow.
     */
    private void showSuccess(String message) {
        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
        alertDialog.setTitleText("");
        alertDialog.setContentText(message);
    }

    /**
     * Replaces any current dialog with a non-cancelable progress dialog. It is built but not shown
     * if the activity is already finishing.
     */
    private void showProgress(String title) {
        dismissAlertDialog();

        alertDialog = new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.setCancelable(false);
        alertDialog.setTitleText(title);
        alertDialog.setContentText(getString(R.string.str_please_wait));

        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Ends the login screen so that the tablet registration screen replaces it.
     */
    private void openRegisterTablet() {
        startActivity(new Intent(this, RegisterTabletActivity.class));
        finish();
    }

    /**
     * Only school-level users are checked; any other r_level passes at once. For a school user,
     * the verified flag is cleared first. The check passes only when the status is Registered and
     * the returned serial matches the stored device serial, ignoring case. Registered with a
     * different serial, or Pending, shows an error. Any other status, including a missing key,
     * opens tablet registration.
     */
    private boolean checkRegistrationStatus(final JSONObject loginData) {
        if (!SharedPrefs.getString("r_level", Constants.LEVEL_SCHOOL).equals(Constants.LEVEL_SCHOOL)) {
            return true;
        }

        try {
            SharedPrefs.putBoolean(Constants.PREF_DEVICE_VERIFIED, false);

            String registrationStatus = "";
            String serialNumber = "";

            if (loginData.has(Constants.KEY_REGISTRATION_STATUS)) {
                registrationStatus = loginData.getString(Constants.KEY_REGISTRATION_STATUS);
            }

            if (loginData.has(Constants.KEY_DEVICE_SERIAL)) {
                serialNumber = loginData.getString(Constants.KEY_DEVICE_SERIAL);
            }

            if (registrationStatus.equalsIgnoreCase("Registered")) {
                if (serialNumber.equalsIgnoreCase(SharedPrefs.getString(Constants.PREF_DEVICE_SERIAL, ""))) {
                    return true;
                } else {
                    showError(getString(R.string.str_blocked_device_error) + "(" + serialNumber + ")");
                    return false;

                }
            } else if (registrationStatus.equalsIgnoreCase("Pending")) {
                showError(getString(R.string.str_blocked_device_pending_error));
                return false;

            } else {
                openRegisterTablet();
                return false;
            }
        } catch (Exception e) {
            showError(getString(R.string.str_alert_error_input));
            return false;
        }
    }

    /**
     * A successful reply carries either a role-selection prompt, detected by its exact message
     * text, or final login data for the device check. An unsuccessful reply shows its message as a
     * success note when info is true, and as an error otherwise. A null response is ignored.
     */
    @Override
    public void onResponse(String response) {
        if (response != null) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.getString("message");

                if (jsonObject.getBoolean("success")) {

                        // The exact message text decides the branch, so any change to the server
                        // wording sends the prompt down the normal login path.
                        if (!message.equals("Please select your role for login")) {
                            JSONObject loginData = jsonObject.getJSONObject("data");
                            verifyDeviceRegistration(loginData);
                        } else {

                            JSONObject loginData = jsonObject.getJSONObject("data");
                            // r_level arrives here as a JSON array of role names, not the single
                            // string stored elsewhere under the same key.
                            String[] data = new Gson().fromJson(loginData.getJSONArray("r_level").toString(), String[].class);
                            CisDatabaseHelper dbHelper = CisDatabaseHelper.getInstance();
                            // Clears the stored markaz table before saving the new list, so rows
                            // from an earlier user or attempt do not remain.
                            dbHelper.clearTable("aeo_markazes_table");
                            ArrayList<AeoMarkaz> aeoMarkazes = new ArrayList<>();

                            try {

                                JSONArray arrayAeoMarkaz = loginData.getJSONArray("aeo_markazes");
                                Type type = new TypeToken<ArrayList<AeoMarkaz>>() {
                                }.getType();
                                aeoMarkazes = new Gson().fromJson(arrayAeoMarkaz.toString(), type);
                                dbHelper.saveAeoMarkazes(aeoMarkazes);

                                // With an empty markaz list, hasMultipleMarkaz keeps the false
                                // value set in onCreate.
                                if (aeoMarkazes.size() > 0) {
                                    if (aeoMarkazes.size() == 1) {
                                        SharedPrefs.putBoolean("hasMultipleMarkaz", false);
                                    } else {
                                        SharedPrefs.putBoolean("hasMultipleMarkaz", true);
                                    }
                                }


                                // A single role with no markaz, or an empty role list, shows an
                                // error and stops here. Because of that, the code below always has
                                // at least one role.
                                if (data.length > 0) {
                                    if (data.length > 1) {
                                        SharedPrefs.putBoolean("hasMultipleRolls", true);
                                        SharedPrefs.putString("multipleRollsArray", joinRoles(data));

                                    } else {
                                        if (aeoMarkazes.size() > 0) {
                                            SharedPrefs.putBoolean("hasMultipleRolls", false);
                                            SharedPrefs.putString("multipleRollsArray", joinRoles(data));

                                        } else {
                                            showError("No markaz assigned to user. Please contact administrator.");
                                            return;
                                        }
                                    }
                                } else {
                                    showError("Unknown error has occoured.");
                                    return;
                                }


                                if (data.length > 0) {
                                    // For the markaz role, the login is posted again with the
                                    // first markaz id. For example, roles markaz and school with
                                    // two markazes post role markaz with the first id, and set
                                    // hasMultipleMarkaz to true and hasMultipleRolls to false.
                                    if (data[0].equalsIgnoreCase("markaz")) {
                                        if (aeoMarkazes.size() > 0) {
                                            SharedPrefs.putBoolean("hasMultipleRolls", false);
                                            SharedPrefs.putString("multipleRollsArray", joinRoles(data));

                                            if (aeoMarkazes.size() > 1) {
                                                SharedPrefs.putBoolean("hasMultipleMarkaz", true);
                                            } else {
                                                SharedPrefs.putBoolean("hasMultipleMarkaz", false);
                                            }

                                            performLogin(data[0], aeoMarkazes.get(0).getMarkazIdFk());
                                        } else {
                                            SharedPrefs.putBoolean("hasMultipleRolls", true);
                                            SharedPrefs.putBoolean("hasMultipleMarkaz", false);
                                            SharedPrefs.putString("multipleRollsArray", joinRoles(data));

                                            performLogin(data[0], "");
                                        }
                                    } else {
                                        SharedPrefs.putBoolean("hasMultipleRolls", true);
                                        performLogin(data[0], "");
                                    }
                                } else {
                                    SharedPrefs.putBoolean("hasMultipleRolls", true);
                                    performLogin(data[0], "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showError("No markaz assigned to user. Please contact administrator");
                            }
                        }
                    } else {
                        if (jsonObject.has("info") && jsonObject.getBoolean("info")) {
                            showSuccess(message);
                        } else {
                            showError(message);
                        }
                    }

            } catch (JSONException e) {
                showError(getString(R.string.str_alert_error_parsing));
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the credentials again from the fields on every call, so the second-stage post that
     * follows role selection sends the same username and password. The chosen role is recorded
     * under currentUserRoll before the request is sent.
     */
    private void performLogin(String selectedRole, String markazId) {
        SharedPrefs.putString("currentUserRoll", selectedRole);

        HashMap<String, String> loginParams = new HashMap<>();
        username = textViewUsername.getText().toString();
        password = textViewPassword.getText().toString();

        loginParams.put("user_role", selectedRole);
        loginParams.put("u_username", username);
        loginParams.put("u_password", password);
        loginParams.put("ua_markaz_idFk", markazId);

        try {
            // A new progress dialog is created before each post, so onResponse and onError always
            // have an alertDialog to update.
            showProgress(getString(R.string.str_signing_in));
            NetworkManager.getInstance().postRequestToServer(loginParams, Constants.URL_LOGIN, this);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Joins role names with commas and then deletes the one trailing separator. For example,
     * markaz and school give markaz,school; an empty array gives an empty string.
     */
    String joinRoles(String[] names) {
        String users = "";
        final String separator = ",";
        if (names.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String name : names)
                sb.append(name + separator);
            users = sb.deleteCharAt(sb.length() - separator.length()).toString();
        }

        return users;
    }

    /**
     * Resets both multiple-selection flags every time the screen is created, so values from an
     * earlier session do not carry over.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_login, null);
        ScreenScaler scaler = new ScreenScaler(this);
        scaler.scaleView(view);
        setContentView(view);
        getSupportActionBar().hide();
        SharedPrefs.putBoolean("hasMultipleMarkaz", false);
        SharedPrefs.putBoolean("hasMultipleRolls", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the broadcast receiver registered in onPermissionsGranted; any exception
        // during this is caught and printed.
        super.onDestroy();

        try {
            LocalBroadcastManager.getInstance(LoginActivity.this).unregisterReceiver(logoutReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the current dialog into an error whose text depends on the Volley error type.
     * Connection, timeout and unknown-host failures share one message, and a ServerError maps to
     * not authorized. For any other error, the first entry of the body's errors array is shown, or
     * a fallback text if the body is missing or not in that shape. Nothing happens if no dialog
     * exists.
     */
    @Override
    public void onError(VolleyError error) {
        if (alertDialog != null) {
            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);

            if ((error != null && error instanceof NoConnectionError) || (error.getCause() != null && error.getCause() instanceof UnknownHostException) || error instanceof TimeoutError || error instanceof NetworkError) {
                alertDialog.setContentText(getString(R.string.str_error_connection));
            } else if (error instanceof ServerError) {
                alertDialog.setContentText(getString(R.string.str_not_authorized));
            } else if (error instanceof ParseError) {
                alertDialog.setContentText(getString(R.string.str_alert_error_parsing));
            } else {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    byte[] body = networkResponse.data;
                    if (body != null) {
                        try {
                            String bodyResponse = new String(body, StandardCharsets.UTF_8);

                            JSONObject jsonObject = new JSONObject(bodyResponse);
                            JSONArray jsonArray = jsonObject.getJSONArray("errors");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String errorMessage = jsonObject1.getString("message");

                            alertDialog.setContentText(errorMessage);
                            return;
                        } catch (Exception e) {
                            alertDialog.setContentText(getString(R.string.str_alert_error_input));
                            return;
                        }
                    }
                }
                alertDialog.setContentText(getString(R.string.str_method_not_allowed));
            }
        }
    }

    /**
     * Sets up the screen only after permissions are granted. It registers for app messages and
     * binds the input fields, helpline links, buttons and version label; login and forgot-password
     * still check permissions again when tapped.
     */
    @Override
    public void onPermissionsGranted() {
        LocalBroadcastManager.getInstance(LoginActivity.this).registerReceiver(logoutReceiver, new IntentFilter(Constants.ACTION_APP_MESSAGE));

        textViewUsername = findViewById(R.id.editUserName);
        textViewPassword = findViewById(R.id.textViewPassword);

        textViewUsername.setTextColor(getResources().getColor(R.color.text_primary_green));
        textViewPassword.setTextColor(getResources().getColor(R.color.text_primary_green));

        textSupPhoneClick = findViewById(R.id.text_sup_phone_click);
        textViewHelpline = findViewById(R.id.textViewHelpline);

        final SpannableString helplineText = new SpannableString(getString(R.string.str_helpline));
        helplineText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, helplineText.length(), 0);
        helplineText.setSpan(new UnderlineSpan(), 0, helplineText.length(), 0);
        textSupPhoneClick.setText(helplineText, TextView.BufferType.SPANNABLE);

        textSupPhoneClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials whatever text the support label shows, so that string resource must hold a
                // number that can be dialled.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + textSupPhoneClick.getText().toString()));
                startActivity(intent);
            }
        });

        final SpannableString helplineNumberText = new SpannableString(getString(R.string.str_helpline_number));
        helplineNumberText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, helplineNumberText.length(), 0);
        helplineNumberText.setSpan(new UnderlineSpan(), 0, helplineNumberText.length(), 0);
        textViewHelpline.setText(helplineNumberText, TextView.BufferType.SPANNABLE);

        textViewHelpline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // drop the trailing five characters to leave only the number
                String phoneNumber = helplineNumberText.toString().substring(0, helplineNumberText.length() - 5);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            }
        });

        // The keyboard Done action on the password field starts the same login as the login
        // button.
        textViewPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }

                return false;
            }
        });

        findViewById(R.id.bShowLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPermissions()) {
                    attemptLogin();
                }
            }
        });

        // Opening the e-class screen needs no permission check, unlike login and forgot-password.
        findViewById(R.id.btnOpenOblenia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEClass();
            }
        });

        findViewById(R.id.forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPermissions()) {
                    showUsernameDialog();
                }
            }
        });

        textViewVersion = findViewById(R.id.textViewVersion);
        // Shows the version name, or leaves the label empty if the lookup failed.
        String version = getAppVersion();
        textViewVersion.setText(version);
    }
}
