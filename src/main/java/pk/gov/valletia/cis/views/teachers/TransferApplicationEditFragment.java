/*
 * Shows a transfer application in a dialog, lets the user edit its remarks, and sends the edit to
 * the server. onCreateView binds the views and fills them from the application. The submit button
 * then runs remark validation, a network check and a yes/no confirmation before submitRequest
 * posts the params. On a success reply, the new remarks are copied onto the application, it is
 * saved to the local database, the dialog closes and the EditSavedListener is notified; failures
 * are shown in a reused alert and leave the dialog open.
 */
package pk.gov.valletia.cis.views.teachers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import callback.ResponseListener;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.android.volley.AuthFailureError;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TransferApplicationsForCommentsModel;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

public class TransferApplicationEditFragment extends DialogFragment implements View.OnClickListener {
    TransferApplicationsForCommentsModel application;
    /**
     * Created on the first failed or unreadable reply and reused for later ones; also handed to
     * AppUtils when showing network errors.
     */
    SweetAlertDialog alertDialog;

    HelveticaTextView applicationType;
    HelveticaTextView applicantName;
    HelveticaTextView applicantCnic;
    HelveticaTextView personalNumber;
    HelveticaTextView applicationId;
    HelveticaTextView designation;
    HelveticaTextView subjectGrade;
    HelveticaTextView statusLabel;
    HelveticaTextView infoLabel;
    HelveticaTextView detailLabel;
    HelveticaEditText remarksEdit;


    HelveticaButton submitButton;
    EditSavedListener editSavedListener;

    /**
     * A null application is replaced with an empty model, so populateViews and applyRemarks always
     * have an object to work on.
     */
    public TransferApplicationEditFragment(TransferApplicationsForCommentsModel application,
                                           EditSavedListener listener) {
        if (application == null) {
            this.application = new TransferApplicationsForCommentsModel();
        } else {
            this.application = application;
        }
        this.editSavedListener = listener;
    }

