/*
 * Drives a three-tab form that either creates a teacher record or edits one loaded from the local
 * database by teacher id or primary key. For an existing teacher while online, onCreate first
 * posts to the teacher status endpoint and builds the form only in that callback, so the
 * verification status, transfer value and flags it stores are in place when the lock rules read
 * them. The form is built by bindViews and then populateForm, and the designation spinner cascades
 * through one selection listener into the subject, grade and appointment-date fields. On submit,
 * validateForm checks the tabs in order, collectFormData copies the views into the shared Teacher
 * object and adjusts sanctioned-post filled counts, and the request map goes either to submitForm
 * offline or to the base class's save request online.
 */
package pk.gov.valletia.cis.views.teachers;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Designation;
import pk.gov.valletia.cis.models.SancPost;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.views.students.EnrollStudentActivity;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

import app.prefs.NameFocusListener;
import app.prefs.NameInputFilter;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import app.adapters.ColoredSpinnerAdapter;
import app.adapters.SpinnerDatePickerHelper;
import app.adapters.StringSpinnerAdapter;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import callback.ApiCallback;
import comparators.SpinnerItemComparator;
import dates.DateRangeUtils;
import base.BaseActivity2;

/**
 * Acts as the click listener for the three tab buttons, the primary button and the delete button,
 * all routed through onClick; the base class calls back into the overridden hooks near the end for
 * progress titles, action keys, local submit, delete completion and success texts.
 */
public class AddTeacherActivity extends BaseActivity2 implements View.OnClickListener {

    private HelveticaEditText nameField;
    private HelveticaEditText cnicField;
    private HelveticaEditText urduNameField;
    private HelveticaEditText dobField;
    private HelveticaEditText dobMatricField;
    private HelveticaTextView appointmentDateLabel;

    private HelveticaEditText principalDateField;
    private HelveticaEditText joiningDateField;
    private HelveticaEditText dobDisplayField;
    private HelveticaEditText addressField;
    private HelveticaEditText postingDateField;
    private HelveticaEditText mobileField;
    private HelveticaEditText emailField;
    private HelveticaEditText trainingYearField;
    private HelveticaEditText certificatesField;
    private HelveticaEditText currentPostDateField;
    private HelveticaTextView appointmentDistrictLabel;
    private HelveticaTextView secondaryLabel;
    private HelveticaTextView lastUpdatedLabel;

    private Spinner domicileSpinner;
    private Spinner lastPromotionDistrictSpinner;
    private Spinner typeSpinner;
    private Spinner educationSubjectSpinner;
    private Spinner designationSpinner;
    private Spinner gradeSpinner;
    private Spinner maritalStatusSpinner;

    private Spinner initialDistrictSpinner;
    private Spinner initialTypeSpinner;
    private Spinner initialDesignationSpinner;
    private Spinner initialGradeSpinner;
    private Spinner initialSubjectSpinner;
    private Spinner cadreSpinner;


    private RadioGroup promotionGroup;
    private RadioGroup increaseQualificationGroup;
    private RadioGroup nationalityGroup;
    private RadioGroup trainingGroup;


    private CheckBox cpdTrainingCheck;
    private CheckBox inductionTrainingCheck;
    private CheckBox inServiceTrainingCheck;
    private CheckBox foreignTrainingCheck;
    private CheckBox promotedTrainingCheck;


    private RadioGroup dobSameGroup;
    private RadioButton dualNationalYesRadio;
    private RadioButton dualNationalNoRadio;
    private RadioButton increaseQualYesRadio;
    private RadioButton increaseQualNoRadio;
    private RadioButton headYesRadio;
    private RadioButton headNoRadio;
    private RadioButton dobSameYesRadio;
    private RadioButton dobSameNoRadio;

    private LinearLayout tabOneSection;
    private LinearLayout tabThreeSection;
    private LinearLayout tabTwoSection;
    private LinearLayout dobMatricSection;
    private LinearLayout optionalSection;
    private LinearLayout postingDateSection;
    private LinearLayout extraSection;

    private RelativeLayout leftPanel;
    private RelativeLayout rightPanel;

    private HelveticaEditText personalNoField;
    private HelveticaEditText degreeYearField;

    private Spinner subjectSpinner;

    private Spinner levelSpinner;
    private Spinner headChargeSpinner;
    private Spinner qualificationSpinner;
    private Spinner dualCountrySpinner;
    private Spinner sanctionedPostSpinner;

    private HelveticaButton fetchButton;
    private HelveticaButton primaryButton;
    private HelveticaButton deleteButton;

    private HelveticaButton tabOneButton;
    private HelveticaButton tabTwoButton;
    private HelveticaButton tabThreeButton;

    private LinearLayout principalSectionA;
    private LinearLayout principalSectionB;

    private HelveticaTextView titleLabel;

    /**
     * Tells onDesignationChanged whether the designation being handled is the initial-appointment
     * one (true) or the current one (false); callers set it just before each call.
     */
    private boolean appointmentFlag = false;

    private RadioButton genderMaleRadio;
    private RadioButton genderFemaleRadio;
    private RadioButton genderOtherRadio;
    private RadioGroup genderGroup;

    /**
     * Each option array starts with a prompt at index 0. Validation treats position 0 as
     * unanswered, and populateForm restores a saved value through AppUtils.indexOfString on the
     * same array, so stored strings must match these entries exactly.
     */
    private final String[] levelOptions = new String[]{"Select latest qualification", "Bachelors", "Masters", "MPhil", "Ph.D"};
    private final String[] headChargeOptions = new String[]{"Select Head Charge Type", "Regular Posting", "Additional Charge/Look After Charge"};
    private final String[] qualificationOptions = new String[]{"Select Professional Qualification", "PTC/ JV", "CT", "OT", "ATTC", "PET", "DM", "B.Ed.", "Bs.Ed.", "M.Ed.", "Ms.Ed.", "DIAE/ CIAE", "None"};
    private final String[] maritalOptions = new String[]{"Select Marital Status", "Single", "Married", "Divorced", "Widow/Widower"};

    /**
     * Cadre options follow the same rule: index 0 is the prompt, and a saved cadre is restored by
     * matching its text against these entries.
     */
    private final String[] cadreOptions = new String[]{"Select Cadre","Ex-MCL", "General"};

    /**
     * Tab ids 1 to 3 map to the three form sections; validateForm writes one of them into
     * currentTab to point at the failing field, and selectTab reads it to decide which section is
     * visible.
     */
    private final int tabOneId = 1;
    private final int tabTwoId = 2;
    private final int tabThreeId = 3;

    /**
     * Starts on the first tab; only onClick and validateForm change it.
     */
    private int currentTab = tabOneId;

    /**
     * The teacher being edited, loaded in onCreate, or null for a new entry until saveTeacher
     * creates one. Many methods branch on null here, while getActionKey, the success texts and
     * showProgressWithText during a save dereference it, so they depend on a teacher being present
     * by then.
     */
    private Teacher currentTeacher;
    /**
     * Local primary key of the teacher, taken from the intent or, when only a teacher id was
     * passed, from the loaded record. onDeleteCompleted deletes the row with this key.
     */
    private int teacherPkId;
    /**
     * Set to ENROLL by saveTeacher and DELETE by deleteTeacher; the overridden base-class hooks
     * use it to choose titles, messages and the action key. It stays null until one of them runs.
     */
    private EnrollStudentActivity.Operation enrollOperation;
    /**
     * Countries from the database, filled in bindViews; the dual-nationality listener looks up the
     * teacher's saved country in this list to pick the spinner position.
     */
    private ArrayList countryOptions = new ArrayList();
    /**
     * Sanctioned teacher posts of the current school, loaded in populateSpinners; findSancPostById
     * searches it, and the filled counters are changed on these same objects.
     */
    private ArrayList sancPosts;

    /**
     * True once onCreate finds a teacher id or a primary key above 0 in the intent, even if no
     * record matches; it picks the confirmation dialog text and is passed along with the save
     * request.
     */
    private boolean isEditMode = false;
    /**
     * Shown in the title as Verified or Unverified; onCreate may set Verified from the local
     * record, and the status response can overwrite it either way.
     */
    private String verificationStatus = "Unverified";
    /**
     * The flag from the status response; it stays 0 when offline or when the request fails. With 1
     * the lock rules in applyVerificationLocks and populateForm leave more fields open.
     */
    private int verificationFlag = 0;
    /**
     * The st_pifra_status value from the response; 1 locks the personal number field in the
     * lighter branch of applyVerificationLocks.
     */
    private int pifraStatus = 0;

    /**
     * Tag of the date field whose click opened the picker; openDatePicker uses it to pick the
     * allowed range and datePickerListener to pick the field to write. The strings must match
     * exactly across the click listeners, openDatePicker and the listener, including
     * "tab_dob_matric".
     */
    private String dateFieldTag = "";
    private Spinner covidSpinner;
    private LinearLayout guardianSectionA;
    private HelveticaEditText guardianNameField;
    private LinearLayout guardianSectionB;
    private HelveticaEditText guardianCnicField;
    private LinearLayout guardianSectionC;
    private HelveticaEditText guardianMobileField;
    private RadioGroup hasGuardianGroup;
    private RadioButton hasGuardianYesRadio;
    private RadioButton hasGuardianNoRadio;
    /**
     * Holds the "transfer" value from the status response and stays "no internet" when the request
     * was not made or failed. populateForm treats "1" and "0" as two lock modes and any other
     * value as a third, and onDesignationChanged skips its grade and subject lock when it is "0".
     */
    private String internetStatus = "no internet";

