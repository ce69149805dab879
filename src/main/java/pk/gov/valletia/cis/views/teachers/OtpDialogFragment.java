/*
 * Shows a dialog that asks the server to generate a one-time code for a username, keeps the
 * returned code in memory, and checks the user's four-character entry against it on the device.
 * The result goes to an OtpListener. onCreateView reads the stored email and contact number, and
 * bindViews turns them into masked text for the message. onCreateView then requests a code at
 * once, and the submit button requests it again. parseOtpResponse either stores otpCode or swaps
 * the progress dialog for an error dialog. Both kinds of dialog share the progressDialog field, so
 * each new one first dismisses the old one.
 */
package pk.gov.valletia.cis.views.teachers;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

import callback.ApiCallback;
import callback.ResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

public class OtpDialogFragment extends androidx.fragment.app.DialogFragment implements ResponseListener, View.OnClickListener {
    /**
     * Taken from data.otp of a successful response. It stays null until then, and each later send
     * overwrites it.
     */
    String otpCode;

    /**
     * Holds whichever SweetAlertDialog is on screen, progress or error, so a single
     * dismissProgress call closes either kind.
     */
    private SweetAlertDialog progressDialog;

    HelveticaEditText otpInput;
    HelveticaTextView messageView;
    HelveticaButton submitButton, verifyButton;
    /**
     * bindViews builds this by appending to it, so it starts empty. Whether it is empty later
     * decides which message text is shown.
     */
    String maskedContact = "";
    String contactNo;

    String maskedEmail = "";
    String email;
    String username;

    /**
     * The username is sent as the u_username parameter. The listener receives the verification
     * result and must be non-null, because onCreate closes the dialog otherwise.
     */
    public OtpDialogFragment(String username, OtpListener listener) {
        this.username = username;
        this.listener = listener;
    }

    /**
     * The framework recreates a shown dialog with this constructor, e.g. after a rotation. Its
     * username and listener are gone then, so onCreate closes it.
     */
    public OtpDialogFragment() {
        this(null, null);
    }

    /**
     * When no network is available, shows a no-internet dialog and returns false. sendOtpRequest
     * sends only when this returns true.
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showSweetDialog(getActivity(), getString(R.string.no_internet_title)
                    , getString(R.string.error_caption), getString(R.string.no_internet_msg), null, null, null, 1);
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no dialog is held. Setting the field to null afterwards stops a second
     * call from dismissing the same dialog again.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismissWithAnimation();
            progressDialog = null;
        }
    }

    private void bindViews(View view) {
        submitButton = view.findViewById(R.id.btn_submit_otp);
        submitButton.setOnClickListener(this);
        verifyButton = view.findViewById(R.id.btn_verify_otp);
        verifyButton.setOnClickListener(this);
        messageView = view.findViewById(R.id.txt_message);

        otpInput = view.findViewById(R.id.edt_otp);

        // Keeps the first two and last two characters and stars the rest. For example,
        // "03001234567" (11 characters) keeps indices 0, 1, 9 and 10 and gives "03*******67". A
        // number of four characters or fewer is shown unchanged.
        if (contactNo != null && contactNo.length() > 0) {
            char[] contactChars = contactNo.toCharArray();
            for (int i = 0; i < contactChars.length; i++) {
                if (i == 0 || i == 1 || i == (contactChars.length - 2) || i == (contactChars.length - 1)) {
                    maskedContact += contactChars[i];
                } else {
                    maskedContact += "*";
                }
            }

        }
        if (email != null && email.length() > 0)

        {
            String[] currentSplit = email.split("@");
            char[] nameChars = currentSplit[0].toCharArray();
            char[] domainChars = currentSplit[1].toCharArray();
            for (int i = 0; i < nameChars.length; i++) {
                if (i == 0 || i == 1) {
                    maskedEmail += nameChars[i];
                } else {
                    maskedEmail += "*";
                }
            }
            maskedEmail += String.valueOf(domainChars);

        }
        // With only an email, the message names the email. With only a number, it names the
        // number. With both, they appear on two lines. With neither, the message text is left as
        // the layout set it.
        if (maskedContact == null || maskedContact.length() <= 0) {
            if (maskedEmail != null && maskedEmail.length() > 0) {
                messageView.setText(getActivity().getResources().getString(R.string.otp_sent)

                        + getActivity().getResources().getString(R.string.to_your_email) + " " + maskedEmail);
            }
        } else {
            if (maskedEmail == null || maskedEmail.length() <= 0) {
                messageView.setText(getActivity().getResources().getString(R.string.otp_sent)
                        + getActivity().getResources().getString(R.string.to_your_number) + maskedContact);
            } else {
                messageView.setText(getActivity().getResources().getString(R.string.otp_sent)

                        + getActivity().getResources().getString(R.string.to_your_number) + maskedContact

                        + " \n " + getActivity().getResources().getString(R.string.to_your_email) + " " + maskedEmail);

            }
        }

    }

    /**
     * The role id and the send-mobile flag are fixed at "1", and both message texts come from
     * string resources. A success body goes to parseOtpResponse, and a failure's text goes to
     * showError.
     */
    private void sendOtp() {
        showProgress(getString(R.string.sending_otp));
        HashMap<String, String> params = new HashMap<>();
        params.put("u_username", username);
        params.put(Constants.OTP_ROLE_ID, "1");
        params.put(Constants.OTP_SEND_MOBILE, "1");
        params.put(Constants.OTP_MOBILE_MESSAGE, getString(R.string.otp_message1));
        params.put(Constants.OTP_EMAIL_MESSAGE, getString(R.string.otp_message2));

        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_GENERATE_OTP, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                parseOtpResponse(response);
            }

