/*
 * Lets the logged-in teacher either pick a counterpart for a mutual transfer or view, withdraw and
 * download an application already made in the current phase. onCreateView reads the configuration
 * from the arguments and binds the views. onViewCreated then loads the teacher and any application
 * submitted since the phase start from the local database, and displayPhase chooses between the
 * spinner input flow and the read-only details. In the input flow, choosing a district or tehsil
 * fetches schools, choosing a school fetches teachers, and tapping a teacher asks for confirmation
 * before submitting. Every network callback checks isAdded before touching views. State shared
 * across steps lives in configurations, applicationModel, teacher and teachers.
 */
package pk.gov.valletia.cis.views.teachers;

import app.adapters.SpinnerItemAdapter;
import app.adapters.TransferMutualAdapter;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import callback.ApiCallback;
import callback.ItemClickListener;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.MutualTransferConfigurations;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.models.TransferApplicationModel;
import pk.gov.valletia.cis.models.TransferMutualTeacher;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

import app.base.BaseFragment;

public class MutualTransferFragment extends BaseFragment {


    /**
     * Holds the last non-empty teacher list received. teacherClickListener reads it by adapter
     * position. It stays null until a list with at least one teacher arrives.
     */
    private ArrayList teachers;

    /**
     * Null means there is no application for the current phase, which selects the input flow. It
     * is set either from the database in onViewCreated or freshly by createApplication.
     */
    private TransferApplicationModel applicationModel;

    @BindView(R.id.mutualTransferInputLayout)
    LinearLayout mutualTransferInputLayout;

    @BindView(R.id.mutualTransferOutputLayout)
    LinearLayout mutualTransferOutputLayout;

    @BindView(R.id.actionButtonsLayout)
    LinearLayout actionButtonsLayout;

    @BindView(R.id.mutualTehsilLayout)
    LinearLayout mutualTehsilLayout;

    @BindView(R.id.mutualSchoolLayout)
    LinearLayout mutualSchoolLayout;

    @BindView(R.id.withdrawActionView)
    TextView withdrawActionView;

    @BindView(R.id.teachersRecyclerView)
    RecyclerView teachersRecyclerView;

    @BindView(R.id.no_teacher_found)
    TextView noTeacherFoundTextView;

    @BindView(R.id.sp_mutual_district)
    Spinner sp_mutual_district;

    @BindView(R.id.sp_mutual_tehsil)
    Spinner sp_mutual_tehsil;

    @BindView(R.id.sp_mutual_school)
    Spinner sp_mutual_school;

    @BindView(R.id.et_mutual_district)
    HelveticaEditText et_mutual_district;

    @BindView(R.id.et_mutual_tehsil)
    HelveticaEditText et_mutual_tehsil;

    @BindView(R.id.et_mutual_school)
    HelveticaEditText et_mutual_school;

    @BindView(R.id.et_mutual_teacher)
    HelveticaEditText et_mutual_teacher;

    @BindView(R.id.et_mutual_status)
    HelveticaEditText et_mutual_status;

    @BindView(R.id.mTransferPhaseMsg)
    TextView transferPhaseMsgView;

    @BindView(R.id.tvMutualErrorMsg)
    TextView tvMutualErrorMsg;

    /**
     * The logged-in person's account record. createApplication reads its person id as the
     * applicant id.
     */
    private Teacher teacher;

    /**
     * Must be present in the arguments, because onViewCreated and displayPhase read it without a
     * null check.
     */
    private MutualTransferConfigurations configurations;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        if(getArguments() != null) {
            configurations = (MutualTransferConfigurations) getArguments().getSerializable("key_mutual_transfer_config");
        }

        View view = inflater.inflate(R.layout.fragment_transfer_mutual_main, null);

        ScreenScaler screenScaler = new ScreenScaler(getActivity());
        screenScaler.scaleView(view);

