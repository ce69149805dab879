/*
 * Runs one school's census screen: on open it checks connectivity, asks the server for the census
 * status (falling back to the locally stored census record), refreshes the local census data and
 * its PDF when they are missing or stale, then adds four section fragments one second apart
 * through StepTimer before revealing the views and buttons that fit the status. The prepare,
 * submit, verify, reject and delete actions each pass a connectivity check or a confirmation
 * dialog and then a server request whose progress is shown in the shared progressDialog.
 * Preparation and validation results arrive as local broadcasts registered in onCreate and
 * unregistered in onDestroy; a validation with no errors sets errorsCleared and starts the section
 * sequence again. The school is identified by the district, tehsil, markaz and school ids from
 * SharedPrefs, used both as request parameters and as the local database filter.
 */
package pk.gov.valletia.cis.views.school_info;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import callback.ApiCallback;
import callback.CompletionCallback;
import callback.ResponseListener;

import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import app.sync.CensusModelSyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.DataValidationErrors;
import pk.gov.valletia.cis.models.SchoolCensusModel;
import pk.gov.valletia.cis.services.DataValidationService;
import pk.gov.valletia.cis.views.common_screens.DataValidationErrorsActivity;
import pk.gov.valletia.cis.widgets.HelveticaButton;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class CensusFormActivity extends FragmentActivity {

    @BindView(R.id.headerSectionLayout)
    LinearLayout headerSectionLayout;

    @BindView(R.id.schoolHeaderLayout)
    LinearLayout schoolHeaderLayout;

    @BindView(R.id.aeoHeaderLayout)
    LinearLayout aeoHeaderLayout;

    @BindView(R.id.verificationHeaderLayout)
    RelativeLayout verificationHeaderLayout;

    @BindView(R.id.mainCensusFragmentContainerLayout)
    LinearLayout mainCensusFragmentContainerLayout;

    @BindView(R.id.schoolEmisHeadTextView)
    TextView schoolEmisHeadTextView;

    @BindView(R.id.censusVerificationBoldView)
    TextView censusVerificationBoldView;

    @BindView(R.id.dateOfSubmissionTextView)
    TextView dateOfSubmissionTextView;

    @BindView(R.id.dateOfVerificationTextView)
    TextView dateOfVerificationTextView;

    @BindView(R.id.schoolCensusRejectIndicatorView)
    TextView schoolCensusRejectIndicatorView;

    @BindView(R.id.prepareCompleteTextView)
    TextView prepareCompleteTextView;

    @BindView(R.id.btn_prepare_census)
    HelveticaButton btn_prepare_census;

    @BindView(R.id.censusStatusLabelView)
    TextView censusStatusLabelView;
    @BindView(R.id.aeoVerificationStatusTextView)
    TextView aeoVerificationStatusTextView;
    @BindView(R.id.btn_submit_census)
    HelveticaButton btn_submit_census;
    @BindView(R.id.btn_verify_census)
    HelveticaButton btn_verify_census;
    @BindView(R.id.btn_reject_school_census)
    HelveticaButton btn_reject_school_census;
    @BindView(R.id.btn_viewpdf)
    HelveticaButton btn_viewpdf;
    @BindView(R.id.btn_delete_census)
    HelveticaButton btn_delete_census;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Empty until onCreate reads the launch intent; getStringExtra gives null when the extra is
     * absent, and the string concatenation that builds pdfFileName then writes "null" into the
     * name.
     */
    private String schoolEmisCode = "";
    /**
     * One dialog shared by every flow: showWaitDialog and onCensusPrepared replace it, and the
     * server callbacks turn it into an error dialog or dismiss it.
     */
    private SweetAlertDialog progressDialog;

    private String pdfFileName = "";
    /**
     * Number of the last section fragment added, from 1 (basic info) to 4 (staff);
     * StepTimer.onFinish reads it to choose the next step, and at 4 it reveals the status views
     * instead of adding a fragment.
     */
    private int currentStep = 1;
    private StepTimer stepTimer;
    /**
     * Set only by processCensusStatus; null or empty means no census exists yet, and the view
     * methods compare it case-insensitively with "Scheduled", "Pending", "Verified" and
     * "Rejected".
     */
    private String censusStatus;
    private String userRole;
    /**
     * Read in initCensusState before any status request, and compared with Constants.LEVEL_SCHOOL
     * to choose between the school layout and the AEO layout.
     */
    private String selectedLevel;

    /**
     * Becomes true only after a validation result with empty error lists; step 4 of StepTimer then
     * shows the submit button.
     */
    private boolean errorsCleared = false;

    /**
     * The success flag comes from SharedPrefs under KEY_CENSUS_PREPARED, not from the intent; only
     * the error message is read from the broadcast.
     */
    private BroadcastReceiver preparationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isSuccess = SharedPrefs.getBoolean(Constants.KEY_CENSUS_PREPARED, false);
            String errorMessage = intent.getStringExtra(Constants.EXTRA_ERROR_MESSAGE);
            onCensusPrepared(isSuccess, errorMessage);
        }

    };
    /**
     * The broadcast must carry a serializable DataValidationErrors under EXTRA_VALIDATION_ERRORS;
     * a null value reaches hasNoValidationErrors and throws there.
     */
    private BroadcastReceiver validationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            DataValidationErrors errors = (DataValidationErrors) intent.getSerializableExtra(Constants.EXTRA_VALIDATION_ERRORS);
            handleValidationResult(errors);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent so that ScreenScaler can scale the whole tree before it is
        // attached as the content view.
        View decorView = LayoutInflater.from(this).inflate(R.layout.activity_census_form, null);
        ScreenScaler screenScaler = new ScreenScaler(this);
        screenScaler.scaleView(decorView);

        setContentView(decorView);
        // Must follow setContentView, since binding looks the ids up in the view that is now
        // attached.
        ButterKnife.bind(this);

        if (getIntent() != null) {
            schoolEmisCode = getIntent().getStringExtra("KEY_SCHOOL_EMIS_CODE");
            schoolEmisHeadTextView.setText(schoolEmisCode);
        }

        // Each section fragment appears one second after the previous one; onTick does nothing, so
        // the 100 ms interval has no effect.
        stepTimer = new StepTimer(1000, 100);

        // For example, with the prefix string resource followed by an EMIS code of 12345, the name
        // is that prefix plus "12345.pdf".
        pdfFileName = getString(R.string.census_pdf_prefix) + schoolEmisCode + ".pdf";

        // Both receivers are registered on the application's LocalBroadcastManager, so they stay
        // registered until onDestroy removes them.
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).registerReceiver(preparationReceiver
                , new IntentFilter(Constants.ACTION_CENSUS_PREPARED));
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).registerReceiver(validationReceiver
                , new IntentFilter(Constants.ACTION_DATA_VALIDATED));

        // Everything starts hidden so that only the views chosen by the status logic later become
        // visible.
        hideAllViews();

        initCensusState();
    }

    private void initCensusState() {
        userRole = SharedPrefs.getString(Constants.KEY_USER_ROLE, "");
        selectedLevel = SharedPrefs.getString("selected_level", "");
        // When there is no connection, hasInternetConnection has already shown the fatal dialog,
        // which closes the activity on confirm, so no status is loaded.
        if (hasInternetConnection()) {
            loadCensusStatus();
        }
    }

    /**
     * Besides returning the state, this shows the fatal error dialog when offline, so callers only
     * need to return on false.
     */
    private boolean hasInternetConnection() {
        boolean isConnected = NetworkUtils.isConnected(this);
        if (!isConnected) {
            showFatalError();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from adding fragments or changing views after the
        // activity is gone.
        if (stepTimer != null) {
            stepTimer.cancel();
        }
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(preparationReceiver);
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(validationReceiver);
    }

    @OnClick(R.id.btn_prepare_census)
    public void prepareCensus() {
        if (hasInternetConnection()) {
            startCensusPreparation();
        }
    }

    /**
     * The wait dialog stays up until the ACTION_CENSUS_PREPARED broadcast reaches
     * preparationReceiver, whose onCensusPrepared either starts validation or replaces the dialog
     * with a failure message.
     */
    private void startCensusPreparation() {
        showWaitDialog("Preparing census");
        AppUtils.startLocationSync("1");
    }

    /**
     * The service's result comes back as the ACTION_DATA_VALIDATED broadcast handled by
     * validationReceiver.
     */
    private void startValidationService() {
        Intent intent = new Intent(this, DataValidationService.class);
        startService(intent);
    }

    /**
     * On success the wait dialog is left open; it is dismissed by updateCensusViews once StepTimer
     * reaches step 4. On failure the dialog is dismissed and the activity is replaced by the error
     * list screen.
     */
    private void handleValidationResult(DataValidationErrors errors) {
        if (hasNoValidationErrors(errors)) {
            errorsCleared = true;
            showBasicInfoFragment();
        } else {
            progressDialog.dismissWithAnimation();
            openValidationErrors(errors);
        }
    }

    /**
     * All four error lists must be empty; one entry in any of them sends the user to the error
     * screen.
     */
    private boolean hasNoValidationErrors(DataValidationErrors errors) {
        return errors.schoolInfoErrors.isEmpty()
                && errors.schoolFacilitiesErrors.isEmpty()
                && errors.teachersDataErrors.isEmpty()
                && errors.studentsDataErrors.isEmpty();
    }

    /**
     * finish removes this screen so that going back from the error list does not return to it.
     */
    private void openValidationErrors(DataValidationErrors errors) {
        Intent intent = new Intent(this, DataValidationErrorsActivity.class);
        intent.putExtra(Constants.EXTRA_VALIDATION_ERRORS, errors);
        startActivity(intent);
        finish();
    }

    /**
     * Success needs both the stored flag and an empty offline activity queue; for example a true
     * flag with 2 queued offline activities still takes the failure path, and with no message it
     * shows the server_error string.
     */
    private void onCensusPrepared(boolean isSuccess, String errorMessage) {

        int offlineActivitiesCount = CisDatabaseHelper.getInstance().getOfflineActivities().size();

        if (isSuccess && offlineActivitiesCount == 0) {
            startValidationService();
        } else {
            String message = errorMessage;
            if (AppUtils.emptyIfNullOrNull(errorMessage).isEmpty()) {
                message = getString(R.string.server_error);
            }
            progressDialog.dismissWithAnimation();
            // The wait dialog is dismissed and progressDialog is replaced by the failure dialog
            // with the retry label.
            progressDialog = AppUtils.showSweetDialog(this, message, "Census Preparation Failed", getString(R.string.retry_label), null, null, null, 3);
        }
    }

    @OnClick(R.id.btn_delete_census)
    public void deleteCensusClicked() {
        confirmDeleteCensus();
    }

    /**
     * Deletion runs only after Yes; No just closes the confirmation dialog.
     */
    private void confirmDeleteCensus() {
        SweetAlertDialog.OnSweetClickListener onConfirm = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                deleteCensus();
            }
        };

        SweetAlertDialog.OnSweetClickListener onCancel = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(
                this, "Are you sure that you want to delete your submitted census?"
                , getString(R.string.confirmation_label)
                , getString(R.string.text_yes), onConfirm, getString(R.string.text_no), onCancel, 3);


    }

    /**
     * Example: {"data":{"crl_status":"Pending","crl_updated_at":"A"}} calls
     * processCensusStatus(true, "Pending", "A"). Malformed JSON and any other exception also fall
     * back to the local status.
     */
    private void parseCensusResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);

            // data must be present and be a JSON object. A missing key, or any other value such
            // as an array or null, falls back to the local status. Missing fields inside data
            // become empty strings.
            if (jsonObject.get("data") instanceof JSONObject && !jsonObject.isNull("data")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String status = dataObject.has("crl_status") ? dataObject.getString("crl_status") : "";
                String updatedAt = dataObject.has("crl_updated_at") ? dataObject.getString("crl_updated_at") : "";
                processCensusStatus(true, status, updatedAt);
            } else {
                processCensusStatus(false, null, null);
            }

        } catch (Exception e) {
            Log.d("Exception", e + "");
            processCensusStatus(false, null, null);
        }
    }

    /**
     * Overwrites progressDialog without dismissing an earlier one; hiding both buttons means the
     * dialog can only be changed or closed by code.
     */
    private void showWaitDialog(String textToShow) {
        progressDialog = AppUtils.showSweetDialog(this, "Please wait for few moments", textToShow, getString(R.string.retry_label), null, null, null, 5);
        progressDialog.hideConfirmButton();
        progressDialog.showCancelButton(false);
    }

    /**
     * Missing int prefs become "0"; for example a stored districts value of 7 is sent as "7". The
     * same four ids also form the local database filter.
     */
    private HashMap buildCommonParams() {
        HashMap prms = new HashMap();
        prms.put(Constants.PARAM_SESSION_ID,
                SharedPrefs.getString("u_session_id", ""));
        prms.put("districts_id",
                SharedPrefs.getInt("districts", 0) + "");
        prms.put("tehsils_id",
                SharedPrefs.getInt("tehsils", 0) + "");
        prms.put("markazes_id",
                SharedPrefs.getInt("markazes", 0) + "");
        prms.put("schools_id",
                SharedPrefs.getInt("selected_schools", 0) + "");
        return prms;
    }


    /**
     * A response goes to parseCensusResponse; a network error, or a JSONException while building
     * the request, falls back to the locally stored status.
     */
    private void loadCensusStatus() {
        showWaitDialog("Loading Census");

        HashMap prms = buildCommonParams();

        try {
            NetworkManager.getInstance().postRequestToServer(prms, Constants.URL_CENSUS_STATUS, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    if (CensusFormActivity.this != null) {
                        parseCensusResponse(response);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    if (CensusFormActivity.this != null) {
                        processCensusStatus(false, null, null);
                    }
                }
            });
        } catch (JSONException e) {
            processCensusStatus(false, null, null);
        }
    }

    /**
     * Confirming the dialog closes the activity; it is used when offline and when neither the
     * server nor the local database yields a status.
     */
    private void showFatalError() {
        SweetAlertDialog.OnSweetClickListener onConfirm = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                finish();
            }
        };
        AppUtils.showSweetDialog(this, getString(R.string.server_error), "Error", getString(R.string.retry_label), onConfirm, null, null, 3);
    }

    private void advanceCensusStep() {
        showCensusStep();
    }

    /**
     * At school level, only "Pending" and "Verified" run the section fragments; any other status,
     * including none, goes straight to the status views. Other levels always run the sections.
     */
    private void showCensusStep() {
        if (selectedLevel.equalsIgnoreCase(Constants.LEVEL_SCHOOL)) {

            if (AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Pending")
                    || AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Verified")) {
                showBasicInfoFragment();
            } else {
                updateCensusViews();
            }

        } else {
            showBasicInfoFragment();
        }
    }

    /**
     * reCalculated is true when the status came from the server. When it is false the status is
     * taken from the local census record, and a missing record leaves it null. An empty status
     * then means "no census" if the server said so, but is fatal if it only came from the local
     * fallback. Example: server returns "Pending" with crl_updated_at "B" while the local record
     * holds "A", so the data is synced before any view appears.
     */
    private void processCensusStatus(boolean reCalculated, String status, String updatedAt) {
        if (!reCalculated) {
            SchoolCensusModel model = loadCensusModel();
            if (model != null) {
                status = model.getStatus();
            }
        }

        // Stored before branching so every later view method and fragment argument sees this
        // status.
        censusStatus = status;

        if (AppUtils.emptyIfNullOrNull(status).isEmpty()) {
            if (reCalculated) {
                advanceCensusStep();
            } else {
                showFatalError();
            }

        } else if (AppUtils.emptyIfNullOrNull(status).equalsIgnoreCase("Scheduled")) {
            showScheduledDialog();
        } else {
            // A rejected census is never synced; every other status is synced when no local record
            // exists or the server's update time differs from the local one. On the local fallback
            // updatedAt is null, so only a missing record triggers a sync.
            if (!AppUtils.emptyIfNullOrNull(status).equalsIgnoreCase("Rejected")) {
                SchoolCensusModel model = loadCensusModel();
                if (model == null || (!AppUtils.emptyIfNullOrNull(updatedAt).isEmpty()
                        && !model.getDateOfUpdate().contentEquals(updatedAt))) {
                    syncCensusData();
                    return;
                }
            }
            advanceCensusStep();
        }

    }

    /**
     * Views not listed here, such as the verify button and the AEO status text, keep the
     * visibility set in the layout.
     */
    private void hideAllViews() {
        headerSectionLayout.setVisibility(View.GONE);
        schoolHeaderLayout.setVisibility(View.GONE);
        aeoHeaderLayout.setVisibility(View.GONE);
        verificationHeaderLayout.setVisibility(View.GONE);
        mainCensusFragmentContainerLayout.setVisibility(View.GONE);

        prepareCompleteTextView.setVisibility(View.GONE);
        btn_prepare_census.setVisibility(View.GONE);
        censusStatusLabelView.setVisibility(View.GONE);

        btn_submit_census.setVisibility(View.GONE);
        btn_viewpdf.setVisibility(View.GONE);
        btn_delete_census.setVisibility(View.GONE);
        btn_reject_school_census.setVisibility(View.GONE);

        schoolCensusRejectIndicatorView.setVisibility(View.GONE);
    }

    /**
     * The scheduled state ends the screen: OK dismisses the dialog and closes the activity.
     */
    private void showScheduledDialog() {
        if (progressDialog != null) {
            progressDialog.dismissWithAnimation();
        }

        AppUtils.showSweetDialog(this, "Census will be available within 2 hours.",
                "Census Scheduled", "OK", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                }, null, null, 3);
    }

    /**
     * currentStep is not set here; the sequence relies on it still being 1.
     * commitAllowingStateLoss lets the add succeed even when it runs after the activity state has
     * been saved, such as from a network callback. Each fragment receives the status under
     * KEY_CENSUS_STATUS.
     */
    private void showBasicInfoFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CENSUS_STATUS", censusStatus);
        Fragment basicInfoFragment = new CensusBasicInfoFragment();
        basicInfoFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.basicInfoContainer, basicInfoFragment)
                .commitAllowingStateLoss();
        // Starting the timer schedules the next section one second later.
        stepTimer.start();
    }

    private void showFacilitiesFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CENSUS_STATUS", censusStatus);
        Fragment facilitiesFragment = new CensusFacilitiesFragment();
        facilitiesFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.facilitiesContainer, facilitiesFragment)
                .commitAllowingStateLoss();
        stepTimer.start();
        // Set after start, which is still before onFinish can run, so the timer then moves on to
        // step 3.
        currentStep = 2;
    }

    private void showStudentsFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CENSUS_STATUS", censusStatus);
        Fragment studentsFragment = new CensusStudentsFragment();
        studentsFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.studentsContainer, studentsFragment)
                .commitAllowingStateLoss();
        stepTimer.start();
        currentStep = 3;
    }

    private void showStaffFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CENSUS_STATUS", censusStatus);
        Fragment staffFragment = new CensusStaffFragment();
        staffFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.staffContainer, staffFragment)
                .commitAllowingStateLoss();
        stepTimer.start();
        currentStep = 4;
    }

    /**
     * Dismisses the wait dialog left open by the loading, sync or validation flows before showing
     * the status views.
     */
    private void updateCensusViews() {
        if (progressDialog != null) {
            progressDialog.dismissWithAnimation();
        }
        if (selectedLevel.equalsIgnoreCase(Constants.LEVEL_SCHOOL)) {
            updateSchoolViews();
        } else {
            updateAeoVerifiedView();
        }

    }

    /**
     * Only "Pending" and "Verified" change anything here; any other status leaves the AEO views
     * hidden. Verified shows the verification header with the dates from the local record, and
     * Pending shows the AEO header.
     */
    private void updateAeoVerifiedView() {
        if (AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Pending") ||
                AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Verified")) {

            aeoVerificationStatusTextView.setText(AppUtils.emptyIfNullOrNull(censusStatus));
            if (AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Verified")) {
                btn_viewpdf.setVisibility(View.VISIBLE);

                // Without writable external storage the PDF cannot be saved, so the button is
                // greyed and disabled but still visible.
                if (!AppUtils.isExternalStorageMounted() || AppUtils.isExternalStorageReadOnly()) {
                    btn_viewpdf.setBackgroundResource(R.drawable.rounded_corner_primary_disabled);
                    btn_viewpdf.setEnabled(false);
                }

                verificationHeaderLayout.setVisibility(View.VISIBLE);

                SchoolCensusModel censusModel = loadCensusModel();

                dateOfSubmissionTextView.setText(AppUtils.emptyIfNullOrNull(censusModel.getDateOfSubmission()));

                dateOfVerificationTextView.setText(AppUtils.emptyIfNullOrNull(censusModel.getDateOfUpdate()));
            } else {
                aeoHeaderLayout.setVisibility(View.VISIBLE);
                headerSectionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps each status to its views: none shows the prepare button, "Scheduled" shows "Submitted",
     * "Pending" shows "Awaiting Verification" and delete, "Verified" shows the PDF button, the
     * dates and delete, and "Rejected" shows the reject indicator and lets the census be prepared
     * again.
     */
    private void updateSchoolViews() {
        headerSectionLayout.setVisibility(View.VISIBLE);
        schoolHeaderLayout.setVisibility(View.VISIBLE);

        if (AppUtils.emptyIfNullOrNull(censusStatus).isEmpty()) {
            btn_prepare_census.setVisibility(View.VISIBLE);
        } else if (AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Scheduled")) {
            prepareCompleteTextView.setVisibility(View.VISIBLE);
            censusStatusLabelView.setVisibility(View.VISIBLE);
            censusStatusLabelView.setText("Submitted");
        } else if (AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Pending")) {
            prepareCompleteTextView.setVisibility(View.VISIBLE);
            censusStatusLabelView.setVisibility(View.VISIBLE);
            censusStatusLabelView.setText("Awaiting Verification");
            btn_delete_census.setVisibility(View.VISIBLE);
        } else if (AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Verified")) {
            btn_viewpdf.setVisibility(View.VISIBLE);

            if (!AppUtils.isExternalStorageMounted() || AppUtils.isExternalStorageReadOnly()) {
                btn_viewpdf.setBackgroundResource(R.drawable.rounded_corner_primary_disabled);
                btn_viewpdf.setEnabled(false);
            }
            // The section header shown at the top of this method is hidden again, so a verified
            // census shows only the verification header.
            headerSectionLayout.setVisibility(View.GONE);
            verificationHeaderLayout.setVisibility(View.VISIBLE);

            SchoolCensusModel censusModel = loadCensusModel();

            dateOfSubmissionTextView.setText(AppUtils.emptyIfNullOrNull(censusModel.getDateOfSubmission()));

            dateOfVerificationTextView.setText(AppUtils.emptyIfNullOrNull(censusModel.getDateOfUpdate()));

            // DMO and DMO office users see the DMO wording; every other role sees the AEO wording.
            if (userRole.equalsIgnoreCase(Constants.ROLE_DMO)
                    || userRole.equalsIgnoreCase(Constants.ROLE_DMO_OFFICE)) {
                censusVerificationBoldView.setText("Verified By DMO Office");
            } else {
                censusVerificationBoldView.setText("Verified By AEO");
            }

            btn_delete_census.setVisibility(View.VISIBLE);

        } else if (AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Rejected")) {
            schoolCensusRejectIndicatorView.setVisibility(View.VISIBLE);
            btn_prepare_census.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The response is handed to CensusModelSyncTask; when that task completes, the PDF is fetched
     * and the steps advance. Errors turn the wait dialog into an error dialog and leave the screen
     * open.
     */
    private void syncCensusData() {
        final HashMap params = buildCommonParams();

        try {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_CENSUS_DATA, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    if (CensusFormActivity.this != null) {
                        new CensusModelSyncTask(response, new CompletionCallback() {
                            @Override
                            public void onComplete() {
                                fetchCensusPdfData();
                            }
                        }).execute();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    if (CensusFormActivity.this != null && progressDialog != null) {
                        progressDialog.setContentText(getString(R.string.server_error));
                        progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                }
            });
        } catch (JSONException e) {
            if (progressDialog != null) {
                progressDialog.setContentText(getString(R.string.try_later_error));
                progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }
        }

    }

    /**
     * The ints are concatenated into the filter; for example ids 3, 5, 8 and 42 give
     * "district_idFk = 3 AND tehsil_idFk = 5 AND markaz_idFk = 8 AND school_idFk = 42".
     * processCensusStatus and savePdfFromModel treat a null result as having no local record.
     */
    private SchoolCensusModel loadCensusModel() {
        String where = "district_idFk = " + SharedPrefs.getInt("districts", 0) +
                " AND tehsil_idFk = " + SharedPrefs.getInt("tehsils", 0) +
                " AND markaz_idFk = " + SharedPrefs.getInt("markazes", 0) +
                " AND school_idFk = " + SharedPrefs.getInt("selected_schools", 0);

        SchoolCensusModel model = CisDatabaseHelper.getInstance().getSchoolCensus(where);

        return model;
    }

    /**
     * Expects success, message and data keys; on success the data string is stored on the local
     * census record, saved, and the steps advance. A missing key or bad JSON becomes the try-later
     * error, and success false shows the server message.
     */
    private void fetchCensusPdfData() {
        final HashMap params = buildCommonParams();
        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_CENSUS_PDF, new ApiCallback() {
            @Override
            public void onSuccess(String url, String response) {
                if (CensusFormActivity.this != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        boolean status = jsonObject.getBoolean("success");

                        String message = jsonObject.getString("message");

                        if (status) {
                            String censusPdfData = jsonObject.getString("data");
                            SchoolCensusModel censusModel = loadCensusModel();

                            censusModel.setCensusPdfData(censusPdfData);
                            CisDatabaseHelper.getInstance().saveSchoolCensus(censusModel);

                            advanceCensusStep();
                        } else {
                            progressDialog.setContentText(message);
                            progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }

                    } catch (Exception e) {
                        if (progressDialog != null) {
                            progressDialog.setContentText(getString(R.string.try_later_error));
                            progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String url, String message) {
                if (CensusFormActivity.this != null && progressDialog != null) {
                    progressDialog.setContentText(message);
                    progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }
        });
    }


    @OnClick(R.id.btn_submit_census)
    public void submitCensusClick() {
        trySubmitCensus();
    }

    /**
     * Offline, only an error dialog appears and the screen stays open; online, submission waits
     * for the user's confirmation.
     */
    public void trySubmitCensus() {
        boolean isConnected = NetworkUtils.isConnected(this);
        if (!isConnected) {
            AppUtils.showSweetDialog(this, "Connect with internet first", "Error", getString(R.string.retry_label), null, null, null, 3);
        } else {
            confirmSubmitCensus();
        }
    }

    @OnClick(R.id.btn_verify_census)
    public void onVerifyClick() {
        // true selects the verify wording and verify action in confirmVerifyReject.
        confirmVerifyReject(true);
    }

    @OnClick(R.id.btn_reject_school_census)
    public void onHighSchoolRejectButtonClick() {
        // Both reject handlers call confirmVerifyReject(false), so they behave identically.
        confirmVerifyReject(false);
    }

    @OnClick(R.id.onRejectClick)
    public void onRejectClick() {
        confirmVerifyReject(false);
    }

    /**
     * With permission the PDF is written and opened at once; otherwise the request goes out with
     * code 3 and onRequestPermissionsResult continues the work.
     */
    @OnClick(R.id.btn_viewpdf)
    public void generatePdfClick() {
        if (hasStoragePermission()) {
            savePdfFromModel();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                // From API 33 only the media-read permission is requested. These lists must match
                // hasStoragePermission, or the check never passes. Request code 3 is matched in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 3);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            }
        }
    }

    /**
     * Nothing happens when there is no local record or no stored PDF data; otherwise the stored
     * text is Base64-decoded into the PDF bytes.
     */
    private void savePdfFromModel() {
        SchoolCensusModel censusModel = loadCensusModel();

        if (censusModel != null && censusModel.getCensusPdfData() != null) {
            byte[] pdfData = Base64.decode(censusModel.getCensusPdfData(), Base64.DEFAULT);
            writeAndOpenPdf(pdfData);
        }
    }

    public boolean hasStoragePermission() {

        // Below API 23 permissions are granted at install time, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED);

        }
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Grants are re-checked through hasStoragePermission rather than read from grantResults, so on
     * older APIs granting only one of the two storage permissions still counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 3) {
            if (!hasStoragePermission()) {
                AppUtils.showSweetDialog(this,
                        "Pdf cannot be generated as you have denied required permissions", "Error", getString(R.string.retry_label), null, null, null, 3);
            } else {
                savePdfFromModel();
            }
        }
    }

    /**
     * The file lands at the download directory plus "/" plus pdfFileName and is opened only when
     * the write succeeded.
     */
    private void writeAndOpenPdf(byte[] decodedByte) {
        File pdfFile = new File(AppUtils.getOrCreateDownloadDir(this) + "/" + pdfFileName);

        boolean fileCreated = writePdfFile(pdfFile, decodedByte);

        if (fileCreated) {
            openPdfFile(pdfFile);
        }
    }

    /**
     * FileOutputStream truncates an existing file, so each save replaces the previous PDF;
     * try-with-resources closes the stream on both paths.
     */
    private boolean writePdfFile(File outputFile, byte[] decodedByte) {
        boolean result = true;

        try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            outputStream.write(decodedByte);
        } catch (IOException e) {
            result = false;
            showErrorMessage("Pdf generation failed.");
        }

        return result;
    }

    /**
     * Any exception while opening is reported as a missing PDF viewer and returns false.
     */
    private boolean openPdfFile(File file) {
        boolean result = true;

        try {
            AppUtils.openPdf(this, file);
        } catch (Exception e) {
            result = false;
            showErrorMessage("Pdf could not be opened.Install some pdf viewer from play store.");
        }
        return result;
    }

    /**
     * Turns the current progressDialog into an error dialog instead of opening a new one.
     */
    private void showErrorMessage(String message) {
        progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        progressDialog.setContentText(message);
        progressDialog.setTitleText("Error");
    }


    /**
     * The flag picks both the certification text and, after Yes, whether verifyOrRejectCensus
     * marks the census "Verified" or "Rejected".
     */
    private void confirmVerifyReject(final boolean verifyCensus) {
        SweetAlertDialog.OnSweetClickListener onConfirm = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                verifyOrRejectCensus(verifyCensus);
            }
        };

        SweetAlertDialog.OnSweetClickListener onCancel = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(this, verifyCensus
                ? "I certify that I have reviewed this census form thoroughly before verifying it."
                : "I certify that I have reviewed this census form thoroughly before rejecting it.",
                getString(R.string.confirmation_label), getString(R.string.text_yes), onConfirm,
                getString(R.string.text_no), onCancel, 3);
    }

    /**
     * The role is read from SharedPrefs again here rather than taken from the userRole field.
     */
    private void confirmSubmitCensus() {

        SweetAlertDialog.OnSweetClickListener onConfirm = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                submitCensus();
            }
        };

        SweetAlertDialog.OnSweetClickListener onCancel = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        String userRole = SharedPrefs.getString(Constants.KEY_USER_ROLE, "");

        boolean isDmo = userRole.equalsIgnoreCase(Constants.ROLE_DMO) || userRole.equalsIgnoreCase(Constants.ROLE_DMO_OFFICE);
        String message = isDmo ? getString(R.string.census_submission_aeo_certification_message)
                : getString(R.string.census_submission_aeo_certification_message);
        AppUtils.showSweetDialog(this, message,
                getString(R.string.confirmation_label), getString(R.string.text_yes), onConfirm,
                getString(R.string.text_no), onCancel, 3);
    }

    // Shows the census sections one after another, then the status views.
    private class StepTimer extends CountDownTimer {

        /**
         * The arguments are the total time before onFinish and the tick interval.
         */
        public StepTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        /**
         * Each finish adds the next section and restarts the timer through the show method; step 4
         * ends the chain because updateCensusViews does not start the timer.
         */
        @Override
        public void onFinish() {

            if (currentStep == 1) {
                showFacilitiesFragment();
            } else if (currentStep == 2) {
                showStudentsFragment();
            } else if (currentStep == 3) {
                showStaffFragment();
            } else if (currentStep == 4) {
                updateCensusViews();
                // The prepare button is swapped for the submit button only after a clean
                // validation in this activity instance.
                if (errorsCleared) {
                    btn_prepare_census.setVisibility(View.GONE);
                    prepareCompleteTextView.setVisibility(View.VISIBLE);
                    btn_submit_census.setVisibility(View.VISIBLE);
                }
                // The container becomes visible only now, so all four sections appear together
                // after the last one is added.
                mainCensusFragmentContainerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Closes the wait dialog and shows the success dialog; OK closes the activity.
     */
    private void showSubmitSuccessDialog() {
        if (progressDialog != null) {
            progressDialog.dismissWithAnimation();
        }

        AppUtils.showSweetDialog(this, "Your census form has been submitted successfully",
                "Success", "OK", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                }, null, null, 2);
    }

    /**
     * success true shows the success dialog, success false shows the server's message in the wait
     * dialog, unreadable JSON shows "Invalid response", and network errors go to showNetworkError.
     * A JSONException while building the request is only printed, and the wait dialog stays up.
     */
    protected void sendCensusRequest(final String url, final HashMap params) {
        try {
            NetworkManager.getInstance().postRequestToServer(params, url, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.getBoolean("success")) {
                            showSubmitSuccessDialog();
                        } else {
                            progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            progressDialog.setContentText(jsonObject.getString("message"));
                        }

                    } catch (JSONException e) {
                        progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        progressDialog.setContentText("Error:Invalid response");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    showNetworkError(volleyError);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void submitCensus() {
        showWaitDialog("Submitting Census");
        sendCensusRequest(Constants.URL_SUBMIT_CENSUS, buildCommonParams());
    }

    /**
     * Same ids and session as buildCommonParams, plus the census record's csl_id and its new
     * status.
     */
    private HashMap buildStatusParams(String latestCslId, String newStatus) {
        HashMap prms = new HashMap();
        prms.put(Constants.PARAM_SESSION_ID,
                SharedPrefs.getString("u_session_id", ""));
        prms.put("districts_id",
                SharedPrefs.getInt("districts", 0) + "");
        prms.put("tehsils_id",
                SharedPrefs.getInt("tehsils", 0) + "");
        prms.put("markazes_id",
                SharedPrefs.getInt("markazes", 0) + "");
        prms.put("schools_id",
                SharedPrefs.getInt("selected_schools", 0) + "");

        prms.put("csl_id", latestCslId);

        prms.put("csl_status", newStatus);
        return prms;
    }

    /**
     * The new status is set on the record before sending. Offline, the request is queued with
     * URL_CENSUS_STATUS_OFFLINE and the record is saved at once; online, the record is saved only
     * after the server reports success. Without a local record, no request is sent.
     */
    public void verifyOrRejectCensus(final boolean verifyCensus) {

        showWaitDialog(verifyCensus ? "Verifying census" : "Rejecting census");

        // Same school filter as loadCensusModel.
        String where = "district_idFk = " + SharedPrefs.getInt("districts", 0) +
                " AND tehsil_idFk = " + SharedPrefs.getInt("tehsils", 0) +
                " AND markaz_idFk = " + SharedPrefs.getInt("markazes", 0) +
                " AND school_idFk = " + SharedPrefs.getInt("selected_schools", 0);
        final SchoolCensusModel censusModel = CisDatabaseHelper.getInstance().getSchoolCensus(where);

        if (censusModel != null) {
            if (verifyCensus) {
                censusModel.setStatus("Verified");
            } else {
                censusModel.setStatus("Rejected");
            }

            HashMap prms = buildStatusParams(censusModel.getCslId(), censusModel.getStatus());

            String url = Constants.URL_CENSUS_STATUS_OFFLINE;

            boolean isConnected = NetworkUtils.isConnected(this);

            if (!isConnected) {
                AppUtils.submitOfflineAndShowDialog(this, url, prms, "Status of census updated"
                        , getString(R.string.census_label)
                        , (int) censusModel.getLocalId(), false);
                // Saving now makes the local record show the new status before the queued request
                // reaches the server.
                CisDatabaseHelper.getInstance().saveSchoolCensusAndStatus(censusModel);
                showSuccessAndFinish("Your request has been saved offline");
            } else {
                updateCensusStatus(Constants.URL_UPDATE_CENSUS_STATUS, prms, censusModel);
            }
        }
    }

    /**
     * Closes the wait dialog and shows a success dialog whose OK closes the activity.
     */
    private void showSuccessAndFinish(String dialogText) {
        if (progressDialog != null) {
            progressDialog.dismissWithAnimation();
        }

        AppUtils.showSweetDialog(this, dialogText, "Success", "OK", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                finish();
            }
        }, null, null, 2);
    }

    /**
     * The local record is saved only when the server reports success, so a failure leaves the
     * stored status unchanged and the changed model is only kept in memory.
     */
    private void updateCensusStatus(final String url, final HashMap params, final SchoolCensusModel censusModel) {

        ResponseListener listener;
        try {
            listener = new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success")) {

                            CisDatabaseHelper.getInstance().saveSchoolCensusAndStatus(censusModel);

                            // The message follows the status set in verifyOrRejectCensus:
                            // "Verified" reads as verified, any other value as rejected.
                            String successMessage = "Verified".equals(censusModel.getStatus())
                                    ? "Census has been verified successfully."
                                    : "Census has been rejected successfully.";
                            showSuccessAndFinish(successMessage);
                        } else {
                            progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            progressDialog.setContentText(jsonObject.getString("message"));
                        }

                    } catch (JSONException e) {
                        progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        progressDialog.setContentText("Error:Invalid response");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    showNetworkError(volleyError);
                }
            };
            NetworkManager.getInstance().postRequestToServer(params, url, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The error is shown through AppUtils.showErrorDialog, which receives the current
     * progressDialog together with the dismiss callback.
     */
    protected void showNetworkError(final VolleyError volleyError) {

        SweetAlertDialog.OnSweetClickListener positiveCallback = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // Only AuthFailureError errors log the user out and return to login. For any other
                // error the dialog is just dismissed.
                if (volleyError instanceof com.android.volley.AuthFailureError) {
                    restartCensus();
                }
            }
        };
        AppUtils.showErrorDialog(volleyError, this, progressDialog, positiveCallback, true);
    }

    /**
     * Logs the user out first, then opens the login screen.
     */
    private void restartCensus() {
        AppUtils.logoutUser(this);
        AppUtils.redirectToLogin(this);
    }

    /**
     * The server delete comes first; the local record is removed only when the response has
     * success true. Errors turn the wait dialog into an error dialog.
     */
    private void deleteCensus() {
        showWaitDialog("Deleting");

        HashMap prms = buildCommonParams();

        NetworkManager.getInstance().postSyncRequest(prms, Constants.URL_DELETE_CENSUS, new ApiCallback() {
            @Override
            public void onSuccess(String url, String response) {
                if (CensusFormActivity.this != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        boolean status = jsonObject.getBoolean("success");

                        String message = jsonObject.getString("message");

                        if (status) {
                            deleteLocalCensus();
                        } else {
                            progressDialog.setContentText(message);
                            progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }

                    } catch (Exception e) {
                        if (progressDialog != null) {
                            progressDialog.setContentText(getString(R.string.try_later_error));
                            progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String url, String message) {
                if (CensusFormActivity.this != null && progressDialog != null) {
                    progressDialog.setContentText(message);
                    progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }
        });
    }

    /**
     * Uses the same school filter as loadCensusModel, then shows a success dialog that closes the
     * activity.
     */
    private void deleteLocalCensus() {
        String where = "district_idFk = " + SharedPrefs.getInt("districts", 0) +
                " AND tehsil_idFk = " + SharedPrefs.getInt("tehsils", 0) +
                " AND markaz_idFk = " + SharedPrefs.getInt("markazes", 0) +
                " AND school_idFk = " + SharedPrefs.getInt("selected_schools", 0);

        CisDatabaseHelper.getInstance().deleteSchoolCensus(where);
        showSuccessAndFinish("Census has been deleted successfully.");
    }
}
