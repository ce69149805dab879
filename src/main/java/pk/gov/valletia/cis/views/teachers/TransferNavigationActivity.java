/*
 * Runs the teacher's transfer screen, where a bound tab bar swaps fragments into one container. On
 * creation it posts the teacher id to the applications endpoint, and on success a background task
 * processes the reply. It then checks the first tab and fetches transfer orders, and after a
 * second task the submitted-applications fragment is shown. The new-application tab first requires
 * a verified profile, then fetches open-transfer configuration and, based on a locally stored
 * application, shows the open form, fetches mutual configuration or shows the type picker.
 * Requests are built from ids kept in SharedPrefs. Replies are JSON objects with success, message
 * and data, and any failure or parse error goes to changeAlertContent with code 1.
 */
package pk.gov.valletia.cis.views.teachers;

import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import app.network.NetworkManager;
import app.sync.TransferApplicationsTask;
import app.sync.TransferCommentsTask;
import app.sync.TransferOrderSyncTask;
import callback.ApiCallback;
import callback.ResponseListener;
import callback.ResultCallback;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.MutualTransferConfigurations;
import pk.gov.valletia.cis.models.OpenTransferConfigurations;
import pk.gov.valletia.cis.models.PromotionInfo;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.models.TransferApplicationModel;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

public class TransferNavigationActivity extends BaseActivity {

    @BindView(R.id.teacher_info_text_view) TextView teacherInfoTextView;
    @BindView(R.id.tabs_group) RadioGroup tabsGroup;
    @BindView(R.id.transfer_type_layout) LinearLayout transferTypeLayout;
    @BindView(R.id.fragment_container_layout) LinearLayout fragmentContainerLayout;
    @BindView(R.id.transfer_app_comments_button) RadioButton transferAppCommentsButton;

    @BindView(R.id.application_type_radio_group) RadioGroup applicationTypeRadioGroup;
    @BindView(R.id.individual_applications_button) RadioButton individualApplicationsButton;
    @BindView(R.id.mutual_applications_button) RadioButton mutualApplicationsButton;

    @BindView(R.id.transfer_phase_msg_view) TextView transferPhaseMsgView;

    private String stIsHead="";
    /**
     * Set only by checkExistingApplication and read by showOpenTransferFragment; it is null until
     * a new-application fetch has parsed successfully, which the type picker relies on since it is
     * only shown after that point.
     */
    private OpenTransferConfigurations openTransferConfigurations;
    /**
     * Read from SharedPrefs in onCreate; when true, newAppTabClicked disables the mutual option.
     */
    private Boolean isPromotee=false;

    /**
     * Uses the same endpoint and parameters as loadOpenConfigurations; only the parser of the
     * reply differs.
     */
    private void loadMutualConfigurations(){

        showProgress("Getting data");
        HashMap params = buildLocationParams();
        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_TRANSFER_CONFIGURATIONS, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                parseMutualConfigurations(response);
            }