            @Override
            public void onFailure(String tag, String error) {
                showError(error);
            }
        });
    }

    /**
     * The old dialog is dismissed first, so only one dialog is ever held. The error dialog is
     * stored in the same field, so the next showProgress or dismissProgress closes it.
     */
    private void showError(String msg) {
        dismissProgress();
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
        progressDialog.setTitleText(getString(R.string.error_caption));
        progressDialog.setContentText(msg);
        progressDialog.show();
    }

    /**
     * Expects JSON with a boolean "success", a string "message" and, on success, data.otp. The
     * message is read even on success, so a body without it fails the whole parse. A body that is
     * not JSON or lacks a key lands in the catch, which shows the generic error text instead of
     * the server's message.
     */
    private void parseOtpResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            boolean success = obj.getBoolean("success");
            String msg = obj.getString("message");

            if (!success) {
                showError(msg);
            } else {
                dismissProgress();
                otpCode = obj.getJSONObject("data").getString("otp");
            }

        } catch (Exception e) {
            Log.d("Exception", "" + e);
            showError(getString(R.string.error_message));
        }
    }

    /**
     * The dialog cannot be cancelled and has no confirm button, so it closes only through
     * dismissProgress or by being replaced. When the activity is finishing, the dialog is still
     * stored but not shown.
     */
    private void showProgress(String msg) {
        dismissProgress();
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);
        progressDialog.setTitleText(msg);
        progressDialog.setContentText(getString(R.string.please_wait));
        progressDialog.hideConfirmButton();
        if (!getActivity().isFinishing()) progressDialog.show();
    }

    /**
     * Receives true when the entry matches the last received code and false otherwise. It is not
     * called when the entry is not four characters long.
     */
    public interface OtpListener {
        void onOtpVerified(boolean success);
    }

    private OtpListener listener;

    private void verifyOtp() {

        // Only the length is checked, not whether the characters are digits. An entry of the wrong
        // length marks the field and shows a toast without calling the listener.
        if (otpInput.getText().toString().length() == 4) {
            // Before a code has arrived otpCode is null, and the entry counts as wrong.
            if (otpInput.getText().toString().equals(otpCode)) {
                listener.onOtpVerified(true);
            } else {
                listener.onOtpVerified(false);
            }
        } else {
            AppUtils.showFieldError(getActivity(), otpInput, "valid 4 digit OTP");
            Toast.makeText(getActivity(), "Invalid OTP", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(String response) {
        // Takes the same parse path as the ApiCallback success branch in sendOtp.
        parseOtpResponse(response);
    }

    public void sendOtpRequest() {
        if (checkNetwork()) sendOtp();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_otp:
                sendOtpRequest();
                break;
            case R.id.btn_verify_otp:
                verifyOtp();
                break;
        }
    }

    /**
     * Left empty. Failures of the send path arrive through ApiCallback.onFailure instead.
     */
    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once when there is no listener. dismissAllowingStateLoss does not throw if the
        // fragment's state has already been saved.
        if (listener == null)
            dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Email and contact number are read before bindViews because masking needs them. A missing
        // value defaults to "", which skips its masking. A code is requested each time the view is
        // created.
        View v = inflater.inflate(R.layout.fragment_otp_layout, container, false);
        email = SharedPrefs.getString("u_email", "");
        contactNo = SharedPrefs.getString("u_contact_no", "");
        bindViews(v);

        sendOtpRequest();

        return v;
    }
}