    /**
     * Inflates and scales the layout, then decides between a new and an existing teacher from the
     * intent extras. For an existing teacher while online, building the form is deferred to the
     * status request callback; otherwise the form is built at once with the default status values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this, R.layout.activity_add_teacher, null);
        ScreenScaler screenScaler = new ScreenScaler(this);
        screenScaler.scaleView(contentView);
        setContentView(contentView);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.toolbar_bg);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // Either extra marks edit mode: a non-empty teacher id or a primary key above 0. With
        // neither, currentTeacher stays null and the form opens empty.
        String teacherId = intent.getStringExtra("key_teacher_id");
        teacherPkId = intent.getIntExtra("key_pk_id", 0);

        if (!AppUtils.emptyIfNullOrNull(teacherId).isEmpty() || teacherPkId > 0) {
            isEditMode = true;
            // A primary key takes precedence; the teacher id is used only when no key came in, and
            // the key is then copied from the found record so onDeleteCompleted can use it.
            if (teacherPkId == 0) {
                currentTeacher = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson("teacher_id = " + teacherId);
                if (currentTeacher != null) {
                    teacherPkId = currentTeacher.getPk_id();
                }
            } else {
                currentTeacher = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson("pk_id = " + teacherPkId);
            }
            if (currentTeacher != null) {
                // A locally stored "correct" profile status counts as verified before any network
                // answer; this comparison is exact and case-sensitive, unlike the case-insensitive
                // check on the response.
                if (currentTeacher.getProfileVerificationStatus() != null && currentTeacher.getProfileVerificationStatus().contentEquals("correct")) {
                    verificationStatus = "Verified";
                }
                // The early return keeps initializeForm from running twice, because the status
                // callback calls it instead.
                if (NetworkUtils.isOnline(this)) {
                    loadTeacherVerification(currentTeacher.getPerson_id());
                    return;
                }
            }
        }
        // Reached for a new teacher, for an id with no matching record, or for an existing teacher
        // while offline; verificationFlag and pifraStatus then keep their default of 0.
        initializeForm();
    }

    /**
     * Posts the school id and the teacher's person id to the status endpoint and, on success,
     * copies the mark status, transfer value, flag and pifra status into the fields the lock logic
     * reads, then builds the form.
     */
    private void loadTeacherVerification(String st_id) {
        // enrollOperation is still null at this point, so the overridden showProgressWithText
        // passes this title and message through unchanged.
        showProgressWithText(getString(R.string.verify), "Please wait...");
        HashMap postParams = new HashMap();
        // The school id here comes from the "schools" preference, the same key used for the
        // sanctioned-post query, while buildTeacherRequestMap reads "selected_schools".
        postParams.put("school_id", "" + SharedPrefs.getInt("schools", 0));
        postParams.put("st_id", st_id);
        NetworkManager.getInstance().postSyncRequest(postParams, Constants.URL_TEACHER_STATUS, new ApiCallback() {
            @Override
            public void onSuccess(String apiUrl, String response) {
                dismissAlert();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Values are read only when "success" is present and true. A missing key
                    // inside "data" throws a JSONException, which is logged, and any values read
                    // before it stay assigned.
                    if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String st_mark_status = dataObject.getString("st_mark_status");
                        internetStatus = dataObject.getString("transfer");
                        verificationFlag = dataObject.getInt("flag");
                        pifraStatus = dataObject.getInt("st_pifra_status");

                        // Any mark status other than "correct", ignoring case, sets the title back
                        // to Unverified, even if the local record said correct.
                        if (AppUtils.emptyIfNullOrNull(st_mark_status).equalsIgnoreCase("correct")) {
                            verificationStatus = "Verified";
                        } else {
                            verificationStatus = "Unverified";
                        }
                    }

                } catch (Exception e) {
                    Log.d("Exception", "" + e);
                }
                // The form is built whether parsing succeeded or not; fields not read keep their
                // earlier values.
                initializeForm();
            }

            @Override
            public void onFailure(String url, String error) {
                dismissAlert();
                // After a failed request the form is built only when the edit_teacher preference
                // is not 1; with the preference at 1 this path does not bind the views.
                if (SharedPrefs.getInt("edit_teacher", 0) != 1) {
                    initializeForm();
                }
            }
        });
    }


    /**
     * Screen name string resource handed to the base class.
     */
    @Override
    public String getScreenName() {
        return getString(R.string.screen_add_teacher);
    }

    /**
     * Binding must come first, because populateForm and every helper it calls read the view fields
     * that bindViews assigns.
     */
    private void initializeForm() {
        bindViews();
        populateForm();
    }

    /**
     * Returns a new list without entries whose name is null or empty, sorted by
     * SpinnerItemComparator; a null input gives an empty list.
     */
    private ArrayList filterSpinnerItems(String teacherId, ArrayList items) {
        ArrayList filteredRecords = new ArrayList();
        if (items != null) {
            for (SpinnerItem item : (ArrayList<SpinnerItem>) items) {
                if (!AppUtils.emptyIfNullOrNull(item.getItem_name()).isEmpty()) {
                    filteredRecords.add(item);
                }
            }
        }
        Collections.sort(filteredRecords, new SpinnerItemComparator());
        return filteredRecords;
    }

    /**
     * Turns sanctioned posts into spinner items keyed by post id. A post is listed when count
     * minus filled is above 0, or when it is the teacher's current post. The label joins subject,
     * designation and grade with " - ", leaving out empty parts; subject "Math", designation "SST"
     * and grade "16" give "Math - SST - 16".
     */
    private ArrayList buildSanctionedPostItems(ArrayList sancPosts) {
        ArrayList subjects = CisDatabaseHelper.getInstance().getGrades();
        ArrayList filteredRecords = new ArrayList();
        if (sancPosts != null) {
            for (SancPost sancPost : (ArrayList<SancPost>) sancPosts) {
                // Null entries and posts with an empty id are skipped; count 5 with filled 5 gives
                // 0 vacancies, so such a post appears only for the teacher already holding it.
                if (sancPost != null && !AppUtils.emptyIfNullOrNull(sancPost.getSsp_id()).isEmpty()) {
                    int vacantCount = AppUtils.parseIntOrZero(sancPost.getSsp_count()) - AppUtils.parseIntOrZero(sancPost.getSsp_filled());
                    // A full post is still listed when it is the one the teacher is posted against
                    if (vacantCount > 0 || (currentTeacher != null && currentTeacher.getPostedAgainstId() != null && currentTeacher.getPostedAgainstId().contentEquals(sancPost.getSsp_id()))) {
                        String gradeText = sancPost.getGrade();
                        // The grade part is dropped when countItemsInGradeRange finds at most one
                        // grade for the post's designation, so a single-grade designation shows no
                        // grade in its label.
                        if (AppUtils.countItemsInGradeRange(sancPost.getSsp_designation_idFk(), subjects) <= 1) {
                            gradeText = "";
                        }

                        String displayText = sancPost.getDesignation();
                        if (!AppUtils.emptyIfNullOrNull(sancPost.getSubject()).isEmpty()) {
                            displayText = sancPost.getSubject() + " - " + displayText;
                        }
                        if (!AppUtils.emptyIfNullOrNull(gradeText).isEmpty()) {
                            displayText = displayText + " - " + gradeText;
                        }

                        SpinnerItem spinnerItem = new SpinnerItem();
                        spinnerItem.setItem_id(sancPost.getSsp_id());
                        spinnerItem.setItem_name(displayText);
                        filteredRecords.add(spinnerItem);
                    }
                }
            }
        }
        return filteredRecords;
    }

    /**
     * Linear search of the cached posts for the first one whose id equals the argument; returns
     * null before populateSpinners has loaded them or when no id matches.
     */
    private SancPost findSancPostById(String sancPostId) {
        if (sancPosts != null && sancPosts.size() != 0) {
            for (SancPost sancPost : (ArrayList<SancPost>) sancPosts) {
                if (sancPost.getSsp_id() != null && sancPost.getSsp_id().contentEquals(sancPostId)) {
                    return sancPost;
                }
            }
        }
        return null;
    }

    /**
     * Copies every item except the one with id 10. Ids go through Integer.parseInt, so a
     * non-numeric id throws NumberFormatException. Both designation spinners use this result, so
     * designation 10 can neither be chosen nor restored.
     */
    private ArrayList excludeId10Items(int selectedId, ArrayList items) {
        ArrayList filteredRecords = new ArrayList();
        for (SpinnerItem spinnerItem : (ArrayList<SpinnerItem>) items) {
            if (Integer.parseInt(spinnerItem.getItem_id()) != 10) {
                filteredRecords.add(spinnerItem);
            }
        }
        return filteredRecords;
    }

    /**
     * Returns a list with at most one item, the first whose numeric id equals selectedId, or an
     * empty list. Given to setSpinnerItems, a single hit plus the prompt makes two entries, and
     * that item is then selected automatically.
     */
    private ArrayList filterItemsById(int selectedId, ArrayList items) {
        ArrayList filteredRecords = new ArrayList();
        for (SpinnerItem spinnerItem : (ArrayList<SpinnerItem>) items) {
            if (Integer.parseInt(spinnerItem.getItem_id()) == selectedId) {
                filteredRecords.add(spinnerItem);
                break;
            }
        }
        return filteredRecords;
    }

    /**
     * Left-pads values below 10 with one zero: 7 gives "07", 12 gives "12", and a year such as
     * 2021 passes through unchanged.
     */
    private String padTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return "" + value;
    }

    /**
     * Builds the save request parameters from the Teacher object rather than from the views, so
     * collectFormData must run first. Location and session values come from shared preferences,
     * and the status flag is always sent as "0".
     */
    private HashMap buildTeacherRequestMap(Teacher teacher) {
        HashMap requestMap = new HashMap();
        requestMap.put(Constants.KEY_SCHOOL_ID, "" + SharedPrefs.getInt("selected_schools", 0));
        requestMap.put(Constants.KEY_DISTRICT_ID, "" + SharedPrefs.getInt("districts", 0));
        requestMap.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        requestMap.put("r_level", SharedPrefs.getString("r_level", ""));
        requestMap.put(Constants.KEY_PERSON_NAME, teacher.getPerson_name());
        requestMap.put(Constants.KEY_MARITAL_STATUS, teacher.getMarital_status());
        requestMap.put(Constants.KEY_MOBILE_NO, teacher.getMobile_no());
        requestMap.put(Constants.KEY_EMAIL, teacher.getEmail());
        requestMap.put(Constants.KEY_ADDRESS, teacher.getAddress());
        // Dashes are removed, so "12345-1234567-1" is sent as "1234512345671"; getCnic must be
        // non-null, which collectFormData ensures by copying the field text.
        requestMap.put(Constants.KEY_CNIC, teacher.getCnic().replace("-", ""));
        requestMap.put(Constants.KEY_PERSONAL_NO, teacher.getPersonal_no());
        requestMap.put(Constants.KEY_JOINING_DATE, teacher.getJoining_date());
        requestMap.put(Constants.KEY_POSTING_DATE, teacher.getPosting_date());
        requestMap.put(Constants.KEY_TYPE, teacher.getType());
        requestMap.put(Constants.KEY_DESIGNATION, teacher.getDesignation());
        requestMap.put(Constants.KEY_GRADE, teacher.getGrade());
        requestMap.put(Constants.KEY_SUBJECT_ID, teacher.getSubject_id());
        requestMap.put(Constants.KEY_IS_HEAD, teacher.getIs_head());
        requestMap.put(Constants.KEY_LEVEL, teacher.getLevel());
        requestMap.put(Constants.KEY_STATUS_FLAG, "0");
        requestMap.put(Constants.KEY_EDUCATION_COMPLETION_YEAR, teacher.getEducation_completion_year());
        requestMap.put(Constants.KEY_GENDER, teacher.getPerson_gender());
        requestMap.put(Constants.KEY_DOB, teacher.getDob());
        requestMap.put(Constants.KEY_HEAD_CHARGE, teacher.getSt_head_charge());
        requestMap.put(Constants.KEY_PROFESSIONAL_QUALIFICATION, teacher.getSt_professional_qualification());
        requestMap.put(Constants.KEY_INCREASE_PROFESSIONAL_QUALIFICATION, teacher.getSt_increase_professional_qualification());
        requestMap.put(Constants.KEY_CERTIFICATES, teacher.getSt_certificates());

        requestMap.put(Constants.KEY_CERTIFICATE_LAST_YEAR, teacher.getSt_certificate_last_year());
        requestMap.put(Constants.KEY_IS_DUAL_NATIONAL, teacher.getIs_dual_national());
        requestMap.put(Constants.KEY_DUAL_NATIONAL_COUNTRY, teacher.getDual_national_country());
        requestMap.put(Constants.KEY_DATE_AS_PRINCIPAL, teacher.getSt_date_as_principal());
        requestMap.put("st_dob_same_cnic", teacher.getIs_dob_same());
        requestMap.put("st_dob_matric", teacher.getSt_dob_matric());
        requestMap.put("st_date_of_joining_at_present_post", teacher.getSt_data_of_joining_at_present_post());
        requestMap.put("st_domicile_idFk", teacher.getSt_domicile());
        requestMap.put("st_post_idFk", teacher.getPostedAgainstId());
        // The vaccine text stored on the teacher is turned into a dose code here by
        // mapCovidDoseCode.
        requestMap.put(Constants.KEY_COVID_STATUS, mapCovidDoseCode(teacher.getSt_covid_status()));

        // The ids are added only for a teacher whose person id is non-empty and not "0"; a new
        // teacher is sent without st_id and std_id.
        String personId = AppUtils.emptyIfNullOrNull(teacher.getPerson_id());
        if (!personId.isEmpty() && !personId.contentEquals("0")) {
            requestMap.put("st_id", teacher.getPerson_id());
            requestMap.put("std_id", teacher.getDegree_id());
        }
        return requestMap;
    }

    /**
     * Scans every designation row for an exact std_id match and returns null when none exists;
     * loadGrades dereferences the result, so the id passed in must be present in the table.
     */
    private Designation findDesignationById(String designationId) {
        CisDatabaseHelper helper = CisDatabaseHelper.getInstance();
        ArrayList records = helper.getDesignations();
        for (Designation designation : (ArrayList<Designation>) records) {
            if (designation.getStd_id().contentEquals(designationId)) {
                return designation;
            }
        }
        return null;
    }

    /**
     * Maps the vaccine text chosen in the spinner to a code by comparing it, ignoring case, with
     * the three dose string resources in turn; any other text, including the prompt, gives an
     * empty string. The argument must be non-null.
     */
    private String mapCovidDoseCode(String selectedDoseStatus) {
        if (selectedDoseStatus.equalsIgnoreCase(getString(R.string.covid_dose_0))) {
            return "none";
        }
        if (selectedDoseStatus.equalsIgnoreCase(getString(R.string.covid_dose_1))) {
            return "dose_1";
        }
        if (selectedDoseStatus.equalsIgnoreCase(getString(R.string.covid_dose_2))) {
            return "dose_2";
        }
        return "";
    }

    /**
     * Applies the first round of locks for an existing teacher, before populateForm's preference
     * rules run and possibly re-enable some fields. The lighter branch runs only for an unverified
     * profile with verificationFlag 1; every other case, including offline where the flag stays 0,
     * takes the full lock of identity and posting fields.
     */
    private void applyVerificationLocks(String st_verification_status) {
        if (!AppUtils.emptyIfNullOrNull(currentTeacher.getProfileVerificationStatus()).contentEquals("correct")
                && verificationFlag == 1) {
            // In the lighter branch only the personal number, when pifra status is 1, and the date
            // of birth, when the verification status equals STATUS_LOCKED, are locked.
            if (pifraStatus == 1) {
                disableTextField(personalNoField);
            }
            if (st_verification_status.contentEquals(Constants.STATUS_LOCKED)) {
                disableTextField(dobField);
            }
        } else {
            disableTextField(dobField);
            disableTextField(dobMatricField);
            // Each radio question is locked only once an answer is checked (id not -1), so a
            // question still unanswered on a verified profile stays editable.
            if (genderGroup.getCheckedRadioButtonId() != -1) {
                genderMaleRadio.setEnabled(false);
                genderFemaleRadio.setEnabled(false);
                genderOtherRadio.setEnabled(false);
                genderGroup.setEnabled(false);
            }
            if (dobSameGroup.getCheckedRadioButtonId() != -1) {
                dobSameGroup.setEnabled(false);
                dobSameNoRadio.setEnabled(false);
                dobSameYesRadio.setEnabled(false);
            }
            if (nationalityGroup.getCheckedRadioButtonId() != -1) {
                nationalityGroup.setEnabled(false);
                dualNationalYesRadio.setEnabled(false);
                dualNationalNoRadio.setEnabled(false);
            }
            disableTextField(personalNoField);
            disableSpinner(designationSpinner);
            disableSpinner(gradeSpinner);
            disableSpinner(typeSpinner);
            disableSpinner(subjectSpinner);
            disableSpinner(sanctionedPostSpinner);
            disableSpinner(lastPromotionDistrictSpinner);
            disableSpinner(initialDistrictSpinner);
        }
    }

    /**
     * Shows the posting date section exactly when isPostingDateRequired is true; callers run it
     * after the current post date or the designation changes, since both feed that check.
     */
    private void togglePostingDateVisibility() {
        if (isPostingDateRequired()) {
            postingDateSection.setVisibility(View.VISIBLE);
        } else {
            postingDateSection.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the picked date and writes it to the field named by dateFieldTag. The month arrives
     * zero-based, so 5 March 2021 comes in as month 2 and becomes "05-03-2021".
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String selectedDate = padTwoDigits(dayOfMonth) + "-" + padTwoDigits(month + 1) + "-" + padTwoDigits(year);
            // The tag is first reduced to a small code so the second switch acts per field; an
            // unknown tag keeps -1, falls to default and writes nothing.
            byte fieldType = -1;
            switch (dateFieldTag) {
                case "tag_leaving_date":
                    fieldType = 1;
                    break;
                case "tag_dob_cnic":
                    fieldType = 6;
                    break;
                case "tab_dob_matric":
                    fieldType = 2;
                    break;
                case "tag_posting_date":
                    fieldType = 0;
                    break;
                case "tag_date_current_post":
                    fieldType = 3;
                    break;
                case "tag_working_as_principal_date":
                    fieldType = 4;
                    break;
                case "tag_joining_date":
                    fieldType = 5;
                    break;
            }

            switch (fieldType) {
                case 0:
                    postingDateField.setText(selectedDate);
                    return;
                // This code writes a slash-separated date, such as "05/03/2021", into
                // dobDisplayField instead of the dash form used by the other fields.
                case 1:
                    String displayDate = "" + padTwoDigits(dayOfMonth) + "/" + padTwoDigits(month + 1) + "/" + padTwoDigits(year);
                    dobDisplayField.setText(displayDate);
                    return;
                case 2:
                    dobMatricField.setText(selectedDate);
                    return;
                // The current post date feeds isPostingDateRequired, so visibility is refreshed
                // right after the text changes.
                case 3:
                    currentPostDateField.setText(selectedDate);
                    togglePostingDateVisibility();
                    return;
                case 4:
                    principalDateField.setText(selectedDate);
                    return;
                // For PST, ESE, SESE, SSE and Qari, judged by the loaded teacher's stored
                // designation name, the joining date is also copied into the current post date, in
                // line with collectFormData, which saves the joining date as the present-post date
                // for these designations. For a new teacher nothing is copied.
                case 5:
                    joiningDateField.setText(selectedDate);
                    if (currentTeacher != null) {
                        String designationName = currentTeacher.getDesignation_name();
                        if (designationName.equalsIgnoreCase("PST")
                                || designationName.equalsIgnoreCase("ESE")
                                || designationName.equalsIgnoreCase("SESE")
                                || designationName.equalsIgnoreCase("SSE")
                                || designationName.equalsIgnoreCase("Qari")) {
                            currentPostDateField.setText(selectedDate);
                        }
                    }
                    return;
                case 6:
                    dobField.setText(selectedDate);
                    return;
                default:
                    break;
            }
        }
    };

    /**
     * Opens a spinner date picker whose limits depend on dateFieldTag; field 1 given to
     * Calendar.add is Calendar.YEAR. The tag must be set before the call, as each date field's
     * click listener does.
     */
    public void openDatePicker() {
        Calendar minDate;
        Calendar maxDate;
        Calendar yearAgo;
        // Both birth dates allow from 70 years ago up to 18 years ago, counted from today.
        if (dateFieldTag.equals("tag_dob_cnic") || dateFieldTag.equals("tab_dob_matric")) {
            yearAgo = Calendar.getInstance();
            maxDate = Calendar.getInstance();
            maxDate.add(1, -18);
            yearAgo.add(1, -70);
            SpinnerDatePickerHelper datePickerHelper = new SpinnerDatePickerHelper(this, datePickerListener, null, yearAgo.getTime(), maxDate.getTime());
            datePickerHelper.show();
        } else if (dateFieldTag.equals("tag_date_current_post")) {
            // The current post date has no limits, and its Clear button empties the field and
            // refreshes the posting section.
            yearAgo = Calendar.getInstance();
            yearAgo.add(1, -50);
            SpinnerDatePickerHelper datePickerHelper = new SpinnerDatePickerHelper(this, datePickerListener, null, null, null);
            datePickerHelper.setNegativeButton("Clear", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    currentPostDateField.setText("");
                    togglePostingDateVisibility();
                }
            });
            datePickerHelper.show();
        } else if (dateFieldTag.equals("tag_working_as_principal_date")) {
            minDate = null;
            maxDate = Calendar.getInstance();
            // The earliest date is the posting date shown in its field, in dd-MM-yyyy form, and
            // the latest is today. With no posting date entered there is no lower bound.
            String postingDateText = postingDateField.getText().toString().trim();
            if (!postingDateText.isEmpty()) {
                minDate = Calendar.getInstance();
                minDate.setTime(AppUtils.parseDate(postingDateText, "dd-MM-yyyy"));
            }
            maxDate.setTime(Calendar.getInstance().getTime());
            SpinnerDatePickerHelper datePickerHelper = new SpinnerDatePickerHelper(this, datePickerListener, null, minDate != null ? minDate.getTime() : null, maxDate.getTime());
            datePickerHelper.show();
        } else {
            // Joining, posting and any other tag allow dates from 50 years ago with no upper
            // limit.
            yearAgo = Calendar.getInstance();
            yearAgo.add(1, -50);
            SpinnerDatePickerHelper datePickerHelper = new SpinnerDatePickerHelper(this, datePickerListener, null, yearAgo.getTime(), null);
            datePickerHelper.show();
        }
    }

    /**
     * Adds one to the cached post's filled counter and writes it back with insert(null), so "3"
     * becomes "4"; a post id not in the cache is ignored.
     */
    private void incrementPostFilled(String sancPostId) {
        SancPost sancPost = findSancPostById(sancPostId);
        if (sancPost != null) {
            int filled = AppUtils.parseIntOrZero(sancPost.getSsp_filled()) + 1;
            sancPost.setSsp_filled("" + filled);
            sancPost.insert(null);
        }
    }

    /**
     * Fills every lookup spinner from the local database and, for an existing teacher, selects the
     * saved values; it runs before populateForm sets the other fields. Only positive indexes are
     * applied, so a value not found in its list leaves the prompt selected.
     */
    private void populateSpinners() {
        showSpinners();
        // The shared listener is attached before the designation adapter is set, so later
        // selections reach onDesignationChanged.
        designationSpinner.setOnItemSelectedListener(spinnerSelectionListener);
        CisDatabaseHelper dbHelper = CisDatabaseHelper.getInstance();
        ArrayList teacherTypes = dbHelper.getTeacherTypes();
        setSpinnerItems(typeSpinner, "Select Type", teacherTypes);
        ArrayList grades = dbHelper.getGrades();
        setSpinnerItems(gradeSpinner, "Select Grade", grades);
        ArrayList designationItems = excludeId10Items(10, dbHelper.getDesignations());
        setSpinnerItems(designationSpinner, "Select Designation", designationItems);
        ArrayList districts = dbHelper.getDistricts();
        setSpinnerItems(domicileSpinner, "Select District", districts);
        setSpinnerItems(initialTypeSpinner, "Select Type", teacherTypes);
        setSpinnerItems(initialGradeSpinner, "Select Grade", grades);
        ArrayList subjects = dbHelper.getSubjectList();
        setSpinnerItems(initialSubjectSpinner, "Select Subjects", subjects);
        setSpinnerItems(initialDesignationSpinner, "Select Designation", designationItems);
        // Domicile first defaults to the user's district from preferences; a saved teacher
        // domicile further down replaces it.
        int selectedItemIndex = AppUtils.findItemIndexById(districts, "" + SharedPrefs.getInt("districts", 0));
        if (selectedItemIndex > 0) {
            domicileSpinner.setSelection(selectedItemIndex);
        }
        setSpinnerItems(lastPromotionDistrictSpinner, "Select District", districts);
        setSpinnerItems(initialDistrictSpinner, "Select District", districts);
        // Only posts of the current school with type 'Teachers' are loaded; the same list backs
        // the vacancy labels and the filled-count updates on save.
        String sancWhere = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND ssp_type = 'Teachers'";
        sancPosts = dbHelper.getSanctionedPostList(sancWhere);
        ArrayList sanctionedPostItems = filterSpinnerItems("", buildSanctionedPostItems(sancPosts));
        setSpinnerItems(sanctionedPostSpinner, "Select Sanctioned Post", sanctionedPostItems);
        if (currentTeacher != null) {
            selectedItemIndex = AppUtils.findItemIndexById(teacherTypes, currentTeacher.getType());
            if (selectedItemIndex > 0) {
                typeSpinner.setSelection(selectedItemIndex);
            }
            // Restoring the designation calls onDesignationChanged directly with appointmentFlag
            // false, so the subject and grade lists for the saved designation are built and their
            // saved values selected.
            selectedItemIndex = AppUtils.findItemIndexById(designationItems, currentTeacher.getDesignation());
            if (selectedItemIndex > 0) {
                Log.d("DesignationDebug", "Existing designation index set spinner. ");
                designationSpinner.setSelection(selectedItemIndex);
                appointmentFlag = false;
                onDesignationChanged(currentTeacher.getDesignation_name(), currentTeacher.getDesignation(), appointmentFlag);
            }

            if (!AppUtils.emptyIfNullOrNull(currentTeacher.getSt_domicile()).isEmpty()) {
                selectedItemIndex = AppUtils.findItemIndexById(districts, currentTeacher.getSt_domicile());
                if (selectedItemIndex > 0) {
                    domicileSpinner.setSelection(selectedItemIndex);
                }
            }
            if (!AppUtils.emptyIfNullOrNull(currentTeacher.getPostedAgainstId()).isEmpty()) {
                selectedItemIndex = AppUtils.findItemIndexById(sanctionedPostItems, currentTeacher.getPostedAgainstId());
                if (selectedItemIndex > 0) {
                    sanctionedPostSpinner.setSelection(selectedItemIndex);
                }
            }

            if (!AppUtils.emptyIfNullOrNull(currentTeacher.getDistrictOfLastPromotion()).isEmpty()) {
                selectedItemIndex = AppUtils.findItemIndexById(districts, currentTeacher.getDistrictOfLastPromotion());
                if (selectedItemIndex > 0) {
                    lastPromotionDistrictSpinner.setSelection(selectedItemIndex);
                }
            } else if (AppUtils.emptyIfNullOrNull(currentTeacher.getDistrictOfLastPromotion()).isEmpty()
                    && currentTeacher.getPosting_date() != null
                    && !currentTeacher.getPosting_date().equalsIgnoreCase("null")
                    && currentTeacher.getPosting_date().length() > 0
                    && currentTeacher.getSt_data_of_joining_at_present_post() != null
                    && !currentTeacher.getSt_data_of_joining_at_present_post().equalsIgnoreCase("null")
                    && currentTeacher.getSt_data_of_joining_at_present_post().length() > 0) {
                // With no stored district of last promotion but both posting and present-post
                // dates stored in yyyy-MM-dd form and not the text "null", a posting date before
                // the present-post date, or overlapping with it per DateRangeUtils, narrows the
                // district list to the user's own district. That single item is then auto-selected
                // by setSpinnerItems; the other cases only write a log line.
                if (AppUtils.parseDate(currentTeacher.getPosting_date(), "yyyy-MM-dd").before(AppUtils.parseDate(currentTeacher.getSt_data_of_joining_at_present_post(), "yyyy-MM-dd"))
                        || DateRangeUtils.overlaps(AppUtils.parseDate(currentTeacher.getPosting_date(), "yyyy-MM-dd"), AppUtils.parseDate(currentTeacher.getSt_data_of_joining_at_present_post(), "yyyy-MM-dd"))) {
                    setSpinnerItems(
                            lastPromotionDistrictSpinner,
                            "Select District",
                            filterItemsById(SharedPrefs.getInt("districts", 0), districts));
                    Log.e("AddTeacherActivity", "Date of joining is less");
                } else if (AppUtils.parseDate(currentTeacher.getJoining_date(), "yyyy-MM-dd")
                        .after(AppUtils.parseDate(currentTeacher.getSt_data_of_joining_at_present_post(), "yyyy-MM-dd"))) {
                    Log.e("AddTeacherActivity", "Date of joining is greater");
                }
            }

            if (!AppUtils.emptyIfNullOrNull(currentTeacher.getDistrictOfInitialAppointment()).isEmpty()) {
                selectedItemIndex = AppUtils.findItemIndexById(districts, currentTeacher.getDistrictOfInitialAppointment());
                if (selectedItemIndex > 0) {
                    initialDistrictSpinner.setSelection(selectedItemIndex);
                }
            }
            if (!AppUtils.emptyIfNullOrNull(currentTeacher.getInitialAppointmentDesignation()).isEmpty()) {
                selectedItemIndex = AppUtils.findItemIndexById(designationItems, currentTeacher.getInitialAppointmentDesignation());
                if (selectedItemIndex > 0) {
                    initialDesignationSpinner.setSelection(selectedItemIndex);
                }
            }
            if (!AppUtils.emptyIfNullOrNull(currentTeacher.getInitialAppointmentSubject()).isEmpty()) {
                selectedItemIndex = AppUtils.findItemIndexById(subjects, currentTeacher.getInitialAppointmentSubject());
                if (selectedItemIndex > 0) {
                    initialSubjectSpinner.setSelection(selectedItemIndex);
                }
            }
            // Grades are read again from the database to look up the saved initial-appointment
            // grade.
            ArrayList gradeItems = dbHelper.getGrades();
            if (!AppUtils.emptyIfNullOrNull(currentTeacher.getInitialAppointmentGrade()).isEmpty()) {
                selectedItemIndex = AppUtils.findItemIndexById(gradeItems, currentTeacher.getInitialAppointmentGrade());
                if (selectedItemIndex > 0) {
                    initialGradeSpinner.setSelection(selectedItemIndex);
                }
            }
            // Cadre and vaccine status are stored as text and restored by their position in the
            // option arrays, skipping index 0.
            if (!AppUtils.emptyIfNullOrNull(currentTeacher.getCadre_info()).isEmpty()) {
                selectedItemIndex = AppUtils.indexOfString(cadreOptions, currentTeacher.getCadre_info());
                if (selectedItemIndex > 0) {
                    cadreSpinner.setSelection(selectedItemIndex);
                }
            }
            if (!AppUtils.emptyIfNullOrNull(currentTeacher.getSt_covid_status()).isEmpty()) {
                selectedItemIndex = AppUtils.indexOfString(getResources().getStringArray(R.array.vaccine_dose_options), currentTeacher.getSt_covid_status());
                if (selectedItemIndex > 0) {
                    covidSpinner.setSelection(selectedItemIndex);
                }
            }
        }
    }

    /**
     * Looks up every view, wires the listeners and fills the spinners whose contents do not depend
     * on the teacher, then shows the first tab. It must run once before populateForm, which reads
     * every field set here.
     */
    private void bindViews() {
        nameField = findViewById(R.id.field_name);
        cnicField = findViewById(R.id.field_cnic);
        urduNameField = findViewById(R.id.field_urdu_name);
        dobField = findViewById(R.id.field_dob);
        dobMatricField = findViewById(R.id.field_dob_matric);
        principalDateField = findViewById(R.id.field_date_as_principal);
        joiningDateField = findViewById(R.id.field_joining_date);
        addressField = findViewById(R.id.field_address);

        postingDateField = findViewById(R.id.field_posting_date);


        mobileField = findViewById(R.id.field_phone);
        emailField = findViewById(R.id.field_email);
        trainingYearField = findViewById(R.id.field_training_year);
        certificatesField = findViewById(R.id.field_certificates);
        currentPostDateField = findViewById(R.id.field_date_current_post);
        appointmentDateLabel = findViewById(R.id.lebal_date_appointment);
        appointmentDistrictLabel = findViewById(R.id.lebal_district_appointment);
        secondaryLabel = findViewById(R.id.lebal_secondary);
        domicileSpinner = findViewById(R.id.spinner_domicile);
        lastPromotionDistrictSpinner = findViewById(R.id.spinner_district_last_promotion);
        typeSpinner = findViewById(R.id.field_teacher_type);
        educationSubjectSpinner = findViewById(R.id.spinner_field_of_education);
        designationSpinner = findViewById(R.id.spinner_designation);
        gradeSpinner = findViewById(R.id.field_grade);
        maritalStatusSpinner = findViewById(R.id.spinner_marital_status);
        initialDistrictSpinner = findViewById(R.id.field_initial_appointment_district);
        initialTypeSpinner = findViewById(R.id.field_initial_appointment_type);
        initialDesignationSpinner = findViewById(R.id.spinner_initial_appointment_designation);
        initialGradeSpinner = findViewById(R.id.field_initial_appointment_grade);
        initialSubjectSpinner = findViewById(R.id.spinner_initial_appointment_subject);
        cadreSpinner = findViewById(R.id.field_cadre);

        promotionGroup = findViewById(R.id.rg_promotion);
        increaseQualificationGroup = findViewById(R.id.rg_qualification);
        nationalityGroup = findViewById(R.id.rg_dual_nationalty);
        trainingGroup = findViewById(R.id.rg_trainings);

        cpdTrainingCheck = findViewById(R.id.check_cpd);
        inductionTrainingCheck = findViewById(R.id.check_induction);
        inServiceTrainingCheck = findViewById(R.id.check_in_service);
        foreignTrainingCheck = findViewById(R.id.check_foreign);
        promotedTrainingCheck = findViewById(R.id.check_promoted);


        dobSameGroup = findViewById(R.id.rg_dob_same);
        dualNationalYesRadio = findViewById(R.id.rb_dual_national_yes);
        dualNationalNoRadio = findViewById(R.id.rb_dual_national_no);
        increaseQualYesRadio = findViewById(R.id.rb_increase_qualification_yes);
        increaseQualNoRadio = findViewById(R.id.rb_increase_qualification_no);
        headYesRadio = findViewById(R.id.rb_head_yes);
        headNoRadio = findViewById(R.id.rb_head_no);
        dobSameYesRadio = findViewById(R.id.rb_dob_same_yes);
        dobSameNoRadio = findViewById(R.id.rb_dob_same_no);
        tabOneSection = findViewById(R.id.layout_section_1);
        tabThreeSection = findViewById(R.id.layout_section_3);
        tabTwoSection = findViewById(R.id.layout_section_2);
        dobMatricSection = findViewById(R.id.layout_dob_matric);
        optionalSection = findViewById(R.id.layout_optional);
        postingDateSection = findViewById(R.id.layout_posting_date);
        extraSection = findViewById(R.id.layout_extra);
        leftPanel = findViewById(R.id.layout_left_section);
        rightPanel = findViewById(R.id.layout_right_section);
        personalNoField = findViewById(R.id.field_personal);
        degreeYearField = findViewById(R.id.field_degree_year);
        // Degree year starts as the current_year string resource; for an existing teacher
        // populateForm replaces it with the saved year or clears it.
        degreeYearField.setText(getString(R.string.current_year));
        subjectSpinner = findViewById(R.id.spinner_subject);
        initialSubjectSpinner = findViewById(R.id.spinner_initial_appointment_subject);
        levelSpinner = findViewById(R.id.spinner_level);
        headChargeSpinner = findViewById(R.id.field_head_charge);
        qualificationSpinner = findViewById(R.id.spinner_qualification);
        dualCountrySpinner = findViewById(R.id.spinner_dual_national_country);
        sanctionedPostSpinner = findViewById(R.id.spinner_post);
        fetchButton = findViewById(R.id.button_fetch);
        primaryButton = findViewById(R.id.button_primary);
        deleteButton = findViewById(R.id.button_delete);
        tabOneButton = findViewById(R.id.button_one);
        tabTwoButton = findViewById(R.id.button_two);
        tabThreeButton = findViewById(R.id.button_three);
        principalSectionA = findViewById(R.id.layout_principal_a);
        principalSectionB = findViewById(R.id.layout_principal_b);
        tabThreeButton.setVisibility(View.VISIBLE);
        tabThreeButton.setOnClickListener(this);
        tabTwoButton.setOnClickListener(this);
        tabOneButton.setOnClickListener(this);
        covidSpinner = findViewById(R.id.spinner_covid);
        CisDatabaseHelper dbHelper = CisDatabaseHelper.getInstance();
        // Countries are appended to countryOptions for the dual-nationality lookup below.
        countryOptions.addAll(dbHelper.getCountries());


        // The fetch button opens the transfer scanner, which reads currentTeacher; populateForm
        // makes the button visible for an existing teacher whose verification status is not
        // Rejected.
        fetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTransferScanner();
            }
        });

        // Choosing Yes shows the country spinner and, for an existing teacher, moves it to the
        // saved country; any other choice hides it.
        nationalityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_dual_national_yes) {
                    dualCountrySpinner.setVisibility(View.VISIBLE);
                    if (currentTeacher != null) {
                        dualCountrySpinner.setSelection(AppUtils.findItemIndexById(countryOptions, currentTeacher.getDual_national_country()));
                    }
                } else {
                    dualCountrySpinner.setVisibility(View.GONE);
                }

            }
        });

        // The matric date section is shown only for No, when the date of birth on the matric
        // certificate differs from the CNIC one.
        dobSameGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_dob_same_no) {
                    dobMatricSection.setVisibility(View.VISIBLE);
                } else {
                    dobMatricSection.setVisibility(View.GONE);
                }
            }
        });

        // Answering Yes to the head question shows both principal sections, whose head charge and
        // principal date validateForm then requires.
        promotionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (id == R.id.rb_head_yes) {
                    principalSectionA.setVisibility(View.VISIBLE);
                    principalSectionB.setVisibility(View.VISIBLE);
                } else {
                    principalSectionA.setVisibility(View.GONE);
                    principalSectionB.setVisibility(View.GONE);
                }
            }
        });


        // On losing focus, exactly 13 characters are reshaped into the dashed 5-7-1 form, so
        // "1234512345671" becomes "12345-1234567-1", with the length limit raised to 15 to fit the
        // dashes; any other length shows an error. On gaining focus the dashes are removed and the
        // limit goes back to 13.
        cnicField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean focus) {
                String cnic = cnicField.getText().toString();
                if (!focus) {
                    if (cnic.length() == 13) {
                        cnic = cnic.replace("-", "");
                        String finalString = cnic.substring(0, 5) + "-" + cnic.substring(5, 12) + "-" + cnic.substring(12);
                        cnicField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        cnicField.setText(finalString);
                    } else {
                        showFieldError(cnicField, "CNIC of 13 digits without dashes.");

                    }
                } else {
                    cnicField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    cnicField.setText(cnic.replace("-", ""));
                }
            }
        });

        genderMaleRadio = findViewById(R.id.rb_gender_male);
        genderFemaleRadio = findViewById(R.id.rb_gender_female);
        genderOtherRadio = findViewById(R.id.rb_gender_other);
        primaryButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        titleLabel = findViewById(R.id.title_text);
        titleLabel.setTextColor(getResources().getColor(R.color.orange1));
        genderGroup = findViewById(R.id.rg_gender);
        // Date fields are made non-focusable so a tap reaches the click listener and opens the
        // picker instead of the keyboard; each listener sets dateFieldTag first because
        // openDatePicker and the date listener both read it.
        principalDateField.setFocusable(false);
        principalDateField.setFocusableInTouchMode(false); //make non editable

        principalDateField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dateFieldTag = "tag_working_as_principal_date";
                openDatePicker();

            }
        });

        joiningDateField.setFocusable(false);
        joiningDateField.setFocusableInTouchMode(false); //make non editable
        joiningDateField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dateFieldTag = "tag_joining_date";
                openDatePicker();

            }
        });

        dobField.setFocusable(false);
        dobField.setFocusableInTouchMode(false); //make non editable
        dobField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dateFieldTag = "tag_dob_cnic";
                openDatePicker();

            }
        });

        dobMatricField.setFocusable(false);
        dobMatricField.setFocusableInTouchMode(false); //make non editable
        dobMatricField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dateFieldTag = "tab_dob_matric";
                openDatePicker();

            }
        });

        postingDateField.setFocusable(false);
        postingDateField.setFocusableInTouchMode(false); //make non editable

        postingDateField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dateFieldTag = "tag_posting_date";
                openDatePicker();

            }
        });

        currentPostDateField.setFocusable(false);
        currentPostDateField.setFocusableInTouchMode(false); //make non editable
        currentPostDateField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dateFieldTag = "tag_date_current_post";
                openDatePicker();

            }
        });
        // Position 1 is the first real entry after the prompt, so the field of education and,
        // below, the professional qualification start preset rather than unanswered.
        setSpinnerItems(educationSubjectSpinner, getString(R.string.select_field_of_education), dbHelper.getSubjectSummaries());
        educationSubjectSpinner.setSelection(1);
        setSpinnerItems(dualCountrySpinner, getString(R.string.select_country), dbHelper.getCountries());
        // These spinners hold plain strings, and collectFormData reads their selected item as a
        // String, while the database-backed spinners hold SpinnerItem objects.
        StringSpinnerAdapter stringSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, levelOptions, false);
        levelSpinner.setAdapter(stringSpinnerAdapter);
        stringSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, headChargeOptions, false);
        headChargeSpinner.setAdapter(stringSpinnerAdapter);
        stringSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, qualificationOptions, false);
        qualificationSpinner.setAdapter(stringSpinnerAdapter);
        qualificationSpinner.setSelection(1);
        stringSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, maritalOptions, false);
        maritalStatusSpinner.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, cadreOptions, false);
        cadreSpinner.setAdapter(stringSpinnerAdapter);

        stringSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.vaccine_dose_options), false);
        covidSpinner.setAdapter(stringSpinnerAdapter);

        // Defaults for a new teacher: date of birth same as the CNIC, matric and posting sections
        // hidden; populateForm overrides them for an existing teacher.
        dobSameYesRadio.setChecked(true);
        dobMatricSection.setVisibility(View.GONE);
        postingDateSection.setVisibility(View.GONE);
        nameField.setFilters(new InputFilter[]{new NameInputFilter()});
        nameField.setOnFocusChangeListener(new NameFocusListener(nameField));
        guardianSectionA = findViewById(R.id.layout_guardian_name);
        guardianNameField = findViewById(R.id.field_guardian_name);
        guardianSectionB = findViewById(R.id.layout_guardian_cnic);
        guardianCnicField = findViewById(R.id.field_guardian_cnic);
        guardianSectionC = findViewById(R.id.layout_guardian_mobile);
        guardianMobileField = findViewById(R.id.field_guardian_mobile);
        hasGuardianGroup = findViewById(R.id.rg_guardian);
        hasGuardianYesRadio = findViewById(R.id.rb_guardian_yes);
        hasGuardianNoRadio = findViewById(R.id.rb_guardian_no);
        lastUpdatedLabel = findViewById(R.id.lastUpdatedLabel);
        // Yes shows the three guardian sections and No hides them; a cleared check with id -1
        // leaves them as they are.
        hasGuardianGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_guardian_yes) {
                    guardianSectionA.setVisibility(View.VISIBLE);
                    guardianSectionB.setVisibility(View.VISIBLE);
                    guardianSectionC.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_guardian_no) {
                    guardianSectionA.setVisibility(View.GONE);
                    guardianSectionB.setVisibility(View.GONE);
                    guardianSectionC.setVisibility(View.GONE);
                }
            }
        });
        // currentTab is still 1 here, so the first section is shown.
        selectTab();
        showLastUpdated();
    }

    /**
     * Fills the form for an existing teacher after populateSpinners, then applies locks in a fixed
     * order: name and CNIC, then applyVerificationLocks, then the edit_teacher preference and
     * transfer value, whose enable calls override the earlier locks. For a new teacher only the
     * spinners are filled.
     */
    private void populateForm() {
        populateSpinners();
        if (currentTeacher != null) {
            titleLabel.setText("Update Teacher (" + verificationStatus + ")");
            String personName = AppUtils.emptyIfNullOrNull(currentTeacher.getPerson_name()).trim();
            String urduName = AppUtils.emptyIfNullOrNull(currentTeacher.getUrdu_name());
            String dob = AppUtils.emptyIfNullOrNull(currentTeacher.getDob());
            String matricDob = AppUtils.emptyIfNullOrNull(currentTeacher.getSt_dob_matric());
            String selectedGender = AppUtils.emptyIfNullOrNull(currentTeacher.getPerson_gender());
            nameField.setText(AppUtils.capitalizeWords(personName));
            urduNameField.setText(urduName);
            dobField.setText(dob);
            dobMatricField.setText(matricDob);
            // Only the exact value "0" selects No; empty, null or any other value selects Yes.
            if (AppUtils.emptyIfNullOrNull(currentTeacher.getIs_dob_same()).contentEquals("0")) {
                dobSameNoRadio.setChecked(true);
                dobMatricSection.setVisibility(View.VISIBLE);
            } else {
                dobSameYesRadio.setChecked(true);
                dobMatricSection.setVisibility(View.GONE);
            }

            // Gender is matched case-sensitively against "Male", "Female" and "Other"; any other
            // value leaves no button checked, which validateForm then reports.
            switch (selectedGender) {
                case "Male": {
                    genderMaleRadio.setChecked(true);
                }
                break;
                case "Female": {
                    genderFemaleRadio.setChecked(true);
                }
                break;
                case "Other": {
                    genderOtherRadio.setChecked(true);
                }
                break;
            }

            // The checklist notice appears for a Rejected teacher or an incomplete profile. For
            // Rejected, the reason is the no-personnel-number text when there is no personal
            // number and isAtLeast18Years is false for the joining date, else the stored rejection
            // reason, else an automatic-rejection text; an incomplete, not rejected profile gets
            // the incomplete-profile text.
            if (currentTeacher.getSt_verification_status().equals("Rejected") || AppUtils.isTeacherProfileIncomplete(currentTeacher)) {
                findViewById(R.id.layout_checklist_a).setVisibility(View.VISIBLE);
                if (currentTeacher.getSt_verification_status().equals("Rejected")) {
                    if (AppUtils.emptyIfNullOrNull(currentTeacher.getPersonal_no()).length() == 0
                            && !AppUtils.isAtLeast18Years(AppUtils.emptyIfNullOrNull(currentTeacher.getJoining_date()))) {
                        ((HelveticaTextView)findViewById(R.id.lable_checklist_reason_a)).setText(getString(R.string.text_no_personnel_number));
                    } else if (AppUtils.emptyIfNullOrNull(currentTeacher.getRejection_reason()).length() > 0) {
                        ((HelveticaTextView)findViewById(R.id.lable_checklist_reason_a)).setText(currentTeacher.getRejection_reason());
                    } else if (AppUtils.emptyIfNullOrNull(currentTeacher.getRejection_reason()).length() == 0) {
                        ((HelveticaTextView)findViewById(R.id.lable_checklist_reason_a)).setText(getString(R.string.message_auto_reject_no_personnel_number));
                    }
                } else {
                    ((HelveticaTextView)findViewById(R.id.lable_checklist_reason_a)).setText(getString(R.string.message_incomplete_profile));
                }
                ((HelveticaTextView)findViewById(R.id.lable_checklist_title_a)).setTextColor(getResources().getColor(R.color.red1));
                ((HelveticaTextView)findViewById(R.id.lable_checklist_reason_a)).setTextColor(getResources().getColor(R.color.red1));
            } else {
                findViewById(R.id.layout_checklist_a).setVisibility(View.GONE);
            }

            emailField.setText(currentTeacher.getEmail());
            int degreeYear = AppUtils.parseIntOrZero(currentTeacher.getEducation_completion_year());
            // A year that isValidYear rejects clears the field instead of keeping the current-year
            // default from bindViews.
            if (AppUtils.isValidYear(degreeYear)) {
                degreeYearField.setText("" + degreeYear);
            } else {
                degreeYearField.setText("");
            }


            // Any value other than "Yes" checks No for the head question.
            if (currentTeacher.getIs_head().equals("Yes")) {
                headYesRadio.setChecked(true);
            } else {
                headNoRadio.setChecked(true);
            }
            // Dual nationality is checked only for the exact values "Yes" or "No"; any other value
            // leaves the question unanswered, which validation reports.
            if (currentTeacher.getIs_dual_national().equals("Yes")) {
                nationalityGroup.check(R.id.rb_dual_national_yes);
            } else if (currentTeacher.getIs_dual_national().equals("No")) {
                nationalityGroup.check(R.id.rb_dual_national_no);
            }

            String mobileNo = currentTeacher.getMobile_no();
            // A leading zero is added when missing, so "3001234567" shows as "03001234567".
            if (!mobileNo.startsWith("0")) {
                mobileNo = "0" + mobileNo;
            }
            mobileField.setText(mobileNo);
            educationSubjectSpinner.setSelection(AppUtils.findItemIndexById(CisDatabaseHelper.getInstance().getSubjectSummaries(), currentTeacher.getEducation_subject_id()));
            levelSpinner.setSelection(AppUtils.indexOfString((String[])levelOptions, currentTeacher.getLevel()));
            maritalStatusSpinner.setSelection(AppUtils.indexOfString((String[])maritalOptions, currentTeacher.getMarital_status()));
            addressField.setText(currentTeacher.getAddress());
            // Stored dates are year-first; they are shown day-first to match the dd-MM-yyyy text
            // that the pickers write and that validateForm compares.
            principalDateField.setText(AppUtils.reformatDateYmdToDmy(currentTeacher.getSt_date_as_principal()));
            joiningDateField.setText(AppUtils.reformatDateYmdToDmy(currentTeacher.getJoining_date()));
            postingDateField.setText(AppUtils.reformatDateYmdToDmy(currentTeacher.getPosting_date()));
            currentPostDateField.setText(AppUtils.reformatDateYmdToDmy(currentTeacher.getSt_data_of_joining_at_present_post()));
            qualificationSpinner.setSelection(AppUtils.indexOfString((String[])qualificationOptions, currentTeacher.getSt_professional_qualification()));

            // As with nationality, only exact "Yes" or "No" answers the increase-qualification
            // question.
            if (currentTeacher.getSt_increase_professional_qualification().equals("Yes")) {
                increaseQualificationGroup.check(R.id.rb_increase_qualification_yes);
            } else if (currentTeacher.getSt_increase_professional_qualification().equals("No")) {
                increaseQualificationGroup.check(R.id.rb_increase_qualification_no);
            }

            // restoreTrainings clears the training year for a No answer, but the certificate year
            // written right after it replaces that whenever it is valid.
            restoreTrainings(currentTeacher);
            int certificateYear = AppUtils.parseIntOrZero(currentTeacher.getSt_certificate_last_year());
            if (AppUtils.isValidYear(certificateYear)) {
                trainingYearField.setText("" + certificateYear);
            } else {
                trainingYearField.setText("");
            }

            // The literal text "null" is treated like a missing value.
            certificatesField.setText(currentTeacher.getSt_certificates() != null && !currentTeacher.getSt_certificates().equals("null") ? currentTeacher.getSt_certificates() : "");
            headChargeSpinner.setSelection(AppUtils.indexOfString((String[])headChargeOptions, currentTeacher.getSt_head_charge()));
            cadreSpinner.setSelection(AppUtils.indexOfString((String[])cadreOptions, currentTeacher.getCadre_info()));
            covidSpinner.setSelection(AppUtils.indexOfString((String[])getResources().getStringArray(R.array.vaccine_dose_options), currentTeacher.getSt_covid_status()));
            // An existing teacher gets an Update button and no delete button.
            primaryButton.setText(getString(R.string.update));
            deleteButton.setVisibility(View.GONE);

            if (!currentTeacher.getSt_verification_status().equals("Rejected")) {
                fetchButton.setVisibility(View.VISIBLE);
            }
            String personalNo = AppUtils.emptyIfNullOrNull(currentTeacher.getPersonal_no());
            personalNoField.setText(personalNo);
            cnicField.setText(AppUtils.formatCnic(currentTeacher.getCnic()));
            String stVerificationStatus = AppUtils.emptyIfNullOrNull(currentTeacher.getSt_verification_status());
            // Name and CNIC are disabled for every existing teacher, and no later rule in this
            // method re-enables them.
            disableTextField(nameField);
            disableTextField(cnicField);
            applyVerificationLocks(stVerificationStatus);
            // edit_teacher 0 locks the whole form and hides the submit button. Otherwise the
            // transfer value decides: "1" keeps the posting spinners locked and, with flag 1,
            // reopens the personal fields; "0" with flag 1 reopens those and the posting fields
            // too; any other value, such as the offline default, locks only the sanctioned post.
            if (SharedPrefs.getInt("edit_teacher", 0) == 0) {
                lockForm();
            } else if (internetStatus.equals("1")) {
                disableSpinner(gradeSpinner);
                disableSpinner(designationSpinner);
                disableSpinner(sanctionedPostSpinner);
                disableSpinner(subjectSpinner);
                if (verificationFlag == 1) {
                    enableTextField(dobField);
                    dobSameGroup.setEnabled(true);
                    dobSameYesRadio.setEnabled(true);
                    dobSameNoRadio.setEnabled(true);
                    enableSpinner(domicileSpinner);
                    nationalityGroup.setEnabled(true);
                    dualNationalYesRadio.setEnabled(true);
                    dualNationalNoRadio.setEnabled(true);
                    enableTextField(dobMatricField);
                    enableSpinner(typeSpinner);
                    enableSpinner(initialTypeSpinner);
                    enableSpinner(lastPromotionDistrictSpinner);
                    enableSpinner(initialDistrictSpinner);
                }
            } else if (internetStatus.equals("0")) {
                if (verificationFlag == 1) {
                    enableTextField(dobField);
                    dobSameGroup.setEnabled(true);
                    dobSameYesRadio.setEnabled(true);
                    dobSameNoRadio.setEnabled(true);
                    enableSpinner(domicileSpinner);
                    nationalityGroup.setEnabled(true);
                    dualNationalYesRadio.setEnabled(true);
                    dualNationalNoRadio.setEnabled(true);
                    enableTextField(dobMatricField);
                    enableSpinner(typeSpinner);
                    enableSpinner(gradeSpinner);
                    enableSpinner(subjectSpinner);
                    enableSpinner(designationSpinner);
                    enableSpinner(initialTypeSpinner);
                    enableSpinner(initialGradeSpinner);
                    enableSpinner(initialSubjectSpinner);
                    enableSpinner(initialDesignationSpinner);
                    enableSpinner(sanctionedPostSpinner);
                    enableTextField(joiningDateField);
                    enableTextField(postingDateField);
                    enableTextField(currentPostDateField);
                    enableSpinner(lastPromotionDistrictSpinner);
                    enableSpinner(initialDistrictSpinner);
                }
            } else {
                disableSpinner(sanctionedPostSpinner);
            }

        }
    }

    /**
     * True only when the selected designation is EST, SESE, Qari, SST or SSE, ignoring case, and a
     * current post date is entered; SST with "01-02-2015" gives true, while PST, ESE or the prompt
     * give false. It needs designationSpinner to hold SpinnerItem entries, as populateSpinners
     * sets up.
     */
    private boolean isPostingDateRequired() {
        String currentPostDate = currentPostDateField.getText().toString();
        String designationType = ((SpinnerItem)designationSpinner.getSelectedItem()).getItem_name();
        return designationType.equalsIgnoreCase("EST") || designationType.equalsIgnoreCase("SESE") ||
                designationType.equalsIgnoreCase("Qari") || designationType.equalsIgnoreCase("SST") ||
                designationType.equalsIgnoreCase("SSE")
                ? !AppUtils.emptyIfNullOrNull(currentPostDate).isEmpty()
                : false;
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing a toast or field
     * error and returning false. Most branches also set currentTab to the tab holding the field so
     * onClick can switch there; the name, gender, date-of-birth, posting-order and trainings
     * checks leave currentTab as it is. The last checks query the local database for duplicates.
     */
    private boolean validateForm() {
        String cnic;
        String personalNo;
        if (!AppUtils.isValidName(nameField.getText().toString())) {
            showFieldError(nameField, "Please enter name of atleast 3 characters");
            return false;
        } else if (genderGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "Please enter gender", Toast.LENGTH_SHORT).show();
            return false;
        } else if (dobField.getText().length() <= 0) {
            showFieldError(dobField, "Please enter date of birth as of CNIC");
            Toast.makeText(this, "Please enter date of birth as of CNIC", Toast.LENGTH_SHORT).show();
            return false;
        } else if (dobSameGroup.getCheckedRadioButtonId() == R.id.rb_dob_same_no && dobMatricField.getText().length() <= 0) {
            Toast.makeText(this, "Please enter date of birth as of Matric certificate", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // The CNIC is read trimmed and checked with isValidCnic; the same trimmed text is
            // later used in the duplicate queries.
            cnic = cnicField.getText().toString().trim();
            if (!AppUtils.isValidCnic(cnic)) {
                currentTab = tabOneId;
                showFieldError(cnicField, "Please enter valid CNIC of 13 digits without dashes");
                showEnterToast("valid CNIC of 13 digits without dashes");
                return false;
            } else if (maritalStatusSpinner.getSelectedItemPosition() <= 0) {
                currentTab = tabOneId;
                Toast.makeText(this, "Please select marital status", Toast.LENGTH_SHORT).show();
                return false;
            } else if (nationalityGroup.getCheckedRadioButtonId() == -1) {
                currentTab = tabOneId;
                Toast.makeText(this, "Please select nationality", Toast.LENGTH_SHORT).show();
                return false;
            } else if (nationalityGroup.getCheckedRadioButtonId() == R.id.rb_dual_national_yes && dualCountrySpinner.getSelectedItemPosition() <= 0) {
                currentTab = tabOneId;
                Toast.makeText(this, "Please select country of nationality", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!AppUtils.isPhoneFieldValid(mobileField)) {
                currentTab = tabOneId;
                showFieldError(mobileField, " valid mobile number of 11 digits");
                showEnterToast("valid mobile number of 11 digits");
                return false;
            } else {
                // Email is optional; when given it must pass isValidEmail, pass isValidGmail when
                // it contains "gmail", and must neither equal nor contain the patterns held in the
                // email string resources.
                if (emailField.getText().length() > 0) {
                    if (!AppUtils.isValidEmail(emailField.getText().toString())) {
                        currentTab = tabOneId;
                        showFieldError(emailField, "Please enter valid email address");
                        showEnterToast("valid email address");
                        return false;
                    } else if (emailField.getText().toString().toLowerCase().contains("gmail") && !AppUtils.isValidGmail(emailField.getText().toString())) {
                        currentTab = tabOneId;
                        showFieldError(emailField, "Please enter valid email address");
                        showEnterToast("valid email address");
                        return false;
                    } else if (emailField.getText().toString().equalsIgnoreCase(getString(R.string.email_patter_4))) {
                        currentTab = tabOneId;
                        showFieldError(emailField, "Please enter valid email address");
                        showEnterToast("valid email address");
                        return false;
                    } else if (emailField.getText().toString().toLowerCase().contains(getString(R.string.email_patter_2)) || emailField.getText().toString().toLowerCase().contains(getString(R.string.email_patter_3))) {
                        currentTab = tabOneId;
                        showFieldError(emailField, "Please enter valid email address");
                        showEnterToast("valid email address");
                        return false;
                    }
                }

                if (addressField.getText().length() == 0) {
                    currentTab = tabOneId;
                    showFieldError(addressField, "Please enter valid address");
                    showEnterToast("address");
                    return false;
                } else if (domicileSpinner.getSelectedItemPosition() <= 0) {
                    currentTab = tabOneId;
                    Toast.makeText(this, "Select district of domicile", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (levelSpinner.getSelectedItemPosition() <= 0) {
                    currentTab = tabTwoId;
                    Toast.makeText(this, getString(R.string.please_select_level), Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    // Degree year is checked only while its field is visible: it must be non-empty
                    // and pass isValidYearText.
                    if (degreeYearField.getVisibility() == View.VISIBLE) {
                        if (degreeYearField.getText().length() == 0) {
                            currentTab = tabTwoId;
                            showFieldError(degreeYearField, "Please enter degree completion year");
                            showEnterToast("degree completion year");
                            return false;
                        }
                        if (!AppUtils.isValidYearText(AppUtils.getText(degreeYearField))) {
                            currentTab = tabTwoId;
                            showFieldError(degreeYearField, "Please enter valid degree completion year");
                            showEnterToast("valid degree completion year");
                            return false;
                        }
                    }

                    if (educationSubjectSpinner.getVisibility() == View.VISIBLE && educationSubjectSpinner.getSelectedItemPosition() <= 0) {
                        currentTab = tabTwoId;
                        Toast.makeText(this, getString(R.string.select_education_subject), Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (qualificationSpinner.getVisibility() == View.VISIBLE && qualificationSpinner.getSelectedItemPosition() <= 0) {
                        currentTab = tabTwoId;
                        Toast.makeText(this, getString(R.string.select_professional_qualification), Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (increaseQualificationGroup.getCheckedRadioButtonId() == -1) {
                        currentTab = tabTwoId;
                        Toast.makeText(this, getString(R.string.increase_professional_qualification), Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (trainingGroup.getCheckedRadioButtonId() == R.id.rb_trainings_yes) {
                        // With Trainings answered Yes, a valid training year and at least one of
                        // the five training boxes are required.
                        if (trainingYearField.getText().toString().trim().isEmpty()) {
                            currentTab = tabTwoId;
                            showFieldError(trainingYearField, "Please enter valid training year");
                            Toast.makeText(this, getString(R.string.enter_year_for_latest_training), Toast.LENGTH_SHORT).show();
                            return false;
                        } else if (!AppUtils.isValidYearText(AppUtils.getText(trainingYearField))) {
                            currentTab = tabTwoId;
                            showFieldError(trainingYearField, "Please enter valid year for latest training");
                            Toast.makeText(this, "Please enter valid year for latest training.", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        if (!cpdTrainingCheck.isChecked() && !inductionTrainingCheck.isChecked() && !inServiceTrainingCheck.isChecked() && !foreignTrainingCheck.isChecked() && !promotedTrainingCheck.isChecked()) {
                            currentTab = tabTwoId;
                            Toast.makeText(this, "Please select valid training type.", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }


                    if (typeSpinner.getSelectedItemPosition() <= 0) {
                        currentTab = tabThreeId;
                        Toast.makeText(this, getString(R.string.select_teacher_type), Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (designationSpinner.getSelectedItemPosition() <= 0) {
                        currentTab = tabThreeId;
                        Toast.makeText(this, getString(R.string.select_teacher_designation), Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (subjectSpinner.getSelectedItemPosition() <= 0) {
                        currentTab = tabThreeId;
                        Toast.makeText(this, getString(R.string.select_teacher_subject), Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (gradeSpinner.getSelectedItemPosition() <= 0) {
                        currentTab = tabThreeId;
                        Toast.makeText(this, getString(R.string.select_teacher_grade), Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (sanctionedPostSpinner.getSelectedItemPosition() <= 0) {
                        currentTab = tabThreeId;
                        Toast.makeText(this, "Select sanctioned post", Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (isPostingDateRequired() && lastPromotionDistrictSpinner.getSelectedItemPosition() <= 0) {
                        // District of last promotion is required only when isPostingDateRequired
                        // is true, matching collectFormData, which reads it only then.
                        currentTab = tabThreeId;
                        Toast.makeText(this, "Select district of last promotion", Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (covidSpinner.getSelectedItemPosition() <= 0) {
                        // The vaccine question sits on the first tab, so a missing answer sends
                        // the user back there.
                        currentTab = tabOneId;
                        Toast.makeText(this, "Please select Covid Vaccine value", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }

        // For a head, both the head charge type and the principal date are required.
        if (promotionGroup.getCheckedRadioButtonId() == R.id.rb_head_yes) {
            if (headChargeSpinner.getSelectedItemPosition() <= 0) {
                currentTab = tabThreeId;
                Toast.makeText(this, getString(R.string.select_head_charge_type), Toast.LENGTH_SHORT).show();
                return false;
            } else if (principalDateField.getText().toString().isEmpty()) {
                currentTab = tabThreeId;
                Toast.makeText(this, getString(R.string.increase_qualification_belongs_to_lesser_year_message), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (joiningDateField.getText().length() == 0) {
            currentTab = tabThreeId;
            showFieldError(joiningDateField, "date of joining");
            Toast.makeText(this, "Please enter date of joining", Toast.LENGTH_SHORT).show();
            return false;

        } else {
            // A given personal number needs at least 8 characters and must not start with 0, so
            // "1234567" and "01234567" are both rejected. An empty one is rejected unless
            // isAtLeast18Years is true for the joining date.
            personalNo = personalNoField.getText().toString().trim();
            if (!personalNo.isEmpty()) {
                currentTab = tabThreeId;
                if (personalNo.length() < 8) {
                    Toast.makeText(this, "Length of personal number is less than 8 digits", Toast.LENGTH_SHORT).show();
                    showFieldError(personalNoField, "Please enter 8 digit personal no");
                    return false;
                } else if (personalNo.startsWith("0")) {
                    Toast.makeText(this, "Personnel number cannot start with 0", Toast.LENGTH_SHORT).show();
                    showFieldError(personalNoField, "Remove 0 from start");
                    return false;
                }
            }
            else if(!AppUtils.isAtLeast18Years(joiningDateField.getText().toString().trim())){
                Toast.makeText(this, "Personnel number cannot be empty", Toast.LENGTH_SHORT).show();
                showFieldError(personalNoField, "Enter 8 digit Personnel number");
                return false;
            }
        }

        if (postingDateField.getText().length() == 0) {
            currentTab = tabThreeId;
            Toast.makeText(this, "Please enter date of posting", Toast.LENGTH_SHORT).show();
            showFieldError(postingDateField, "date of posting");
            return false;
        }
        // isDateAfter gets the joining date then the posting date, both dd-MM-yyyy; a true result
        // rejects the form with the message that posting must follow joining.
        if (AppUtils.isDateAfter(joiningDateField.getText().toString(), "dd-MM-yyyy", postingDateField.getText().toString(), "dd-MM-yyyy")) {
            Toast.makeText(this, "Date of posting should be after date of joining in service", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (trainingGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "Please select answer for Trainings", Toast.LENGTH_SHORT).show();
            return false;
        }
        CisDatabaseHelper dbHelper = CisDatabaseHelper.getInstance();

        // Quotes are doubled so user input cannot break out of the SQL string literal
        String personalNoValue = personalNoField.getText().toString().replace("'", "''");
        String cnicValue = cnic.replace("'", "''");

        boolean personalAlreadyExists = false;
        // Duplicate personal numbers are looked up in Teachers; in edit mode the teacher's own
        // pk_id is excluded so saving unchanged data passes.
        if (AppUtils.getTrimmedText(personalNoField).length() > 0) {
            if (currentTeacher == null) {
                personalAlreadyExists = dbHelper.recordExists("Teachers", "personal_no = '" + personalNoValue + "'");
            } else { //for edit mode
                personalAlreadyExists = dbHelper.recordExists("Teachers", "personal_no = '" + personalNoValue + "' AND pk_id != " + currentTeacher.getPk_id());
            }
            if (personalAlreadyExists) {
                currentTab = tabThreeId;
                Toast.makeText(this, getString(R.string.personal_number_exists_message, personalNoField.getText().toString()), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // The CNIC matches either as typed or without dashes, since rows may hold either form:
        // "12345-1234567-1" is compared with both that text and "1234512345671".
        boolean cnicAlreadyExists = false;
        if (currentTeacher == null) {
            cnicAlreadyExists = dbHelper.recordExists("Teachers", "cnic = '" + cnicValue + "' OR cnic = '" + cnicValue.replace("-", "") + "'");
        } else { //for edit mode
            cnicAlreadyExists = dbHelper.recordExists("Teachers", "(cnic = '" + cnicValue + "' OR cnic = '" + cnicValue.replace("-", "") + "') AND pk_id != " + currentTeacher.getPk_id());
        }
        if (cnicAlreadyExists) {
            currentTab = tabOneId;
            Toast.makeText(this, getString(R.string.cnic_exist_message, cnic), Toast.LENGTH_SHORT).show();
            return false;
        }

        // The CNIC also must not appear in any SupportStaff row; no pk_id exclusion applies there.
        boolean cnicExistsInSupportStaff = dbHelper.recordExists("SupportStaff", "(cnic = '" + cnicValue + "' OR cnic = '" + cnicValue.replace("-", "") + "' )");
        if (cnicExistsInSupportStaff) {
            currentTab = tabOneId;
            Toast.makeText(this, getString(R.string.cnic_exist_in_ss_message, cnic), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only for a new teacher: a Principal or Head designation is refused when any teacher row
        // already has that designation id in std_id.
        if (currentTeacher == null) {
            SpinnerItem selectedItem = (SpinnerItem)designationSpinner.getSelectedItem();
            if (selectedItem.getItem_name().equalsIgnoreCase("Principal") || selectedItem.getItem_name().equalsIgnoreCase("Head")) {
                boolean isPrincipalRegistered = dbHelper.recordExists("Teachers", "std_id = '" + selectedItem.getItem_id() + "'");
                if (isPrincipalRegistered) {
                    currentTab = tabThreeId;
                    Toast.makeText(this, getString(R.string.head_exists_message), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Marks the operation as DELETE before handing the teacher to the base class, so the action
     * key and success texts describe a deletion.
     */
    private void deleteTeacher() {
        enrollOperation = EnrollStudentActivity.Operation.DELETE;
        super.sendDeleteRequest(Constants.URL_DELETE_TEACHER, currentTeacher);
    }

    /**
     * Starts the transfer scanner for this teacher with request code 100; it needs a loaded
     * teacher.
     */
    private void openTransferScanner() {
        Intent intent = new Intent(this, TransferZXingQrCodeScannerActivity.class);
        intent.putExtra("key_join_relieve", true);
        intent.putExtra("key_teacher_primary_id", currentTeacher.getPk_id());
        intent.putExtra("key_teacher_cnic", currentTeacher.getCnic());
        startActivityForResult(intent, 100);
    }

    /**
     * Any result from a started activity, whatever its request or result code, closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    /**
     * Saves after validation: marks the operation as ENROLL, creates a Teacher if none is loaded,
     * copies the views into it and builds the request map. Offline the map goes to submitForm,
     * whose override replaces the 0 and empty key passed here; online it is sent to the update URL
     * when a person id is present and to the add URL otherwise.
     */
    private void saveTeacher() {
        enrollOperation = EnrollStudentActivity.Operation.ENROLL;
        if (currentTeacher == null) {
            currentTeacher = new Teacher();
        }
        collectFormData();
        HashMap params = buildTeacherRequestMap(currentTeacher);
        if (!NetworkUtils.isOnline(this)) {
            submitForm(params, 0, "");
        } else {
            showLoading();
            if (!AppUtils.emptyIfNullOrNull(currentTeacher.getPerson_id()).isEmpty()) {
                sendSaveRequest(Constants.URL_UPDATE_TEACHER, params, enrollOperation, currentTeacher, isEditMode);
            } else {
                sendSaveRequest(Constants.URL_ADD_TEACHER, params, enrollOperation, currentTeacher, isEditMode);
            }
        }
    }

    /**
     * Handles designation selections. The prompt at position 0 resets the appointment label, hides
     * the posting section and empties the subject and grade spinners; any other position runs
     * onDesignationChanged with the chosen id and name.
     */
    private AdapterView.OnItemSelectedListener spinnerSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            String designationId;
            int spinnerId = parent.getId();
            if (spinnerId == R.id.spinner_designation) {
                if (pos == 0) {
                    appointmentDateLabel.setText("Date of appointment");
                    postingDateSection.setVisibility(View.GONE);
                    setSpinnerItems(subjectSpinner, "Select Subject", new ArrayList());
                    setSpinnerItems(gradeSpinner, "Select Grade", new ArrayList());
                    return;
                }

                designationId = ((SpinnerItem)designationSpinner.getSelectedItem()).getItem_id();
                String designationName = ((SpinnerItem)designationSpinner.getSelectedItem()).getItem_name();
                appointmentFlag = false;
                onDesignationChanged(designationName, designationId, appointmentFlag);
            } else if (spinnerId == R.id.spinner_initial_appointment_designation) {
                // The prompt in this branch likewise empties subjectSpinner and gradeSpinner, the
                // current-post spinners.
                if (pos == 0) {
                    appointmentDateLabel.setText(getString(R.string.date_appointment));
                    postingDateSection.setVisibility(View.GONE);
                    setSpinnerItems(subjectSpinner, getString(R.string.select_subject), new ArrayList());
                    setSpinnerItems(gradeSpinner, getString(R.string.select_grade), new ArrayList());
                } else {

                    designationId = ((SpinnerItem)initialDesignationSpinner.getSelectedItem()).getItem_id();
                    String designationName = ((SpinnerItem)initialDesignationSpinner.getSelectedItem()).getItem_name();

                    appointmentFlag = true;
                    onDesignationChanged(designationName, designationId, appointmentFlag);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Rebuilds the subject and grade lists for the chosen designation, updates the appointment
     * labels and posting section, and then locks grade and subject for an existing teacher whose
     * profile is verified or whose flag is not 1, unless the transfer value is "0".
     */
    private void onDesignationChanged(String designationName, String designationId, Boolean isInitialAppointment) {
        loadSubjects(designationName, designationId, isInitialAppointment);
        loadGrades(designationId, isInitialAppointment);
        configureAppointmentFields(designationName);
        if (currentTeacher != null && (AppUtils.emptyIfNullOrNull(currentTeacher.getProfileVerificationStatus()).contentEquals("correct") || verificationFlag != 1)
                && !internetStatus.equals("0")) {
            disableSpinner(gradeSpinner);
            disableSpinner(subjectSpinner);
        }
    }

    /**
     * Fills the initial or current subject spinner with the designation's subjects, blank names
     * removed and sorted, and reselects the teacher's saved subject when it is in the new list.
     */
    private void loadSubjects(String designationName, String designationId, Boolean isInitialAppointment) {
        ArrayList subjectsForDesignation = filterSpinnerItems(designationName, CisDatabaseHelper.getInstance().getDesignationSubjects(designationId));
        if (isInitialAppointment) {
            setSpinnerItems(initialSubjectSpinner, "Select Subject", subjectsForDesignation);
            if (currentTeacher != null) {
                int subjectIndex = AppUtils.findItemIndexById(subjectsForDesignation, currentTeacher.getInitialAppointmentSubject());
                if (subjectIndex > 0) {
                    initialSubjectSpinner.setSelection(subjectIndex);
                }
            }
        } else {
            setSpinnerItems(subjectSpinner, "Select Subject", subjectsForDesignation);
            if (currentTeacher != null) {
                int subjectIndex = AppUtils.findItemIndexById(subjectsForDesignation, currentTeacher.getSubject_id());
                if (subjectIndex > 0) {
                    subjectSpinner.setSelection(subjectIndex);
                }
            }
        }
    }

    /**
     * Keeps the grades whose numeric name lies between the designation's minimum and maximum
     * teacher grade, both included; with 14 and 16, grades 14, 15 and 16 stay. The saved grade is
     * reselected when it is still in range.
     */
    private void loadGrades(String designationId, Boolean isInitialAppointment) {
        ArrayList gradeItems = CisDatabaseHelper.getInstance().getGrades();
        Designation designation = findDesignationById(designationId);
        int minGrade = AppUtils.parseIntOrZero(designation.getMin_teacher_grade());
        int maxGrade = AppUtils.parseIntOrZero(designation.getMax_teacher_grade());
        ArrayList filteredGrades = new ArrayList();
        for (SpinnerItem gradeItem : (ArrayList<SpinnerItem>)gradeItems) {
            int currentGrade = AppUtils.parseIntOrZero(gradeItem.getItem_name());
            if (currentGrade >= minGrade && currentGrade <= maxGrade) {
                filteredGrades.add(gradeItem);
            }
        }
        if (isInitialAppointment) {
            setSpinnerItems(initialGradeSpinner, "Select Grade", filteredGrades);
            if (currentTeacher != null) {
                int gradeIndex = AppUtils.findItemIndexById(filteredGrades, currentTeacher.getInitialAppointmentGrade());
                if (gradeIndex > 0) {
                    initialGradeSpinner.setSelection(gradeIndex);
                }
            }
        } else {
            setSpinnerItems(gradeSpinner, "Select Grade", filteredGrades);
            if (currentTeacher != null) {
                int gradeIndex = AppUtils.findItemIndexById(filteredGrades, currentTeacher.getGrade());
                if (gradeIndex > 0) {
                    gradeSpinner.setSelection(gradeIndex);
                }
            }
        }
    }

    /**
     * Installs a fresh adapter over a copy of the items, with a prompt item of id "-1" at position
     * 0 whenever defaultText is non-empty. Because of the prompt, position 0 means unanswered and
     * validation requires a position above 0.
     */
    private void setSpinnerItems(Spinner spinner, String defaultText, ArrayList items) {
        ArrayList itemList = new ArrayList();
        itemList.addAll(items);
        if (defaultText != null && !defaultText.isEmpty()) {
            SpinnerItem headerItem = new SpinnerItem();
            headerItem.setItem_id("-1");
            headerItem.setItem_name(defaultText);
            itemList.add(0, headerItem);
        }
        ColoredSpinnerAdapter adapter = new ColoredSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, itemList, false);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        try {
            // A single real item besides the header is preselected
            if (itemList.size() == 2) {
                spinner.setSelection(adapter.getPosition((SpinnerItem)itemList.get(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the Trainings answer and its five boxes from the teacher: "Yes" or "1" checks Yes and
     * ticks each box whose value is "1"; "No" or "0" checks No and clears the boxes and year. Any
     * other value leaves the controls unchanged.
     */
    private void restoreTrainings(Teacher teacher) {
        if (teacher.getHasTrainings().equals("Yes") || teacher.getHasTrainings().equals("1")) {
            trainingGroup.check(R.id.rb_trainings_yes);
            if (teacher.getHas_cpd_training().equals("1")) {
                cpdTrainingCheck.setChecked(true);
            } else {
                cpdTrainingCheck.setChecked(false);
            }

            if (teacher.getHas_induction_training().equals("1")) {
                inductionTrainingCheck.setChecked(true);
            } else {
                inductionTrainingCheck.setChecked(false);
            }

            if (teacher.getHas_in_service_training().equals("1")) {
                inServiceTrainingCheck.setChecked(true);
            } else {
                inServiceTrainingCheck.setChecked(false);
            }
            if (teacher.getHas_foreign_training().equals("1")) {
                foreignTrainingCheck.setChecked(true);
            } else {
                foreignTrainingCheck.setChecked(false);
            }

            if (teacher.getHas_promoted_training().equals("1")) {
                promotedTrainingCheck.setChecked(true);
            } else {
                promotedTrainingCheck.setChecked(false);
            }

            return;
        } else if (teacher.getHasTrainings().equals("No") || teacher.getHasTrainings().equals("0")) {
            trainingGroup.check(R.id.rb_trainings_no);
            cpdTrainingCheck.setChecked(false);
            inductionTrainingCheck.setChecked(false);
            inServiceTrainingCheck.setChecked(false);
            foreignTrainingCheck.setChecked(false);
            promotedTrainingCheck.setChecked(false);
            trainingYearField.setText("");
            return;
        }
    }

    /**
     * Gives the button of currentTab a bold font and green background, the other two a regular
     * font and white background, and shows only that tab's section; an id outside 1 to 3 changes
     * nothing.
     */
    private void selectTab() {
        Typeface boldFont;
        Typeface regularFont;
        if (currentTab == tabOneId) {
            boldFont = Typeface.createFromAsset(getAssets(), "font/Helvetica_Bold.ttf");
            regularFont = Typeface.createFromAsset(getAssets(), "font/HelvLight_Regular.ttf");
            tabOneButton.setTypeface(boldFont);
            tabTwoButton.setTypeface(regularFont);
            tabThreeButton.setTypeface(regularFont);
            tabThreeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_tab_white));
            tabTwoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_tab_white));
            tabOneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_tab_green));
            tabOneSection.setVisibility(View.VISIBLE);
            tabTwoSection.setVisibility(View.GONE);
            tabThreeSection.setVisibility(View.GONE);

        } else if (currentTab == tabThreeId) {
            boldFont = Typeface.createFromAsset(getAssets(), "font/Helvetica_Bold.ttf");
            regularFont = Typeface.createFromAsset(getAssets(), "font/HelvLight_Regular.ttf");
            tabThreeButton.setTypeface(boldFont);
            tabOneButton.setTypeface(regularFont);
            tabTwoButton.setTypeface(regularFont);
            tabThreeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_tab_green));
            tabOneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_tab_white));
            tabTwoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_tab_white));
            tabThreeSection.setVisibility(View.VISIBLE);
            tabOneSection.setVisibility(View.GONE);
            tabTwoSection.setVisibility(View.GONE);

        } else if (currentTab == tabTwoId) {
            boldFont = Typeface.createFromAsset(getAssets(), "font/Helvetica_Bold.ttf");
            regularFont = Typeface.createFromAsset(getAssets(), "font/HelvLight_Regular.ttf");
            tabTwoButton.setTypeface(boldFont);
            tabOneButton.setTypeface(regularFont);
            tabThreeButton.setTypeface(regularFont);
            tabThreeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_tab_white));
            tabOneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_tab_white));
            tabTwoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_tab_green));
            tabTwoSection.setVisibility(View.VISIBLE);
            tabOneSection.setVisibility(View.GONE);
            tabThreeSection.setVisibility(View.GONE);
        }
    }

    /**
     * Tab buttons switch sections, the delete button deletes, and any other view using this
     * listener, here the primary button, is validated. Passing opens a confirmation dialog whose
     * Yes runs saveTeacher; failing switches to the tab validateForm stored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_two) {
            currentTab = tabTwoId;
            selectTab();
        } else if (view.getId() == R.id.button_three) {
            currentTab = tabThreeId;
            selectTab();
        } else if (view.getId() == R.id.button_one) {
            currentTab = tabOneId;
            selectTab();
        } else if (view.getId() == R.id.button_delete) {
            deleteTeacher();
        } else if (validateForm()) {
            SweetAlertDialog.OnSweetClickListener submitListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    dialog.dismissWithAnimation();
                    saveTeacher();
                }
            };
            SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    dialog.dismissWithAnimation();
                }
            };
            String confirmTitle;
            String confirmMessage;
            // Dialog wording follows isEditMode: update texts for an existing teacher, submit
            // texts for a new one.
            if (isEditMode) {
                confirmTitle = getString(R.string.update);
                confirmMessage = getString(R.string.are_you_sure_update);
            } else {
                confirmTitle = getString(R.string.submit);
                confirmMessage = getString(R.string.are_you_sure_to_submit_the_form);
            }
            AppUtils.showSweetDialog(this, confirmMessage, confirmTitle, getString(R.string.yes_text),
                    submitListener, getString(R.string.cancel), cancelListener, 3);
        } else {
            selectTab();
        }
    }

    /**
     * Copies every form value into currentTeacher for saving; it relies on validateForm having
     * passed, because the spinner reads cast the selected item and take its id without checks.
     */
    private void collectFormData() {
        currentTeacher.setPerson_name(nameField.getText().toString());
        if (genderGroup.getCheckedRadioButtonId() == R.id.rb_gender_male) {
            currentTeacher.setPerson_gender("Male");
        } else if (genderGroup.getCheckedRadioButtonId() == R.id.rb_gender_female) {
            currentTeacher.setPerson_gender("Female");
        } else if (genderGroup.getCheckedRadioButtonId() == R.id.rb_gender_other) {
            currentTeacher.setPerson_gender("Other");
        } else {
            currentTeacher.setPerson_gender("");
        }
        // Any status other than STATUS_LOCKED is replaced with Pending, so each save sets Pending
        // unless the profile is locked.
        if (!currentTeacher.getSt_verification_status().equals(Constants.STATUS_LOCKED)) {
            currentTeacher.setSt_verification_status("Pending");
        }
        currentTeacher.setDob(dobField.getText().toString());

        // is_dob_same becomes "0" with the matric date for No, and "1" with the matric date
        // cleared for Yes.
        if (dobSameGroup.getCheckedRadioButtonId() == R.id.rb_dob_same_no) {
            currentTeacher.setIs_dob_same("0"); //If dob same = no
            currentTeacher.setSt_dob_matric(dobMatricField.getText().toString());
        } else if (dobSameGroup.getCheckedRadioButtonId() == R.id.rb_dob_same_yes) {
            currentTeacher.setIs_dob_same("1");
            currentTeacher.setSt_dob_matric("");
        }

        currentTeacher.setMarital_status((String)maritalStatusSpinner.getSelectedItem());
        if (nationalityGroup.getCheckedRadioButtonId() == R.id.rb_dual_national_yes) {
            currentTeacher.setIs_dual_national("Yes");
        } else if (nationalityGroup.getCheckedRadioButtonId() == R.id.rb_dual_national_no) {
            currentTeacher.setIs_dual_national("No");
        } else {
            currentTeacher.setIs_dual_national("");
        }

        // The country id is saved only while a real country is selected; the prompt saves an empty
        // string.
        if (dualCountrySpinner.getSelectedItemPosition() > 0) {
            currentTeacher.setDual_national_country(((SpinnerItem)dualCountrySpinner.getSelectedItem()).getItem_id());
        } else {
            currentTeacher.setDual_national_country("");
        }
        String teacherCnic = cnicField.getText().toString();
        currentTeacher.setCnic(teacherCnic);
        currentTeacher.setMobile_no(mobileField.getText().toString());
        currentTeacher.setType(((SpinnerItem)typeSpinner.getSelectedItem()).getItem_id());
        currentTeacher.setDesignation(((SpinnerItem)designationSpinner.getSelectedItem()).getItem_id());
        currentTeacher.setDesignation_name(((SpinnerItem)designationSpinner.getSelectedItem()).getItem_name());
        currentTeacher.setGrade(((SpinnerItem)gradeSpinner.getSelectedItem()).getItem_id());
        currentTeacher.setGrade_name(((SpinnerItem)gradeSpinner.getSelectedItem()).getItem_name());
        currentTeacher.setSubject_id(((SpinnerItem)subjectSpinner.getSelectedItem()).getItem_id());
        currentTeacher.setIs_head(headYesRadio.isChecked() ? "Yes" : "No");
        currentTeacher.setAddress(addressField.getText().toString());
        currentTeacher.setJoining_date(joiningDateField.getText().toString());
        currentTeacher.setPosting_date(postingDateField.getText().toString());
        // For PST, ESE, SESE, SSE and Qari the joining date is also saved as the present-post
        // date, and configureAppointmentFields hides that field for these designations; others
        // save the current post date as entered.
        String designationName = currentTeacher.getDesignation_name();
        if (designationName.equalsIgnoreCase("PST") || designationName.equalsIgnoreCase("ESE")
                || designationName.equalsIgnoreCase("SESE") || designationName.equalsIgnoreCase("SSE") || designationName.equalsIgnoreCase("Qari")) {
            currentTeacher.setSt_data_of_joining_at_present_post(joiningDateField.getText().toString());

        } else {
            currentTeacher.setSt_data_of_joining_at_present_post(currentPostDateField.getText().toString());
        }
        // School, district, tehsil and markaz ids come from shared preferences, not from the form.
        currentTeacher.setSchool_idFK("" + SharedPrefs.getInt("schools", 0));
        currentTeacher.setS_district_idFk("" + SharedPrefs.getInt("districts", 0));
        currentTeacher.setS_tehsil_idFk("" + SharedPrefs.getInt("tehsils", 0));
        currentTeacher.setS_markaz_idFk("" + SharedPrefs.getInt("markazes", 0));
        currentTeacher.setEmail(emailField.getText().toString());
        currentTeacher.setPersonal_no(personalNoField.getText().toString());
        currentTeacher.setLevel((String)levelSpinner.getSelectedItem());
        currentTeacher.setSt_domicile(((SpinnerItem)domicileSpinner.getSelectedItem()).getItem_id());
        currentTeacher.setEducation_completion_year(degreeYearField.getText().toString());
        currentTeacher.setSt_professional_qualification((String)qualificationSpinner.getSelectedItem());
        if (increaseQualificationGroup.getCheckedRadioButtonId() == R.id.rb_increase_qualification_yes) {
            currentTeacher.setSt_increase_professional_qualification("Yes");
        } else if (increaseQualificationGroup.getCheckedRadioButtonId() == R.id.rb_increase_qualification_no) {
            currentTeacher.setSt_increase_professional_qualification("No");
        } else {
            currentTeacher.setSt_increase_professional_qualification("");
        }

        // Certificates are saved as a number, and the last-certificate year is kept only when the
        // count is above 0; the trainings block below overwrites that year whenever Trainings is
        // answered.
        int certificateCount = AppUtils.parseIntOrZero(certificatesField.getText().toString());
        currentTeacher.setSt_certificates("" + certificateCount);
        if (certificateCount > 0) {
            currentTeacher.setSt_certificate_last_year(trainingYearField.getText().toString());
        } else {
            currentTeacher.setSt_certificate_last_year("");
        }
        currentTeacher.setSt_head_charge((String)headChargeSpinner.getSelectedItem());
        // District of last promotion is read from the spinner only when the posting date applies;
        // otherwise the stored value is kept.
        if (isPostingDateRequired()) {
            currentTeacher.setDistrictOfLastPromotion(((SpinnerItem)lastPromotionDistrictSpinner.getSelectedItem()).getItem_id());
        } else {
            currentTeacher.setDistrictOfLastPromotion(currentTeacher.getDistrictOfLastPromotion());
        }
        // When the sanctioned post changed, the old post's filled count goes down by one and the
        // new one's up by one before the id is stored; moving from post "7" to "9" changes both
        // counts, while keeping the same post changes neither.
        String selectedSancPostId = ((SpinnerItem)sanctionedPostSpinner.getSelectedItem()).getItem_id();
        if (!AppUtils.emptyIfNullOrNull(currentTeacher.getPostedAgainstId()).contentEquals(AppUtils.emptyIfNullOrNull(selectedSancPostId))) {
            updateSancPostAssignment(currentTeacher.getPostedAgainstId(), selectedSancPostId);
            currentTeacher.setPostedAgainstId(selectedSancPostId);
        }
        currentTeacher.setDistrictOfInitialAppointment(((SpinnerItem)initialDistrictSpinner.getSelectedItem()).getItem_id());
        currentTeacher.setInitialAppointmentDesignation(((SpinnerItem)initialDesignationSpinner.getSelectedItem()).getItem_id());
        currentTeacher.setInitialAppointmentSubject(((SpinnerItem)initialSubjectSpinner.getSelectedItem()).getItem_id());
        currentTeacher.setInitialAppointmentGrade(((SpinnerItem)initialGradeSpinner.getSelectedItem()).getItem_id());

        if (trainingGroup.getCheckedRadioButtonId() == R.id.rb_trainings_yes) {
            currentTeacher.setHasTrainings("1");
            currentTeacher.setHas_cpd_training(cpdTrainingCheck.isChecked() ? "1" : "0");
            currentTeacher.setHas_induction_training(inductionTrainingCheck.isChecked() ? "1" : "0");
            currentTeacher.setHas_in_service_training(inServiceTrainingCheck.isChecked() ? "1" : "0");
            currentTeacher.setHas_foreign_training(foreignTrainingCheck.isChecked() ? "1" : "0");
            currentTeacher.setHas_promoted_training(promotedTrainingCheck.isChecked() ? "1" : "0");
            currentTeacher.setSt_certificate_last_year(trainingYearField.getText().toString());
        } else if (trainingGroup.getCheckedRadioButtonId() == R.id.rb_trainings_no) {
            currentTeacher.setHasTrainings("0");
            currentTeacher.setHas_cpd_training("0");
            currentTeacher.setHas_induction_training("0");
            currentTeacher.setHas_in_service_training("0");
            currentTeacher.setHas_foreign_training("0");
            currentTeacher.setHas_promoted_training("0");
            currentTeacher.setSt_certificate_last_year("");
        }
        // The vaccine status is stored as the displayed text; buildTeacherRequestMap turns it into
        // a dose code.
        currentTeacher.setSt_covid_status(covidSpinner.getSelectedItem().toString());
        currentTeacher.setSt_date_as_principal(principalDateField.getText().toString());
    }

    /**
     * Empty ids are skipped, so a first assignment only increments and clearing a post only
     * decrements.
     */
    private void updateSancPostAssignment(String previousPostId, String selectedSancPostId) {
        if (!AppUtils.emptyIfNullOrNull(previousPostId).isEmpty()) {
            decrementPostFilled(previousPostId);
        }
        if (!AppUtils.emptyIfNullOrNull(selectedSancPostId).isEmpty()) {
            incrementPostFilled(selectedSancPostId);
        }
    }

    /**
     * Takes one from the cached post's filled counter and writes it back with insert(null), so "2"
     * becomes "1"; an id not in the cache is ignored.
     */
    private void decrementPostFilled(String sancPostId) {
        SancPost sancPost = findSancPostById(sancPostId);
        if (sancPost != null) {
            int filled = AppUtils.parseIntOrZero(sancPost.getSsp_filled());
            sancPost.setSsp_filled("" + (filled - 1));
            sancPost.insert(null);
        }
    }

    /**
     * Puts the form in read-only mode when the edit_teacher preference is 0: hides the submit
     * button and disables the listed fields and spinners with the disabled background.
     */
    private void lockForm() {
        primaryButton.setVisibility(View.GONE);
        genderGroup.setEnabled(false);
        nationalityGroup.setEnabled(false);
        disableTextField(cnicField);
        disableTextField(dobField);
        disableTextField(dobMatricField);
        disableTextField(mobileField);
        disableTextField(addressField);
        disableTextField(emailField);
        disableSpinner(maritalStatusSpinner);
        disableSpinner(domicileSpinner);
        disableSpinner(covidSpinner);
        disableSpinner(educationSubjectSpinner);
        disableSpinner(levelSpinner);
        disableSpinner(gradeSpinner);
        disableSpinner(designationSpinner);
        disableSpinner(sanctionedPostSpinner);
        disableSpinner(subjectSpinner);
        disableSpinner(initialGradeSpinner);
        disableSpinner(initialDesignationSpinner);
        disableSpinner(initialSubjectSpinner);
        promotionGroup.setEnabled(false);
        disableSpinner(headChargeSpinner);
        disableTextField(principalDateField);
        disableTextField(postingDateField);
        disableTextField(joiningDateField);
        disableTextField(currentPostDateField);
        disableTextField(guardianCnicField);
        disableTextField(guardianNameField);
        disableTextField(guardianMobileField);
        disableSpinner(cadreSpinner);
        disableSpinner(dualCountrySpinner);
        disableSpinner(initialTypeSpinner);
        disableSpinner(initialDesignationSpinner);
        disableSpinner(initialSubjectSpinner);
        disableSpinner(initialGradeSpinner);
    }

    /**
     * The enable and disable helpers swap the background together with the state, so a field
     * always looks as locked as it is; use them in place of setEnabled alone.
     */
    private void disableSpinner(Spinner spinner) {
        spinner.setEnabled(false);
        spinner.setBackgroundResource(R.drawable.edittext_field_disabled);
    }

    private void enableSpinner(Spinner spinner) {
        spinner.setEnabled(true);
        spinner.setBackgroundResource(R.drawable.bg_spinner);
    }

    private void disableTextField(HelveticaEditText textField) {
        textField.setEnabled(false);
        textField.setBackgroundResource(R.drawable.edittext_field_disabled);
    }

    private void enableTextField(HelveticaEditText textField) {
        textField.setEnabled(true);
        textField.setBackgroundResource(R.drawable.edittext_field_style);
    }

    /**
     * Shows the last sync time when one is stored; "0", the default, means none and leaves the
     * label as laid out.
     */
    private void showLastUpdated() {
        String fuLastCompletedDate = SharedPrefs.getString(Constants.KEY_LAST_SYNC_DATE, "0");
        if (!fuLastCompletedDate.contentEquals("0")) {
            String formattedDate = AppUtils.formatDateTimeShort(AppUtils.parseDateOrNull(fuLastCompletedDate, "yyyy-MM-dd HH:mm:ss"));
            lastUpdatedLabel.setText(formattedDate);
        }
    }

    private void showEnterToast(String fieldHint) {
        Toast.makeText(this, "Please enter "+fieldHint, Toast.LENGTH_SHORT).show();
    }

    /**
     * Makes the posting and appointment spinners visible before they are filled.
     */
    private void showSpinners() {
        typeSpinner.setVisibility(View.VISIBLE);
        gradeSpinner.setVisibility(View.VISIBLE);
        designationSpinner.setVisibility(View.VISIBLE);
        subjectSpinner.setVisibility(View.VISIBLE);
        initialTypeSpinner.setVisibility(View.VISIBLE);
        initialGradeSpinner.setVisibility(View.VISIBLE);
        initialDesignationSpinner.setVisibility(View.VISIBLE);
        initialSubjectSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the error text on the field and plays the shake animation on it.
     */
    private void showFieldError(HelveticaEditText field, String description) {
        field.setError(description);
        field.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_anim));
    }


    /**
     * Sets the appointment labels and the current post date field from the designation name, then
     * refreshes the posting section. Names are tested top-down ignoring case, so SESE and SSE take
     * the first branch with PST, ESE and Qari, which fills the field from the teacher's joining
     * date and hides the field and its label.
     */
    private void configureAppointmentFields(String designationName) {
        currentPostDateField.setVisibility(View.VISIBLE);
        appointmentDateLabel.setVisibility(View.VISIBLE);
        if (designationName.equalsIgnoreCase("PST") || designationName.equalsIgnoreCase("ESE") || designationName.equalsIgnoreCase("Qari") ||
                designationName.equalsIgnoreCase("SESE") || designationName.equalsIgnoreCase("SSE")) {
            appointmentDateLabel.setText("Date of Appointment");
            if (currentTeacher != null) {
                currentPostDateField.setText(AppUtils.reformatDateYmdToDmy(currentTeacher.getJoining_date()));
            }
            currentPostDateField.setVisibility(View.GONE);
            appointmentDateLabel.setVisibility(View.GONE);
        } else if (designationName.equalsIgnoreCase("EST") || designationName.equalsIgnoreCase("SESE")) {
            // Reached by EST; the current post date field is enabled if it was disabled.
            appointmentDistrictLabel.setText("District of Appointment as EST / SESE");
            appointmentDateLabel.setText("Date of Appointment as EST / SESE (whichever is earlier)");
            if (!currentPostDateField.isEnabled()) {
                enableTextField(currentPostDateField);
            } else if (currentTeacher != null) {
                AppUtils.emptyIfNullOrNull(currentTeacher.getSt_data_of_joining_at_present_post()).isEmpty();
            }
        } else if (designationName.equalsIgnoreCase("SST") || designationName.equalsIgnoreCase("SSE")) {
            // Reached by SST; same label pattern and enabling as the EST branch.
            appointmentDistrictLabel.setText("District of Appointment as SST / SSE");
            appointmentDateLabel.setText("Date of Appointment as SST / SSE (whichever is earlier)");
            if (!currentPostDateField.isEnabled()) {
                enableTextField(currentPostDateField);
            } else if (currentTeacher != null) {
                AppUtils.emptyIfNullOrNull(currentTeacher.getSt_data_of_joining_at_present_post()).isEmpty();
            }
        } else {
            // Any other designation puts its own name into both labels.
            appointmentDistrictLabel.setText("District of Appointment as " + designationName);
            appointmentDateLabel.setText("Date of Appointment as " + designationName);
            if (currentPostDateField.isEnabled()) {
                if (currentTeacher != null && currentTeacher.getSt_data_of_joining_at_present_post() != null) {
                    AppUtils.emptyIfNullOrNull(currentTeacher.getSt_data_of_joining_at_present_post()).isEmpty();
                }
            }
        }
        togglePostingDateVisibility();
    }

    /**
     * During a save (ENROLL), replaces the given title and message with update or create texts
     * depending on whether the teacher has a person id; other operations, including the null
     * operation during the status request, pass the texts through.
     */
    @Override
    public void showProgressWithText(String verify, String message) {
        if (enrollOperation == EnrollStudentActivity.Operation.ENROLL) {
            String personId = AppUtils.emptyIfNullOrNull(currentTeacher.getPerson_id());
            if (!personId.isEmpty()) {
                verify = getString(R.string.update);
                message = getString(R.string.account_is_updating);
            } else {
                verify = getString(R.string.account_created);
                message = getString(R.string.account_is_creating);
            }
        }
        super.showProgressWithText(verify, message);
    }

    /**
     * Action key for the base class: a save is update for a person id that is non-empty and not
     * "0" and add otherwise; promote and drop-out map to their keys; any other operation gives
     * delete for a known person and an empty key for a new one. currentTeacher must be non-null.
     */
    @Override
    public String getActionKey() {
        String personId = AppUtils.emptyIfNullOrNull(currentTeacher.getPerson_id());
        if (enrollOperation == EnrollStudentActivity.Operation.ENROLL) {
            return !personId.isEmpty() && !personId.contentEquals("0") ? Constants.ACTION_UPDATE : Constants.ACTION_ADD;
        } else {
            return enrollOperation == EnrollStudentActivity.Operation.PROMOTE ? Constants.ACTION_PROMOTE : enrollOperation == EnrollStudentActivity.Operation.DROP_OUT ? Constants.ACTION_DROP_OUT : (
                    !personId.isEmpty() && !personId.contentEquals("0") ? Constants.ACTION_DELETE : "");
        }
    }

    /**
     * During a save the teacher is first inserted into the local database, and its pk_id and
     * action key are passed to the base class in place of the reference id and key given.
     */
    @Override
    protected void submitForm(HashMap params, int referenceId, String referenceKey) {
        if (enrollOperation == EnrollStudentActivity.Operation.ENROLL) {
            currentTeacher.insert(null);
        }
        String actionKey = getActionKey();
        super.submitForm(params, currentTeacher.getPk_id(), actionKey);
    }

    /**
     * After the base class reports the delete, removes the local teacher row by teacherPkId and,
     * only when at least one row was deleted, shows a success dialog whose Close finishes the
     * screen.
     */
    @Override
    protected void onDeleteCompleted() {
        int rowsDeleted = CisDatabaseHelper.getInstance().deleteRows("Teachers", "pk_id = " + teacherPkId);
        if (rowsDeleted > 0) {
            SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    dialog.dismissWithAnimation();
                    finish();
                }
            };
            AppUtils.showSweetDialog(this, getSuccessMessage(), getSuccessTitle(), getString(R.string.close), listener, null, null, 2);
        }
    }

    /**
     * Title for the success dialog, chosen by operation: updated or created for a save depending
     * on the person id, then Promoted, dropped out or deleted.
     */
    @Override
    protected String getSuccessTitle() {
        String personId = AppUtils.emptyIfNullOrNull(currentTeacher.getPerson_id());
        if (enrollOperation == EnrollStudentActivity.Operation.ENROLL) {
            return !personId.isEmpty() ? getString(R.string.account_updated) : getString(R.string.account_created);
        } else if (enrollOperation == EnrollStudentActivity.Operation.PROMOTE) {
            return "Promoted";
        } else {
            return enrollOperation == EnrollStudentActivity.Operation.DROP_OUT ? getString(R.string.dropout) : getString(R.string.deleted);
        }
    }

    /**
     * Message for the success dialog, built from the student message strings with the teacher's
     * name filled in and chosen by the same rules as the title.
     */
    @Override
    protected String getSuccessMessage() {
        String personId = AppUtils.emptyIfNullOrNull(currentTeacher.getPerson_id());
        if (enrollOperation == EnrollStudentActivity.Operation.ENROLL) {
            return !personId.isEmpty() ? getString(R.string.updated_student_message, currentTeacher.getPerson_name()) : getString(R.string.enrolled_student_message, currentTeacher.getPerson_name());
        } else if (enrollOperation == EnrollStudentActivity.Operation.PROMOTE) {
            return getString(R.string.promoted_student_message, currentTeacher.getPerson_name());
        } else {
            return enrollOperation == EnrollStudentActivity.Operation.DROP_OUT ? getString(R.string.drop_out_student_message, currentTeacher.getPerson_name()) : getString(R.string.deleted_student_message, currentTeacher.getPerson_name());
        }
    }

    /**
     * Turns off the base class's menu action for this screen.
     */
    @Override
    public boolean isMenuActionEnabled() {
        return false;
    }

    /**
     * Both the home arrow and the settings item act as Back; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int selectedItemId = menuItem.getItemId();
        boolean result = true;
        if (selectedItemId != android.R.id.home && selectedItemId != R.id.action_settings) {
            result = super.onOptionsItemSelected(menuItem);
        } else {
            this.onBackPressed();
        }
        return result;
    }

    /**
     * Hides the base class's menuItem when the base menu was created, and always reports the menu
     * as handled.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (super.onCreateOptionsMenu(menu)) {
            this.menuItem.setVisible(false);
        }
        return true;
    }

}
