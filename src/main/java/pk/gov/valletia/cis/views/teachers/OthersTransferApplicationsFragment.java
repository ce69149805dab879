/*
 * Fetches transfer applicants for the school id kept in shared preferences and shows them in a
 * list as soon as the view exists. loadApplications opens a blocking progress dialog, posts the
 * school id and hands the reply to parseApplications, which turns each entry of the JSON data
 * array into a TransferApplicantModel. A good parse goes to showCandidates, which dismisses the
 * dialog and shows either the list or the info message. Any failure goes to updateAlert, which
 * turns the same dialog into a dismissible error. The progressDialog field is the shared state, so
 * showProgress has to run before the other dialog helpers can act.
 */
package pk.gov.valletia.cis.views.teachers;

import app.adapters.TransferApplicantAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.BaseFragment;
import callback.ApiCallback;
import app.network.NetworkManager;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TransferApplicantModel;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

public class OthersTransferApplicationsFragment extends BaseFragment {

    /**
     * Set by showProgress and used by updateAlert and dismissProgress, which do nothing while it
     * is still null.
     */
    private SweetAlertDialog progressDialog;

    @BindView(R.id.candidatesRecyclerView)
    RecyclerView candidatesRecyclerView;

    @BindView(R.id.infoMessageTextView)
    TextView infoMessageTextView;

    public OthersTransferApplicationsFragment() {
        // Required empty public constructor
    }

    /**
     * Reached only after a successful parse. A null or empty list shows the info message and hides
     * the list; otherwise each call sets a fresh layout manager and adapter, with the adapter's
     * third argument fixed to true.
     */
    private void showCandidates(ArrayList<TransferApplicantModel> candidates) {
        dismissProgress();
        if (candidates == null || candidates.size() == 0) {
            infoMessageTextView.setVisibility(View.VISIBLE);
            candidatesRecyclerView.setVisibility(View.GONE);
        } else {
            candidatesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            candidatesRecyclerView.setAdapter(new TransferApplicantAdapter(getActivity(), candidates,true));
            candidatesRecyclerView.setVisibility(View.VISIBLE);
            infoMessageTextView.setVisibility(View.GONE);
        }
    }

    private void loadApplications() {

        showProgress("Getting data");

        HashMap<String, String> requestParams = this.buildRequestParams();

        // Success hands the raw body to parseApplications; on failure the text passed to the
        // callback becomes the dialog's error message.
        NetworkManager.getInstance().postSyncRequest(requestParams, Constants.OTHERS_TRANSFER_APPLICATIONS_URL, new ApiCallback() {
            @Override
            public void onSuccess(String apiName, String result) {
                parseApplications(result);
            }

            @Override
            public void onFailure(String apiName, String result) {
                updateAlert(SweetAlertDialog.ERROR_TYPE, result);
            }
        });

    }

    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> requestParams = new HashMap<>();

        // With no stored school the default 0 is sent, so the request carries school_from=0 rather
        // than leaving the key out.
        int schoolId = SharedPrefs.getInt("schools", 0);
        requestParams.put("school_from", String.valueOf(schoolId));

