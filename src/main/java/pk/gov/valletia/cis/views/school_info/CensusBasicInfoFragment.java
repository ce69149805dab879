/*
 * Shows a school's basic census details in read-only fields and hides the sections that do not
 * apply. onCreateView inflates and scales the layout once and reads the census status from the
 * arguments. onViewCreated binds the fields and starts LoadCensusTask, which fills censusModel off
 * the main thread, either from local school and teacher rows or from a saved census record's JSON.
 * populateViews then runs on the main thread and copies censusModel into the fields. censusModel
 * and censusStatus are the state shared across these steps, and censusStatus is read before the
 * task starts because onCreateView runs before onViewCreated.
 */
package pk.gov.valletia.cis.views.school_info;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.CensusBasicInfoModel;
import pk.gov.valletia.cis.models.SchoolCensusModel;
import pk.gov.valletia.cis.models.SchoolInfo;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

/**
 * The bound fields below have package visibility so the matching ViewBinder in this package can
 * assign and clear them.
 */
public class CensusBasicInfoFragment extends Fragment {

    /**
     * Kept across view recreation, so the layout is inflated and scaled only on the first
     * onCreateView call.
     */
    private View rootView;
    /**
     * Written by the background task and read by populateViews after it finishes. It is created
     * once per fragment instance, so a reload only overwrites the fields its source provides; any
     * field no source sets stays null and is shown as empty text.
     */
    private CensusBasicInfoModel censusModel = new CensusBasicInfoModel();
    /**
     * Starts as an empty string but can become null in onCreateView when the arguments lack the
     * key. For that reason it is passed through AppUtils.emptyIfNullOrNull before every
     * comparison.
     */
    private String censusStatus = "";

    /**
     * Each view field below is assigned by ButterKnife.bind in onViewCreated from the id given in
     * its annotation, and populateViews writes its text.
     */
    @BindView(R.id.et_emisCode)
    HelveticaEditText et_emisCode;
    @BindView(R.id.et_school_name)
    HelveticaEditText et_school_name;
    @BindView(R.id.et_district)
    HelveticaEditText et_district;
    @BindView(R.id.et_tehsil)
    HelveticaEditText et_tehsil;
    @BindView(R.id.et_markaz)
    HelveticaEditText et_markaz;
    @BindView(R.id.et_village)
    HelveticaEditText et_village;
    @BindView(R.id.et_address)
    HelveticaEditText et_address;
    @BindView(R.id.et_moza)
    HelveticaEditText et_moza;
    @BindView(R.id.et_uc_name)
    HelveticaEditText et_uc_name;
    @BindView(R.id.et_uc_no)
    HelveticaEditText et_uc_no;
    @BindView(R.id.et_neighbor_council)
    HelveticaEditText et_neighbor_council;
    @BindView(R.id.et_punchayat_council)
    HelveticaEditText et_punchayat_council;
    @BindView(R.id.et_tehsil_council)
    HelveticaEditText et_tehsil_council;
    @BindView(R.id.et_town_committee)
    HelveticaEditText et_town_committee;
    @BindView(R.id.et_municipal_committee)
    HelveticaEditText et_municipal_committee;
    @BindView(R.id.et_municipal_corporation)
    HelveticaEditText et_municipal_corporation;
    @BindView(R.id.et_metropolitan_corporation)
    HelveticaEditText et_metropolitan_corporation;
    @BindView(R.id.et_na_no)
    HelveticaEditText et_na_no;
    @BindView(R.id.et_pp_no)
    HelveticaEditText et_pp_no;
    @BindView(R.id.et_head_name)
    HelveticaEditText et_head_name;
    @BindView(R.id.et_head_mobile)
    HelveticaEditText et_head_mobile;
    @BindView(R.id.et_head_cnic)
    HelveticaEditText et_head_cnic;
    @BindView(R.id.et_school_contact)
    HelveticaEditText et_school_contact;
    @BindView(R.id.et_medium)
    HelveticaEditText et_medium;
    @BindView(R.id.et_school_email)
    HelveticaEditText et_school_email;
    @BindView(R.id.et_status)
    HelveticaEditText et_status;
    @BindView(R.id.et_head_grade)
    HelveticaEditText et_head_grade;
    @BindView(R.id.et_charge)
    HelveticaEditText et_charge;
    @BindView(R.id.et_closureReason)
    HelveticaEditText et_closureReason;
    @BindView(R.id.et_shift)
    HelveticaEditText et_shift;
    @BindView(R.id.et_secondShiftLevel)
    HelveticaEditText et_secondShiftLevel;
    @BindView(R.id.et_rural_urban)
    HelveticaEditText et_rural_urban;
    @BindView(R.id.et_school_designated_gender)
    HelveticaEditText et_school_designated_gender;
    @BindView(R.id.et_studying_gender)
    HelveticaEditText et_studying_gender;
    @BindView(R.id.et_school_level)
    HelveticaEditText et_school_level;
    @BindView(R.id.et_school_type)
    HelveticaEditText et_school_type;
    @BindView(R.id.et_established_year)
    HelveticaEditText et_established_year;
    @BindView(R.id.et_primary_year)
    HelveticaEditText et_primary_year;
    @BindView(R.id.et_middle_year)
    HelveticaEditText et_middle_year;
    @BindView(R.id.et_high_year)
    HelveticaEditText et_high_year;
    @BindView(R.id.et_higher_secondary_year)
    HelveticaEditText et_higher_secondary_year;
    @BindView(R.id.et_joint_edu_auth)
    HelveticaEditText et_joint_edu_auth;