            @Override
            public void onFailure(String tag, String response) {
                changeAlertContent(1, response);
            }
        });
    }


    private void loadOpenConfigurations() {

        showProgress("Getting data");
        HashMap params = buildLocationParams();
        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_TRANSFER_CONFIGURATIONS, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                parseOpenConfigurations(response);
            }

            @Override
            public void onFailure(String tag, String response) {
                changeAlertContent(1, response);
            }
        });
    }


    private void loadApplicationStatus() {

        showProgress("Getting data");
        HashMap params = new HashMap<>();
        // Ids missing from SharedPrefs default to 0, and the empty-string prefix turns each int
        // into its decimal text, e.g. 12 becomes "12".
        params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        params.put("schools_id", "" + SharedPrefs.getInt("schools", 0));

        // The teacher id is sent under two keys, st_id and sttr_teacher_idFk, with the same value.
        params.put("st_id", "" + SharedPrefs.getInt("st_id", 0));
        params.put("sttr_teacher_idFk", "" + SharedPrefs.getInt("st_id", 0));
        params.put("r_level", SharedPrefs.getString("r_level",""));


        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_TRANSFER_ORDERS, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                processApplicationStatus(response);
            }

            @Override
            public void onFailure(String tag, String response) {
                changeAlertContent(1, response);
            }
        });
    }

    /**
     * Shared by both configuration requests; every value is a string because the request maps are
     * raw and filled by concatenation.
     */
    private HashMap buildLocationParams() {

        HashMap params = new HashMap<>();
        params.put("st_id", "" + SharedPrefs.getInt("st_id", 0));
        params.put("st_district_idFk", "" + SharedPrefs.getInt("districts", 0));
        params.put("st_tehsil_idFk", "" + SharedPrefs.getInt("tehsils", 0));
        params.put("st_markaz_idFk", "" + SharedPrefs.getInt("markazes", 0));
        params.put("st_school_idFk", "" + SharedPrefs.getInt("schools", 0));
        return params;
    }

    /**
     * Requests the first page only, with start index 0 and page number 1.
     */
    private HashMap buildCommentsParams() {

        HashMap params = new HashMap<>();
        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id",""));
        params.put("districts_id", ""+SharedPrefs.getInt("districts", 0));
        params.put("tehsils_id", ""+SharedPrefs.getInt("tehsils", 0));
        params.put("markazes_id", ""+SharedPrefs.getInt("markazes", 0));
        params.put("u_role_idFk", "" + SharedPrefs.getString("u_role_idFk", ""));
        params.put("schools_id", "" + SharedPrefs.getInt("schools", 0));
        params.put(Constants.KEY_START_INDEX, "0");
        params.put(Constants.KEY_PAGE_NUMBER, "1");
        params.put("u_id", ""+SharedPrefs.getInt("u_id", 0));
        return params;
    }

    /**
     * First request of the startup chain; its reply goes through handleStatusResponse, which on
     * success leads to loadApplicationStatus.
     */
    private void loadTransferStatus() {

        showProgress("Getting data");

        HashMap params = new HashMap<>();
        params.put("sttr_teacher_idFk", "" + SharedPrefs.getInt("st_id", 0));

        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_TRANSFER_APPLICATIONS, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                handleStatusResponse(response);
            }

            @Override
            public void onFailure(String tag, String response) {
                changeAlertContent(1, response);
            }
        });
    }




    /**
     * Hides the comments button and the type picker before any data arrives, then starts the
     * status fetch; the label is rendered as HTML.
     */
    private void initTeacherInfo() {

        stIsHead = SharedPrefs.getString("st_is_head","");
        transferAppCommentsButton.setVisibility(View.GONE);
        transferTypeLayout.setVisibility(View.GONE);
        teacherInfoTextView.setText(Html.fromHtml(getTeacherLabel()));
        loadTransferStatus();
    }


    private void loadComplaints() {

        // The teacher row is looked up by the stored st_id; if none exists the CNIC is left out
        // and the request is sent with an empty map.
        Teacher teacher = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson("teacher_id = "+SharedPrefs.getInt("st_id", 0));

        showProgress("Fetching Complaints ...");

        HashMap params = new HashMap();
        try{
            if(teacher!=null){
                params.put(Constants.KEY_CNIC,teacher.getCnic());
            }

            // postRequestToServer declares JSONException, hence the catch below, which still shows
            // the fragment.
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_COMPLAINTS_LIST, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    // The raw reply is cached under ComplaintsListResponse before the fragment is
                    // shown.
                    SharedPrefs.putString("ComplaintsListResponse",response);
                    showComplaintsFragment();
                }

                @Override
                public void onError(VolleyError error) {
                    // On a network error the fragment is still shown, and the cached reply from
                    // any earlier successful call stays as it was.
                    showComplaintsFragment();
                }
            });

        }catch (JSONException e){
            showComplaintsFragment();
        }


    }


    /**
     * Used by every outcome of loadComplaints, so the complaints tab always ends with the fragment
     * visible and the type picker hidden.
     */
    private void showComplaintsFragment() {

        dismissAlertAnimated();
        Fragment fragment = new TeacherComplaintsFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container_layout, fragment);
        fragment.setRetainInstance(true);
        // commitAllowingStateLoss is used because this runs from network callbacks, which can
        // arrive after the activity saved its state, when a plain commit would throw.
        ft.commitAllowingStateLoss();
        fragmentContainerLayout.setVisibility(View.VISIBLE);
        transferTypeLayout.setVisibility(View.GONE);
    }

    /**
     * The configuration travels as a serializable argument, so MutualTransferConfigurations must
     * be Serializable.
     */
    private void showMutualTransferFragment(MutualTransferConfigurations mutualTransferConfigurations) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_mutual_transfer_config", mutualTransferConfigurations);

        Fragment mutualTransferFragment = new MutualTransferFragment();
        mutualTransferFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_layout, mutualTransferFragment).commitAllowingStateLoss();
        fragmentContainerLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Chooses what the new-application tab shows from the local database: the picker if nothing
     * matches, otherwise the form matching the stored transfer type.
     */
    private void checkExistingApplication(OpenTransferConfigurations openTransferConfigurations){

        // Application of this teacher submitted in the current phase, or not yet submitted
        String where = "applicant_id ='"+SharedPrefs.getInt("st_id",0)+"' AND " +
                "(date(application_submission_date) >= "+DatabaseUtils.sqlEscapeString(String.valueOf(openTransferConfigurations.getPhaseStartDate()))+" " +
                "OR application_submission_date ='')";
        // Matches this teacher's application submitted on or after the phase start date, or one
        // not yet submitted (empty date); sqlEscapeString quotes the date, while the id is an int
        // and needs no quoting.
        TransferApplicationModel transferApplicationModel = CisDatabaseHelper.getInstance().getTransferApplication(where);

        // Stored before branching because showOpenTransferFragment, called here or later from the
        // picker, reads the field.
        this.openTransferConfigurations = openTransferConfigurations;

        if (transferApplicationModel == null) {
            showTransferTypeSelection();
        }
        else {
            // Compared case-insensitively, so "Mutual" or "MUTUAL" also fetch mutual
            // configuration; any other type opens the open-transfer form.
            if (transferApplicationModel.getTransferType().equalsIgnoreCase("mutual")) {
                loadMutualConfigurations();
            } else {
                showOpenTransferFragment();
            }
        }

    }

    private void showOpenTransferFragment() {

        Bundle bundle = new Bundle();
        bundle.putSerializable("key_open_transfer_config", openTransferConfigurations);

        Fragment openTransferFragment = new OpenTransferApplicationFragment();
        openTransferFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_layout, openTransferFragment).commitAllowingStateLoss();
        fragmentContainerLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean usesGridMenu() {
        return false;
    }

    /**
     * Runs for both buttons and for both checking and unchecking; moving from individual to mutual
     * fires once with false, which is ignored, and once with true.
     */
    @OnCheckedChanged({R.id.individual_applications_button, R.id.mutual_applications_button})
    public void applicationTypeSelected(CompoundButton button, boolean isChecked){

        if(isChecked){

            switch (button.getId()){
                case R.id.individual_applications_button:
                    // The individual form reuses the configuration already fetched by the
                    // new-application tab, without a new request.
                    showOpenTransferFragment();
                    break;
                case R.id.mutual_applications_button:
                    loadMutualConfigurations();
                    break;
            }
        }

        if(applicationTypeRadioGroup.getCheckedRadioButtonId()!= R.id.individual_applications_button){

            int selectedId = applicationTypeRadioGroup.getCheckedRadioButtonId();

            switch (selectedId){
                case R.id.individual_applications_button:

                    break;

            }
        }
    }

    @OnClick(R.id.complaints_tab)
    public void complaintsList() {

        loadComplaints();
    }

    @OnClick(R.id.submitted_apps_tab)
    public void submittedAppTabClicked(){

        showSubmittedApplicationsFragment();
    }

    private void showSubmittedApplicationsFragment() {

        TransferOrderFragment orderFragment = new TransferOrderFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_layout, orderFragment).commitAllowingStateLoss();
        fragmentContainerLayout.setVisibility(View.VISIBLE);
        transferTypeLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.new_apps_tab)
    public void newAppTabClicked() {

        // Only the exact, case-sensitive value "correct" lets the tab proceed; any other value
        // shows the verify-profile dialog and stops.
        String stMark = AppUtils.emptyIfNullOrNull(SharedPrefs.getString("st_mark_status", ""));

        if(!stMark.equals("correct")){
            AppUtils.showSweetDialog(this, getString(R.string.verify_profile_msg), "Verify Profile", getString(R.string.ok), null, null, null, 3);
            return;
        }

        // Both options are cleared so that the next tap fires a checked change even for the option
        // chosen last time; the unchecked events this causes are ignored by
        // applicationTypeSelected.
        individualApplicationsButton.setChecked(false);
        mutualApplicationsButton.setChecked(false);

        if(isPromotee){
           mutualApplicationsButton.setEnabled(false);
        }else {
            mutualApplicationsButton.setEnabled(true);
        }

        loadOpenConfigurations();
    }

    @OnClick(R.id.transfer_app_comments_button)
    public void transferAppListForComments() {

        loadCommentsList();
    }



    /**
     * Whatever the outcome (reply, network error or JSONException) the comments fragment is shown,
     * after TransferCommentsTask processes any reply.
     */
    private void loadCommentsList() {


        showProgress("Loading data");

        HashMap postparams = buildCommentsParams();

        try {
            NetworkManager.getInstance().postRequestToServer(postparams, Constants.URL_TRANSFER_COMMENTS, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    new TransferCommentsTask(response, new ResultCallback() {
                        @Override
                        public void onResult(boolean isSuccess, String message) {

                            // isSuccess is not checked here, so the fragment opens even if the
                            // task reports failure.
                            showCommentsFragment();
                        }
                    }).execute();
                }

                @Override
                public void onError(VolleyError error) {
                    showCommentsFragment();
                }
            });
        }catch (JSONException e){
            showCommentsFragment();
        }
    }

    private void showCommentsFragment() {

        dismissAlertAnimated();
        Fragment fragment = new TransferCommentsFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container_layout, fragment);
        fragment.setRetainInstance(true);
        ft.commitAllowingStateLoss();
        fragmentContainerLayout.setVisibility(View.VISIBLE);
        transferTypeLayout.setVisibility(View.GONE);
    }

    /**
     * The only tab that changes fragments without a network request.
     */
    @OnClick(R.id.preferences_tab)
    public void onPreferencesTabClicked() {

        TeacherPreferencesFragment teacherPreferencesFragment = new TeacherPreferencesFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_layout, teacherPreferencesFragment).commitAllowingStateLoss();
        fragmentContainerLayout.setVisibility(View.VISIBLE);
        transferTypeLayout.setVisibility(View.GONE);
    }


    /**
     * Last step of the startup chain: on success the submitted-applications fragment becomes the
     * visible content.
     */
    private void onApplicationsLoaded(boolean isSuccess, String msg){

        if(!isSuccess){
            changeAlertContent(1, msg);

        }else{
            dismissAlert();
            showSubmittedApplicationsFragment();
        }
    }

    private void processApplicationStatus(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);

            // getBoolean and getString throw when a key is missing or of the wrong type, and the
            // outer catch turns that into the generic error string.
            boolean isSuccess = jsonObject.getBoolean("success");
            String msg = jsonObject.getString("message");

            if (!isSuccess) {

                changeAlertContent(1, msg);
            } else {

                // The callback ignores the task's own message and passes the error_login string,
                // which onApplicationsLoaded shows only when isSuccess is false.
                new TransferOrderSyncTask(response, new ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String message) {

                        onApplicationsLoaded(isSuccess, getString(R.string.error_login));
                    }
                }).execute();
            }

        } catch (Exception ex) {

            changeAlertContent(1, getString(R.string.error_login));
        }
    }

    /**
     * Requires transfer_phase, transfer_phase_msg, phase_start_date and mutual in data; the two
     * has() checks make the other keys optional.
     */
    private void parseMutualConfigurations(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);

            boolean isSuccess = jsonObject.getBoolean("success");
            String msg = jsonObject.getString("message");

            if (!isSuccess) {

                changeAlertContent(1, msg);
            } else {
                JSONObject localConfigJsonObject = jsonObject.getJSONObject("data");
                MutualTransferConfigurations mutualTransferConfigurations = new MutualTransferConfigurations();
                mutualTransferConfigurations.setTransferPhase(localConfigJsonObject.getInt("transfer_phase"));
                mutualTransferConfigurations.setTransferPhaseMsg(localConfigJsonObject.getString("transfer_phase_msg"));
                // The phase message is shown on screen as HTML in addition to being stored in the
                // configuration.
                transferPhaseMsgView.setText(Html.fromHtml(localConfigJsonObject.getString("transfer_phase_msg")));
                mutualTransferConfigurations.setPhaseStartDate(localConfigJsonObject.getString("phase_start_date"));

                mutualTransferConfigurations.setMutual(localConfigJsonObject.getBoolean("mutual"));

                if (localConfigJsonObject.has("mutual_transfer_phase"))
                    mutualTransferConfigurations.setMutualTransferPhase(localConfigJsonObject.getInt("mutual_transfer_phase"));

                if (localConfigJsonObject.has("mutual_error_message"))
                    mutualTransferConfigurations.setMutualErrorMsg(localConfigJsonObject.getString("mutual_error_message"));

                dismissAlert();
                // The fragment is shown only after every required key parsed, so a partial
                // configuration never reaches it.
                showMutualTransferFragment(mutualTransferConfigurations);

            }

        } catch (Exception ex) {

            changeAlertContent(1, getString(R.string.error_login));
        }
    }

    /**
     * Keys read without a has() check are required and abort the whole parse into the generic
     * error; the has()-guarded ones keep the model's defaults when absent.
     */
    private void parseOpenConfigurations(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);

            boolean isSuccess = jsonObject.getBoolean("success");
            String msg = jsonObject.getString("message");

            if (!isSuccess) {

                changeAlertContent(1, msg);
            } else {

                JSONObject localConfigJsonObject = jsonObject.getJSONObject("data");
                OpenTransferConfigurations openTransferConfigurations = new OpenTransferConfigurations();

                openTransferConfigurations.setTransferPhase(localConfigJsonObject.getInt("transfer_phase"));
                openTransferConfigurations.setTransferPhaseMsg(localConfigJsonObject.getString("transfer_phase_msg"));
                transferPhaseMsgView.setText(Html.fromHtml(openTransferConfigurations.getTransferPhaseMsg()));

                openTransferConfigurations.setOpenMerit(localConfigJsonObject.getBoolean("open_merit"));
                openTransferConfigurations.setDisable(localConfigJsonObject.getBoolean("disability"));
                openTransferConfigurations.setWedlock(localConfigJsonObject.getBoolean("wedlock"));
                openTransferConfigurations.setDivorced(localConfigJsonObject.getBoolean("divorce"));
                openTransferConfigurations.setWidow(localConfigJsonObject.getBoolean("widow"));

                if (localConfigJsonObject.has("medical"))
                    openTransferConfigurations.setMedical(localConfigJsonObject.getBoolean("medical"));

                if (localConfigJsonObject.has("single_orphan_female_child"))
                    openTransferConfigurations.setSingleOrphanFemaleChild(localConfigJsonObject.getBoolean("single_orphan_female_child"));

                if (localConfigJsonObject.has("spouse_disability"))
                    openTransferConfigurations.setSpouseDisable(localConfigJsonObject.getBoolean("spouse_disability"));

                if (localConfigJsonObject.has("medical_error_message"))
                    openTransferConfigurations.setMedicalMsg(localConfigJsonObject.getString("medical_error_message"));

                if (localConfigJsonObject.has("single_orphan_error_message"))
                    openTransferConfigurations.setSingleOrphanFemaleChildMsg(localConfigJsonObject.getString("single_orphan_error_message"));

                if (localConfigJsonObject.has("spouse_disability_error_message"))
                    openTransferConfigurations.setSpouseDisableMsg(localConfigJsonObject.getString("spouse_disability_error_message"));

                openTransferConfigurations.setPhaseStartDate(localConfigJsonObject.getString("phase_start_date"));
                openTransferConfigurations.setPromotion(localConfigJsonObject.getBoolean("promotion"));
                openTransferConfigurations.setMutual(localConfigJsonObject.getBoolean("mutual"));
                openTransferConfigurations.setCompassionate(localConfigJsonObject.getBoolean("compassionate"));

                if (localConfigJsonObject.has("open_merit_transfer_phase"))
                    openTransferConfigurations.setOpenMeritTransferPhase(localConfigJsonObject.getInt("open_merit_transfer_phase"));

                if (localConfigJsonObject.has("promotion_transfer_phase"))
                    openTransferConfigurations.setPromotionTransferPhase(localConfigJsonObject.getInt("promotion_transfer_phase"));

                if (localConfigJsonObject.has("wedlock_transfer_phase"))
                    openTransferConfigurations.setCompassionateTransferPhase(localConfigJsonObject.getInt("wedlock_transfer_phase"));

                if (localConfigJsonObject.has("disability_transfer_phase"))
                    openTransferConfigurations.setDisablityTransferPhase(localConfigJsonObject.getInt("disability_transfer_phase"));

                if (localConfigJsonObject.has("mutual_transfer_phase"))
                    openTransferConfigurations.setMutualTransferPhase(localConfigJsonObject.getInt("mutual_transfer_phase"));

                if (localConfigJsonObject.has("open_merit_error_message"))
                    openTransferConfigurations.setOpenMeritMsg(localConfigJsonObject.getString("open_merit_error_message"));

                if (localConfigJsonObject.has("disability_error_message"))
                    openTransferConfigurations.setDisabilityMsg(localConfigJsonObject.getString("disability_error_message"));

                if (localConfigJsonObject.has("wedlock_error_message"))
                    openTransferConfigurations.setWedlockMsg(localConfigJsonObject.getString("wedlock_error_message"));

                if (localConfigJsonObject.has("divorce_error_message"))
                    openTransferConfigurations.setDivorceMsg(localConfigJsonObject.getString("divorce_error_message"));

                if (localConfigJsonObject.has("widow_error_message"))
                    openTransferConfigurations.setWidowMsg(localConfigJsonObject.getString("widow_error_message"));

                if (localConfigJsonObject.has("promotion_error_message"))
                    openTransferConfigurations.setPromotionMsg(localConfigJsonObject.getString("promotion_error_message"));


                // The nested try makes promotion_data optional in a second way: if it fails to
                // parse, promotion info stays unset and the rest of the configuration is still
                // used.
                if (localConfigJsonObject.has("promotion_data")) {

                    try {
                        JSONObject promotionObject = localConfigJsonObject.getJSONObject("promotion_data");

                        if (promotionObject != null) {

                            PromotionInfo promotionInfo = new PromotionInfo();

                            if (promotionObject.has("designation"))
                                promotionInfo.setDesignation(promotionObject.getString("designation"));

                            if (promotionObject.has("subject"))
                                promotionInfo.setSubject(promotionObject.getString("subject"));

                            if (promotionObject.has("grade"))
                                promotionInfo.setGrade(promotionObject.getString("grade"));

                            if (promotionObject.has("seniority_no"))
                                promotionInfo.setSeniority_no(promotionObject.getString("seniority_no"));


                            openTransferConfigurations.setPromotionInfo(promotionInfo);
                        }
                    } catch (Exception e) {
                    }
                }

                dismissAlert();
                // Called only after a full successful parse, which is what guarantees the field is
                // set before any open-transfer form is shown.
                checkExistingApplication(openTransferConfigurations);
            }

        } catch (Exception ex) {

            changeAlertContent(1, getString(R.string.error_login));
        }
    }


    /**
     * Checking the first tab does not trigger the tabs' click handlers, so the orders fetch is
     * started explicitly here; the cast assumes the first child of tabsGroup is a RadioButton.
     */
    private void onStatusVerified(boolean isSuccess, String message){

        if(!isSuccess){
            changeAlertContent(1, message);
        }else{

            dismissAlert();
            RadioButton radioButton = (RadioButton) tabsGroup.getChildAt(0);
            radioButton.setChecked(true);
            loadApplicationStatus();
        }
    }

    private void handleStatusResponse(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);

            boolean isSuccess = jsonObject.getBoolean("success");
            String msg = jsonObject.getString("message");

            // Only a successful reply is passed to TransferApplicationsTask; otherwise the
            // server's message is shown.
            if (isSuccess) {

                new TransferApplicationsTask(response, new ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String message) {

                        // As in processApplicationStatus, the task's message is replaced by the
                        // error_login string shown on failure.
                        onStatusVerified(isSuccess, getString(R.string.error_login));
                    }
                }).execute();
            } else {

                changeAlertContent(1, msg);
            }

        } catch (Exception ex) {

            changeAlertContent(1, getString(R.string.error_login));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated manually so ScreenScaler can adjust it before it becomes the
        // content view.
        View screenView = View.inflate(this, R.layout.activity_transfer_navigation, null);
        new ScreenScaler(this).scaleView(screenView);
        setContentView(screenView);
        // Must run before initTeacherInfo, which uses bound views straight away.
        ButterKnife.bind(this);

        // Read before the first tab can be used, so newAppTabClicked always sees the stored value.
        isPromotee = SharedPrefs.getBoolean("isPromotee",false);

        initTeacherInfo();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // menuItem is hidden only when the base class reports a menu; this method returns true in
        // every case.
        if (super.onCreateOptionsMenu(menu)) {
            menuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Shown when no current application exists, so the user picks individual or mutual from the
     * radio group.
     */
    private void showTransferTypeSelection() {

        fragmentContainerLayout.setVisibility(View.GONE);
        transferTypeLayout.setVisibility(View.VISIBLE);
    }

}