        return requestParams;
    }

    /**
     * Expects an object with a boolean success, a string message and a data array. A missing
     * required key or a malformed item throws into the catch below, so one bad entry discards the
     * whole list and shows the generic no-result error.
     */
    private void parseApplications(String result) {

        try {

            JSONObject jsonResult = new JSONObject(result);

            boolean requestSuccess = jsonResult.getBoolean("success");
            String resultMessage = jsonResult.getString("message");

            // The server's own message is shown, and the list views keep whatever state they had.
            if (!requestSuccess) {
                updateAlert(SweetAlertDialog.ERROR_TYPE, resultMessage);
                return;
            }

            JSONArray applicationList = jsonResult.getJSONArray("data");
            ArrayList<TransferApplicantModel> transferCandidates = new ArrayList<>();

            for (int j = 0; j < applicationList.length(); j++) {

                JSONObject transferCandidate = applicationList.getJSONObject(j);
                TransferApplicantModel candidate = new TransferApplicantModel();

                // These keys are read with getString and are required; if any is absent the parse
                // stops and the error path runs.
                candidate.setApplicantName(transferCandidate.getString("sttr_applicant_name"));
                candidate.setPersonalNo(transferCandidate.getString("sttr_personal_no"));
                candidate.setCurrentSchool(transferCandidate.getString("sttr_emis_code"));

                // Optional text fields fall back to an empty string when the key is absent.
                String preferenceStatus = transferCandidate.has("stp_status") ? transferCandidate.getString("stp_status") : "";
                candidate.setPreferenceStatus(preferenceStatus);

                candidate.setTenure(transferCandidate.getString("sttr_tenure"));
                candidate.setTenureScore(transferCandidate.getString("sttr_tenure_score"));
                candidate.setQualification(transferCandidate.getString("qualification"));
                candidate.setQualificationScore(transferCandidate.getString("sttr_qualification_score"));
                candidate.setSeniorityScore(transferCandidate.getString("sttr_seniority_score"));
                candidate.setCompassionateScore(transferCandidate.getString("sttr_cg_score"));
                candidate.setWedlockScore(transferCandidate.getString("sttr_wl_score"));

                candidate.setCompassionate(transferCandidate.getString("sttr_compasionate"));
                candidate.setWedlock(transferCandidate.getString("sttr_wedlock"));
                candidate.setHardArea(transferCandidate.getString("sttr_hard_area"));

                String rejectionReason = transferCandidate.has("stp_rejected_reason") ? transferCandidate.getString("stp_rejected_reason") : "";
                candidate.setRejectedReason(rejectionReason);

                String previousStatus = transferCandidate.has("st_transfer_status") ? transferCandidate.getString("st_transfer_status") : "";
                candidate.setPreviousStatus(previousStatus);

                String note = transferCandidate.has("stp_note") ? transferCandidate.getString("stp_note") : "";
                candidate.setNote(note);

                String category = transferCandidate.has("sttr_category") ? transferCandidate.getString("sttr_category") : "";
                candidate.setCategory(category);

                String senior_no = transferCandidate.has("stp_seniority_no") ? transferCandidate.getString("stp_seniority_no") : "";
                candidate.setSeniorityNumber(senior_no);

                // Optional score and flag fields fall back to "0" instead, so an entry without
                // sttr_is_widow gets widow "0" and still parses.
                String disable_score = transferCandidate.has("sttr_disable_score") ? transferCandidate.getString("sttr_disable_score") : "0";
                candidate.setDisableScore(disable_score);
                String divorce_score = transferCandidate.has("sttr_divorce_score") ? transferCandidate.getString("sttr_divorce_score") : "0";
                candidate.setDivorceScore(divorce_score);
                String widow_score = transferCandidate.has("sttr_widow_score") ? transferCandidate.getString("sttr_widow_score") : "0";
                candidate.setWidowScore(widow_score);
                String widow = transferCandidate.has("sttr_is_widow") ? transferCandidate.getString("sttr_is_widow") : "0";
                candidate.setWidow(widow);
                String divorce = transferCandidate.has("sttr_is_divorce") ? transferCandidate.getString("sttr_is_divorce") : "0";
                candidate.setDivorce(divorce);
                String disable = transferCandidate.has("sttr_is_disable") ? transferCandidate.getString("sttr_is_disable") : "0";
                candidate.setDisable(disable);
                String wedlock = transferCandidate.has("sttr_is_wedlock") ? transferCandidate.getString("sttr_is_wedlock") : "0";
                candidate.setWedLock(wedlock);
                String length_of_service = transferCandidate.has("sttr_length_of_service_score") ? transferCandidate.getString("sttr_length_of_service_score") : "0";
                candidate.setSttrLengthOfServiceScore(length_of_service);
                transferCandidates.add(candidate);
            }

            // The candidate list is handed on only after every entry has parsed.
            showCandidates(transferCandidates);

        } catch (Exception e) {
            updateAlert(SweetAlertDialog.ERROR_TYPE, getString(R.string.default_no_result_error));
        }

    }

    /**
     * Reuses the open progress dialog instead of opening another, switching its type and text and
     * making it cancelable by back press or outside touch because the blocking load has ended.
     */
    protected void updateAlert(int alertType, String message) {
        if (progressDialog != null) {
            progressDialog.changeAlertType(alertType);
            progressDialog.setContentText(message);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showProgress(String title) {
        // Each call builds a new non-cancelable dialog with no confirm button and stores it in the
        // field; the title comes from the caller while the body text is the loading_message
        // resource.
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);
        progressDialog.setTitleText(title);
        progressDialog.hideConfirmButton();
        progressDialog.setContentText(getActivity().getString(R.string.loading_message));
        progressDialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied; the tree
        // is scaled before ButterKnife binds the fields.
        View fragmentView = inflater.inflate(R.layout.applications_fragment_others, null);
        new ScreenScaler(getActivity()).scaleView(fragmentView);
        // Binding has to come before loadApplications, since showCandidates writes to these bound
        // views.
        ButterKnife.bind(this,fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts each time the view is created, so a recreated view fetches the list
        // again.
        this.loadApplications();
    }

}