    /**
     * The framework recreates a shown dialog with this constructor, e.g. after a rotation. Its
     * application and listener are gone then, so onCreate closes it.
     */
    public TransferApplicationEditFragment() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (editSavedListener == null)
            dismissAllowingStateLoss();
    }

    /**
     * Reads the remarks and application id from the views, not from the model, so onCreateView
     * must have run; populateViews wrote the id text there. Missing preference values fall back to
     * empty strings or "0".
     */
    private HashMap buildEditParams() {
        HashMap params = new HashMap();
        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put(Constants.KEY_APPLICATION_REMARKS, remarksEdit.getText().toString());
        params.put("u_role_idFk", SharedPrefs.getString("u_role_idFk", ""));
        params.put("u_id", "" + SharedPrefs.getInt("u_id", 0));
        params.put("u_name", SharedPrefs.getString("u_name", ""));
        params.put(Constants.KEY_APPLICATION_ID, applicationId.getText().toString());
        return params;
    }

    private void populateViews(){

        // Designation includes the source school code in parentheses only when that code is
        // non-empty: "designation ( code ) / school name" versus "designation / school name".
        if(application != null){
            applicationType.setText(application.getApplication_type()+" / "+
            application.getApplication_category());
            applicantName.setText(application.getApplicant_name());
            applicantCnic.setText(application.getApplicant_cnic());
            personalNumber.setText(application.getApplicant_personal_number());
            applicationId.setText(application.getApplication_id());
            if(application.getApplication_from_emis_code()!=null
                    &&application.getApplication_from_emis_code().length()>0) {
                designation.setText(application.getApplicant_designation()+" ( "
                        +application.getApplication_from_emis_code()+" ) "+" / "+application.getApplication_from_school_name());
            }
            else{
                designation.setText(application.getApplicant_designation() + " / " + application.getApplication_from_school_name());
            }
            subjectGrade.setText(application.getApplicant_subject() +" / "+
            application.getApplicant_grade());
            // Remarks that are empty or the literal text "null" leave the field blank, so the
            // placeholder is not shown as text.
            if(application.getApplication_remarks().length() > 0
                    && !application.getApplication_remarks().equals(null)
                    && !application.getApplication_remarks().equals("null")){
                remarksEdit.setText(application.getApplication_remarks());
            }
            else{
                remarksEdit.setText("");
            }

        }
    }

    /**
     * Only option 0 is handled: it sets the message and makes Yes send the edit request. Any other
     * value shows an empty message, and Yes just closes the alert. buildEditParams runs when Yes
     * is tapped, so it reads the remarks as they are at that moment.
     */
    private void confirmSubmit(final int option) {
        SweetAlertDialog.OnSweetClickListener yesClickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if (option == 0) {
                    submitRequest(Constants.URL_EDIT_TRANSFER_APPLICATION, buildEditParams());
                }
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelClickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        String dialogMessage = "";
        if (option == 0) {
            dialogMessage = getString(R.string.application_edit_request_alert_dialog_msg);
        }

        AppUtils.showSweetDialog(getActivity(), dialogMessage,
                getString(R.string.confirm_submit_option_title),
                getString(R.string.yes), yesClickListener,
                getString(R.string.no), cancelClickListener, SweetAlertDialog.WARNING_TYPE);
    }

    private void showSuccess() {
        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(getActivity(),
                "Your Edit Request has been submitted successfully",
                "Success", "OK", listener,
                null, null, SweetAlertDialog.SUCCESS_TYPE);
    }

    /**
     * Copies the typed remarks onto the model, so the local save in submitRequest stores what the
     * server accepted.
     */
    private void applyRemarks(){

        application.setApplication_remarks(remarksEdit.getText().toString());

    }

    /**
     * Accepts any non-empty text except "null" in any case, so "NULL" is rejected. On rejection,
     * AppUtils marks the remarks field with a message.
     */
    private boolean validateRemarks() {
        if (!remarksEdit.getText().toString().isEmpty()
                && remarksEdit.getText().toString().length() >= 1
                && !remarksEdit.getText().toString().equals(null)
                && !remarksEdit.getText().toString().equalsIgnoreCase("null")) {
            return true;
        }
        AppUtils.showFieldError(getActivity(), remarksEdit, "valid remarks on Transfer Application");
        return false;
    }

    /**
     * AppUtils builds the message from the Volley error; the click handler only closes the alert.
     */
    protected void showRequestError(VolleyError error) {
        SweetAlertDialog.OnSweetClickListener onSweetClickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if (error instanceof AuthFailureError) {
                }
            }
        };
        AppUtils.showErrorDialog(error, getActivity(), alertDialog, onSweetClickListener, false);
    }

    /**
     * On success, the order is: success alert, copy remarks, local save, close this dialog, then
     * notify the listener, so the host sees the saved record. A false success flag shows the
     * server's message, and unparsable JSON or a missing key shows a generic invalid-response
     * message. A JSONException thrown while sending is only printed, and nothing is shown to the
     * user.
     */
    protected void submitRequest(String url, HashMap params) {
        try {
            ResponseListener listener = new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {

                            showSuccess();
                            applyRemarks();
                            ArrayList<TransferApplicationsForCommentsModel> transferApplicationsForCommentsModelArrayList
                                    = new ArrayList<>();
                            transferApplicationsForCommentsModelArrayList.add(application);
                            CisDatabaseHelper.getInstance()
                                    .saveTransferApplicationsForComments(transferApplicationsForCommentsModelArrayList);
                            dismiss();
                            editSavedListener.onEditSaved();
                        } else {
                            if (alertDialog == null) {
                                alertDialog = new SweetAlertDialog(getActivity());
                            }
                            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            alertDialog.setContentText(jsonObject.getString("message"));
                            alertDialog.show();
                        }

                    } catch (JSONException e) {
                        if (alertDialog == null) {
                            alertDialog = new SweetAlertDialog(getActivity());
                        }
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        alertDialog.setContentText("Error:" + "Invalid response");
                        alertDialog.show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    showRequestError(error);
                }
            };
            NetworkManager.getInstance().postRequestToServer(params, url, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Validation runs before the network check, so empty remarks are flagged even offline.
        // Without a network, nothing is sent or queued; only an error alert is shown.
        if (v.getId() == R.id.submit_button) {
            if (validateRemarks()) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    confirmSubmit(0);
                } else {
                    AppUtils.showSweetDialog(getActivity(),
                            getString(R.string.internet_slow_prompt),
                            getString(R.string.error_title),
                            getString(R.string.ok), null, null,
                            null, SweetAlertDialog.ERROR_TYPE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState){

        // Views are looked up before populateViews runs, because it writes into them.
        View view = inflater.inflate(R.layout.edit_application_layout, container, false);
        // init views here
        submitButton = view.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        statusLabel = view.findViewById(R.id.edit_application_status_label);
        statusLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_header_color
        ));
        infoLabel = view.findViewById(R.id.edit_application_info_label);
        infoLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_header_color
        ));
        applicationType = view.findViewById(R.id.edit_application_application_type);
        applicantName = view.findViewById(R.id.edit_application_applicant_name);
        applicantCnic = view.findViewById(R.id.edit_application_applicant_cnic);
        personalNumber = view.findViewById(R.id.edit_application_personal_number);
        designation = view.findViewById(R.id.edit_application_applicant_designation);
        subjectGrade = view.findViewById(R.id.edit_application_applicant_subject_grade);
        detailLabel = view.findViewById(R.id.edit_application_transfer_details);
        applicationId = view.findViewById(R.id.edit_application_application_id);
        remarksEdit = view.findViewById(R.id.edit_application_remarks_edittext);

        populateViews();
        return view;
    }

    public interface EditSavedListener{
        public void onEditSaved();
    }
}