        // Binding must follow inflation and finish before onViewCreated, which uses the bound
        // fields straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The same st_id preference key identifies the user in every request and in the PDF file
        // name.
        int loginUserId = SharedPrefs.getInt("st_id", 0);
        teacher = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson("teacher_id = "+loginUserId);

        // Limits the lookup to applications submitted on or after the phase start. For user 42 the
        // criteria reads applicant_id ='42' AND date(application_submission_date) >= '<phase
        // start>', so applications from earlier phases are ignored.
        String criteria = "applicant_id ='"+loginUserId+"' " +
                "AND date(application_submission_date)"+ " >= '"+configurations.getPhaseStartDate()+"'";
        applicationModel = CisDatabaseHelper.getInstance().getTransferApplication(criteria);

        // Everything is hidden first so that only the views of the branch displayPhase picks
        // become visible.
        hideAllViews();
        displayPhase();
    }

    @OnClick(R.id.withdrawActionView)
    public void withdrawApplication(){
       confirmWithdraw();
    }

    /**
     * Checks connectivity first, then storage permission. When permission is missing, it only
     * issues the request with code 10 and does not start the download in this call.
     */
    @OnClick(R.id.downloadActionView)
    public void downloadApplicationActionClicked(){
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
            showNoInternetError();
            return;
        }

        if (hasStoragePermission()) {
            downloadPdf();
        } else {
            // On API 33 and above the request includes READ_MEDIA_IMAGES, which is the one
            // permission hasStoragePermission checks there. Below 33 it asks for read and write
            // external storage.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                ActivityCompat.requestPermissions(requireActivity(), new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES}, 10);
            }
            else {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }
    }

    /**
     * Below API 23 there are no runtime permissions, so the result is true. From API 33 only
     * READ_MEDIA_IMAGES counts. In between, both read and write external storage must be granted.
     */
    public boolean hasStoragePermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } if (Build.VERSION.SDK_INT >= 33) {

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            // Permission has already been granted
            return true;
        } else  {

            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            // Permission has already been granted
            return true;
        }
    }

    /**
     * Shows the stored application read-only. The teacher field joins personal number and name as
     * "<number> - <name>".
     */
    private void fillApplicationDetails(){
        et_mutual_district.setText(AppUtils.emptyIfNullOrNull(applicationModel.getMutualDistrictName()));
        et_mutual_tehsil.setText(AppUtils.emptyIfNullOrNull(applicationModel.getMutualTehsilName()));
        et_mutual_school.setText(AppUtils.emptyIfNullOrNull(applicationModel.getMutualSchoolName()));
        et_mutual_teacher.setText(AppUtils.emptyIfNullOrNull(applicationModel.getMutualPersonalNo())
        + " - " + AppUtils.emptyIfNullOrNull(applicationModel.getMutualPersonName()));

        et_mutual_status.setText(AppUtils.emptyIfNullOrNull(applicationModel.getMutualTransferStatus()));

        // Withdraw is offered only while the status is "awaiting" or "pending", ignoring case. For
        // any other status it stays GONE from hideAllViews.
        if(AppUtils.emptyIfNullOrNull(applicationModel.getMutualTransferStatus()).equalsIgnoreCase("awaiting") ||
                AppUtils.emptyIfNullOrNull(applicationModel.getMutualTransferStatus()).equalsIgnoreCase("pending")){
            withdrawActionView.setVisibility(View.VISIBLE);
        }
        mutualTransferOutputLayout.setVisibility(View.VISIBLE);
        actionButtonsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Phase 0 shows the configured error and returns with the input layout still hidden. Any other
     * phase builds the district spinner from the local database, preselected to the user's
     * district from the districts preference.
     */
    private void setupPhaseSpinners(){

        if(configurations.getMutualTransferPhase() == 0){
            tvMutualErrorMsg.setText(configurations.getMutualErrorMsg());
            tvMutualErrorMsg.setVisibility(View.VISIBLE);
            return;
        }

        ArrayList districts = CisDatabaseHelper.getInstance().getDistricts();
        String dist_id = SharedPrefs.getInt("districts", 0)+"";
        int index = AppUtils.findItemIndexById(districts, dist_id);

        // Phase 1 fixes the user's own district and disables the spinner, so tehsils come from the
        // local database and no district listener is set.
        if(configurations.getMutualTransferPhase() == 1){
            populateSpinner(sp_mutual_district, "Select District", districts);
            sp_mutual_district.setSelection(index);
            sp_mutual_district.setEnabled(false);

            ArrayList tehsils = CisDatabaseHelper.getInstance().getTehsilsByDistrict(dist_id);
            populateSpinner(sp_mutual_tehsil, "Select Tehsil", tehsils);
        }
        else if(configurations.getMutualTransferPhase() == 2){
            // The spinner has a prompt at position 0 that the raw list does not, so spinner
            // position index matches districts.get(index-1). For example, index 3 removes the
            // third district, which drops the user's own district from the choices in phase 2.
            districts.remove(index-1);
            populateSpinner(sp_mutual_district, "Select District", districts);
            sp_mutual_district.setOnItemSelectedListener(districtSelectedListener);
        }
        else{
            // Phases other than 0, 1 and 2 preselect the own district but let the user change it.
            populateSpinner(sp_mutual_district, "Select District", districts);
            sp_mutual_district.setSelection(index);
            sp_mutual_district.setOnItemSelectedListener(districtSelectedListener);
        }

        sp_mutual_tehsil.setOnItemSelectedListener(tehsilSelectedListener);
        sp_mutual_school.setOnItemSelectedListener(schoolSelectedListener);

        // The layout manager is set here, before showTeachers attaches an adapter.
        teachersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mutualTransferInputLayout.setVisibility(View.VISIBLE);
    }

    private void displayPhase(){

        // The phase message is server-supplied HTML rendered as styled text.
        transferPhaseMsgView.setText(Html.fromHtml(configurations.getTransferPhaseMsg()));
        if(applicationModel == null){
            setupPhaseSpinners();
        }
        else{
            fillApplicationDetails();
        }
    }

    private ItemClickListener teacherClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Guards against a position past the end of the stored teachers list.
            if(position  < teachers.size()){
                confirmTeacherSelection((TransferMutualTeacher) teachers.get(position));
            }
        }
    };

    /**
     * The spinner also reports its initial selection. The selected item's id, which is "-1" for
     * the prompt, is passed on as is.
     */
    private AdapterView.OnItemSelectedListener districtSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            final SpinnerItem obj = (SpinnerItem) sp_mutual_district.getSelectedItem();
            loadTehsils(obj.getItem_id());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };

    /**
     * Each tehsil change resets the school spinner to just its prompt, so an old school cannot
     * stay selected. Choosing the prompt at position 0 hides the school row. Any other choice
     * requests schools through loadTehsils.
     */
    private AdapterView.OnItemSelectedListener tehsilSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            populateSpinner(sp_mutual_school, "Select College", new ArrayList());
            if(position == 0){
                mutualSchoolLayout.setVisibility(View.INVISIBLE);
            }
            else{
                final SpinnerItem obj = (SpinnerItem) sp_mutual_tehsil.getSelectedItem();
                loadTehsils(obj.getItem_id());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };

    /**
     * The teacher list is hidden on every change. Only a real school beyond the prompt triggers a
     * lookup, with the tehsil sent as "0".
     */
    private AdapterView.OnItemSelectedListener schoolSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            teachersRecyclerView.setVisibility(View.GONE);
            if(position > 0){
                final SpinnerItem dist = (SpinnerItem) sp_mutual_tehsil.getSelectedItem();
                final SpinnerItem school = (SpinnerItem) sp_mutual_school.getSelectedItem();

                loadTeachers("0", school.getItem_id());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Replaces any current applicationModel with a new mutual application stamped with the current
     * date. The teacher loaded in onViewCreated must be non-null here.
     */
    private void createApplication(TransferMutualTeacher mutualTeacher){
        applicationModel = new TransferApplicationModel();
        applicationModel.setTransferType("mutual");
        applicationModel.setApplicantId(teacher.getPerson_id());

        applicationModel.setMutualPersonalNo(mutualTeacher.getPersonalNumber());
        applicationModel.setApplication_store_status("submitted");
        String creationTime = AppUtils.getCurrentDate();
        applicationModel.setAppCreationDate(creationTime);
    }

    /**
     * Despite the tehsil name, this posts to the schools endpoint, and the response fills the
     * school spinner through handleSchoolsResponse.
     */
    private void loadTehsils(String dist_id) {
        int st_id = SharedPrefs.getInt("st_id", 0);

        showProgress("Getting data");
        HashMap map = new HashMap();
        map.put("st_id", st_id+"");
        map.put("districts_id", dist_id);

        NetworkManager.getInstance().postSyncRequest(map, Constants.URL_MUTUAL_SCHOOLS, new ApiCallback() {
            @Override
            public void onSuccess(String urlTag, String response) {
                // Skips the response if the fragment has been detached while the request ran,
                // since the bound views may be gone.
                if (!isAdded())
                    return;
                handleSchoolsResponse(response);
            }

            @Override
            public void onFailure(String urlTag, String response) {
                if (!isAdded())
                    return;

                showMessage(1, response);
            }
        });
    }

    private void loadTeachers(String tehsil_id, String school_id) {
        int st_id = SharedPrefs.getInt("st_id", 0);
        // Old results and the empty message are hidden before the request, so a previous school's
        // teachers never show while the new ones load.
        teachersRecyclerView.setVisibility(View.GONE);
        noTeacherFoundTextView.setVisibility(View.GONE);

        showProgress("Getting data");
        HashMap map = new HashMap();
        map.put("st_id", st_id+"");
        map.put("schools_id", school_id);
        map.put("tehsils_id", tehsil_id);

        NetworkManager.getInstance().postSyncRequest(map, Constants.URL_MUTUAL_TEACHERS, new ApiCallback() {
            @Override
            public void onSuccess(String urlTag, String response) {
                if (!isAdded())
                    return;
                handleTeachersResponse(response);
            }

            @Override
            public void onFailure(String urlTag, String response) {
                if (!isAdded())
                    return;

                showMessage(1, response);
            }
        });
    }

    /**
     * Only the applicant, type, counterpart personal number, store status and creation time carry
     * values. Every preference and personal-status key is sent as an empty string.
     */
    private HashMap buildApplicationParams(){
        HashMap map = new HashMap();
        map.put("sttr_teacher_idFk", applicationModel.getApplicantId());
        map.put("sttr_type", applicationModel.getTransferType());
        map.put("sttr_other_personal_number", AppUtils.emptyIfNullOrNull(applicationModel.getMutualPersonalNo()));
        map.put("application_store_status", applicationModel.getApplication_store_status());
        map.put("sttr_is_disable", "");
        map.put("sttr_is_divorce", "");
        map.put("sttr_is_widow", "");
        map.put("sttr_is_wedlock", "");
        map.put("preferences_count", "");
        map.put("sttr_preference_one_school", "");
        map.put("sttr_preference_one_post", "");
        map.put("sttr_preference_two_school", "");
        map.put("sttr_preference_two_post", "");
        map.put("sttr_preference_three_school", "");
        map.put("sttr_preference_three_post", "");
        map.put("sttr_preference_four_school", "");
        map.put("sttr_preference_four_post", "");
        map.put("sttr_preference_five_school", "");
        map.put("sttr_preference_five_post", "");
        map.put("creation_time", applicationModel.getAppCreationDate());

        return map;
    }

    /**
     * Expects a JSON reply with success, message and a Base64 data field holding the PDF bytes.
     */
    private void downloadPdf() {
        showProgress("Downloading Pdf");

        HashMap map = new HashMap();
        map.put("application_id", applicationModel.getTransferApplicationId()+"");

        NetworkManager.getInstance().postSyncRequest(map, Constants.URL_DOWNLOAD_TRANSFER_APPLICATION, new ApiCallback() {
            @Override
            public void onSuccess(String urlTag, String response) {
                if (!isAdded())
                    return;
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");

                    if (status) {

                        hideProgressDialog();

                        // Any missing key or bad Base64 ends in the catch below, which shows the
                        // generic failure message.
                        String fileData = jsonObject.getString("data");
                        byte[] bytesData = Base64.decode(fileData, Base64.DEFAULT);
                        savePdfAndOpen(bytesData);

                    } else {
                        showMessage(1, message);
                    }

                } catch (Exception e) {
                    showMessage(1, getString(R.string.unsuccessful_request_msg_to_user));
                }
            }

            @Override
            public void onFailure(String urlTag, String response) {
                if (!isAdded())
                    return;

                showMessage(1, response);
            }
        });

    }

    /**
     * The order matters because buildApplicationParams reads the applicationModel that
     * createApplication has just replaced.
     */
    private void submitTeacherApplication(TransferMutualTeacher mutualTeacher){

        createApplication(mutualTeacher);
        HashMap map = buildApplicationParams();
        submitApplication(map);

    }

    /**
     * On success the local copy is deleted and the success dialog closes the activity with
     * RESULT_OK.
     */
    private void withdrawApplicationRequest(){

        HashMap map = new HashMap();
        map.put("application_id", applicationModel.getTransferApplicationId());

        showProgress("Withdrawing Application");

        NetworkManager.getInstance().postSyncRequest(map, Constants.URL_WITHDRAW_TRANSFER_APPLICATION, new ApiCallback() {
            @Override
            public void onSuccess(String urlTag, String response) {
                if (!isAdded())
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String message = jsonObject.getString("message");
                    boolean status = jsonObject.getBoolean("success");

                    if(status){
                        hideProgressDialog();
                        // The criteria matches every stored application of this applicant, not
                        // just the one being withdrawn.
                        String criteria = "applicant_id='"+applicationModel.getApplicantId()+"'";
                        CisDatabaseHelper.getInstance().deleteTransferApplications(criteria);
                        showSuccessDialog("Your application has been withdrawn.");
                    }
                    else{
                        showMessage(1, message);
                    }

                } catch (Exception e) {
                    showMessage(1, getString(R.string.unsuccessful_request_msg_to_user));
                }
            }

            @Override
            public void onFailure(String urlTag, String response) {
                if (!isAdded())
                    return;
                showMessage(1, response);
            }
        });
    }

    /**
     * transferPhaseMsgView is left out of this list, so the phase message always remains visible.
     */
    private void hideAllViews(){
        mutualTransferInputLayout.setVisibility(View.GONE);
        mutualTransferOutputLayout.setVisibility(View.GONE);
        actionButtonsLayout.setVisibility(View.GONE);
        mutualSchoolLayout.setVisibility(View.GONE);
        teachersRecyclerView.setVisibility(View.GONE);
        noTeacherFoundTextView.setVisibility(View.GONE);
        withdrawActionView.setVisibility(View.GONE);
        tvMutualErrorMsg.setVisibility(View.GONE);
    }

    private void showErrorMessage(String message){
        showMessage(1, message);
    }

    /**
     * Each school becomes a spinner item labelled "name ( emis code )". For example, s_name
     * "Alpha" with s_emis_code "123" gives "Alpha ( 123 )". A missing key throws and leads to the
     * generic failure message.
     */
    private void handleSchoolsResponse(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");

            if (!status) {
                showMessage(1, message);
                return;
            }

            JSONArray array = jsonObject.getJSONArray("data");
            ArrayList mSchoolsList = new ArrayList();

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                SpinnerItem spinnerItem = new SpinnerItem();
                spinnerItem.setItem_id(object.getString("s_id"));
                spinnerItem.setItem_name(object.getString("s_name") + " ( " + object.getString("s_emis_code") + " )");

                mSchoolsList.add(spinnerItem);
            }

            populateSchools(mSchoolsList);

        } catch (Exception e) {

            showMessage(1, getString(R.string.unsuccessful_request_msg_to_user));
        }
    }

    /**
     * The school row appears only after the list arrives, even when the list is empty apart from
     * its prompt.
     */
    private void populateSchools(ArrayList list) {
        hideProgressDialog();
        populateSpinner(sp_mutual_school, "Select College", list);
        mutualSchoolLayout.setVisibility(View.VISIBLE);
    }

    private void showSuccessDialog(String msg) {
        SweetAlertDialog.OnSweetClickListener confirmListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // Finishing with RESULT_OK tells the calling activity that the application state
                // changed, after either a submit or a withdraw.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        };

        AppUtils.showSweetDialog(getContext(), msg, getString(R.string.success), getString(R.string.ok), confirmListener
                , null, null, SweetAlertDialog.SUCCESS_TYPE);
    }

    /**
     * A null or empty list shows the empty message. The teachers field is updated only for a
     * non-empty list, so click positions always index the list the adapter shows.
     */
    private void showTeachers(ArrayList teacherList) {
        hideProgressDialog();

        if (teacherList == null || teacherList.size() == 0) {
            noTeacherFoundTextView.setVisibility(View.VISIBLE);
            teachersRecyclerView.setVisibility(View.GONE);
        } else {
            teachers = teacherList;
            teachersRecyclerView.setAdapter(new TransferMutualAdapter(getActivity(), teachers, teacherClickListener));
            teachersRecyclerView.setVisibility(View.VISIBLE);
            noTeacherFoundTextView.setVisibility(View.GONE);
        }
    }

    private void handleTeachersResponse(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (!status) {
                showMessage(1, message);
                return;
            }

            JSONArray array = jsonObject.getJSONArray("data");
            ArrayList mTeachersList = new ArrayList();

            for (int i=0; i<array.length(); i++){
                JSONObject object = array.getJSONObject(i);

                TransferMutualTeacher teacher = new TransferMutualTeacher();
                teacher.setTeacherId(object.getString("st_id"));
                teacher.setTeacherName(object.getString("st_name"));
                teacher.setPersonalNumber(object.getString("st_personal_no"));
                teacher.setEligible(object.getBoolean("is_eligible"));
                // error_message is optional and defaults to "". The other keys are required, and a
                // missing one fails the whole response.
                teacher.setIneligibleMsg(object.has("error_message") ? object.getString("error_message") : "");

                mTeachersList.add(teacher);
            }

            showTeachers(mTeachersList);

        } catch (Exception e) {
            showMessage(1, getString(R.string.unsuccessful_request_msg_to_user));
        }
    }

    private void savePdfAndOpen(byte[] data) {
        // One file per user, which is overwritten on each download. For example, st_id 42 gives
        // transfer_application_42.pdf in the app's download directory.
        String pdfName = "transfer_application_"+ SharedPrefs.getInt("st_id", 0) + ".pdf";
        String path = AppUtils.getOrCreateDownloadDir(getActivity()) +"/"+pdfName;

        File pdfFile = new File(path);
        boolean saveSuccess = writePdfFile(pdfFile, data);

        // The viewer is launched only after a complete write.
        if(saveSuccess){
            openPdf(pdfFile);
        }
    }

    private boolean writePdfFile(File file, byte[] data){
        // Try-with-resources closes the stream on both paths. An IOException shows a message and
        // returns false.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            fileOutputStream.write(data);
            return true;

        } catch (IOException e) {
            showErrorMessage("Pdf download failed.");
        }
        return false;
    }

    /**
     * Any exception from launching a viewer shows an install hint. The caller ignores the boolean
     * result.
     */
    private boolean openPdf(File file){

        try{
            AppUtils.openPdf(getActivity(), file);
            return true;
        }
        catch (Exception e){
            showErrorMessage("Pdf could not be opened.Install some pdf viewer from play store.");
        }
        return false;
    }

    private void submitApplication(HashMap map){

        showProgress("Submitting Application");

        // A successful submit reuses showSuccessDialog, which closes the activity instead of
        // switching this screen to the details view.
        NetworkManager.getInstance().postSyncRequest(map, Constants.URL_SUBMIT_TRANSFER_APPLICATION, new ApiCallback() {
            @Override
            public void onSuccess(String urlTag, String response) {
                if (!isAdded())
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String message = jsonObject.getString("message");
                    boolean status = jsonObject.getBoolean("success");

                    if(status){
                        hideProgressDialog();
                        showSuccessDialog("Your application has been submitted successfully.");
                    }
                    else{
                        showMessage(1, message);
                    }
                } catch (Exception e) {
                    showMessage(1, getString(R.string.unsuccessful_request_msg_to_user));
                }
            }

            @Override
            public void onFailure(String urlTag, String response) {
                if (!isAdded())
                    return;
                showMessage(1, response);
            }
        });
    }

    /**
     * Copies the source before inserting the prompt, so the caller's list is not modified. The
     * prompt always gets id "-1" at position 0, and a null or empty firstItem adds no prompt.
     */
    private void populateSpinner(Spinner spinner,  String firstItem, ArrayList source) {

        ArrayList opPostingSpinner = new ArrayList();
        opPostingSpinner.addAll(source);

        if (firstItem != null && !firstItem.isEmpty()) {
            SpinnerItem spinnerItem = new SpinnerItem();
            spinnerItem.setItem_id("-1");
            spinnerItem.setItem_name(firstItem);
            opPostingSpinner.add(0, spinnerItem);
        }

        ArrayAdapter spinnerAdapter = new SpinnerItemAdapter(getActivity(), R.layout.spinner_item, opPostingSpinner);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(spinnerAdapter);
    }

    private void confirmTeacherSelection(TransferMutualTeacher teacher){
        SweetAlertDialog.OnSweetClickListener positive = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // Submission runs only on the positive button. Cancelling just dismisses the
                // dialog and leaves the list in place.
                submitTeacherApplication(teacher);
            }
        };
        SweetAlertDialog.OnSweetClickListener negative = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        String msg = "Please confirm that you are going to apply for mutual transfer with" +
                "\n\nPersonnel No:"+teacher.getPersonalNumber()+"\nName:"+teacher.getTeacherName();

        AppUtils.showSweetDialog(getContext(), msg, getString(R.string.confirm), "Confirm",
                positive, getString(R.string.cancel), negative, SweetAlertDialog.WARNING_TYPE);
    }

    private void confirmWithdraw(){

        SweetAlertDialog.OnSweetClickListener positive = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // The network withdraw happens only after the user confirms with the positive
                // button.
                withdrawApplicationRequest();
            }
        };
        SweetAlertDialog.OnSweetClickListener negative = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        String msg = "Are you sure that you want to withdraw your transfer application?";

        AppUtils.showSweetDialog(getContext(), msg, getString(R.string.confirm), "Yes",
                positive, getString(R.string.cancel), negative, SweetAlertDialog.WARNING_TYPE);
    }

    private void showNoInternetError() {
        SweetAlertDialog.OnSweetClickListener confirm = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        // Only shown from the download path. The close button just dismisses the dialog, so the
        // user has to tap download again.
        AppUtils.showSweetDialog(getActivity(), getString(R.string.no_internet_msg)
                , "Error", getString(R.string.close), confirm
                , null, null, SweetAlertDialog.WARNING_TYPE);
    }

}