    /**
     * populateViews hides this label and closureReasonLayout every time, whatever closureReason
     * holds.
     */
    @BindView(R.id.closeCaseLabelView)
    TextView closeCaseLabelView;

    /**
     * These year layouts are hidden by populateViews according to the school level.
     */
    @BindView(R.id.primarySchoolYearLayout)
    RelativeLayout primarySchoolYearLayout;
    @BindView(R.id.middleSchoolYearLayout)
    RelativeLayout middleSchoolYearLayout;
    @BindView(R.id.highSchoolYearLayout)
    RelativeLayout highSchoolYearLayout;
    @BindView(R.id.higherSecondarySchoolYearLayout)
    RelativeLayout higherSecondarySchoolYearLayout;
    @BindView(R.id.closureReasonLayout)
    RelativeLayout closureReasonLayout;
    /**
     * Hidden when the shift is Morning or when there is no second-shift level.
     */
    @BindView(R.id.secondShiftLevelLayout)
    RelativeLayout secondShiftLevelLayout;
    @BindView(R.id.yearOfIncreaseLayout)
    RelativeLayout yearOfIncreaseLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // Inflating with a null parent means the root element's layout_ attributes are not
            // resolved against the container. The view is not attached here; the fragment manager
            // attaches the returned view.
            rootView = inflater.inflate(R.layout.fragment_census_basci_info_layout, null);
            // Scaling happens only here, right after inflation, so the cached view is not scaled a
            // second time when onCreateView runs again.
            ScreenScaler scaler = new ScreenScaler(getActivity());
            scaler.scaleView(rootView);
        }

        // The arguments are read on every call. If KEY_CENSUS_STATUS is absent, Bundle.getString
        // returns null and censusStatus becomes null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            censusStatus = bundle.getString("KEY_CENSUS_STATUS");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding has to happen before the task starts, because populateViews uses every bound
        // field. It runs again on each view creation against the same cached rootView.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        // A new task is created each time, since an AsyncTask instance can be executed only once.
        // Its doInBackground runs on a worker thread and its onPostExecute runs on the main
        // thread.
        new LoadCensusTask().execute();
    }



    //-----------------inner task, populate data into views------------------------------------------------
    private class LoadCensusTask extends AsyncTask<Void, String, String> {
        /**
         * Chooses the data source. At the school level, a status of Pending or Verified (in any
         * case) reads the saved census JSON, and any other status, including null, reads the local
         * school rows. At every other level the JSON is used. For example, the school level with a
         * null status loads from the database. The returned empty string is not used.
         */
        protected String loadData(Void... params) {

            if (SharedPrefs.getString("selected_level", "").equalsIgnoreCase(Constants.SCHOOL_LEVEL)) {
                if (AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Pending")
                        || AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Verified"))
                    loadCensusFromJson();
                else
                    loadSchoolInfoFromDb();
            }else {
                loadCensusFromJson();
            }
            return "";
        }

        /**
         * AsyncTask's own onPostExecute does nothing, so the super call has no effect.
         * populateViews touches views, which is why it runs here on the main thread.
         */
        protected void onLoadFinished(String data) {
            super.onPostExecute(data);
            populateViews();
        }

        @Override
        protected String doInBackground(Void... params) {
            return loadData(params);
        }

        @Override
        protected void onPostExecute(String param) {
            // Forwards to onLoadFinished, so the view update happens only after loading has
            // finished.
            onLoadFinished(param);
        }

    }

    //-------------loads school info from the local database

    private void loadSchoolInfoFromDb() {
        // The school id comes from the "schools" preference, defaulting to 0. This is a different
        // key from the "selected_schools" one that loadCensusFromJson uses.
        String whereClause = "school_idFk = " + SharedPrefs.getInt("schools", 0);
        SchoolInfo schoolInfo = CisDatabaseHelper.getInstance().getSchoolInfo(whereClause);

        // Used below only to look up a grade name when the head teacher row has none.
        ArrayList<SpinnerItem> gradeList = CisDatabaseHelper.getInstance().getGrades();
        // Finds the head with the clause is_head = 'Yes' and casts the result to Teacher; a null
        // result skips the head fields below.
        Teacher headTeacher = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson("is_head = 'Yes'");

        // These identity fields come from preferences, not from the school row, so they are filled
        // even when schoolInfo is null.
        censusModel.schoolName = SharedPrefs.getString("school_name", "");
        censusModel.schoolEmisCode = SharedPrefs.getString(Constants.selected_school_emis_code, "");
        censusModel.schoolLevel = SharedPrefs.getString(Constants.selected_level_key, "");
        censusModel.districtName = SharedPrefs.getString("district_name", "");
        censusModel.tehsilName = SharedPrefs.getString(Constants.KEY_SCHOOL_TEHSIL, "");
        censusModel.markazName = SharedPrefs.getString(Constants.KEY_SCHOOL_MARKAZ, "");

        // With no school row, the fields below keep their earlier values, which are null on a
        // first load.
        if (schoolInfo != null) {
            censusModel.moza = schoolInfo.getS_moza();
            // The village field is taken from the street-name column.
            censusModel.village = schoolInfo.getS_street_name();
            censusModel.address = schoolInfo.getS_permanent_address();
            censusModel.ucName = schoolInfo.getS_uc_name();
            censusModel.ucNumber = schoolInfo.getS_uc_no();
            censusModel.naNumber = schoolInfo.getS_na();
            censusModel.ppNumber = schoolInfo.getS_pp();

            censusModel.schoolEmail = schoolInfo.getS_email();
            censusModel.schoolContact = schoolInfo.getS_phone_no();
            censusModel.schoolStatus = schoolInfo.getS_condition();
            censusModel.schoolMedium = schoolInfo.getS_medium();
            censusModel.closureReason = schoolInfo.getS_close_reason();
            censusModel.schoolShift = schoolInfo.getS_shift();
            censusModel.secondLevlShift = schoolInfo.getSecondLevelShift();
            censusModel.ruralUrban = schoolInfo.getS_area();
            censusModel.officialDesignatedGender = schoolInfo.getS_official_school_type();
            censusModel.currentStudyingGender = schoolInfo.getS_current_school_type();
            censusModel.schoolKind = schoolInfo.getS_kind();
            censusModel.schoolEstabYear = schoolInfo.getS_build_year();

            censusModel.primaryYear = schoolInfo.getS_upgrade_primary_year();
            censusModel.middleYear = schoolInfo.getS_upgrade_middle_year();
            censusModel.highYear = schoolInfo.getS_upgrade_high_year();
            censusModel.higherSecondaryYear = schoolInfo.getS_upgrade_high_sec_year();
        }

        if (headTeacher != null) {
            censusModel.headName = headTeacher.getPerson_name();
            censusModel.headCnic = headTeacher.getCnic();
            censusModel.headMobile = headTeacher.getMobile_no();

            String gradeName = headTeacher.getGrade_name();
            // Falls back to the grade list when the teacher row has no grade name. A result of 3
            // from findItemIndexById reads gradeList.get(2), while a result of 0 or less leaves
            // gradeName as it was.
            if(AppUtils.emptyIfNullOrNull(gradeName).isEmpty()){
                int index = AppUtils.findItemIndexById(gradeList,headTeacher.getGrade());
                if (index > 0)
                    gradeName = gradeList.get(index - 1).getItem_name();
            }

            censusModel.headGrade = gradeName;
            // The charge type is copied as stored, with no lookup.
            censusModel.headChargeType = headTeacher.getSt_head_charge();
        }
        // The local government fields come from the school info row, with or without a head
        // teacher.
        if (schoolInfo != null) {
            censusModel.metropolitanCorporation = schoolInfo.getS_metro_corp();
            censusModel.municipalCorporation = schoolInfo.getS_municipal_corp();
            censusModel.municipalCommittee = schoolInfo.getS_municipal_committee();
            censusModel.jointEducationAuthority = schoolInfo.getS_joint_edu_auth();
            censusModel.tehsilCouncil = schoolInfo.getS_tehsil_council();
            censusModel.townCommittee = schoolInfo.getS_town_committee();
            censusModel.neighborhoodCouncil = schoolInfo.getS_neighbor_council();
            censusModel.punchayatCouncil = schoolInfo.getS_punchayat_council();
        }

    }


    //----------loads the census record from its saved json data
    private void loadCensusFromJson() {
        JSONArray schoolDataArray;
        JSONObject dataObj;
        // Each id defaults to 0 when its preference is missing, and that 0 goes into the query as
        // it is.
        int dID = SharedPrefs.getInt("districts", 0), tID = SharedPrefs.getInt("tehsils", 0),
                mID = SharedPrefs.getInt("markazes", 0), sID = SharedPrefs.getInt("selected_schools", 0);

        // All four ids must match for a census row to be found.
        String whereClause = "district_idFk = " + dID
                + " AND tehsil_idFk = " + tID
                + " AND markaz_idFk = " + mID
                + " AND school_idFk = " + sID;

        // A missing row or null data leaves censusModel as it was, so populateViews shows earlier
        // values or blanks.
        SchoolCensusModel model = CisDatabaseHelper.getInstance().getSchoolCensus(whereClause);
        if (model != null) {
            if (model.getData() != null) {
                try {
                    // The saved data must be an object with a "school_data" array, and only its
                    // first element is read. A missing key, an empty array or bad JSON throws
                    // before any field is set.
                    dataObj = new JSONObject(model.getData());
                    schoolDataArray = dataObj.getJSONArray("school_data");
                    dataObj = schoolDataArray.getJSONObject(0);

                    // Each value is read only when its key is present and otherwise becomes an
                    // empty string, so a record missing keys gives blanks rather than an error.
                    // The keys must match the stored JSON exactly as spelled.
                    censusModel.schoolName = dataObj.has("csl_school_name") ? dataObj.getString("csl_school_name") : "";
                    censusModel.schoolEmisCode = dataObj.has("csl_emis_code") ? dataObj.getString("csl_emis_code") : "";
                    censusModel.schoolLevel = dataObj.has("csl_level") ? dataObj.getString("csl_level") : "";
                    censusModel.districtName = dataObj.has("csl_distrcit") ? dataObj.getString("csl_distrcit") : "";
                    censusModel.tehsilName = dataObj.has("csl_tehsil") ? dataObj.getString("csl_tehsil") : "";
                    censusModel.markazName = dataObj.has("csl_markaz") ? dataObj.getString("csl_markaz") : "";
                    censusModel.moza = dataObj.has("csl_moza") ? dataObj.getString("csl_moza") : "";
                    censusModel.village = dataObj.has("csl_street_name") ? dataObj.getString("csl_street_name") : "";
                    censusModel.address = dataObj.has("csl_permanent_address") ? dataObj.getString("csl_permanent_address") : "";
                    censusModel.ucName = dataObj.has("csl_uc_name") ? dataObj.getString("csl_uc_name") : "";
                    censusModel.ucNumber = dataObj.has("csl_uc_no") ? dataObj.getString("csl_uc_no") : "";
                    censusModel.naNumber = dataObj.has("csl_na_no") ? dataObj.getString("csl_na_no") : "";
                    censusModel.ppNumber = dataObj.has("csl_pp_no") ? dataObj.getString("csl_pp_no") : "";
                    censusModel.schoolEmail = dataObj.has("csl_email") ? dataObj.getString("csl_email") : "";
                    censusModel.schoolContact = dataObj.has("csl_phone_no") ? dataObj.getString("csl_phone_no") : "";
                    censusModel.headName = dataObj.has("csl_principal_name") ? dataObj.getString("csl_principal_name") : "";
                    censusModel.headCnic = dataObj.has("csl_principal_cnic") ? dataObj.getString("csl_principal_cnic") : "";
                    censusModel.headMobile = dataObj.has("csl_principal_contact_no") ? dataObj.getString("csl_principal_contact_no") : "";
                    censusModel.headGrade = dataObj.has("csl_principal_grade") ? dataObj.getString("csl_principal_grade") : "";
                    censusModel.headChargeType = dataObj.has("csl_principal_type") ? dataObj.getString("csl_principal_type") : "";
                    censusModel.schoolStatus = dataObj.has("csl_condition") ? dataObj.getString("csl_condition") : "";
                    censusModel.schoolMedium = dataObj.has("csl_medium") ? dataObj.getString("csl_medium") : "";
                    censusModel.closureReason = dataObj.has("csl_close_reason") ? dataObj.getString("csl_close_reason") : "";
                    censusModel.schoolShift = dataObj.has("csl_shift") ? dataObj.getString("csl_shift") : "";
                    censusModel.secondLevlShift = dataObj.has("csl_second_shift_level") ? dataObj.getString("csl_second_shift_level") : "";
                    censusModel.ruralUrban = dataObj.has("csl_area") ? dataObj.getString("csl_area") : "";
                    censusModel.officialDesignatedGender = dataObj.has("csl_official_school_type") ? dataObj.getString("csl_official_school_type") : "";
                    censusModel.currentStudyingGender = dataObj.has("csl_current_school_type") ? dataObj.getString("csl_current_school_type") : "";
                    censusModel.schoolKind = dataObj.has("csl_kind") ? dataObj.getString("csl_kind") : "";
                    censusModel.schoolEstabYear = dataObj.has("csl_build_year") ? dataObj.getString("csl_build_year") : "";
                    censusModel.primaryYear = dataObj.has("csl_upgrade_primary_year") ? dataObj.getString("csl_upgrade_primary_year") : "";
                    censusModel.middleYear = dataObj.has("csl_upgrade_middle_year") ? dataObj.getString("csl_upgrade_middle_year") : "";
                    censusModel.highYear = dataObj.has("csl_upgrade_high_year") ? dataObj.getString("csl_upgrade_high_year") : "";
                    censusModel.higherSecondaryYear = dataObj.has("csl_upgrade_high_sec_year") ? dataObj.getString("csl_upgrade_high_sec_year") : "";
                    // The local-government keys come from Constants rather than literals.
                    censusModel.metropolitanCorporation = dataObj.has(Constants.KEY_METRO_CORPORATION) ? dataObj.getString(Constants.KEY_METRO_CORPORATION) : "";
                    censusModel.municipalCorporation = dataObj.has(Constants.KEY_MUNICIPAL_CORPORATION) ? dataObj.getString(Constants.KEY_MUNICIPAL_CORPORATION) : "";
                    censusModel.municipalCommittee = dataObj.has(Constants.KEY_MUNICIPAL_COMMITTEE) ? dataObj.getString(Constants.KEY_MUNICIPAL_COMMITTEE) : "";
                    censusModel.jointEducationAuthority = dataObj.has(Constants.KEY_JOINT_EDU_AUTHORITY) ? dataObj.getString(Constants.KEY_JOINT_EDU_AUTHORITY) : "";
                    censusModel.tehsilCouncil = dataObj.has(Constants.KEY_TEHSIL_COUNCIL) ? dataObj.getString(Constants.KEY_TEHSIL_COUNCIL) : "";
                    censusModel.townCommittee = dataObj.has(Constants.KEY_TOWN_COMMITTEE) ? dataObj.getString(Constants.KEY_TOWN_COMMITTEE) : "";
                    censusModel.neighborhoodCouncil = dataObj.has(Constants.KEY_NEIGHBOR_COUNCIL) ? dataObj.getString(Constants.KEY_NEIGHBOR_COUNCIL) : "";
                    censusModel.punchayatCouncil = dataObj.has(Constants.KEY_PUNCHAYAT_COUNCIL) ? dataObj.getString(Constants.KEY_PUNCHAYAT_COUNCIL) : "";

                } catch (Exception e) {
                    // The exception is only logged. The task still goes on to populateViews, which
                    // shows whatever was set before the failure.
                    Log.d("Exception", "" + e);
                }

            }
        }
    }


    //-----------------------populates the views with fetched data------------------------------------------
    private void populateViews() {
        // Every text goes through emptyIfNullOrNull, so the null fields left by the database path
        // do not reach setText.
        et_emisCode.setText(AppUtils.emptyIfNullOrNull(censusModel.schoolEmisCode));
        et_school_name.setText(AppUtils.emptyIfNullOrNull(censusModel.schoolName));
        et_district.setText(AppUtils.emptyIfNullOrNull(censusModel.districtName));
        et_tehsil.setText(AppUtils.emptyIfNullOrNull(censusModel.tehsilName));
        et_markaz.setText(AppUtils.emptyIfNullOrNull(censusModel.markazName));

        et_moza.setText(AppUtils.emptyIfNullOrNull(censusModel.moza));
        et_village.setText(AppUtils.emptyIfNullOrNull(censusModel.village));
        et_address.setText(AppUtils.emptyIfNullOrNull(censusModel.address));
        et_uc_name.setText(AppUtils.emptyIfNullOrNull(censusModel.ucName));
        et_uc_no.setText(AppUtils.emptyIfNullOrNull(censusModel.ucNumber));
        et_na_no.setText(AppUtils.emptyIfNullOrNull(censusModel.naNumber));
        et_pp_no.setText(AppUtils.emptyIfNullOrNull(censusModel.ppNumber));
        et_school_email.setText(AppUtils.emptyIfNullOrNull(censusModel.schoolEmail));
        et_school_contact.setText(AppUtils.emptyIfNullOrNull(censusModel.schoolContact));

        et_head_name.setText(AppUtils.emptyIfNullOrNull(censusModel.headName));
        et_head_mobile.setText(AppUtils.emptyIfNullOrNull(censusModel.headMobile));
        et_head_cnic.setText(AppUtils.emptyIfNullOrNull(censusModel.headCnic));
        et_head_grade.setText(AppUtils.emptyIfNullOrNull(censusModel.headGrade));
        et_charge.setText(AppUtils.emptyIfNullOrNull(censusModel.headChargeType));
        et_status.setText(AppUtils.emptyIfNullOrNull(censusModel.schoolStatus));
        et_medium.setText(AppUtils.emptyIfNullOrNull(censusModel.schoolMedium));

        // The closure views are hidden on every load, so et_closureReason is never filled here.
        closeCaseLabelView.setVisibility(View.GONE);
        closureReasonLayout.setVisibility(View.GONE);

        et_shift.setText(AppUtils.emptyIfNullOrNull(censusModel.schoolShift));

        // The second-shift row is hidden when the level is empty or the shift is Morning (in any
        // case). For example, shift "Evening" with level "Middle" shows "Middle".
        if(AppUtils.emptyIfNullOrNull(censusModel.secondLevlShift).isEmpty() || AppUtils.emptyIfNullOrNull(censusModel.schoolShift).equalsIgnoreCase("Morning")){
            secondShiftLevelLayout.setVisibility(View.GONE);
        } else {
            et_secondShiftLevel.setText(AppUtils.emptyIfNullOrNull(censusModel.secondLevlShift));
        }

        et_rural_urban.setText(AppUtils.emptyIfNullOrNull(censusModel.ruralUrban));
        et_school_designated_gender.setText(AppUtils.emptyIfNullOrNull(censusModel.officialDesignatedGender));
        et_studying_gender.setText(AppUtils.emptyIfNullOrNull(censusModel.currentStudyingGender));
        et_school_level.setText(AppUtils.emptyIfNullOrNull(censusModel.schoolLevel));
        et_school_type.setText(AppUtils.emptyIfNullOrNull(censusModel.schoolKind));
        et_established_year.setText(AppUtils.emptyIfNullOrNull(censusModel.schoolEstabYear));

        // The upgrade years are converted with AppUtils.toInt only to decide whether to show them;
        // the original string is what gets written.
        int primaryYear = AppUtils.toInt(censusModel.primaryYear);
        int middleYear = AppUtils.toInt(censusModel.middleYear);
        int highYear = AppUtils.toInt(censusModel.highYear);
        int higherSecondaryYear = AppUtils.toInt(censusModel.higherSecondaryYear);

        // A year is written only when it converts to more than 0; otherwise the field keeps its
        // existing text.
        if (primaryYear > 0)
            et_primary_year.setText(censusModel.primaryYear);

        if (middleYear > 0)
            et_middle_year.setText(censusModel.middleYear);

        if (highYear > 0)
            et_high_year.setText(censusModel.highYear);

        if (higherSecondaryYear > 0)
            et_higher_secondary_year.setText(censusModel.higherSecondaryYear);

        // Level checks here use case-sensitive equals. Pre-primary hides the whole upgrade-year
        // block, elementary hides the high and higher-secondary rows, secondary hides only the
        // higher-secondary row, and any other level leaves every row as it was.
        if(AppUtils.emptyIfNullOrNull(censusModel.schoolLevel).equals(Constants.SCHOOL_LEVEL_PRE_PRIMARY))
            yearOfIncreaseLayout.setVisibility(View.GONE);
        else if (AppUtils.emptyIfNullOrNull(censusModel.schoolLevel).equals(Constants.SCHOOL_LEVEL_ELEMENTARY)) {
            highSchoolYearLayout.setVisibility(View.GONE);
            higherSecondarySchoolYearLayout.setVisibility(View.GONE);
        }
        else if (AppUtils.emptyIfNullOrNull(censusModel.schoolLevel).equals(Constants.SCHOOL_LEVEL_SECONDARY))
            higherSecondarySchoolYearLayout.setVisibility(View.GONE);

        // The local-government fields are filled last, from either source.
        et_metropolitan_corporation.setText(AppUtils.emptyIfNullOrNull(censusModel.metropolitanCorporation));
        et_municipal_corporation.setText(AppUtils.emptyIfNullOrNull(censusModel.municipalCorporation));
        et_municipal_committee.setText(AppUtils.emptyIfNullOrNull(censusModel.municipalCommittee));
        et_joint_edu_auth.setText(AppUtils.emptyIfNullOrNull(censusModel.jointEducationAuthority));
        et_tehsil_council.setText(AppUtils.emptyIfNullOrNull(censusModel.tehsilCouncil));
        et_town_committee.setText(AppUtils.emptyIfNullOrNull(censusModel.townCommittee));
        et_neighbor_council.setText(AppUtils.emptyIfNullOrNull(censusModel.neighborhoodCouncil));
        et_punchayat_council.setText(AppUtils.emptyIfNullOrNull(censusModel.punchayatCouncil));
    }
}
