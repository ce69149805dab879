/*
 * Runs the student form for one class section: it enrolls or edits a student and, from the same
 * screen, promotes, demotes, retains, drops out, passes out, removes or transfers one, and uploads
 * a photo. onCreate reads the intent extras and the local class and school rows, then setupForm,
 * bindViews, populateSpinners and populateFields build and fill the form. On submit, validateForm
 * checks it tab by tab, collectFormData copies it into the shared student, validateDuplicates
 * checks local data, and buildRequestMap builds the request, which is sent online or saved
 * locally. pendingOperation records the current action and steers base-class titles, messages,
 * action keys and progress text.
 */
package pk.gov.valletia.cis.views.students;

import app.adapters.ClassSpinnerAdapter;
import app.adapters.ColoredSpinnerAdapter;
import app.adapters.SpinnerDatePickerHelper;
import app.adapters.StringSpinnerAdapter;
import app.db.CisDatabaseHelper;
import app.database.StudentTable;
import app.prefs.ScreenScaler;
import callback.ResponseListener;
import app.network.NetworkManager;
import androidx.core.app.ActivityCompat;
import app.prefs.AppUtils;
import app.prefs.BitmapLoader;
import app.prefs.NameFocusListener;
import app.prefs.NameInputFilter;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import androidx.core.content.PermissionChecker;
import base.BaseActivity2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassData;
import pk.gov.valletia.cis.models.ClassSpinnerItem;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.models.SchoolInfo;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.TransferRequest;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;
import pk.gov.valletia.cis.R;

public class EnrollStudentActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Index 0 is the prompt and every later index is a class label. setupForm copies labels 1 to
     * n-1 after its own prompt into classOptions, so an index returned by findInitialClassIndex
     * points at the same label in initialClassSpinner, as long as it is below classOptions.size().
     */
    private static final String[] classLabels = {"Select class", "ECE", "Katchi", "1","2", "3", "4", "5", "6", "7", "8", "9", "10", "11","12"};
    /**
     * Position 0 is the prompt: collectFormData stores an empty distance for it and validateForm
     * rejects it. indexOfDistance matches a stored distance by exact text, so changing a label
     * here stops older records from matching it.
     */
    private static final String[] distanceOptions = {
            "Select approximate distance of school from home",
            "Less than 1 KM", "1 ~ 3 KM", "3 ~ 10 KM", "Greater than 10 KM"};

    /**
     * Loaded into subjectSpinner only when isSecondaryClass is true, that is class id 10 or 11.
     * populateFields looks the stored subject up in this same array, so a changed label no longer
     * matches saved data.
     */
    private static final String[] scienceSubjectOptions = {"Select subject","Biology", "Computer Science-Science", "Computer Science-Arts","Other","Arts"
    };
    /**
     * Loaded into subjectSpinner only when isHigherSecondaryClass is true, that is class id 12 or
     * 13, and searched by populateFields for the stored subject.
     */
    private static final String[] artsSubjectOptions = {"Select subject","Pre-Medical", "Pre-Engineering", "Arts","ICS","I.Com","Others"
    };

    /**
     * populateFields selects position 1 for Constants.RELATION_FATHER and position 2 for
     * Constants.RELATION_GUARDIAN by number, so these positions must keep this order. It also
     * compares a stored relation against the prompt text at position 0 when deciding whether to
     * lock the spinner.
     */
    private static final String[] relationOptions = {"Select beneficiary relationship with student", "Father", "Guardian"};

    /**
     * Position 0 is the prompt that validateForm rejects. populateFields selects position 1 or 2
     * directly when a record has no stored medium, so these two entries must stay in place.
     */
    private static final String[] mediumOptions = {"Select","Urdu","English"};

    /**
     * Has no prompt entry, so the first subject is selected until the user or populateFields picks
     * another.
     */
    private static final String[] pecSubjectOptions = {"Islamiat","Ethics"};

    /**
     * Shown in the drop-out dialog for the transfer reason. The chosen position indexes
     * schoolTypeValues, so both arrays must keep the same length and order; position 2, "To
     * Private School", sends "Private".
     */
    private static final String[] transferTypeOptions = {"Select","To Public School", "To Private School", "To Madrassa / For Hifz"};

    /**
     * Parallel to transferTypeOptions. The value at the chosen position is passed to
     * submitDropOutReason and then sent as the school type of the transfer-out request.
     */
    private static final String[] schoolTypeValues = {"Select", "Public", "Private", "Hifz/Madrassa"};

    /**
     * One adapter built from this array is shared by all eight difficulty spinners. Position 0
     * counts as unanswered in validateForm, and populateFields selects entries by their text.
     */
    private static final String[] difficultyOptions = {
            "Select difficulty",
            "No difficulty",
            "Some difficulty",
            "A lot of difficulty",
            "Cannot do at all"
    };
    /**
     * validateForm requires a choice here only when schoolInfo's shift is "double"; bindViews
     * hides the shift row otherwise, yet collectFormData still stores the spinner's text.
     */
    private static final String[] shiftOptions = {"Select Shift", "Morning", "Evening"};
    /**
     * validateForm rejects position 0 for every class. populateFields selects a stored bracket by
     * text twice, the second time only for an index above 0.
     */
    private static final String[] incomeOptions = {
            "Select Income",
            "Less than 10,000",
            "10,000 - 19,999",
            "20,000 - 29,999",
            "30,000 - 39,999",
            "40,000 - 49,999",
            "50,000 and above"
    };
    /**
     * Filled from R.array.nationalities at the start of onCreate, before setupForm makes
     * populateSpinners and populateFields read it. It is static, so it holds whatever the most
     * recent onCreate loaded.
     */
    private static String[] nationalityOptions = null;
    /**
     * Static: onCreate sets it only in edit mode, to the student's local pk id, and
     * onDeleteCompleted and deleteStudentRecord use it to delete that local row. In a new
     * enrollment it keeps the value left by an earlier instance, or the empty string.
     */
    public static String currentPkId = "";
    public static String currentSchoolId = "";
    /**
     * All ClassData rows from getClassDataList(null). sectionsForClass collects every row with a
     * given class id, so the list can hold several rows per class, one per section. populateFields
     * and showDropOutDialog take its last element as the highest class.
     */
    private ArrayList allClasses;
    private RadioGroup cctGroup;
    /**
     * Section picker for the current class. Position 0 is the placeholder added by
     * setClassSpinner, and collectFormData copies the selected ClassSpinnerItem's class and
     * section into the student.
     */
    private Spinner classSpinner;
    private Spinner subjectSpinner;
    private Spinner pecSubjectSpinner;
    private Spinner shiftSpinner;
    private Spinner incomeSpinner;
    private Spinner nationalitySpinner;
    private Spinner mediumSpinner;

    private Spinner seeingSpinner;
    private Spinner rememberingSpinner;
    private Spinner concentratingSpinner;
    private Spinner hearingAidSpinner;
    private Spinner hearingNoAidSpinner;
    private Spinner walkingAidSpinner;
    private Spinner walkingNoAidSpinner;
    private Spinner readWriteSpinner;
    /**
     * Set by the two date field click handlers just before showDatePicker. showDatePicker reads it
     * to pick the allowed range, and dateSetListener reads it to choose which field gets the date;
     * an unknown tag writes nothing.
     */
    private String dateFieldTag = "";

    /**
     * The action in progress. getSuccessTitle, getSuccessMessage, getActionKey, submitForm,
     * showProgressWithText and showSectionDialog all branch on it, so each path sets it before
     * calling into the base class or the request code. It is null until the first action.
     */
    private Operation pendingOperation;
    /**
     * From Constants.EXTRA_IS_EDIT. In edit mode onCreate reads the student from the intent, and
     * buildRequestMap, submitEnrollment and getActionKey combine this flag with a usable person id
     * to choose update over enroll.
     */
    private boolean isEditMode = false;
    private boolean isTransferIn = false;
    /**
     * Read with getStringExtra, so either id is null when its extra is absent. populateFields
     * passes both through emptyIfNullOrNull, and a non-empty transferInId wins over transferOutId.
     */
    private String transferInId = "";
    private String transferOutId = "";
    private ImageView photoView;
    private RadioGroup campaignGroup;

    // Shows a 13 digit CNIC as xxxxx-xxxxxxx-x when not focused, and without dashes while editing
    private View.OnFocusChangeListener cnicFocusListener =  new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            HelveticaEditText textView = (HelveticaEditText)v;
            String text = textView.getText().toString();
            if(!hasFocus){
                if(text.length()==13){
                    String string = text.replace("-","");
                    string = string.substring(0,5)+"-"
                            +string.substring(5,12)
                            +"-"+string.substring(12);
                    textView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
                    textView.setText(string);
                }
            }else{
                textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                String trimmed = text.replace("-","");
                textView.setText(trimmed);
            }
        }
    };
    private HelveticaEditText foreignFormBField;
    private HelveticaEditText foreignFatherCnicField;
    private HelveticaEditText foreignGuardianCnicField;

    /**
     * Camera path: launchCamera sets it to the FileProvider URI of the capture file before the
     * camera starts, and onActivityResult passes it to handleCameraResult. Gallery path:
     * onActivityResult replaces it with the picked URI.
     */
    private Uri photoUri = null;
    private RelativeLayout walkingAidYesLayout;
    private RelativeLayout walkingAidNoLayout;
    private RelativeLayout hearingAidYesLayout;
    private RelativeLayout hearingAidNoLayout;
    private RelativeLayout shiftLayout;
    private RelativeLayout statusLayout;
    private RelativeLayout subjectLayout;
    private RelativeLayout pecLayout;
    private RelativeLayout photoLayout;
    private RelativeLayout nationalFormShowLayout;
    private RelativeLayout nationalFormHideLayout;
    private RadioGroup briklinGroup;
    private RadioGroup genderGroup;

    private RadioGroup hearingGroup;
    private RadioGroup walkingGroup;
    private RadioGroup specialGroup;
    private RadioGroup nchdGroup;
    private RadioGroup visionGroup;
    private HelveticaEditText urduNameField;
    private HelveticaEditText fatherUrduNameField;
    private HelveticaEditText motherUrduNameField;
    private HelveticaEditText guardianUrduNameField;
    private CheckBox insafCheckBox;
    private LinearLayout rejectReasonLayout;
    private LinearLayout personalLayout;
    private LinearLayout addressLayout;
    private LinearLayout parentLayout;
    private LinearLayout healthLayout;
    private LinearLayout contactLayout;
    private LinearLayout beneficiaryLayout;
    private RelativeLayout personalTabLayout;
    private RelativeLayout bFormLayout;
    private HelveticaButton removeButton;
    /**
     * The record on screen. It comes from the intent in edit mode and stays null for a new
     * enrollment until collectFormData creates it. validateDuplicates, buildRequestMap and the
     * request methods read it directly, so on the new-record path collectFormData must run before
     * them.
     */
    private ClassStudent student;
    /**
     * Section row chosen in onCreate. isSecondaryClass, isHigherSecondaryClass,
     * isBeneficiaryApplicable and showDatePicker parse its class id as a number, and setupForm
     * parses its class name.
     */
    private ClassData currentClass;
    /**
     * Local school row for the school id in SharedPrefs. It may be null, and both shift checks
     * treat null as a school without a double shift.
     */
    private SchoolInfo schoolInfo;
    private HelveticaButton personalTabButton;
    private HelveticaButton parentTabButton;
    private HelveticaButton addressTabButton;
    private HelveticaButton healthTabButton;

    private HelveticaButton contactTabButton;
    private HelveticaEditText classNameField;
    private HelveticaEditText personNameField;
    private HelveticaEditText fatherNameField;

    private HelveticaEditText motherNameField;
    private HelveticaEditText guardianNameField;
    private HelveticaEditText beneficiaryNameField;
    private HelveticaEditText bFormField;
    private HelveticaEditText enrollmentNumberField;
    private HelveticaEditText fatherCnicField;
    private HelveticaEditText motherCnicField;
    private HelveticaEditText guardianCnicField;
    private Spinner distanceSpinner;
    private HelveticaEditText mobileField;
    private HelveticaEditText addressField;
    private HelveticaEditText admissionDateField;
    private HelveticaEditText dobField;
    private HelveticaEditText ztpField;
    private HelveticaEditText emergencyYearField;

    private HelveticaEditText beneficiaryCnicField;
    private HelveticaEditText beneficiaryContactField;
    private HelveticaEditText beneficiaryUrduNameField;
    private HelveticaButton enrollButton;
    private HelveticaButton promoteButton;
    private HelveticaButton demoteButton;
    private HelveticaButton retainButton;
    private HelveticaButton deleteButton;
    private HelveticaButton passOutButton;
    private Spinner initialClassSpinner;
    private Spinner beneficiaryRelationSpinner;
    private HelveticaTextView cctLabel;
    private HelveticaTextView statusLabel;
    /**
     * Labels for initialClassSpinner, built by setupForm before populateSpinners uses them: a
     * prompt, then the class labels up to the current class.
     */
    private ArrayList classOptions = new ArrayList();
    /**
     * validateForm sets this when a check fails, the tab buttons set it directly, and updateTabs
     * shows the matching layout: 1 personalLayout, 2 addressLayout, 3 parentLayout, 4
     * healthLayout, 5 contactLayout.
     */
    private int validationStep = 1;

    /**
     * Stored as the tag of the action buttons and in pendingOperation. onClick dispatches on
     * TRANSFER_IN, ACCEPT_TRANSFER_OUT, ENROLL, PROMOTE, DEMOTE and RETAIN, while DELETE, DROP_OUT
     * and REMOVING_INCORRECT_ENTRY are set by the delete, drop-out and remove paths.
     */
    public enum Operation {
        DELETE, ENROLL, DROP_OUT, TRANSFER_OUT, ACCEPT_TRANSFER_OUT, TRANSFER_IN, RETAIN, PROMOTE, DEMOTE, PASSOUT, LEAVE_SCHOOL,
        CONFIRMING_CORRECT_ENTRY, REMOVING_INCORRECT_ENTRY
    }

    private LinearLayout foreignIdLayoutUnusedGuard;
    private RelativeLayout foreignIdLayout;
    private RelativeLayout foreignFormShowLayout;
    private RelativeLayout foreignFormHideLayout;

    /**
     * Receives the picker's date and writes it into the field named by dateFieldTag.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // Builds dd-MM-yyyy, the order isEnrollDateValid splits. The picker's month is
            // zero-based, so 5 March 2010 arrives as day 5, month 2 and becomes "05-03-2010".
            String selectedDate = twoDigits(day) + "-" + twoDigits(month + 1) + "-" + twoDigits(year);
            switch (dateFieldTag) {
                case "tag_date_of_birth":
                    dobField.setText(selectedDate);
                    break;
                case "tag_date_of_initial_enrollment":
                    admissionDateField.setText(selectedDate);
                    break;
            }
        }
    };

    /**
     * Pass-out success reuses the delete completion, which removes the local row for currentPkId
     * and shows its own dialog only when a row was removed.
     */
    private void closeAfterPassOut() {
        onDeleteCompleted();
    }

    /**
     * Records a successful promotion. The class and section fields were already changed by
     * submitSectionChange before the request, so this only stamps the server's date, sets the
     * promoted flag and clears retained before calling student.insert(null).
     */
    private void markPromoted(String promoteDate) {
        student.setS_promotion_date(promoteDate);
        student.setS_is_promoted(true);
        student.setS_is_retained(false);
        student.insert(null);
    }

    /**
     * Stores the server's retain date as the class admission date and sets the retained flag;
     * unlike markPromoted it leaves the promoted flag as it is.
     */
    private void markRetained(String retainDate) {
        student.setS_class_admission_date(retainDate);
        student.setS_is_retained(true);
        student.insert(null);
    }

    /**
     * Appends one ClassSpinnerItem per local row with the same class id, shown by its section
     * name; the caller's list is appended to, not cleared. bindViews then searches these items for
     * currentClass's section id.
     */
    private void fillClassSections(ArrayList list, ClassData classData) {
        ArrayList sections = CisDatabaseHelper.getInstance().
                getClassDataList("class_id = " + classData.getClass_id());
        for (Object cls : sections) {
            ClassData section = (ClassData) cls;
            ClassSpinnerItem item = new ClassSpinnerItem();
            item.setClass_id(section.getClass_id());
            item.setClass_name(section.getClass_name());
            item.setItem_name(section.getClass_section_name());
            item.setClass_section_id(section.getClass_section_id());
            list.add(item);
        }
    }

    private void submitEnrollment(ClassStudent student) {
        // buildRequestMap reads the student plus the distance and initial class spinners, so the
        // form must still show the values that collectFormData copied.
        HashMap params = buildRequestMap(student);
        showLoading();
        // The update URL is chosen only for an edit of a record that already has a server id: not
        // null, not empty, and not the text "0" or "null". buildRequestMap and getActionKey
        // repeat this same test; change all three together or the request, its tag and the
        // student_id parameter will disagree.
        String postTag = isEditMode && student.getPerson_id() != null && student.getPerson_id().length() > 0 && !student.getPerson_id().equals("0") && !student.getPerson_id().equals("null") ? Constants.URL_UPDATE_STUDENT : Constants.URL_ENROLL_STUDENT;
        // sendSaveRequest receives pendingOperation and isEditMode together with the URL chosen
        // above and the parameters.
        sendSaveRequest(postTag, params, pendingOperation, student, isEditMode);
    }

    /**
     * Returns true only when no check fails; each failing check shows a dialog and returns false.
     * Order: enrollment number for every nationality, then, on local IDs for
     * R.string.nationality_pakistani and on foreign IDs for R.string.nationality_afghan: Form-B,
     * same name with the father CNIC, then the guardian CNIC, the per-school limit, the per-class
     * limit, and last the twin check. Any other nationality passes after the enrollment number
     * check.
     */
    private boolean validateDuplicates() {
        // The enrollment number check runs first and applies whatever nationality is selected.
        if (student.doesStudentExistsWithSameEnrollmentNumber()) {
            showAlert(getString(R.string.title_duplicate_student), getString(R.string.enrollment_number_exists_message));
            return false;
        } else if (nationalitySpinner.getSelectedItem().toString().contentEquals(getString(R.string.nationality_pakistani))) {
            // Each CNIC check below runs only when that CNIC is non-blank, so a record with only a
            // guardian CNIC skips every father test.
            if (student.doesStudentExistsWithSameFormB()) {
                showAlert(getString(R.string.title_duplicate_student), getString(R.string.form_b_exists_message));
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getFather_cnic()).isEmpty() && student.isDuplicateRecord(student.getFather_cnic())) {
                showAlert(getString(R.string.title_duplicate_student), "A student with same name and same father cnic already exists.");
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getGuardian_cnic()).isEmpty() && student.isDuplicateRecord(student.getGuardian_cnic())) {
                showAlert(getString(R.string.title_duplicate_student), "A student with same name and same guardian cnic already exists.");
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getFather_cnic()).isEmpty() && !student.isThisStudentAllowedInThisSchool(student.getFather_cnic())) {
                showAlert(getString(R.string.title_duplicate_student), "Five children are already enrolled with given father cnic.");
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getGuardian_cnic()).isEmpty() && !student.isThisStudentAllowedInThisSchool(student.getGuardian_cnic())) {
                showAlert(getString(R.string.title_duplicate_student), "Five children are already enrolled with given guardian cnic.");
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getFather_cnic()).isEmpty() && !student.isThisStudentAllowedInThisClass(student.getFather_cnic())) {
                showAlert(getString(R.string.title_duplicate_student), "Two children are already enrolled in selected class with given father cnic.");
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getGuardian_cnic()).isEmpty() && !student.isThisStudentAllowedInThisClass(student.getGuardian_cnic())) {
                showAlert(getString(R.string.title_duplicate_student), "Two children are already enrolled in selected class with given guardian cnic.");
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getFather_cnic()).isEmpty() && student.isTwinStudent(student.getFather_cnic())) {
                // A twin match returns false but is not a refusal: the dialog's confirm button
                // sets explicit_duplicate and calls enrollNow itself.
                showTwinStudentDialog(student.getExistingStudentNameFromDB(student.getFather_cnic()), student.getStudentName());
                return false;
            } else if (AppUtils.emptyIfNullOrNull(student.getGuardian_cnic()).isEmpty() || !student.isTwinStudent(student.getGuardian_cnic())) {
                // Reached when every earlier check passed and the guardian CNIC is blank or not a
                // twin match.
                return true;
            } else {
                showTwinStudentDialog(student.getExistingStudentNameFromDB(student.getGuardian_cnic()), student.getStudentName());
                return false;
            }
        } else if (!nationalitySpinner.getSelectedItem().toString().contentEquals(getString(R.string.nationality_afghan))) {
            // A nationality other than the two checked here passes without any ID checks; only the
            // enrollment number check above applied.
            return true;
        } else {
            // Same sequence as the branch above, but every CNIC is read from the foreign father
            // and guardian values.
            if (student.doesStudentExistsWithSameFormB()) {
                showAlert(getString(R.string.title_duplicate_student), getString(R.string.form_b_exists_message));
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getS_father_cnic_foreign()).isEmpty() && student.isDuplicateRecord(student.getS_father_cnic_foreign())) {
                showAlert(getString(R.string.title_duplicate_student), "A student with same name and same father cnic already exists.");
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getS_student_guardian_cnic_foreign()).isEmpty() && student.isDuplicateRecord(student.getS_student_guardian_cnic_foreign())) {
                showAlert(getString(R.string.title_duplicate_student), "A student with same name and same guardian cnic already exists.");
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getS_father_cnic_foreign()).isEmpty() && !student.isThisStudentAllowedInThisSchool(student.getS_father_cnic_foreign())) {
                showAlert(getString(R.string.title_duplicate_student), "Five children are already enrolled with given father cnic.");
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getS_student_guardian_cnic_foreign()).isEmpty() && !student.isThisStudentAllowedInThisSchool(student.getS_student_guardian_cnic_foreign())) {
                showAlert(getString(R.string.title_duplicate_student), "Five children are already enrolled with given guardian cnic.");
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getS_father_cnic_foreign()).isEmpty() && !student.isThisStudentAllowedInThisClass(student.getS_father_cnic_foreign())) {
                showAlert(getString(R.string.title_duplicate_student), "Two children are already enrolled in selected class with given father cnic.");
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getS_student_guardian_cnic_foreign()).isEmpty() && !student.isThisStudentAllowedInThisClass(student.getS_student_guardian_cnic_foreign())) {
                showAlert(getString(R.string.title_duplicate_student), "Two children are already enrolled in selected class with given guardian cnic.");
                return false;
            } else if (!AppUtils.emptyIfNullOrNull(student.getS_father_cnic_foreign()).isEmpty() && student.isTwinStudent(student.getS_father_cnic_foreign())) {
                showTwinStudentDialog(student.getExistingStudentNameFromDB(student.getS_father_cnic_foreign()), student.getStudentName());
                return false;
            } else if (AppUtils.emptyIfNullOrNull(student.getS_student_guardian_cnic_foreign()).isEmpty() || !student.isTwinStudent(student.getS_student_guardian_cnic_foreign())) {
                return true;
            } else {
                showTwinStudentDialog(student.getExistingStudentNameFromDB(student.getS_student_guardian_cnic_foreign()), student.getStudentName());
                return false;
            }
        }
    }

    private void validateAndEnroll() {
        // A false result from validateDuplicates does not always end the flow: the twin dialog can
        // still call enrollNow.
        if (validateDuplicates()) {
            enrollNow();
        }
    }

    /**
     * Copies items so the caller's list is not changed, and prepends a SpinnerItem with id "-1"
     * only when defaultValue is non-empty. showSectionDialog relies on that prompt sitting at
     * position 0.
     */
    private void setSpinnerItems(Spinner spinner, String defaultValue, ArrayList items) {
        ArrayList allItems = new ArrayList();
        allItems.addAll(items);
        if (defaultValue != null && !defaultValue.isEmpty()) {
            SpinnerItem defaultItem = new SpinnerItem();
            defaultItem.setItem_id("-1");
            defaultItem.setItem_name(defaultValue);
            allItems.add(0, defaultItem);
        }
        ColoredSpinnerAdapter adapter = new ColoredSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, allItems, false);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the server to move the student from the location passed in, which submitTransferIn read
     * before overwriting the student's own ids. isLocal is true for a dropped-out, passed-out or
     * left-school student: on success the local table is synced and the student is enrolled here
     * through enrollNow. Otherwise a pending TransferRequest with the returned stl id is saved and
     * the screen closes after OK.
     */
    private void submitTransfer(String districtId, String tehsilId, String markazId, String schoolId, final ClassStudent student, final boolean isLocal, final String stlId) {
        HashMap params = AppUtils.buildDistrictCountParams();
        params.put(Constants.KEY_STUDENT_ID, student.getPerson_id());
        params.put(Constants.KEY_FROM_DISTRICT_ID, districtId);
        params.put(Constants.KEY_FROM_TEHSIL_ID, tehsilId);
        params.put(Constants.KEY_FROM_MARKAZ_ID, markazId);
        params.put(Constants.KEY_FROM_SCHOOL_ID, schoolId);
        params.put(Constants.KEY_TRANSFER_CLASS_ID, student.getClass_id());
        params.put(Constants.KEY_TRANSFER_SECTION_ID, student.getSection_id());
        // Receives the stlId argument, which submitTransferIn fills with transferInId.
        params.put("stl_transfer_in_date", stlId);
        // The school type comes from the "schools_type" preference and is empty when it was never
        // stored.
        params.put(Constants.KEY_SCHOOL_TYPE, SharedPrefs.getString("schools_type", ""));

        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resp = new JSONObject(response);
                    // The server message is set before the success test, so the error outcome
                    // keeps the server's text.
                    alertDialog.setContentText(resp.getString("message"));
                    if (resp.getBoolean("success")) {
                        if (isLocal) {
                            alertDialog.dismissWithAnimation();
                            // Syncs with a new ClassStudent built from student; enrollNow then
                            // sets pendingOperation to ENROLL and saves the student in this
                            // school.
                            StudentTable.syncStudentTable(new ClassStudent(student), null);
                            enrollNow();
                            return;
                        }
                        // Reuses a stored request for this student id when one exists, otherwise
                        // falls back to the student object cast to TransferRequest;
                        // fillTransferRequest then marks it Pending with this school's location.
                        TransferRequest request = (TransferRequest) CisDatabaseHelper.getInstance().
                                getTransferRequestPerson("student_id = "+ student.getPerson_id());
                        if (request == null) {
                            request = (TransferRequest) student;
                        }
                        fillTransferRequest(request);
                        // The stl id comes from the data object of the reply; a missing key throws
                        // JSONException and is only logged.
                        request.setStl_id(resp.getJSONObject("data").getString(Constants.KEY_STL_ID));
                        CisDatabaseHelper.getInstance().saveTransferRequest(request);
                        alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        alertDialog.setConfirmText(getString(R.string.ok_label));
                        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                finish();
                            }
                        });
                        return;
                    }
                    // Any unsuccessful reply turns the dialog into an error that shows the
                    // server's message; a reply that is not valid JSON is only logged.
                    alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                alertDialog.setContentText(getString(R.string.request_failed_try_again));
            }
        };
        // Shown before the request starts; the listener then changes alertDialog's type and text
        // in place.
        showProgressWithText(getString(R.string.title_verifying), getString(R.string.please_wait_text));
        try {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_TRANSFER_IN, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs bindViews done and classOptions built. When the class is neither secondary nor higher
     * secondary, subjectSpinner gets no adapter and its layout is hidden; collectFormData then
     * reads null from it, and buildRequestMap sends an empty subject.
     */
    private void populateSpinners() {
        int indexValue = 0;
        StringSpinnerAdapter classSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, classOptions, false);
        initialClassSpinner.setAdapter(classSpinnerAdapter);
        StringSpinnerAdapter distanceSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, distanceOptions, false);
        distanceSpinner.setAdapter(distanceSpinnerAdapter);
        StringSpinnerAdapter relationSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, relationOptions, false);
        beneficiaryRelationSpinner.setAdapter(relationSpinnerAdapter);
        StringSpinnerAdapter mediumSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, mediumOptions, false);
        mediumSpinner.setAdapter(mediumSpinnerAdapter);
        StringSpinnerAdapter pecSubjectSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, pecSubjectOptions, false);
        pecSubjectSpinner.setAdapter(pecSubjectSpinnerAdapter);
        StringSpinnerAdapter shiftSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, shiftOptions, false);
        shiftSpinner.setAdapter(shiftSpinnerAdapter);
        StringSpinnerAdapter incomeSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, incomeOptions, false);
        incomeSpinner.setAdapter(incomeSpinnerAdapter);

        // nationalityOptions must already hold the array loaded in onCreate.
        StringSpinnerAdapter nationalityAdapter = new StringSpinnerAdapter(this,
                android.R.layout.simple_spinner_dropdown_item, nationalityOptions, false);

        nationalitySpinner.setAdapter(nationalityAdapter);

        // One adapter serves all eight spinners, so their lists always match.
        StringSpinnerAdapter difficultySpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, difficultyOptions, false);
        seeingSpinner.setAdapter(difficultySpinnerAdapter);
        hearingAidSpinner.setAdapter(difficultySpinnerAdapter);
        hearingNoAidSpinner.setAdapter(difficultySpinnerAdapter);
        walkingAidSpinner.setAdapter(difficultySpinnerAdapter);
        walkingNoAidSpinner.setAdapter(difficultySpinnerAdapter);
        readWriteSpinner.setAdapter(difficultySpinnerAdapter);
        rememberingSpinner.setAdapter(difficultySpinnerAdapter);
        concentratingSpinner.setAdapter(difficultySpinnerAdapter);

        if(isSecondaryClass()){
            StringSpinnerAdapter subjectSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, scienceSubjectOptions, false);
            subjectSpinner.setAdapter(subjectSpinnerAdapter);
        }else if(isHigherSecondaryClass()){
            StringSpinnerAdapter subjectSpinnerAdapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, artsSubjectOptions, false);
            subjectSpinner.setAdapter(subjectSpinnerAdapter);
        }else{
            subjectLayout.setVisibility(View.GONE);
        }

        // indexOfDistance gives the position of the stored distance text, or -1 for a new record
        // or an unknown value.
        distanceSpinner.setSelection(indexOfDistance());
        // Falls back to the prompt when the stored initial class lies beyond the classes offered.
        // Example: current class "2" gives five options, prompt to "2"; a stored "3" is index 5 in
        // classLabels, which is not below 5, so position 0 is used.
        int classIndex = findInitialClassIndex();
        if (classIndex >= classOptions.size()) {
            classIndex = indexValue;
        }
        initialClassSpinner.setSelection(classIndex);
    }

    /**
     * Builds the drop-out parameters from SharedPrefs location ids, each 0 when unset.
     * pendingOperation is set before the base-class calls so they see the drop-out or remove
     * operation, and collectFormData runs first so the student passed to sendSaveRequest matches
     * the form.
     */
    private void submitDropOut(String dropOutReason, String otherReason, String toast, Operation operation) {
        HashMap dropoutRequest = new HashMap();
        dropoutRequest.put(Constants.KEY_MARKAZ_ID, "" + SharedPrefs.getInt("markazes", 0));
        dropoutRequest.put(Constants.KEY_SCHOOL_ID, "" + SharedPrefs.getInt("schools", 0));
        dropoutRequest.put(Constants.KEY_DISTRICT_ID, "" + SharedPrefs.getInt("districts", 0));
        dropoutRequest.put(Constants.KEY_TEHSIL_ID, "" + SharedPrefs.getInt("tehsils", 0));

        dropoutRequest.put(Constants.KEY_DROP_OUT_REASON, dropOutReason);
        dropoutRequest.put(Constants.KEY_STUDENT_ID, student.getPerson_id());
        dropoutRequest.put(Constants.KEY_DROP_OUT_COMMENT, otherReason);

        pendingOperation = operation;
        collectFormData();
        showProgressWithText(toast, getString(R.string.please_wait_text));
        sendSaveRequest(Constants.URL_DROP_OUT, dropoutRequest, pendingOperation, student, isEditMode);
    }

    /**
     * Returns false after showing an error dialog when AppUtils.isFileSizeWithin rejects the file
     * against the limit 300; callers upload only on true.
     */
    private boolean checkFileSize(String filePath) {
        if (!AppUtils.isFileSizeWithin(filePath, 300)) {
            AppUtils.showSweetDialog(
                    this,
                    "Size of file should not be greater than 500 kb",
                    getString(R.string.title_error_occurred),
                    getString(R.string.ok_text), null, null, null, SweetAlertDialog.ERROR_TYPE);
            return false;
        }
        return true;
    }

    /**
     * Resets all five tab buttons to the light font and normal background, hides every section,
     * then highlights the button and shows the section for validationStep. A value outside 1 to 5
     * leaves every section hidden. Both fonts are loaded from assets on each call.
     */
    private void updateTabs() {
        Typeface light = Typeface.createFromAsset(getAssets(), "font/HelvLight_Regular.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "font/Helvetica_Bold.ttf");
        personalTabButton.setTypeface(light);
        addressTabButton.setTypeface(light);
        parentTabButton.setTypeface(light);
        healthTabButton.setTypeface(light);
        contactTabButton.setTypeface(light);
        personalTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_normal));
        addressTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_normal));
        parentTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_normal));
        healthTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_normal));
        contactTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_normal));

        personalLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        parentLayout.setVisibility(View.GONE);
        healthLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.GONE);
        // personalTabLayout shows for steps 1 to 4 and is hidden only for step 5.
        personalTabLayout.setVisibility(View.VISIBLE);

        switch (validationStep) {
            case 1:
                personalTabButton.setTypeface(bold);
                personalTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_selected));
                personalLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                addressTabButton.setTypeface(bold);
                addressTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_selected));
                addressLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                parentTabButton.setTypeface(bold);
                parentTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_selected));
                parentLayout.setVisibility(View.VISIBLE);
                // Rechecked on each visit to step 3 because isBeneficiaryApplicable depends on the
                // gender radio, which may have changed since bindViews.
                if (isBeneficiaryApplicable()) {
                    beneficiaryLayout.setVisibility(View.VISIBLE);
                } else {
                    beneficiaryLayout.setVisibility(View.GONE);
                }
                break;
            case 4:
                healthTabButton.setTypeface(bold);
                healthTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_selected));
                healthLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                contactTabButton.setTypeface(bold);
                contactTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tab_selected));
                contactLayout.setVisibility(View.VISIBLE);
                personalTabLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Yes goes to removeIncorrectEntry, which posts a drop-out with a fixed reason; No only closes
     * the dialog.
     */
    private void confirmRemoveStudent() {
        AppUtils.showSweetDialog(
                this,
                "Are you sure you want to remove this student?",
                "Removing Student",
                getString(R.string.yes_text), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        removeIncorrectEntry();
                    }
                }, getString(R.string.no_go_back), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, SweetAlertDialog.WARNING_TYPE);
    }

    private void submitTransferIn() {
        // The old location is read first because the status branch and collectFormData both
        // overwrite the student's school, district, tehsil and markaz with this school's ids.
        String districtId = student.getS_district_idFk();
        String tehsilId = student.getS_tehsil_idFk();
        String markazId = student.getS_markaz_idFk();
        String schoolId = "" + student.getSchool_id();
        boolean skipApproval = false;
        // Only dropped-out, passed-out and left-school students skip approval; for them the
        // duplicate checks run and submitTransfer enrolls locally on success.
        if (student.getS_status().equals(Constants.STATUS_DROPPED_OUT) || student.getS_status().equals(Constants.STATUS_PASSED_OUT) || student.getS_status().equals(Constants.STATUS_LEFT_SCHOOL)) {
            student.setSchool_id(SharedPrefs.getInt("schools", 0));
            student.setS_district_idFk("" + SharedPrefs.getInt("districts", 0));
            student.setS_tehsil_idFk("" + SharedPrefs.getInt("tehsils", 0));
            student.setS_markaz_idFk("" + SharedPrefs.getInt("markazes", 0));
            skipApproval = true;
        }
        // Copies the form into student before the request, so the transferred record carries the
        // edited values.
        collectFormData();
        if (!skipApproval || validateDuplicates()) {
            submitTransfer(districtId, tehsilId, markazId, schoolId, student, skipApproval, transferInId);
        }
    }

    private void confirmAcceptTransferOut() {
        confirmAction(getString(R.string.confirmation_title), " Are you sure you want to accept transfer out request for  " + AppUtils.getStudentDisplayName(student), Operation.ACCEPT_TRANSFER_OUT);
    }

    /**
     * Each delete has its own try block, so a failure on the transfer request row still lets the
     * student row be deleted.
     */
    private void deleteTransferRecords(String stlId) {
        CisDatabaseHelper helper = CisDatabaseHelper.getInstance();
        try {
            helper.deleteRows("TRANSFER_REQUEST", "stl_id = " + stlId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            helper.deleteRows("StudentsData", "student_id = " + student.getPerson_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for the transfer reason: it first saves the form through URL_UPDATE_STUDENT and, only
     * on success, deleteStudentRecord posts the transfer-out with optionText as the school type. A
     * failing duplicate check stops before any request.
     */
    private void submitDropOutReason(final String optionText) {
        collectFormData();
        if (!validateDuplicates()) {
            return;
        }
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resp = new JSONObject(response);
                    if (resp.getBoolean("success")) {
                        deleteStudentRecord(optionText);
                    } else {
                        alertDialog.setContentText(resp.getString("message"));
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                alertDialog.setContentText(getString(R.string.request_failed_try_again));
            }
        };
        // Calls the base version directly, bypassing this class's override, which would otherwise
        // swap in enrolling or updating text when pendingOperation is ENROLL.
        super.showProgressWithText(getString(R.string.title_updating), getString(R.string.please_wait_text));

        try {
            NetworkManager.getInstance().postRequestToServer(buildRequestMap(student), Constants.URL_UPDATE_STUDENT, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Promotion and demotion need a connection; there is no offline path for either.
     */
    private void demoteStudent() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showAlert(getString(R.string.title_no_internet), getString(R.string.request_failed_try_again));
            return;
        }
        promoteOrDemote(Operation.DEMOTE);
    }

    /**
     * Saves the form through URL_UPDATE_STUDENT first and calls submitAcceptTransferOut only when
     * that save succeeds.
     */
    private void acceptTransferOutRequest() {
        collectFormData();
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resp = new JSONObject(response);
                    if (resp.getBoolean("success")) {
                        submitAcceptTransferOut();
                    } else {
                        alertDialog.setContentText(resp.getString("message"));
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                alertDialog.setContentText(getString(R.string.request_failed_try_again));
            }
        };
        super.showProgressWithText(getString(R.string.title_updating), getString(R.string.please_wait_text));
        try {
            NetworkManager.getInstance().postRequestToServer(buildRequestMap(student), Constants.URL_UPDATE_STUDENT, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks the field only for a non-blank value; a blank value leaves the field as it was, so it
     * never unlocks a field that was locked earlier.
     */
    private void lockField(HelveticaEditText field, String value) {
        if (!AppUtils.emptyIfNullOrNull(value).trim().isEmpty()) {
            field.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_field_locked));
            field.setEnabled(false);
        }
    }

    private void promoteStudent() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showAlert(getString(R.string.title_no_internet), getString(R.string.request_failed_try_again));
            return;
        }
        promoteOrDemote(Operation.PROMOTE);
    }

    /**
     * Uses a fixed reason and an empty comment; REMOVING_INCORRECT_ENTRY gives the remove title,
     * message and action key.
     */
    private void removeIncorrectEntry() {
        submitDropOut("Potential error incorrect entry", "", getString(R.string.incorrect_entry_removed), Operation.REMOVING_INCORRECT_ENTRY);
    }

    /**
     * Disables every child of the group unless the stored gender is "Other" in any letter case, so
     * a stored Male or Female is fixed while Other stays editable.
     */
    private void disableRadioButtons(RadioGroup radioGroup, String gender) {
        if (!gender.equalsIgnoreCase("Other")) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setEnabled(false);
            }
        }
    }

    /**
     * Needs a connection before asking. The prompt names the student and the current class and
     * section; confirming calls submitRetain.
     */
    private void confirmRetain() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showAlert(getString(R.string.title_no_internet), getString(R.string.request_failed_try_again));
            return;
        }
        confirmAction(getString(R.string.title_retain_student), getString(R.string.confirm_retain_student, AppUtils.getStudentDisplayName(student), student.getClass_name() + " " + student.getClass_section()), Operation.RETAIN);
    }

    private void unlockField(HelveticaEditText field) {
        field.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_field_editable));
        field.setEnabled(true);
    }

    /**
     * Unlike setSpinnerItems, always prepends a placeholder with class id "-1", so bindViews
     * selects index plus one and validateForm treats position 0 as no section.
     */
    private void setClassSpinner(Spinner spinner, String defaultValue, ArrayList items) {
        ArrayList allItems = new ArrayList();
        allItems.addAll(items);
        ClassSpinnerItem defaultItem = new ClassSpinnerItem();
        defaultItem.setClass_id("-1");
        defaultItem.setItem_name(defaultValue);
        allItems.add(0, defaultItem);
        ClassSpinnerAdapter adapter = new ClassSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, allItems, false);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The message uses the name currently typed, not the stored one; edit mode with a student
     * switches to the update wording.
     */
    private void confirmEnroll() {
        String title = getString(R.string.title_enrolling_student);
        String message = getString(R.string.confirm_enroll_student, personNameField.getText().toString());
        if (isEditMode && student != null) {
            message = getString(R.string.confirm_update_student, personNameField.getText().toString());
        }
        confirmAction(title, message, Operation.ENROLL);
    }

    /**
     * Confirm dismisses the dialog and runs the step for action: ENROLL, RETAIN, TRANSFER_IN or
     * ACCEPT_TRANSFER_OUT. Any other action only dismisses.
     */
    private void confirmAction(String title, String message, final Operation action) {
        // Create click listeners
        SweetAlertDialog.OnSweetClickListener confirmClick = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if (action == Operation.ENROLL) {
                    validateAndEnroll();
                } else if (action == Operation.RETAIN) {
                    submitRetain();
                } else if (action == Operation.TRANSFER_IN) {
                    submitTransferIn();
                } else if (action == Operation.ACCEPT_TRANSFER_OUT) {
                    acceptTransferOutRequest();
                }
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelClick = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        // Prepare button labels
        String yesButton = getString(R.string.yes_text);
        String cancelButton = getString(R.string.cancel_text);

        // Show the dialog
        AppUtils.showSweetDialog(
                this,
                message,
                title,
                yesButton,
                confirmClick,
                cancelButton,
                cancelClick,
                SweetAlertDialog.WARNING_TYPE
        );
    }


    private void launchCamera() {
        // Writes the capture to student_pic.jpg in the external storage root; onActivityResult
        // rebuilds the same path for request code 21.
        File photoFile = new File(Environment.getExternalStorageDirectory(), "student_pic.jpg");

        // The FileProvider URI is kept in photoUri so the result handler can read it back after
        // the camera returns.
        this.photoUri = FileProvider.getUriForFile(this,
                getString(R.string.file_provider_authority),
                photoFile);

        // The action and "output" strings are the values of MediaStore.ACTION_IMAGE_CAPTURE and
        // MediaStore.EXTRA_OUTPUT.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", this.photoUri);

        startActivityForResult(intent, 21);
    }

    private void checkPecEligibility(String createdAt) {
        String pecStatus = AppUtils.emptyIfNullOrNull(student.getPec_registration_status());

        Date creationDate = AppUtils.parseDate(createdAt, "yyyy-MM-dd");
        Calendar oneMonthAgo = Calendar.getInstance();
        oneMonthAgo.add(Calendar.MONTH, -1);

        int pecFlag = SharedPrefs.getInt("s_pec_status", 0);

        // With the "s_pec_status" preference at 1, class id "6" or "9", and an empty or Rejected
        // pec registration status, the remove button shows and date of birth, name and father name
        // are made editable. populateFields calls this after its locking, so this unlocking wins.
        if (pecFlag == 1 && (currentClass.getClass_id().equals("6") || currentClass.getClass_id().equals("9")) &&
                (pecStatus.isEmpty() || pecStatus.equalsIgnoreCase("Rejected"))) {
            // Enable and style fields
            removeButton.setVisibility(View.VISIBLE);

            dobField.setEnabled(true);
            personNameField.setEnabled(true);
            fatherNameField.setEnabled(true);

            dobField.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_field_editable));
            personNameField.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_field_editable));
            fatherNameField.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_field_editable));
        } else if (creationDate.after(oneMonthAgo.getTime())) {
            removeButton.setVisibility(View.VISIBLE);
        } else {
            removeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 20 routes the result to handleGalleryResult; the MIME extra,
     * Intent.EXTRA_MIME_TYPES, limits the picker to JPEG and PNG.
     */
    private void pickGalleryImage() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
        startActivityForResult(intent, 20);
    }

    /**
     * name1 is the matching stored student and name2 the one being added. Confirming sets
     * explicit_duplicate to 1, which buildRequestMap sends, and enrolls without rerunning the
     * remaining checks.
     */
    private void showTwinStudentDialog(final String name1, String name2) {
        SweetAlertDialog warningDialog = new SweetAlertDialog(EnrollStudentActivity.this, SweetAlertDialog.WARNING_TYPE);
        warningDialog.setTitleText(getString(R.string.title_twin_student));
        warningDialog.setContentText(name1 + " " + getString(R.string.twin_question) + " " + name2 + "?");
        warningDialog.setConfirmText(getString(R.string.yes_text));
        warningDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                student.setExplicit_duplicate(1);
                enrollNow();
            }
        });
        warningDialog.setCancelText(getString(R.string.cancel_text));
        warningDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        warningDialog.show();
    }

    /**
     * Returns the index of the stored initial class in classLabels, or 0, the prompt, when there
     * is no student, no stored class or no match.
     */
    private int findInitialClassIndex() {
        if (student != null) {
            String string = student.getInitial_enroll_class();
            if (string != null && string.length() > 0) {
                int i = 0;
                while (i < classLabels.length) {
                    if (classLabels[i].equals(student.getInitial_enroll_class())) {
                        return i;
                    }
                    i++;
                }
            }
        }
        return 0;
    }

    /**
     * The gallery and camera buttons each close the dialog before starting their intent; the
     * dialog's own buttons are hidden.
     */
    private void showImageSourceDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_image_source, null);
        HelveticaButton galleryButton = dialogView.findViewById(R.id.galleryButton);
        HelveticaButton cameraButton = dialogView.findViewById(R.id.cameraButton);

        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        dialog.setCustomView(dialogView);
        dialog.hideConfirmButton();
        dialog.showCancelButton(false);

        galleryButton.setOnClickListener(v -> {
            dialog.dismissWithAnimation();
            pickGalleryImage();
        });

        cameraButton.setOnClickListener(v -> {
            dialog.dismissWithAnimation();
            launchCamera();
        });

        dialog.show();
    }

    /**
     * Session id and the user's school, district, tehsil and markaz from SharedPrefs, with 0 for
     * any unset id.
     */
    private HashMap baseParams() {
        HashMap params = new HashMap();
        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put(Constants.KEY_USER_SCHOOL_ID, "" + SharedPrefs.getInt("schools", 0));
        params.put(Constants.KEY_USER_DISTRICT_ID, "" + SharedPrefs.getInt("districts", 0));
        params.put(Constants.KEY_USER_TEHSIL_ID, "" + SharedPrefs.getInt("tehsils", 0));
        params.put(Constants.KEY_USER_MARKAZ_ID, "" + SharedPrefs.getInt("markazes", 0));
        return params;
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Works on class id arithmetic: promotion looks for id plus 1, demotion for id minus 1, and
     * the first row in allClasses with that id is returned. Example: class id 5 promoted finds the
     * first row with id "6". Returns null when no class has that id.
     */
    private ClassData findAdjacentClass(Operation operation) {
        int classId = AppUtils.parseIntValue(student.getClass_id());
        if (operation == Operation.PROMOTE) {
            classId++;
        } else {
            classId--;
        }
        Iterator iterator = allClasses.iterator();
        while (iterator.hasNext()) {
            ClassData classData = (ClassData) iterator.next();
            if (classData.getClass_id().contentEquals("" + classId)) {
                return classData;
            }
        }
        return null;
    }

    /**
     * One section in the target class asks for confirmation and then posts; several open the
     * section picker; no target class or no sections does nothing.
     */
    private void promoteOrDemote(Operation operation) {
        ClassData adjacentClass = findAdjacentClass(operation);
        if (adjacentClass != null) {
            ArrayList sections = sectionsForClass(adjacentClass.getClass_id());
            if (sections.size() == 1) {
                String title = getString(R.string.confirmation_title);
                String message;
                String successMessage;
                String action;
                if (operation == Operation.PROMOTE) {
                    message = getString(R.string.confirm_promote_message) + " " + student.getPerson_name() + " to class " + adjacentClass.getClass_name() + " ? ";
                    successMessage = getString(R.string.students_promoted);
                    action = Constants.URL_PROMOTE;
                } else {
                    message = getString(R.string.confirm_demote_message) + " " + student.getPerson_name() + " to class " + adjacentClass.getClass_name();
                    successMessage = getString(R.string.student_demoted);
                    action = Constants.URL_DEMOTE;
                }
                // The single section's SpinnerItem carries the section id that transferParams
                // sends.
                confirmPromotion(title, message, successMessage, adjacentClass, (SpinnerItem) sections.get(0), action);
            } else if (sections.size() > 1) {
                showSectionDialog(adjacentClass, sections);
            }
        }
    }

    private int indexOfDistance() {
        if (student != null) {
            student.getDistance();
            int i = 0;
            while (i < distanceOptions.length) {
                if (distanceOptions[i].equals(student.getDistance())) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /**
     * Title and button text follow pendingOperation, set by onClick before promoteOrDemote.
     * Continue requires a section other than the placeholder at position 0, then posts with the
     * promote or demote URL.
     */
    private void showSectionDialog(final ClassData classData, ArrayList sections) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_section_picker, null);
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        dialog.setCustomView(dialogView);
        dialog.showCancelButton(false);
        dialog.hideConfirmButton();
        TextView titleView = dialogView.findViewById(R.id.titleView);
        HelveticaEditText classEditText = dialogView.findViewById(R.id.classEditText);
        final Spinner classSpinner = dialogView.findViewById(R.id.classSpinner);
        HelveticaButton continueButton = dialogView.findViewById(R.id.continueButton);
        if (pendingOperation == Operation.PROMOTE) {
            titleView.setText("Promote Student");
            continueButton.setText("Promote");
        } else {
            titleView.setText("Demote Student");
            continueButton.setText("Demote");
        }
        classEditText.setText(AppUtils.emptyIfNullOrNull(classData.getClass_name()));
        setSpinnerItems(classSpinner, getString(R.string.select_class_section), sections);
        dialog.show();
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (classSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(EnrollStudentActivity.this, "Select section", Toast.LENGTH_SHORT).show();
                    return;
                }
                SpinnerItem selectedItem = (SpinnerItem) classSpinner.getSelectedItem();
                if (pendingOperation == Operation.PROMOTE) {
                    submitSectionChange(classData, selectedItem, Constants.URL_PROMOTE, getString(R.string.students_promoted));
                } else {
                    submitSectionChange(classData, selectedItem, Constants.URL_DEMOTE, getString(R.string.student_demoted));
                }
            }
        });
    }

    /**
     * Maps a reason radio id to the text sent as the drop-out reason. The transfer and pass-out
     * ids are handled by showDropOutDialog and are not listed; any unlisted id gives an empty
     * string.
     */
    private String dropOutReasonText(int radioId) {
        if (radioId == R.id.rb_reason_incorrect_verification) {
            return "Incorrectly Verified in SR System";
        }
        if (radioId == R.id.rb_reason_absents) {
            return "Due to Absents";
        }
        if (radioId == R.id.rb_reason_parent_transfer) {
            return "Parent/Guardian transfer";
        }
        if (radioId == R.id.rb_reason_age) {
            return "Under/Over age";
        }
        if (radioId == R.id.rb_reason_health) {
            return "Health issues";
        }
        if (radioId == R.id.rb_reason_labour) {
            return "Labour/Financial";
        }
        if (radioId == R.id.rb_reason_marriage) {
            return "Marriage";
        }
        if (radioId == R.id.rb_reason_death) {
            return "Death";
        }
        if (radioId == R.id.rb_reason_duplicate) {
            return "Duplicate/Incorrect entry";
        }
        if (radioId == R.id.rb_other) {
            return "Other";
        }
        return "";
    }

    /**
     * Confirm posts the section change with the chosen class and section; cancel only closes the
     * dialog.
     */
    private void confirmPromotion(String title, String msg, final String successMsg, final ClassData nextClass, final SpinnerItem section, final String afterAction) {
        // Create click listeners
        SweetAlertDialog.OnSweetClickListener confirmClick = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                submitSectionChange(nextClass, section, afterAction, successMsg);
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelClick = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        String positiveBtn = getString(R.string.yes_text);
        String negativeBtn = getString(R.string.cancel_text);

        AppUtils.showSweetDialog(
                this,
                msg,
                title,
                positiveBtn,
                confirmClick,
                negativeBtn,
                cancelClick,
                SweetAlertDialog.WARNING_TYPE
        );
    }


    /**
     * Pads single digits with a leading zero: 7 gives "07", 12 gives "12" and 2010 stays "2010".
     */
    private String twoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return "" + value;
    }

    /**
     * Prefixes the message with R.string.please_enter and shakes the field.
     */
    private void showFieldError(HelveticaEditText field, String message) {
        field.setError(getString(R.string.please_enter) + " " + message);
        field.startAnimation(AnimationUtils.loadAnimation(this, pk.gov.valletia.cis.R.anim.shake_field));
    }

    /**
     * Used by submitDropOutRequest for pass-out. The location goes under the plain district,
     * tehsil, markaz and school keys rather than the user keys of baseParams.
     */
    private HashMap retainParams() {
        HashMap params = new HashMap();
        params.put(Constants.KEY_STUDENT_ID, student.getPerson_id());
        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put(Constants.KEY_DISTRICT_ID, "" + SharedPrefs.getInt("districts", 0));
        params.put(Constants.KEY_TEHSIL_ID, "" + SharedPrefs.getInt("tehsils", 0));
        params.put(Constants.KEY_MARKAZ_ID, "" + SharedPrefs.getInt("markazes", 0));
        params.put(Constants.KEY_SCHOOL_ID, "" + SharedPrefs.getInt("schools", 0));
        return params;
    }

    /**
     * Requires a connection first, since a chosen photo is uploaded at once. With permissions
     * granted the source dialog opens; otherwise a request with code 22 goes out and
     * onRequestPermissionsResult continues.
     */
    private void checkStoragePermission() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showAlert(getString(R.string.title_no_internet), getString(R.string.request_failed_try_again));
            return;
        }
        if (hasStoragePermission()) {
            showImageSourceDialog();
        } else if (Build.VERSION.SDK_INT >= 33) {
            // Android 13 (API 33) and above
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            "android.permission.READ_MEDIA_IMAGES",
                            "android.permission.CAMERA"
                    },
                    22);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"
                    },
                    22);
        }
    }

    /**
     * Base parameters plus the student id and the target class and section ids for promote and
     * demote.
     */
    private HashMap transferParams(String toClassId, String toSectionId) {
        HashMap params = baseParams();
        params.put(Constants.KEY_STUDENT_ID, student.getPerson_id());
        params.put("to_class_idFk", toClassId);
        params.put("to_section_idFk", toSectionId);
        return params;
    }

    /**
     * The prompt shows the student's class name; confirming calls submitTransferIn.
     */
    private void confirmTransferIn() {
        String title = getString(R.string.title_transfer_in);
        String message = getString(R.string.confirm_transfer_in_message) + " " + AppUtils.getStudentDisplayName(student) + " in class " + student.getClass_name() + " ?";
        confirmAction(title, message, Operation.TRANSFER_IN);
    }

    /**
     * Base parameters plus the student id; used for retain.
     */
    private HashMap studentParams() {
        HashMap params = baseParams();
        params.put(Constants.KEY_STUDENT_ID, student.getPerson_id());
        return params;
    }

    /**
     * Copies every form value into student, creating it for a new record with the current
     * date-time as its creation time. It must run before validateDuplicates and buildRequestMap,
     * which read the student for most values.
     */
    private void collectFormData() {
        if (student == null) {
            student = new ClassStudent();
            student.setS_created_at(AppUtils.getCurrentDateTime());
        }
        // A rejected record goes back to pending with an empty reason, so buildRequestMap sends it
        // as "Pending".
        if (student.getStatusType() == Constants.RecordStatus.REJECTED) {
            student.setStatusType(Constants.RecordStatus.PENDING);
            student.setS_verification_reason("");
        }
        // The student name is stored as typed, while the parent and guardian names below are
        // trimmed.
        student.setPerson_name(personNameField.getText().toString());
        student.setEnrollmentNumber(enrollmentNumberField.getText().toString());
        student.setFather_name(fatherNameField.getText().toString().trim());
        student.setMotherName(motherNameField.getText().toString().trim());
        student.setGuardianName(guardianNameField.getText().toString().trim());

        // National: IDs are stored without dashes. Other nationalities, except
        // R.string.select_nationality: IDs are stored trimmed. With R.string.select_nationality
        // selected, the stored ID values are not touched.
        if (nationalitySpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.nationality_pakistani))) {
            // For R.string.nationality_pakistani the local IDs lose their dashes:
            // "12345-1234567-1" is stored as "1234512345671".
            student.setS_nationality(getString(R.string.nationality_pakistani));
            student.setbFormNumber(bFormField.getText().toString().replace("-", ""));
            student.setFather_cnic(fatherCnicField.getText().toString().replace("-", ""));
            student.setMotherCnic(motherCnicField.getText().toString().replace("-", ""));
            student.setGuardian_cnic(guardianCnicField.getText().toString().replace("-", ""));
            student.setS_form_b_foreign(AppUtils.getTrimmedText(foreignFormBField));
            student.setS_father_cnic_foreign(AppUtils.getTrimmedText(foreignFatherCnicField));
            student.setS_student_guardian_cnic_foreign(AppUtils.getTrimmedText(foreignGuardianCnicField));

        } else if (!nationalitySpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.select_nationality))
                && !nationalitySpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.nationality_pakistani))) {
            student.setbFormNumber(AppUtils.getTrimmedText(bFormField));
            student.setFather_cnic(AppUtils.getTrimmedText(fatherCnicField));
            student.setGuardian_cnic(AppUtils.getTrimmedText(guardianCnicField));
            student.setS_nationality(nationalitySpinner.getSelectedItem().toString());
            student.setS_father_cnic_foreign(foreignFatherCnicField.getText().toString());
            student.setS_student_guardian_cnic_foreign(foreignGuardianCnicField.getText().toString());
            student.setS_form_b_foreign(foreignFormBField.getText().toString());
        }

        // Each health radio group decides two values: "1" or "0" for the aid question and the
        // matching spinner's text; with nothing checked both are stored empty.
        switch (visionGroup.getCheckedRadioButtonId()) {
            case R.id.rb_glasses_no:
                student.setDoesWearGlasses("0");
                student.setSeeingDifficulty((String) seeingSpinner.getSelectedItem());
                break;
            case R.id.rb_glasses_yes:
                student.setDoesWearGlasses("1");
                student.setSeeingDifficulty((String) seeingSpinner.getSelectedItem());
                break;
            default:
                student.setDoesWearGlasses("");
                student.setSeeingDifficulty("");
                break;
        }
        // Hearing and walking read a different spinner per answer, because each answer shows its
        // own difficulty row.
        switch (hearingGroup.getCheckedRadioButtonId()) {
            case R.id.rb_hearing_aid_no:
                student.setDoesUsesHearingAid("0");
                student.setHearingDifficulty((String) hearingNoAidSpinner.getSelectedItem());
                break;
            case R.id.rb_hearing_aid_yes:
                student.setDoesUsesHearingAid("1");
                student.setHearingDifficulty((String) hearingAidSpinner.getSelectedItem());
                break;
            default:
                student.setDoesUsesHearingAid("");
                student.setHearingDifficulty("");
                break;
        }
        switch (walkingGroup.getCheckedRadioButtonId()) {
            case R.id.rb_walking_aid_no:
                student.setDoesUsesWalkingAid("0");
                student.setWalkingDifficulty((String) walkingNoAidSpinner.getSelectedItem());
                break;
            case R.id.rb_walking_aid_yes:
                student.setDoesUsesWalkingAid("1");
                student.setWalkingDifficulty((String) walkingAidSpinner.getSelectedItem());
                break;
            default:
                student.setDoesUsesWalkingAid("");
                student.setWalkingDifficulty("");
                break;
        }
        // These three difficulties are read from their spinners whatever they show.
        student.setReadWriteDifficulty((String) readWriteSpinner.getSelectedItem());
        student.setRememberingDifficulty((String) rememberingSpinner.getSelectedItem());
        student.setConcentratingDifficulty((String) concentratingSpinner.getSelectedItem());
        student.setMobile_no(mobileField.getText().toString());

        // The section comes from classSpinner's selected item; at position 0 this is the
        // placeholder with class id "-1", which validateForm rejects before onClick collects.
        ClassSpinnerItem classSpinnerItem = (ClassSpinnerItem) classSpinner.getSelectedItem();
        student.setClass_id(classSpinnerItem.getClass_id());
        student.setClass_name(classSpinnerItem.getClass_name());
        student.setClass_section(classSpinnerItem.getItem_name());
        student.setSection_id(classSpinnerItem.getClass_section_id());

        // Location ids are always overwritten with this school's ids from SharedPrefs.
        student.setSchool_id(SharedPrefs.getInt("schools", 0));
        student.setS_district_idFk("" + SharedPrefs.getInt("districts", 0));
        student.setS_tehsil_idFk("" + SharedPrefs.getInt("tehsils", 0));
        student.setS_markaz_idFk("" + SharedPrefs.getInt("markazes", 0));

        student.setDob(dobField.getText().toString());
        // Male is the default when no gender radio is checked.
        student.setPerson_gender("Male");
        if (genderGroup.getCheckedRadioButtonId() == R.id.rb_male) {
            student.setPerson_gender("Male");
        } else if (genderGroup.getCheckedRadioButtonId() == R.id.rb_female) {
            student.setPerson_gender("Female");
        } else if (genderGroup.getCheckedRadioButtonId() == R.id.rb_other) {
            student.setPerson_gender("Other");
        }

        // The father or guardian relation is always stored empty.
        student.setS_fg_relation("");
        student.setDistance(distanceSpinner.getSelectedItemPosition() == 0 ? "" : (String) distanceSpinner.getSelectedItem());
        // The initial class changes only when a class is picked; position 0 keeps the stored
        // value.
        if (initialClassSpinner.getSelectedItemPosition() > 0) {
            student.setInitial_enroll_class((String) initialClassSpinner.getSelectedItem());
        }
        student.setInitial_enroll_date(admissionDateField.getText().toString());
        student.setAddress(addressField.getText().toString());

        if (briklinGroup.getCheckedRadioButtonId() == R.id.rb_briklin_yes) {
            student.setS_is_briklin("Yes");
        } else if (briklinGroup.getCheckedRadioButtonId() == R.id.rb_briklin_no) {
            student.setS_is_briklin("No");
        } else {
            student.setS_is_briklin("");
        }

        if (nchdGroup.getCheckedRadioButtonId() == R.id.rb_nchd_yes) {
            student.setS_is_nchd_feeder("1");
        } else if (nchdGroup.getCheckedRadioButtonId() == R.id.rb_nchd_no) {
            student.setS_is_nchd_feeder("0");
        } else {
            student.setS_is_nchd_feeder("");
        }

        if (specialGroup.getCheckedRadioButtonId() == R.id.rb_special_yes) {
            student.setS_is_special("Yes");
        } else if (specialGroup.getCheckedRadioButtonId() == R.id.rb_special_no) {
            student.setS_is_special("No");
        } else {
            student.setS_is_special("");
        }

        student.setIsInsafStudent(this.insafCheckBox.isChecked() ? 1 : 0);
        // The beneficiary CNIC is stored without dashes, while the contact and ZTP number are
        // stored as typed.
        if (isBeneficiaryApplicable()) {
            student.setKpztp_no(ztpField.getText().toString());
            student.setBeneficiary_name(beneficiaryNameField.getText().toString());
            student.setBeneficiary_cnic(beneficiaryCnicField.getText().toString().replace("-", ""));
            student.setS_benificiary_contact(beneficiaryContactField.getText().toString());
            student.setS_benificiary_relation(beneficiaryRelationSpinner.getSelectedItemPosition() > 0 ? (String) beneficiaryRelationSpinner.getSelectedItem() : "");
        } else {
            student.setKpztp_no("");
            student.setBeneficiary_name("");
            student.setBeneficiary_cnic("");
            student.setS_benificiary_contact("");
            student.setS_benificiary_relation("");
        }

        // Yes or No from the campaign radio, empty with neither checked; the year is stored as
        // typed either way.
        if(campaignGroup.getCheckedRadioButtonId() == R.id.rb_campaign_yes){
            student.setS_emergency_campaign("Yes");
        }else if(campaignGroup.getCheckedRadioButtonId() == R.id.rb_campaign_no){
            student.setS_emergency_campaign("No");
        }else {
            student.setS_emergency_campaign("");
        }

        student.setS_emergency_campaign_year(emergencyYearField.getText().toString());
        student.setMedium_of_education((String)mediumSpinner.getSelectedItem());
        student.setSubject((String)subjectSpinner.getSelectedItem());
        student.setPec_subject((String)pecSubjectSpinner.getSelectedItem());
        student.setShift((String)shiftSpinner.getSelectedItem());
        student.setS_income_bracket((String)incomeSpinner.getSelectedItem());
        // This last line sets the nationality to the spinner text for every selection, the prompt
        // included, after the branch above.
        student.setS_nationality((String) nationalitySpinner.getSelectedItem());
    }

    /**
     * Starts from AppUtils.buildSessionParams and copies the student, except distance and initial
     * class, which are read from their spinners, so position 0 sends the prompt text. Nullable
     * optional fields are sent as empty strings.
     */
    private HashMap buildRequestMap(ClassStudent student) {
        HashMap params = AppUtils.buildSessionParams();
        params.put("s_name", student.getPerson_name());
        params.put("s_father_name", student.getFather_name());
        params.put("s_fg_cnic", student.getFather_cnic());
        params.put("s_fg_contact_no", student.getMobile_no());
        params.put(Constants.KEY_FG_RELATION, student.getS_fg_relation());
        params.put(Constants.KEY_GENDER, student.getPerson_gender());
        params.put(Constants.KEY_DOB, student.getDob());
        params.put(Constants.KEY_ADDRESS, student.getAddress().trim());
        params.put(Constants.KEY_CLASS_ID, student.getClass_id());
        params.put(Constants.KEY_SECTION_ID, student.getSection_id());
        params.put(Constants.KEY_INITIAL_ENROLL_DATE, student.getInitial_enroll_date());
        params.put(Constants.KEY_DISTANCE, (String) distanceSpinner.getSelectedItem());
        params.put(Constants.KEY_URDU_NAME, student.getS_urdu_name());
        params.put(Constants.KEY_INITIAL_ENROLL_CLASS, (String) initialClassSpinner.getSelectedItem());
        params.put(Constants.KEY_IS_BRIKLIN, student.getS_is_briklin());
        params.put(Constants.KEY_IS_SPECIAL, student.getS_is_special());
        params.put(Constants.KEY_KPZTP_NO, AppUtils.emptyIfNullOrNull(student.getKpztp_no()));
        params.put(Constants.KEY_BENEFICIARY_NAME, AppUtils.emptyIfNullOrNull(student.getBeneficiary_name()));
        params.put(Constants.KEY_EMERGENCY_CAMPAIGN, student.getS_emergency_campaign() == null ? "" : student.getS_emergency_campaign());
        params.put(Constants.KEY_EMERGENCY_CAMPAIGN_YEAR, student.getS_emergency_campaign_year() == null ? "" : student.getS_emergency_campaign_year());
        params.put(Constants.KEY_MEDIUM_OF_EDUCATION, student.getMedium_of_education() == null ? "" : student.getMedium_of_education());
        params.put(Constants.KEY_SUBJECT, student.getSubject() == null ? "" : student.getSubject());
        params.put(Constants.KEY_PEC_SUBJECT, student.getPec_subject() == null ? "" : student.getPec_subject());
        params.put(Constants.KEY_BENEFICIARY_CNIC, AppUtils.emptyIfNullOrNull(student.getBeneficiary_cnic()));
        params.put(Constants.KEY_BENEFICIARY_CONTACT, AppUtils.emptyIfNullOrNull(student.getS_benificiary_contact()));
        params.put(Constants.KEY_BENEFICIARY_RELATION, AppUtils.emptyIfNullOrNull(student.getS_benificiary_relation()));
        // Numeric and flag fields are turned into strings by concatenation with "".
        params.put(Constants.KEY_EXPLICIT_DUPLICATE, ""+student.getExplicit_duplicate());
        params.put(Constants.KEY_IS_INSAF_STUDENT, ""+student.getIsInsafStudent());
        params.put(Constants.KEY_IS_NCHD_FEEDER, ""+student.getS_is_nchd_feeder());
        params.put(Constants.KEY_NATIONALITY, ""+student.getS_nationality());

        // R.string.nationality_pakistani sends the local Form-B and CNICs and blanks the foreign
        // keys; any other nationality does the reverse, so the server always receives both key
        // sets.
        if(student.getS_nationality().contentEquals(getString(R.string.nationality_pakistani))){
            params.put("s_form_b", ""+student.getbFormNumber());
            params.put("s_father_cnic", ""+student.getFather_cnic());
            params.put("s_student_guardian_cnic", ""+student.getGuardian_cnic());
            params.put(Constants.KEY_FORM_B_FOREIGN, "");
            params.put(Constants.KEY_FATHER_CNIC_FOREIGN, "");
            params.put(Constants.KEY_GUARDIAN_CNIC_FOREIGN, "");
        }else {
            params.put("s_form_b", "");
            params.put("s_father_cnic", "");
            params.put("s_student_guardian_cnic", "");
            params.put(Constants.KEY_FORM_B_FOREIGN, ""+student.getS_form_b_foreign());
            params.put(Constants.KEY_FATHER_CNIC_FOREIGN, ""+student.getS_father_cnic_foreign());
            params.put(Constants.KEY_GUARDIAN_CNIC_FOREIGN, ""+student.getS_student_guardian_cnic_foreign());
        }

        params.put("s_enrollment_number", ""+student.getEnrollmentNumber());
        params.put("s_income_bracket", ""+student.getS_income_bracket());
        // Mother CNIC is always sent empty and the mother name always as "mother", whatever the
        // form holds.
        params.put("s_mother_cnic", "");
        params.put("s_mother_name", "mother");
        params.put("s_student_guardian_name",""+student.getGuardianName());
        params.put("s_does_wear_glasses", ""+student.getDoesWearGlasses());
        params.put("s_does_use_hearing_aid",""+student.getDoesUsesHearingAid());
        params.put("s_does_use_walking_aid", ""+student.getDoesUsesWalkingAid());
        params.put("s_seeing_difficulty", ""+student.getSeeingDifficulty());
        params.put("s_hearing_difficulty",""+student.getHearingDifficulty());
        params.put("s_walking_difficulty",""+student.getWalkingDifficulty());
        params.put("s_readwrite_difficulty",""+student.getReadWriteDifficulty());
        params.put("s_remembering_difficulty",""+student.getRememberingDifficulty());
        params.put("s_concentrating_difficulty",""+student.getConcentratingDifficulty());
        params.put("s_shift", ""+student.getShift());

        // Pending and rejected records go as "Pending" with an empty reason; any other status goes
        // as "Enrolled" and sends no reason key.
        if (student.getStatusType() == Constants.RecordStatus.PENDING || student.getStatusType() == Constants.RecordStatus.REJECTED) {
            params.put("s_verification_status", "Pending");
            params.put("s_verification_reason", "");
        } else {
            params.put("s_verification_status", "Enrolled");
        }
        // Sending student_id is what marks this as an update. It uses the same test as
        // submitEnrollment and getActionKey.
        if (isEditMode && student.getPerson_id() != null && student.getPerson_id().length() > 0 && !student.getPerson_id().equals("0") && !student.getPerson_id().equals("null")) {
            params.put(Constants.KEY_STUDENT_ID, student.getPerson_id());
        }
        return params;
    }

    /**
     * Marks the request Pending, of type transfer-in, and sets this school's location from
     * SharedPrefs.
     */
    private void fillTransferRequest(TransferRequest request) {
        request.setRequest_status("Pending");
        request.setRequest_type(Constants.REQUEST_TYPE_TRANSFER_IN);
        request.setRequest_school_id("" + SharedPrefs.getInt("schools", 0));
        request.setRequest_district_id("" + SharedPrefs.getInt("districts", 0));
        request.setRequest_tehsil_id("" + SharedPrefs.getInt("tehsils", 0));
        request.setRequest_markaz_id("" + SharedPrefs.getInt("markazes", 0));
    }

    /**
     * Returns one SpinnerItem per allClasses row with this class id, using the section id as item
     * id; a blank section name is shown as "Default".
     */
    private ArrayList sectionsForClass(String classId) {
        ArrayList sections = new ArrayList();
        Iterator it = allClasses.iterator();
        while (it.hasNext()) {
            ClassData classData = (ClassData) it.next();
            if (classData.getClass_id().contentEquals(classId)) {
                String sectionName = classData.getClass_section_name();
                if (AppUtils.emptyIfNullOrNull(sectionName).isEmpty()) {
                    sectionName = "Default";
                }
                sections.add(new SpinnerItem(classData.getClass_section_id(), sectionName));
            }
        }
        return sections;
    }

    /**
     * Posts the prepared photo parameters. On success the returned suf_file_path becomes the
     * student's photo URL, the record is stored with student.insert(null) and photoView shows the
     * local URI; otherwise the server message or a generic error is shown.
     */
    private void uploadPhoto(final Uri uri, HashMap params) {
        showLoading();

        try {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_UPLOAD_PHOTO,
                    new ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject resp = new JSONObject(response);
                                String str = resp.getString("message");

                                if (resp.getBoolean("success")) {
                                    String filePath = resp.getJSONObject("data").getString("suf_file_path");
                                    student.setPhotoUrl(filePath);
                                    student.insert(null);
                                    photoView.setImageURI(uri);
                                    alertDialog.setContentText("Photo has been uploaded successfully.");
                                    alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                } else {
                                    alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                    alertDialog.setContentText(str);
                                }

                            } catch (Exception e) {
                                alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                alertDialog.setContentText(getString(R.string.request_not_completed));
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            alertDialog.setContentText(getString(R.string.request_failed_try_again));
                        }
                    });
        } catch (Exception e) {
            // A failure to start the request turns the dialog into an error with the generic
            // message.
            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            alertDialog.setContentText(getString(R.string.request_not_completed));
        }
    }

    private void enrollNow() {
        // Setting ENROLL here means the base-class callbacks use enroll wording even when the call
        // comes from transfer-in or the twin dialog.
        pendingOperation = Operation.ENROLL;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Offline path. The overridden submitForm saves the student locally and passes the
            // student's own pk id, so the 0 given here is not used.
            submitForm(buildRequestMap(student), 0, getActionKey());
            return;
        }
        // Online path: submitEnrollment decides whether this is an update.
        submitEnrollment(student);
    }

    /**
     * Transfer mode hides all six action buttons so only the enroll button, retagged in
     * populateFields, remains.
     */
    private void hideActionButtons() {
        demoteButton.setVisibility(View.GONE);
        retainButton.setVisibility(View.GONE);
        promoteButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        passOutButton.setVisibility(View.GONE);
        removeButton.setVisibility(View.GONE);
    }

    /**
     * Order matters: classOptions must exist before populateSpinners, bindViews must run before
     * anything that touches views, and populateFields runs last so it overrides the defaults set
     * earlier.
     */
    private void setupForm() {
        // classNumber is the size classOptions ends with, prompt included: a name starting with
        // "e" gives 2, so only "ECE"; one starting with "k" gives 3, "ECE" and "Katchi"; any other
        // name must parse as an integer, and "3" gives 6, so "ECE", "Katchi", "1", "2" and "3".
        int classNumber = currentClass.getClass_name().toLowerCase().startsWith("e") ? 2 : currentClass.getClass_name().toLowerCase().startsWith("k") ? 3 : Integer.parseInt(currentClass.getClass_name()) + 3;
        classOptions.add("select class");
        for (int i = 1; i < classNumber; i++) {
            classOptions.add(classLabels[i]);
        }
        bindViews();
        // Both modes hide the contact tab; edit mode also sets the status text.
        if (isEditMode) {
            statusLabel.setText(getString(R.string.status_edit));
            contactTabButton.setVisibility(View.GONE);
        } else {
            contactTabButton.setVisibility(View.GONE);
        }
        populateSpinners();
        // The same focus listener serves all five CNIC-style fields, so each shows dashes after
        // editing and none while focused.
        bFormField.setOnFocusChangeListener(cnicFocusListener);
        fatherCnicField.setOnFocusChangeListener(cnicFocusListener);
        motherCnicField.setOnFocusChangeListener(cnicFocusListener);
        guardianCnicField.setOnFocusChangeListener(cnicFocusListener);
        beneficiaryCnicField.setOnFocusChangeListener(cnicFocusListener);
        populateFields(student);
    }

    /**
     * Binds every view, sets initial visibility and listeners, and fills the section spinner from
     * currentClass. It runs before populateSpinners, so classSpinner is the only spinner that has
     * items when it ends.
     */
    private void bindViews() {
        classNameField = findViewById(R.id.classEditText);
        rejectReasonLayout = findViewById(R.id.rejectReasonLayout);
        photoLayout = findViewById(R.id.photoLayout);
        photoView = findViewById(R.id.photoView);
        personalLayout = findViewById(R.id.personalLayout);
        addressLayout = findViewById(R.id.addressLayout);
        parentLayout = findViewById(R.id.parentLayout);
        healthLayout = findViewById(R.id.healthLayout);
        beneficiaryLayout = findViewById(R.id.beneficiaryLayout);
        subjectLayout = findViewById(R.id.subjectLayout);
        pecLayout = findViewById(R.id.pecLayout);
        hearingAidYesLayout = findViewById(R.id.hearingAidYesLayout);
        hearingAidNoLayout = findViewById(R.id.hearingAidNoLayout);
        walkingAidYesLayout = findViewById(R.id.walkingAidYesLayout);
        walkingAidNoLayout = findViewById(R.id.walkingAidNoLayout);
        shiftLayout = findViewById(R.id.shiftLayout);
        statusLayout = findViewById(R.id.statusLayout);
        contactLayout = findViewById(R.id.contactLayout);
        personalTabLayout = findViewById(R.id.personalTabLayout);
        nationalFormShowLayout = findViewById(R.id.nationalFormShowLayout);
        nationalFormHideLayout = findViewById(R.id.nationalFormHideLayout);
        foreignIdLayout = findViewById(R.id.foreignIdLayout);
        foreignFormShowLayout = findViewById(R.id.foreignFormShowLayout);
        bFormLayout = findViewById(R.id.bFormLayout);
        foreignFormHideLayout = findViewById(R.id.foreignFormHideLayout);

        classSpinner = findViewById(R.id.classSpinner2);
        subjectSpinner = findViewById(R.id.subjectSpinner);
        pecSubjectSpinner = findViewById(R.id.pecSubjectSpinner);
        mediumSpinner = findViewById(R.id.mediumSpinner);
        seeingSpinner = findViewById(R.id.seeingSpinner);
        hearingAidSpinner = findViewById(R.id.hearingAidSpinner);
        hearingNoAidSpinner = findViewById(R.id.hearingNoAidSpinner);
        walkingAidSpinner = findViewById(R.id.walkingAidSpinner);
        walkingNoAidSpinner = findViewById(R.id.walkingNoAidSpinner);
        readWriteSpinner = findViewById(R.id.readWriteSpinner);
        rememberingSpinner = findViewById(R.id.rememberingSpinner);
        concentratingSpinner = findViewById(R.id.concentratingSpinner);
        shiftSpinner = findViewById(R.id.shiftSpinner);
        incomeSpinner = findViewById(R.id.incomeSpinner);
        nationalitySpinner = findViewById(R.id.nationalitySpinner);
        nationalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                nationalitySpinner.setSelection(position);
                // The placeholder never stays selected; it jumps to R.string.nationality_pakistani.
                // Each real choice shows either the local Form-B/CNIC layouts or the foreign ID
                // layouts.
                if(position == 0){
                    nationalitySpinner.setSelection(AppUtils
                            .indexOfString(nationalityOptions,getString
                                    (R.string.nationality_pakistani)));
                }else if (nationalitySpinner.getSelectedItem().toString()
                        .equalsIgnoreCase(getString(R.string.nationality_pakistani))) {
                    foreignIdLayout.setVisibility(View.VISIBLE);
                    foreignFormShowLayout.setVisibility(View.GONE);
                    nationalFormShowLayout.setVisibility(View.VISIBLE);
                    nationalFormHideLayout.setVisibility(View.GONE);
                    bFormLayout.setVisibility(View.VISIBLE);
                    foreignFormHideLayout.setVisibility(View.GONE);
                } else if(position != 0 &&
                        !nationalitySpinner.getSelectedItem().toString()
                                .equalsIgnoreCase(getString(R.string.nationality_pakistani))){
                    foreignIdLayout.setVisibility(View.GONE);
                    foreignFormShowLayout.setVisibility(View.VISIBLE);
                    nationalFormShowLayout.setVisibility(View.GONE);
                    nationalFormHideLayout.setVisibility(View.VISIBLE);
                    bFormLayout.setVisibility(View.GONE);
                    foreignFormHideLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The radio groups are bound before the address, parent and health layouts are hidden,
        // leaving the personal tab visible until updateTabs runs at the end.
        campaignGroup = findViewById(R.id.campaignGroup);
        nchdGroup = findViewById(R.id.nchdGroup);
        briklinGroup = findViewById(R.id.briklinGroup);
        specialGroup = findViewById(R.id.specialGroup);
        genderGroup = findViewById(R.id.genderGroup);
        visionGroup = findViewById(R.id.visionGroup);
        hearingGroup = findViewById(R.id.hearingGroup);
        walkingGroup = findViewById(R.id.walkingGroup);
        cctGroup = findViewById(R.id.cctGroup);
        insafCheckBox = findViewById(R.id.insafCheckBox);
        addressLayout.setVisibility(View.GONE);
        parentLayout.setVisibility(View.GONE);
        healthLayout.setVisibility(View.GONE);

        // The insaf checkbox is shown only when Constants.PREF_INSAF_ENABLED is set.
        if (!SharedPrefs.getBoolean(Constants.PREF_INSAF_ENABLED, false)) {
            insafCheckBox.setVisibility(View.GONE);
        }

        // Tapping the photo starts the permission check, which leads to the image source dialog.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkStoragePermission();
            }
        });
        // The pec layout shows only for classes named "5" or "8".
        if(currentClass.getClass_name().toLowerCase().equalsIgnoreCase("5") ||
                currentClass.getClass_name().toLowerCase().equalsIgnoreCase("8")){
            pecLayout.setVisibility(View.VISIBLE);
        }else {
            pecLayout.setVisibility(View.GONE);
        }

        // Choosing Yes shows the year row and fills it with the stored year, or, when that is
        // missing, empty or the text "null", with the part before the first dash of
        // AppUtils.getCurrentDate(). Choosing No hides the row but keeps its text.
        campaignGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_campaign_yes) {
                    String currentDate = AppUtils.getCurrentDate();
                    findViewById(R.id.campaignYearLayout).setVisibility(View.VISIBLE);

                    String yearString = "";
                    if(student!=null) {
                        yearString = student.getS_emergency_campaign_year();
                    }
                    if (yearString == null || yearString.length() == 0) {
                        emergencyYearField.setText(currentDate.split("-")[0]);
                    } else {
                        emergencyYearField.setText(yearString.equals("null") ? currentDate.split("-")[0] : yearString);
                    }
                }else if(i == R.id.rb_campaign_no){
                    findViewById(R.id.campaignYearLayout).setVisibility(View.GONE);
                }
            }
        });

        LinearLayout.LayoutParams lengthParamsEmergency = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lengthParamsEmergency.setMargins((int)(ScreenScaler.screenWidth * 0.055d), 0, 0, 0);

        LinearLayout.LayoutParams lengthParams1Emergency = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lengthParams1Emergency.setMargins((int)(ScreenScaler.screenWidth * 0.02d), 0, 0, 0);

        LinearLayout.LayoutParams lengthParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lengthParams2.setMargins((int)(ScreenScaler.screenWidth * 0.12d), 0, 0, 0);
        LinearLayout.LayoutParams lengthParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lengthParams3.setMargins((int)(ScreenScaler.screenWidth * 0.02d), 0, 0, 0);
        personNameField = findViewById(R.id.personNameField);
        urduNameField = findViewById(R.id.urduNameField);
        fatherNameField = findViewById(R.id.fatherNameField);
        fatherUrduNameField = findViewById(R.id.fatherUrduNameField);
        fatherCnicField = findViewById(R.id.fatherCnicField);
        cctLabel = findViewById(R.id.cctLabel);
        bFormField = findViewById(R.id.bFormField);

        motherNameField = findViewById(R.id.motherNameField);
        motherUrduNameField = findViewById(R.id.motherUrduNameField);
        motherCnicField = findViewById(R.id.motherCnicField);

        guardianNameField = findViewById(R.id.guardianNameField);
        guardianUrduNameField = findViewById(R.id.guardianUrduNameField);
        guardianCnicField = findViewById(R.id.guardianCnicField);
        enrollmentNumberField = findViewById(R.id.enrollmentNumberField);
        ztpField = findViewById(R.id.ztpField);
        beneficiaryNameField = findViewById(R.id.beneficiaryNameField);
        beneficiaryCnicField = findViewById(R.id.beneficiaryCnicField);
        beneficiaryContactField = findViewById(R.id.beneficiaryContactField);
        beneficiaryUrduNameField = findViewById(R.id.beneficiaryUrduNameField);
        beneficiaryRelationSpinner = findViewById(R.id.beneficiaryRelationSpinner);
        // Urdu name fields start hidden; populateFields shows them only when the record has Urdu
        // text.
        urduNameField.setVisibility(View.GONE);
        fatherUrduNameField.setVisibility(View.GONE);
        motherUrduNameField.setVisibility(View.GONE);
        guardianUrduNameField.setVisibility(View.GONE);
        admissionDateField = findViewById(R.id.admissionDateField);
        emergencyYearField = findViewById(R.id.emergencyYearField);
        LinearLayout.LayoutParams lengthParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lengthParams4.setMargins((int)(ScreenScaler.screenWidth * 0.07d), 0, 0, 0);
        dobField = findViewById(R.id.dobField);

        LinearLayout.LayoutParams lengthParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lengthParams5.setMargins((int)(ScreenScaler.screenWidth * 0.15d), 0, 0, 0);
        LinearLayout.LayoutParams lengthParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lengthParams6.setMargins((int)(ScreenScaler.screenWidth * 0.075d), 0, 0, 0);
        mobileField = findViewById(R.id.mobileField);
        // No gender is checked yet on a new form, so the beneficiary layout starts hidden there;
        // updateTabs rechecks it on step 3.
        if (isBeneficiaryApplicable()) {
            beneficiaryLayout.setVisibility(View.VISIBLE);
        } else {
            beneficiaryLayout.setVisibility(View.GONE);
        }
        // The shift row shows only for a school whose shift is "double", case ignored.
        if (schoolInfo == null || !AppUtils.emptyIfNullOrNull(schoolInfo.getS_shift()).equalsIgnoreCase("double")) {
            shiftLayout.setVisibility(View.GONE);
        } else {
            shiftLayout.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams lengthParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lengthParams7.setMargins((int)(ScreenScaler.screenWidth * 0.024d), 0, 0, 0);
        addressField = findViewById(R.id.et_address);

        enrollButton = findViewById(R.id.enrollButton);
        deleteButton = findViewById(R.id.deleteButton);
        removeButton = findViewById(R.id.removeButton);
        passOutButton = findViewById(R.id.passOutButton);
        demoteButton = findViewById(R.id.demoteButton);
        promoteButton = findViewById(R.id.promoteButton);
        retainButton = findViewById(R.id.retainButton);
        personalTabButton = findViewById(R.id.personalTabButton);
        addressTabButton = findViewById(R.id.addressTabButton);
        parentTabButton = findViewById(R.id.parentTabButton);
        healthTabButton = findViewById(R.id.healthTabButton);
        contactTabButton = findViewById(R.id.contactTabButton);

        // Every action button starts hidden; populateFields shows the ones that apply to the
        // loaded record.
        demoteButton.setVisibility(View.GONE);
        promoteButton.setVisibility(View.GONE);
        retainButton.setVisibility(View.GONE);

        deleteButton.setVisibility(View.GONE);
        removeButton.setVisibility(View.GONE);
        passOutButton.setVisibility(View.GONE);

        // The tag tells onClick which Operation the button starts.
        promoteButton.setTag(Operation.PROMOTE);
        demoteButton.setTag(Operation.DEMOTE);
        retainButton.setTag(Operation.RETAIN);
        promoteButton.setOnClickListener(this);
        demoteButton.setOnClickListener(this);
        retainButton.setOnClickListener(this);
        statusLabel = findViewById(R.id.statusLabel);
        initialClassSpinner = findViewById(R.id.initialClassSpinner);
        statusLabel.setTextColor(getResources().getColor(R.color.color_status_text));
        classNameField.setText(currentClass.getClass_name());
        ArrayList classSections = new ArrayList();
        fillClassSections(classSections, currentClass);
        // Finds currentClass's section among the items, or -1 when it is absent. The spinner then
        // selects index plus 1 to skip the placeholder: sections A, B, C with current B give index
        // 1 and position 2, while -1 gives the placeholder.
        int indexValue = 0;
        while (true) {
            if (indexValue >= classSections.size()) {
                indexValue = -1;
                break;
            } else if (((ClassSpinnerItem) classSections.get(indexValue)).getClass_section_id().equals(currentClass.getClass_section_id())) {
                break;
            } else {
                indexValue++;
            }
        }
        setClassSpinner(classSpinner, getString(R.string.select_class_section), classSections);
        classSpinner.setSelection(indexValue + 1);
        // A class with a single section locks the spinner on it.
        if (classSections.size() == 1) {
            classSpinner.setEnabled(false);
        } else {
            classSpinner.setEnabled(true);
        }
        classNameField.setEnabled(false);
        LinearLayout.LayoutParams lengthParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lengthParams8.setMargins((int)(ScreenScaler.screenWidth * 0.12d), 0, 0, 0);
        distanceSpinner = findViewById(R.id.distanceSpinner);
        personalTabButton.setOnClickListener(this);
        addressTabButton.setOnClickListener(this);
        parentTabButton.setOnClickListener(this);
        healthTabButton.setOnClickListener(this);
        contactTabButton.setOnClickListener(this);

        enrollButton.setTag(Operation.ENROLL);
        enrollButton.setOnClickListener(this);
        // Pass out opens the drop-out dialog, delete sends the delete request, and remove asks
        // before removing an incorrect entry.
        passOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDropOutDialog();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestDelete();
            }
        });
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestRemove();
            }
        });
        // Date fields cannot take focus, so a tap opens the picker and their text can only come
        // from dateSetListener or populateFields.
        dobField.setFocusable(false);
        dobField.setFocusableInTouchMode(false);
        dobField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateFieldTag = "tag_date_of_birth";
                showDatePicker();
            }
        });
        admissionDateField.setFocusable(false);
        admissionDateField.setFocusableInTouchMode(false);
        admissionDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateFieldTag = "tag_date_of_initial_enrollment";
                showDatePicker();
            }
        });
        genderGroup = findViewById(R.id.genderGroup);
        enrollButton = findViewById(R.id.enrollButton);
        // Each hearing answer shows only the difficulty row for that answer.
        hearingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_hearing_aid_yes) {
                    hearingAidYesLayout.setVisibility(View.VISIBLE);
                    hearingAidNoLayout.setVisibility(View.GONE);
                } else if (i == R.id.rb_hearing_aid_no) {
                    hearingAidYesLayout.setVisibility(View.GONE);
                    hearingAidNoLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        hearingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_hearing_aid_yes) {
                    hearingAidYesLayout.setVisibility(View.VISIBLE);
                    hearingAidNoLayout.setVisibility(View.GONE);
                } else if (i == R.id.rb_hearing_aid_no) {
                    hearingAidYesLayout.setVisibility(View.GONE);
                    hearingAidNoLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each walking answer likewise shows only its own difficulty row.
        walkingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_walking_aid_yes) {
                    walkingAidYesLayout.setVisibility(View.VISIBLE);
                    walkingAidNoLayout.setVisibility(View.GONE);
                } else if (i == R.id.rb_walking_aid_no) {
                    walkingAidYesLayout.setVisibility(View.GONE);
                    walkingAidNoLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        cctGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_cct_yes) {
                    cctLabel.setText(getString(R.string.cct_label));
                } else {
                    cctLabel.setText(getString(R.string.cct_label));
                }
            }
        });

        // Name fields get NameInputFilter and NameFocusListener; setFilters replaces any filters
        // set from the layout.
        personNameField.setFilters(new InputFilter[] { new NameInputFilter() });
        personNameField.setOnFocusChangeListener(new NameFocusListener(personNameField));

        fatherNameField.setFilters(new InputFilter[] { new NameInputFilter() });
        fatherNameField.setOnFocusChangeListener(new NameFocusListener(fatherNameField));

        motherNameField.setFilters(new InputFilter[] { new NameInputFilter() });
        motherNameField.setOnFocusChangeListener(new NameFocusListener(motherNameField));

        guardianNameField.setFilters(new InputFilter[] { new NameInputFilter() });
        guardianNameField.setOnFocusChangeListener(new NameFocusListener(guardianNameField));

        beneficiaryNameField.setFilters(new InputFilter[] { new NameInputFilter() });
        beneficiaryNameField.setOnFocusChangeListener(new NameFocusListener(beneficiaryNameField));

        // The foreign ID fields are bound here, before populateFields and the nationality listener
        // write to them.
        foreignFatherCnicField = findViewById(R.id.foreignFatherCnicField);
        foreignGuardianCnicField = findViewById(R.id.foreignGuardianCnicField);
        foreignFormBField = findViewById(R.id.foreignFormBField);
        // validationStep is still 1 here, so the personal tab opens first.
        updateTabs();
    }

    private void populateFields(ClassStudent student) {
        // A new enrollment only hides the photo row; every other view keeps its defaults.
        if (student == null) {
            photoLayout.setVisibility(View.GONE);
            return;
        }
        // Status and photo rows are hidden for an existing record too.
        statusLayout.setVisibility(View.GONE);
        photoLayout.setVisibility(View.GONE);
        String admissionDate = "";
        if (!AppUtils.emptyIfNullOrNull(student.getInitial_enroll_date()).isEmpty()) {
            admissionDate = student.getInitial_enroll_date();
            String[] parts = admissionDate.split("-");
            // A stored yyyy-MM-dd date is shown as dd-MM-yyyy: "2015-03-09" becomes "09-03-2015".
            // Other shapes are shown unchanged.
            if (parts[0].length() == 4 && parts.length >= 3) {
                admissionDate = parts[2] + "-" + parts[1] + "-" + parts[0];
            }
        }
        admissionDateField.setText(admissionDate);
        String studentName = AppUtils.emptyIfNullOrNull(student.getPerson_name()).trim();
        String studentFatherName = AppUtils.emptyIfNullOrNull(student.getFather_name()).trim();
        String studentMotherName = AppUtils.emptyIfNullOrNull(student.getMotherName()).trim();
        String studentGuardianName = AppUtils.emptyIfNullOrNull(student.getGuardianName()).trim();
        String formattedStudentName = AppUtils.capitalizeWords(studentName);
        Log.d("StudentName", "Setting name=" + formattedStudentName);

        personNameField.setText(formattedStudentName);
        fatherNameField.setText(AppUtils.capitalizeWords(studentFatherName));
        motherNameField.setText(AppUtils.capitalizeWords(studentMotherName));
        guardianNameField.setText(AppUtils.capitalizeWords(studentGuardianName));
        Log.d("StudentName", "" + personNameField.getText().toString());

        // Caching is off in memory and on the network, so a fresh upload is shown at once; the
        // image is cropped to 100 by 100.
        if (!AppUtils.emptyIfNullOrNull(student.getPhotoUrl()).isEmpty()) {
            Picasso.get().load(student.getPhotoUrl())
                    .placeholder(R.drawable.ic_image_placeholder)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .resize(100, 100)
                    .centerCrop()
                    .into(photoView);
        }
        if (student.getS_is_briklin().equals("Yes")) {
            briklinGroup.check(R.id.rb_briklin_yes);
        } else if (student.getS_is_briklin().equals("No")) {
            briklinGroup.check(R.id.rb_briklin_no);
        }
        // "Yes" or "1" checks the nchd yes radio, "No" or "0" checks no, and any other value
        // leaves both unchecked.
        if (student.getS_is_nchd_feeder() == null || student.getS_is_nchd_feeder().length() <= 0 || (!student.getS_is_nchd_feeder().equals("Yes") && !student.getS_is_nchd_feeder().equals("1"))) {
            if (student.getS_is_nchd_feeder() != null && ((student.getS_is_nchd_feeder().length() > 0 && student.getS_is_nchd_feeder().equals("No")) || student.getS_is_nchd_feeder().equals("0"))) {
                nchdGroup.check(R.id.rb_nchd_no);
            }
        } else {
            nchdGroup.check(R.id.rb_nchd_yes);
        }
        if (student.getS_is_special().equals("Yes")) {
            specialGroup.check(R.id.rb_special_yes);
        } else if (student.getS_is_special().equals("No")) {
            specialGroup.check(R.id.rb_special_no);
        }
        // The insaf box is checked only for the value 1.
        insafCheckBox.setChecked(student.getIsInsafStudent() == 1);

        // Checking Yes runs the campaign listener, which shows the year row and fills it.
        if(student.getS_emergency_campaign().equals("1") ||
                student.getS_emergency_campaign().equals("Yes")){
            campaignGroup.check(R.id.rb_campaign_yes);
        }else if(student.getS_emergency_campaign().equals("0")
                || student.getS_emergency_campaign().equals("No")){
            campaignGroup.check(R.id.rb_campaign_no);
        }

        // The stored year is then written directly, replacing what the listener filled.
        emergencyYearField.setText(student.getS_emergency_campaign_year());
        if(student.getS_emergency_campaign().equals("1") ||
                student.getS_emergency_campaign().equals("Yes") ){
            campaignGroup.check(R.id.rb_campaign_yes);
        }else if (student.getS_emergency_campaign().equals("0")
                || student.getS_emergency_campaign().equals("No")){
            campaignGroup.check(R.id.rb_campaign_no);
        }

        // The subject spinner has an adapter only for these class ranges, so it is set only there.
        if(isSecondaryClass()) {
            subjectSpinner.setSelection(AppUtils.indexOfString(scienceSubjectOptions, student.getSubject()));
        }else if(isHigherSecondaryClass()){
            subjectSpinner.setSelection(AppUtils.indexOfString(artsSubjectOptions, student.getSubject()));
        }
        pecSubjectSpinner.setSelection(AppUtils.indexOfString(pecSubjectOptions, student.getPec_subject()));
        shiftSpinner.setSelection(AppUtils.indexOfString(shiftOptions, student.getShift()));
        incomeSpinner.setSelection(AppUtils.indexOfString(incomeOptions, student.getS_income_bracket()));

        // Without a stored medium, the Constants.KEY_MEDIUM_OF_EDUCATION preference picks position
        // 2 for "English", case ignored, and position 1 otherwise, with "Urdu" as the default.
        if(!AppUtils.emptyIfNullOrNull(student.getMedium_of_education()).isEmpty()) {
            mediumSpinner.setSelection(AppUtils.indexOfString(mediumOptions,student.getMedium_of_education()));
        }else{
            if(SharedPrefs.getString(Constants.KEY_MEDIUM_OF_EDUCATION,"Urdu").equalsIgnoreCase("English")){
                mediumSpinner.setSelection(2);
            }else{
                mediumSpinner.setSelection(1);
            }
        }
        // The date of birth gets the same yyyy-MM-dd to dd-MM-yyyy swap as the admission date.
        String dobString = student.getDob();
        String[] dobParts = dobString.split("-");
        if (dobParts[0].length() == 4 && dobParts.length >= 3) {
            dobString = dobParts[2] + "-" + dobParts[1] + "-" + dobParts[0];
        }
        dobField.setText(dobString);
        // A real Urdu name, not null, empty or the text "null", is shown read-only.
        if (!(student.getS_urdu_name() == null || student.getS_urdu_name().equals("null") || student.getS_urdu_name().length() <= 0)) {
            urduNameField.setVisibility(View.VISIBLE);
            urduNameField.setText(student.getS_urdu_name());
            urduNameField.setEnabled(false);
            urduNameField.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_field_locked));
        }
        if (!AppUtils.emptyIfNullOrNull(student.getS_fg_urdu_name()).isEmpty()) {
            fatherUrduNameField.setText(student.getS_fg_urdu_name());
            fatherUrduNameField.setVisibility(View.VISIBLE);
        }

        if (!AppUtils.emptyIfNullOrNull(student.getS_income_bracket()).isEmpty()) {
            int incomeOptionIndex = AppUtils.indexOfString(incomeOptions, student.getS_income_bracket());
            if (incomeOptionIndex > 0) {
                incomeSpinner.setSelection(incomeOptionIndex);
            }
        }

        // A stored nationality locks the spinner. A value not in nationalityOptions falls back to
        // R.string.nationality_pakistani and shows the local IDs. A record with no nationality
        // stays editable and also defaults to R.string.nationality_pakistani.
        if (!AppUtils.emptyIfNullOrNull(student.getS_nationality()).isEmpty()) {
            nationalitySpinner.setEnabled(false);
            int nationalityIndex = AppUtils.indexOfString(nationalityOptions, student.getS_nationality());
            if (nationalityIndex > 0) {
                nationalitySpinner.setSelection(nationalityIndex);
                if(nationalityIndex == AppUtils.indexOfString(nationalityOptions, getString(R.string.nationality_pakistani))){
                    bFormField.setText(AppUtils.formatCnic(student.getbFormNumber()));
                    fatherCnicField.setText(AppUtils.formatCnic(student.getFather_cnic()));
                    guardianCnicField.setText(AppUtils.formatCnic(student.getGuardian_cnic()));
                }else {
                    foreignFormBField.setText(student.getS_form_b_foreign());
                    foreignFatherCnicField.setText(student.getS_father_cnic_foreign());
                    foreignGuardianCnicField.setText(student.getS_student_guardian_cnic_foreign());
                }
            }else{
                int nationalIndex = AppUtils.indexOfString(nationalityOptions,getString(R.string.nationality_pakistani));
                if(nationalIndex > 0){
                    nationalitySpinner.setSelection(nationalIndex);
                    bFormField.setText(AppUtils.formatCnic(student.getbFormNumber()));
                    fatherCnicField.setText(AppUtils.formatCnic(student.getFather_cnic()));
                    guardianCnicField.setText(AppUtils.formatCnic(student.getGuardian_cnic()));
                }
            }
        }else {
            nationalitySpinner.setEnabled(true);
            int nationalIndex1 = AppUtils.indexOfString(nationalityOptions,getString(R.string.nationality_pakistani));
            if(nationalIndex1 > 0){
                nationalitySpinner.setSelection(nationalIndex1);
                bFormField.setText(AppUtils.formatCnic(student.getbFormNumber()));
                fatherCnicField.setText(AppUtils.formatCnic(student.getFather_cnic()));
                guardianCnicField.setText(AppUtils.formatCnic(student.getGuardian_cnic()));
            }
        }


        // The mobile number gets a leading zero when missing: "3001234567" becomes "03001234567".
        String studentContact = student.getMobile_no();
        if (!studentContact.startsWith("0")) {
            studentContact = "0" + studentContact;
        }
        enrollmentNumberField.setText(AppUtils.emptyIfNullOrNull(student.getEnrollmentNumber()));
        motherCnicField.setText(AppUtils.formatCnic(student.getMotherCnic()));
        // A stored "1" or "0" checks the matching radio and selects the stored difficulty by text.
        if (AppUtils.emptyIfNullOrNull(student.getDoesWearGlasses()).contentEquals("1")) {
            visionGroup.check(R.id.rb_glasses_yes);
            seeingSpinner.setSelection(AppUtils.indexOfString(difficultyOptions, student.getSeeingDifficulty()));
        } else if (AppUtils.emptyIfNullOrNull(student.getDoesWearGlasses()).contentEquals("0")) {
            visionGroup.check(R.id.rb_glasses_no);
            seeingSpinner.setSelection(AppUtils.indexOfString(difficultyOptions, student.getSeeingDifficulty()));
        }

        // For hearing and walking the matching difficulty row is also shown here directly, as the
        // radio listener would.
        if (AppUtils.emptyIfNullOrNull(student.getDoesUsesHearingAid()).contentEquals("1")) {
            hearingGroup.check(R.id.rb_hearing_aid_yes);
            hearingAidSpinner.setSelection(AppUtils.indexOfString(difficultyOptions, student.getHearingDifficulty()));
            hearingAidYesLayout.setVisibility(View.VISIBLE);
            hearingAidNoLayout.setVisibility(View.GONE);
        } else if (AppUtils.emptyIfNullOrNull(student.getDoesUsesHearingAid()).contentEquals("0")) {
            hearingGroup.check(R.id.rb_hearing_aid_no);
            hearingNoAidSpinner.setSelection(AppUtils.indexOfString(difficultyOptions, student.getHearingDifficulty()));
            hearingAidNoLayout.setVisibility(View.VISIBLE);
            hearingAidYesLayout.setVisibility(View.GONE);
        }

        if (AppUtils.emptyIfNullOrNull(student.getDoesUsesWalkingAid()).contentEquals("1")) {
            walkingGroup.check(R.id.rb_walking_aid_yes);
            walkingAidSpinner.setSelection(AppUtils.indexOfString(difficultyOptions, student.getWalkingDifficulty()));
            walkingAidYesLayout.setVisibility(View.VISIBLE);
            walkingAidNoLayout.setVisibility(View.GONE);
        } else if (AppUtils.emptyIfNullOrNull(student.getDoesUsesWalkingAid()).contentEquals("0")) {
            walkingGroup.check(R.id.rb_walking_aid_no);
            walkingNoAidSpinner.setSelection(AppUtils.indexOfString(difficultyOptions, student.getWalkingDifficulty()));
            walkingAidYesLayout.setVisibility(View.GONE);
            walkingAidNoLayout.setVisibility(View.VISIBLE);
        }

        // Seeing and the three general difficulties are selected by text regardless of the radios.
        seeingSpinner.setSelection(AppUtils.indexOfString(difficultyOptions, student.getSeeingDifficulty()));
        readWriteSpinner.setSelection(AppUtils.indexOfString(difficultyOptions, student.getReadWriteDifficulty()));
        rememberingSpinner.setSelection(AppUtils.indexOfString(difficultyOptions, student.getRememberingDifficulty()));
        concentratingSpinner.setSelection(AppUtils.indexOfString(difficultyOptions, student.getConcentratingDifficulty()));
        mobileField.setText(studentContact);
        addressField.setText(student.getAddress());
        // Gender is checked from the stored value and then locked unless it is "Other".
        if (!AppUtils.emptyIfNullOrNull(student.getPerson_gender()).isEmpty()) {
            if (student.getPerson_gender().equals("Male")) {
                genderGroup.check(R.id.rb_male);
            } else if (student.getPerson_gender().equals("Female")) {
                genderGroup.check(R.id.rb_female);
            } else if (student.getPerson_gender().equals("Other")) {
                genderGroup.check(R.id.rb_other);
            }
            disableRadioButtons(genderGroup, student.getPerson_gender());
        }
        if (isBeneficiaryApplicable()) {
            String studentBeneficiaryName = AppUtils.emptyIfNullOrNull(student.getBeneficiary_name()).trim();
            beneficiaryNameField.setText(AppUtils.capitalizeWords(studentBeneficiaryName));
            ztpField.setText(AppUtils.emptyIfNullOrNull(student.getKpztp_no()));
            beneficiaryCnicField.setText(AppUtils.formatCnic(student.getBeneficiary_cnic()));
            beneficiaryContactField.setText(AppUtils.emptyIfNullOrNull(student.getS_benificiary_contact()));
            if (!AppUtils.emptyIfNullOrNull(student.getS_benificiary_urdu_name()).isEmpty()) {
                beneficiaryUrduNameField.setText(student.getS_benificiary_urdu_name());
                beneficiaryUrduNameField.setVisibility(View.VISIBLE);
            }
            // The relation picks a spinner position by constant; anything else selects the prompt.
            if (student.getS_benificiary_relation().equals(Constants.RELATION_GUARDIAN)) {
                beneficiaryRelationSpinner.setSelection(2);
            } else if (student.getS_benificiary_relation().equals(Constants.RELATION_FATHER)) {
                beneficiaryRelationSpinner.setSelection(1);
            } else {
                beneficiaryRelationSpinner.setSelection(0);
            }
        }
        // Rejected records get enroll wording, the rejection reason and a delete button. Pending
        // and completed records get their stored key fields locked, update wording and, when they
        // have a server id, the action buttons that apply.
        if (student.getStatusType() == Constants.RecordStatus.REJECTED) {
            enrollButton.setText("Enroll");
            statusLabel.setText(getString(R.string.status_rejected));
            rejectReasonLayout.setVisibility(View.VISIBLE);
            ((HelveticaTextView) findViewById(R.id.tvVerificationLabel)).setTextColor(getResources().getColor(R.color.color_verified_text));
            ((HelveticaTextView) findViewById(R.id.tvVerificationReason)).setTextColor(getResources().getColor(R.color.color_verified_text));
            ((HelveticaTextView) findViewById(R.id.tvVerificationReason)).setText(student.getS_verification_reason());
            deleteButton.setVisibility(View.VISIBLE);
        } else if (student.getStatusType() == Constants.RecordStatus.PENDING || student.getStatusType() == Constants.RecordStatus.COMPLETED) {
            // A stored initial class locks its spinner.
            if (!AppUtils.emptyIfNullOrNull(student.getInitial_enroll_class()).isEmpty()) {
                initialClassSpinner.setEnabled(false);
                initialClassSpinner.setBackgroundResource(R.drawable.bg_field_locked);
            }
            lockField(dobField, dobString);
            // The admission date locks only when present and after the date of birth, so an
            // inconsistent pair stays editable.
            if (!AppUtils.emptyIfNullOrNull(admissionDate).isEmpty() && isEnrollDateValid()) {
                admissionDateField.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_field_locked));
                admissionDateField.setEnabled(false);
            }
            // Names lock only when AppUtils.isValidName accepts them, so an invalid stored name
            // stays open for correction.
            String text = personNameField.getText().toString().trim();
            if (AppUtils.isValidName(text)) {
                lockField(personNameField, text);
            }
            String fatherText = fatherNameField.getText().toString().trim();
            if (AppUtils.isValidName(fatherText)) {
                lockField(fatherNameField, fatherText);
            }
            String guardianText = guardianNameField.getText().toString().trim();
            if (AppUtils.isValidName(guardianText)) {
                lockField(guardianNameField, guardianText);
            }

            // With R.string.nationality_pakistani the local CNICs lock when valid; otherwise the
            // foreign IDs lock when non-empty. In both cases a father value equal to the guardian
            // value, both blank included, unlocks all four name and ID fields again.
            if(nationalitySpinner.getSelectedItem().toString().contentEquals(getString(R.string.nationality_pakistani))) {
                if (AppUtils.isValidCnic(student.getFather_cnic())) {
                    lockField(fatherCnicField, AppUtils.emptyIfNullOrNull(student.getFather_cnic()));
                }
                if (AppUtils.isValidCnic(AppUtils.emptyIfNullOrNull(student.getGuardian_cnic()))) {
                    lockField(guardianCnicField, AppUtils.emptyIfNullOrNull(student.getGuardian_cnic()));
                }

                if (AppUtils.emptyIfNullOrNull(student.getFather_cnic()).contentEquals(AppUtils.emptyIfNullOrNull(student.getGuardian_cnic()))) {
                    unlockField(fatherNameField);
                    unlockField(guardianNameField);
                    unlockField(fatherCnicField);
                    unlockField(guardianCnicField);
                }
            }else{
                if (!AppUtils.emptyIfNullOrNull(student.getS_father_cnic_foreign()).isEmpty()) {
                    lockField(foreignFatherCnicField, AppUtils.emptyIfNullOrNull(student.getS_father_cnic_foreign()));
                }
                if (!AppUtils.emptyIfNullOrNull(student.getS_student_guardian_cnic_foreign()).isEmpty()) {
                    lockField(foreignGuardianCnicField, AppUtils.emptyIfNullOrNull(student.getS_student_guardian_cnic_foreign()));
                }

                if (AppUtils.emptyIfNullOrNull(student.getS_father_cnic_foreign()).contentEquals(AppUtils.emptyIfNullOrNull(student.getS_student_guardian_cnic_foreign()))) {
                    unlockField(foreignFatherCnicField);
                    unlockField(fatherNameField);
                    unlockField(foreignGuardianCnicField);
                    unlockField(guardianNameField);
                }
            }

            // The ZTP number locks when stored, the beneficiary name when non-empty, and the
            // beneficiary CNIC when valid.
            lockField(ztpField, AppUtils.emptyIfNullOrNull(student.getKpztp_no()));
            if (!student.getBeneficiary_name().isEmpty()) {
                lockField(beneficiaryNameField, AppUtils.emptyIfNullOrNull(student.getBeneficiary_name()));
            }
            if (AppUtils.isValidCnic(student.getBeneficiary_cnic())) {
                lockField(beneficiaryCnicField, AppUtils.emptyIfNullOrNull(student.getBeneficiary_cnic()));
            }
            // The beneficiary contact locks only as 11 characters with no dash or space:
            // "03001234567" locks, "0300-1234567" stays editable.
            String benefitContactField = beneficiaryContactField.getText().toString().trim();
            if (benefitContactField.length() != 11 || benefitContactField.contains("-") || benefitContactField.contains(" ")) {
                unlockField(beneficiaryContactField);
            } else {
                lockField(beneficiaryContactField, benefitContactField);
            }
            String beneficiaryRelation = AppUtils.emptyIfNullOrNull(student.getS_benificiary_relation());
            // The relation locks unless it is empty or the prompt text.
            if (!beneficiaryRelation.isEmpty() && !beneficiaryRelation.contentEquals("Select beneficiary relationship with student")) {
                beneficiaryRelationSpinner.setEnabled(false);
                beneficiaryRelationSpinner.setBackgroundResource(R.drawable.bg_field_locked);
            }

            classNameField.setEnabled(false);
            mobileField.setEnabled(true);
            addressField.setEnabled(true);
            enrollButton.setText(getString(R.string.update_label));

            // Delete is offered when the record is marked deletable or was created today.
            if (student.getDeletable() == 1 || AppUtils.isDateToday(student.getS_created_at())) {
                deleteButton.setVisibility(View.VISIBLE);
            }

            // Only a record with a server id gets pass-out, the remove check and the promote,
            // demote and retain buttons.
            if (!AppUtils.emptyIfNullOrNull(student.getPerson_id()).isEmpty()) {
                statusLabel.setText(getString(R.string.update_label));
                checkPecEligibility(student.getS_created_at());
                passOutButton.setVisibility(View.VISIBLE);
                // Treats the last element of allClasses as the highest class. This depends on the
                // order getClassDataList(null) returns, and allClasses must not be empty.
                ClassData lastClass = (ClassData) allClasses.get(allClasses.size() - 1);
                String lastClassId = lastClass.getClass_id();
                // Each button needs its enabled flag from the record, isSessionOpen and its own
                // state: promote not in the last class of allClasses and not promoted; demote not
                // in class "0" and not demoted; retain not promoted, demoted or retained.
                boolean isPromote = student.get_is_promote_enabled();
                boolean isDemote = student.get_is_demote_enabled();
                boolean isRetain = student.get_is_retained_enabled();
                // isSessionOpen compares the "start_date_enrollment_year" preference with the
                // record's creation date, both read as yyyy-MM-dd.
                boolean isSessionOpen = AppUtils.isDateAfter(SharedPrefs.getString("start_date_enrollment_year", ""), "yyyy-MM-dd", student.getS_created_at(), "yyyy-MM-dd");
                if (isPromote && !student.getClass_id().equals(lastClassId) && !student.getS_is_promoted() && isSessionOpen) {
                    promoteButton.setVisibility(View.VISIBLE);
                }
                if (isDemote && !student.getClass_id().equals("0") && !student.getS_is_demoted() && isSessionOpen) {
                    demoteButton.setVisibility(View.VISIBLE);
                }
                if (isRetain && !student.getS_is_promoted() && !student.getS_is_demoted() && !student.getS_is_retained() && isSessionOpen) {
                    retainButton.setVisibility(View.VISIBLE);
                }
            } else {
                // A record without a server id is labelled rejected.
                statusLabel.setText(getString(R.string.status_rejected));
            }
        }
        // Transfer mode runs last, so it hides buttons shown above and retags the enroll button; a
        // transfer-in id takes precedence over a transfer-out id.
        if (isTransferIn) {
            hideActionButtons();
            if (!AppUtils.emptyIfNullOrNull(transferInId).isEmpty()) {
                enrollButton.setTag(Operation.TRANSFER_IN);
                enrollButton.setText(getString(R.string.title_transfer_in));
            } else if (!AppUtils.emptyIfNullOrNull(transferOutId).isEmpty()) {
                enrollButton.setTag(Operation.ACCEPT_TRANSFER_OUT);
                enrollButton.setText("Accept Transfer Out Request");
            }
        }
    }

    // True when the date of birth is before the date of first admission
    private boolean isEnrollDateValid() {
        boolean before = false;
        try {
            // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. The month is set from
            // the one-based text on both dates, so both shift by one month and their order is
            // unchanged. If the birth date cannot be parsed, cal keeps the current date.
            Calendar cal = Calendar.getInstance();
            try {
                cal.set(5, Integer.parseInt(this.dobField.getText().toString().split("-")[0]));
                cal.set(2, Integer.parseInt(this.dobField.getText().toString().split("-")[1]));
                cal.set(1, Integer.parseInt(this.dobField.getText().toString().split("-")[2]));
            } catch (Exception dobEx) {
                dobEx.printStackTrace();
            }
            // An unparsable or empty admission date throws here and the method returns false.
            Calendar calEnroll = Calendar.getInstance();
            calEnroll.set(5, Integer.parseInt(this.admissionDateField.getText().toString().split("-")[0]));
            calEnroll.set(2, Integer.parseInt(this.admissionDateField.getText().toString().split("-")[1]));
            calEnroll.set(1, Integer.parseInt(this.admissionDateField.getText().toString().split("-")[2]));
            // Example: birth 05-03-2010 and admission 01-04-2016 give true; the reverse order
            // gives false.
            if (cal.before(calEnroll)) {
                before = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return before;
    }

    /**
     * Class ids 12 and 13; a non-numeric id throws.
     */
    private boolean isHigherSecondaryClass() {
        return Integer.parseInt(this.currentClass.getClass_id()) == 12 || Integer.parseInt(this.currentClass.getClass_id()) == 13;
    }

    /**
     * Class ids 10 and 11; a non-numeric id throws.
     */
    private boolean isSecondaryClass() {
        return Integer.parseInt(this.currentClass.getClass_id()) == 10 || Integer.parseInt(this.currentClass.getClass_id()) == 11;
    }

    /**
     * Stops at the first failing check, showing an error or toast and setting validationStep for
     * most checks; callers then call updateTabs. Order: section, personal fields, Form-B or
     * foreign ID, contact and address fields, father and guardian data by nationality, enrollment
     * and class details, income, nationality, beneficiary data, birth before admission, and the
     * health answers. Returns true only when all pass.
     */
    private boolean validateForm() {
        // The section check leaves validationStep unchanged.
        if (this.classSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please " + getString(R.string.select_class_section), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!AppUtils.isValidName(this.personNameField.getText().toString())) {
            this.validationStep = 1;
            showFieldError(this.personNameField, "student's name of atleast 3 characters");
            return false;
        } else if (this.genderGroup.getCheckedRadioButtonId() == -1) {
            this.validationStep = 1;
            Toast.makeText(this, getString(R.string.select_gender), Toast.LENGTH_SHORT).show();
            return false;
        } else if (this.dobField.getText().length() == 0) {
            this.validationStep = 1;
            showFieldError(this.dobField, "Date of Birth");
            Toast.makeText(this, getString(R.string.enter_date_of_birth), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (nationalitySpinner.getSelectedItem().toString().equalsIgnoreCase(this.getString(R.string.nationality_pakistani))) {
                // For R.string.nationality_pakistani the local Form-B is checked; any other
                // selection checks the foreign Form-B field.
                String bFormText = bFormField.getText().toString().trim();
                // Form-B is optional, but a typed one must pass isValidCnic. It becomes required
                // when the cct group's R.id.rb_cct_yes option is checked.
                if (!AppUtils.emptyIfNullOrNull(bFormText).isEmpty() && !AppUtils.isValidCnic(bFormText)) {
                    validationStep = 1;
                    showFieldError(bFormField, "valid Form-B of 13 digits without dashes.");
                    return false;
                } else if (cctGroup.getCheckedRadioButtonId() == R.id.rb_cct_yes && AppUtils.emptyIfNullOrNull(bFormText).isEmpty()) {
                    validationStep = 1;
                    showFieldError(bFormField, "valid Form-B of 13 digits for enrollment into CCT.");
                    return false;
                }
            }else{
                String foreignFormBText = foreignFormBField.getText().toString().trim();
                // A foreign ID needs at least 13 characters of any kind when given: "ABC" is
                // rejected, and a blank field passes unless the cct yes option is checked.
                if (!AppUtils.emptyIfNullOrNull(foreignFormBText).isEmpty() && AppUtils.emptyIfNullOrNull(foreignFormBText).length()<13) {
                    validationStep = 1;
                    showFieldError(foreignFormBField, "valid 13 characters National ID number.");
                    return false;
                } else if (cctGroup.getCheckedRadioButtonId() == R.id.rb_cct_yes && AppUtils.emptyIfNullOrNull(foreignFormBText).isEmpty()) {
                    validationStep = 1;
                    showFieldError(foreignFormBField, "valid 13 characters National ID number for enrollment into CCT.");
                    return false;
                }
            }

            if (!AppUtils.isPhoneFieldValid(this.mobileField)) {
                this.validationStep = 1;
                showFieldError(this.mobileField, " valid contact number of 11 digits");
                return false;
            } else if (this.addressField.getText().length() == 0) {
                this.validationStep = 1;
                showFieldError(this.addressField, "Address");
                return false;
            } else if (this.distanceSpinner.getSelectedItemPosition() == 0) {
                this.validationStep = 1;
                Toast.makeText(this, getString(R.string.select_distance), Toast.LENGTH_SHORT).show();
                return false;
            } else if (this.briklinGroup.getCheckedRadioButtonId() == -1) {
                this.validationStep = 1;
                Toast.makeText(this, getString(R.string.select_briklin), Toast.LENGTH_SHORT).show();
                return false;
            } else if (this.nchdGroup.getCheckedRadioButtonId() == -1) {
                this.validationStep = 1;
                Toast.makeText(this, getString(R.string.select_nchd), Toast.LENGTH_SHORT).show();
                return false;
            } else if (this.specialGroup.getCheckedRadioButtonId() == -1) {
                this.validationStep = 1;
                Toast.makeText(this, getString(R.string.select_special_child), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // The father name is required for every nationality, while a guardian name is
                // checked only when typed.
                String fatherName = this.fatherNameField.getText().toString();
                if (!AppUtils.isValidName(fatherName)) {
                    this.validationStep = 2;
                    showFieldError(this.fatherNameField, "father's name of atleast 3 characters");
                    return false;
                }

                String guardianName = this.guardianNameField.getText().toString();
                if (!AppUtils.emptyIfNullOrNull(guardianName).isEmpty() && !AppUtils.isValidName(guardianName)) {
                    this.validationStep = 2;
                    showFieldError(this.guardianNameField, "guardian's name of atleast 3 characters");
                    return false;
                }

                if(nationalitySpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.nationality_pakistani))) {
                    String fatherCnic = this.fatherCnicField.getText().toString().trim();
                    // A typed CNIC must be valid and needs the matching name.
                    if (!AppUtils.emptyIfNullOrNull(fatherCnic).isEmpty()) {
                        if (!AppUtils.isValidCnic(fatherCnic)) {
                            this.validationStep = 2;
                            showFieldError(this.fatherCnicField, "valid CNIC of 13 digits without dashes.");
                            return false;
                        } else if (fatherName.isEmpty()) {
                            this.validationStep = 2;
                            showFieldError(this.fatherNameField, "father's name of atleast 3 characters");
                            return false;
                        }
                    }

                    String guardianCnic = this.guardianCnicField.getText().toString().trim();
                    if (!AppUtils.emptyIfNullOrNull(guardianCnic).isEmpty()) {
                        if (!AppUtils.isValidCnic(guardianCnic)) {
                            this.validationStep = 2;
                            showFieldError(this.guardianCnicField, "valid CNIC of 13 digits without dashes.");
                            return false;
                        } else if (guardianName.isEmpty()) {
                            this.validationStep = 2;
                            showFieldError(this.guardianNameField, "guardian's name of atleast 3 characters");
                            return false;
                        }
                    }

                    // At least one of the father and guardian CNICs is required; this toast does
                    // not change validationStep.
                    if (fatherCnic.isEmpty() && guardianCnic.isEmpty()) {
                        showToast("Please enter CNIC of either father or guardian.");
                        return false;
                    }

                    // Dashes are removed before comparing, so "12345-1234567-1" and
                    // "1234512345671" count as the same number.
                    String bFormCnic = this.bFormField.getText().toString().replace("-", "");
                    fatherCnic = fatherCnic.replace("-", "");
                    guardianCnic = guardianCnic.replace("-", "");


                    // When all three numbers match, this message is shown instead of the pairwise
                    // ones below.
                    if ((!bFormCnic.isEmpty() && !fatherCnic.isEmpty() && !guardianCnic.isEmpty()) &&
                            (bFormCnic.contentEquals(fatherCnic) && bFormCnic.contentEquals(guardianCnic))) {
                        showToast("CNIC of Father,Guardian and B-Form  cannot be same.");
                        return false;
                    }

                    if (!bFormCnic.isEmpty() && !fatherCnic.isEmpty() && bFormCnic.contentEquals(fatherCnic)) {
                        showToast("CNIC of Father and B-Form  cannot be same.");
                        return false;
                    }
                    if (!bFormCnic.isEmpty() && !guardianCnic.isEmpty() && bFormCnic.contentEquals(guardianCnic)) {
                        showToast("CNIC of Guardian and B-Form  cannot be same.");
                        return false;
                    }
                    if (!fatherCnic.isEmpty() && fatherCnic.contentEquals(guardianCnic)) {
                        showToast("CNIC of Father and Guardian  cannot be same.");
                        return false;
                    }
                }else if(nationalitySpinner.getSelectedItem().toString().
                        equalsIgnoreCase(getString(R.string.select_nationality)) ||
                        nationalitySpinner.getSelectedItem().toString()
                                .equalsIgnoreCase(getString(R.string.nationality_pakistani))){
                    // Only the R.string.select_nationality label can reach this branch, because
                    // R.string.nationality_pakistani took the first branch. It is rejected, and the
                    // error is drawn on the spinner's selected view.
                    validationStep = 1;
                    TextView nationalityText = (TextView) nationalitySpinner.getSelectedView();
                    nationalityText.setError("Error");
                    nationalityText.setTextColor(Color.RED);
                    nationalityText.setText("Please select a valid nationality.");
                    return false;
                }else{
                    // Foreign IDs: a typed ID needs the matching name, at least one ID is
                    // required, and the father and guardian IDs must differ.
                    String foreignFatherNameCnic =
                            this.foreignFatherCnicField.getText().toString().trim();
                    if(!AppUtils.emptyIfNullOrNull(foreignFatherNameCnic)
                            .isEmpty() && fatherName.isEmpty()){
                        this.validationStep = 2;
                        showFieldError(this.foreignFatherCnicField,
                                "father's name of atleast 3 characters.");
                        return false;
                    }

                    String foreignGuardianNameCnic =
                            this.foreignGuardianCnicField.getText().toString().trim();
                    if(!AppUtils.emptyIfNullOrNull(foreignGuardianNameCnic)
                            .isEmpty() && guardianName.isEmpty()){
                        this.validationStep = 2;
                        showFieldError(this.foreignGuardianCnicField,
                                "guardian's name of atleast 3 characters");
                        return false;
                    }

                    if (foreignFatherNameCnic.isEmpty() &&
                            foreignGuardianNameCnic.isEmpty()) {
                        this.validationStep = 2;
                        showFieldError(this.foreignFatherCnicField,
                          "Foreign National ID of either father or guardian.");
                        return false;
                    }

                    if(!foreignFatherNameCnic.isEmpty() &&
                            foreignFatherNameCnic.contentEquals(foreignGuardianNameCnic)){
                        showToast("Foreign CNIC of father and guardian cannot be same.");
                        return false;
                    }
                }

                // Any text that parseIntValue turns into 0 fails.
                if (AppUtils.parseIntValue(this.enrollmentNumberField.getText().toString()) == 0) {
                    this.validationStep = 3;
                    showFieldError(this.enrollmentNumberField, "valid enrollment number.");
                    return false;
                } else if (this.admissionDateField.getText().length() == 0) {
                    this.validationStep = 3;
                    showFieldError(this.admissionDateField, "Date of First Admission");
                    Toast.makeText(this, getString(R.string.enter_admission_date), Toast.LENGTH_SHORT).show();
                    return false;
                } else if (this.initialClassSpinner.getSelectedItemPosition() == 0 && (this.student == null || this.student.getInitial_enroll_class() == null || this.student.getInitial_enroll_class().equals("null") || this.student.getInitial_enroll_class().equals("0") || this.student.getStatusType() == Constants.RecordStatus.REJECTED)) {
                    // The initial class is needed at position 0 only when the student has no
                    // usable stored class or is rejected; an existing class with the spinner at
                    // the prompt passes.
                    this.validationStep = 3;
                    Toast.makeText(this, getString(R.string.select_initial_class), Toast.LENGTH_SHORT).show();
                    return false;
                }else if(mediumSpinner.getSelectedItemPosition() <= 0){
                    // Medium is required for every class, shift only for double-shift schools.
                    this.validationStep = 3;
                    Toast.makeText(this, "Please select medium", Toast.LENGTH_SHORT).show();
                    return false;
                }
                else if(this.schoolInfo!=null && AppUtils.emptyIfNullOrNull(this.schoolInfo.getS_shift()).equalsIgnoreCase("double") &&
                        shiftSpinner.getSelectedItemPosition() <= 0){
                    this.validationStep = 3;
                    Toast.makeText(this, "Please select shift", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (this.campaignGroup.getCheckedRadioButtonId() == -1) {
                    this.validationStep = 3;
                    Toast.makeText(this, getString(R.string.select_campaign), Toast.LENGTH_SHORT).show();
                    return false;
                } else if (this.campaignGroup.getCheckedRadioButtonId() == -1 &&
                        (this.emergencyYearField.length() == 0 ||
                                this.emergencyYearField.getText()!=null ||
                                this.emergencyYearField.getText().
                                        toString().equals("null"))) {
                    this.validationStep = 3;
                    showFieldError(this.emergencyYearField, "4 digit year");
                    Toast.makeText(this, getString(R.string.enter_campaign_year), Toast.LENGTH_SHORT).show();
                    return false;
                } else if (this.campaignGroup.getCheckedRadioButtonId() == R.id.rb_campaign_yes && this.emergencyYearField.getText().toString().trim().length()<4) {
                    // With Yes checked, the trimmed year needs at least 4 characters; the next
                    // check rejects a year after Calendar's current year.
                    this.validationStep = 3;
                    showFieldError(this.emergencyYearField, "4 digit year");
                    return false;
                } else if (this.campaignGroup.getCheckedRadioButtonId() == R.id.rb_campaign_yes
                        && this.emergencyYearField.getText()!=null &&
                        !this.emergencyYearField.getText().
                                toString().equals("null") &&
                        Integer.parseInt(this.emergencyYearField.getText().toString()) > Calendar.getInstance().
                                get(Calendar.YEAR)) {
                    this.validationStep = 3;
                    showFieldError(this.emergencyYearField, "year till current year");
                    return false;
                }else if((isSecondaryClass() || isHigherSecondaryClass()) && subjectSpinner.getSelectedItemPosition() <=0){
                    // Subject is required only for class ids 10 to 13, where populateSpinners gave
                    // subjectSpinner an adapter.
                    this.validationStep = 3;
                    Toast.makeText(this, "Please enter subject", Toast.LENGTH_SHORT).show();
                    return false;
                }
                else if (this.incomeSpinner.getSelectedItemPosition() <= 0) {
                    // An income failure uses step 2 and a nationality failure step 1.
                    this.validationStep = 2;
                    Toast.makeText(this, "Please select Income Bracket", Toast.LENGTH_SHORT).show();
                    return false;
                }else if (this.nationalitySpinner.getSelectedItemPosition() <= 0) {
                    this.validationStep = 1;
                    Toast.makeText(this, "Please select nationality", Toast.LENGTH_SHORT).show();
                    return false;
                }
                else if (isBeneficiaryApplicable()) {
                    // A ZTP number must be exactly 16 characters when given, and must not equal
                    // the string R.string.ztp_invalid_number.
                    if (!AppUtils.getTrimmedText(this.ztpField).isEmpty() && AppUtils.getTrimmedText(this.ztpField).length() != 16) {
                        this.validationStep = 3;
                        showFieldError(this.ztpField, "valid 16 digit ZTP number");
                        return false;
                    }
                    else if (!AppUtils.getTrimmedText(this.ztpField).isEmpty() &&
                            AppUtils.getTrimmedText(this.ztpField).length() == 16 &&
                            this.ztpField.getText().toString().
                                    equalsIgnoreCase(getString(R.string.ztp_invalid_number))) {
                        this.validationStep = 3;
                        showFieldError(this.ztpField, "valid 16 digit ZTP number");
                        return false;
                    }
                    else if (!AppUtils.isValidName(this.beneficiaryNameField.getText().toString())) {
                        // Beneficiary name, relation, CNIC and contact are all required when
                        // isBeneficiaryApplicable is true, checked in that order after the ZTP
                        // number.
                        this.validationStep = 3;
                        showFieldError(this.beneficiaryNameField, "valid name of at least 3 characters");
                        return false;
                    }else if (this.beneficiaryRelationSpinner.getSelectedItemPosition() <= 0) {
                        this.validationStep = 3;
                        Toast.makeText(this, getString(R.string.select_beneficiary_relation), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    else if (!AppUtils.isValidCnic(AppUtils.getTrimmedText(this.beneficiaryCnicField))) {
                        this.validationStep = 3;
                        showFieldError(this.beneficiaryCnicField, "valid 13 digits CNIC without dashes.");
                        return false;
                    }
                    else if (!AppUtils.isPhoneFieldValid(this.beneficiaryContactField)) {
                        this.validationStep = 3;
                        showFieldError(this.beneficiaryContactField, "valid contact number of 11 digits.");
                        return false;
                    }
                }
                // Runs after every tab's fields; the error is set on the date of birth without
                // changing validationStep.
                if (!isEnrollDateValid()) {
                    this.dobField.setError(Constants.MSG_INVALID_ADMISSION_DATE);
                    showToast(Constants.MSG_INVALID_ADMISSION_DATE);
                    return false;
                } else if (this.visionGroup.getCheckedRadioButtonId() == -1 || this.seeingSpinner.getSelectedItemPosition() <= 0) {
                    // Health answers need both the radio and the matching spinner; an unchecked
                    // radio or position 0 counts as unanswered.
                    this.validationStep = 4;
                    showToast("Answer questions related with seeing ability in health monitoring section.");
                    return false;
                } else if (this.hearingGroup.getCheckedRadioButtonId() == -1 || ((this.hearingGroup.getCheckedRadioButtonId() == R.id.rb_hearing_aid_yes && this.hearingAidSpinner.getSelectedItemPosition() <= 0) || (this.hearingGroup.getCheckedRadioButtonId() == R.id.rb_hearing_aid_no && this.hearingNoAidSpinner.getSelectedItemPosition() <= 0))) {
                    this.validationStep = 4;
                    showToast("Answer questions related with hearing ability in health monitoring section.");
                    return false;
                } else if (this.walkingGroup.getCheckedRadioButtonId() == -1 || ((this.walkingGroup.getCheckedRadioButtonId() == R.id.rb_walking_aid_yes && this.walkingAidSpinner.getSelectedItemPosition() <= 0) || (this.walkingGroup.getCheckedRadioButtonId() == R.id.rb_walking_aid_no && this.walkingNoAidSpinner.getSelectedItemPosition() <= 0))) {
                    this.validationStep = 4;
                    showToast("Answer questions related with walking ability in health monitoring section.");
                    return false;
                } else if (this.readWriteSpinner.getSelectedItemPosition() <= 0) {
                    this.validationStep = 4;
                    showToast("Answer question related with difficulty of reading and writing in health monitoring section.");
                    return false;
                } else if (this.rememberingSpinner.getSelectedItemPosition() <= 0) {
                    this.validationStep = 4;
                    showToast("Answer question related with difficulty of remembering in health monitoring section.");
                    return false;
                } else if (this.concentratingSpinner.getSelectedItemPosition() > 0) {
                    // Reaching a non-prompt concentrating answer means every check passed.
                    return true;
                } else {
                    this.validationStep = 4;
                    showToast("Answer question related with difficulty of concentrating in health monitoring section.");
                    return false;
                }
            }
        }
    }

    /**
     * All of these must hold: the KPZTP preference is on, class id is from 7 to 11 inclusive, and
     * the gender radio R.id.rb_female (stored as "Female") is checked. Since it reads the live
     * radio, collectFormData blanks all beneficiary values whenever this is false. A non-numeric
     * class id throws.
     */
    private boolean isBeneficiaryApplicable() {
        return SharedPrefs.getBoolean(Constants.PREF_KPZTP_ENABLED, false) && Integer.parseInt(this.currentClass.getClass_id()) >= 7 && Integer.parseInt(this.currentClass.getClass_id()) <= 11 && this.genderGroup.getCheckedRadioButtonId() == R.id.rb_female;
    }

    /**
     * optionText is the URL; after a successful reply it also picks the local update: promote and
     * demote store the returned promote date, retain the returned admission date, and pass-out
     * removes the local row. OK on the success dialog closes the screen.
     */
    private void submitStatusChange(final String optionText, HashMap params, String toast) {
        showProgressWithText(toast, getString(R.string.please_wait_text));
        try {
            NetworkManager.getInstance().postRequestToServer(params, optionText, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject resp = new JSONObject(response);
                        String message = resp.getString("message");
                        if (!resp.getBoolean("success")) {
                            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            alertDialog.setContentText(message);
                            return;
                        }
                        String promoteDate;
                        if (optionText.contentEquals(Constants.URL_PROMOTE)) {
                            message = "Student has been promoted successfully";
                            JSONObject data = resp.getJSONObject("data");
                            // A missing date key gives an empty date rather than an error.
                            promoteDate = data.has("s_promote_date") ? data.getString("s_promote_date") : "";
                            markPromoted(promoteDate);
                        } else if (optionText.contentEquals(Constants.URL_DEMOTE)) {
                            message = "Student has been demoted successfully";
                            JSONObject data = resp.getJSONObject("data");
                            promoteDate = data.has("s_promote_date") ? data.getString("s_promote_date") : "";
                            markDemoted(promoteDate);
                        } else if (optionText.contentEquals(Constants.URL_RETAIN)) {
                            message = "Student has been retained successfully";
                            JSONObject data = resp.getJSONObject("data");
                            promoteDate = data.has("s_class_admission_date") ? data.getString("s_class_admission_date") : "";
                            markRetained(promoteDate);
                        } else if (optionText.contentEquals(Constants.URL_PASS_OUT)) {
                            message = "Student has been passed out successfully";
                            // Removes the local row through onDeleteCompleted before the success
                            // text below is set.
                            closeAfterPassOut();
                        }

                        // The success text is set after any local update and replaces the server
                        // message.
                        alertDialog.setContentText(message);
                        alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        alertDialog.setConfirmText(getString(R.string.ok_label));
                        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                finish();
                            }
                        });

                    } catch (JSONException e) {
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        alertDialog.setContentText(getString(R.string.request_not_completed));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    alertDialog.setContentText(getString(R.string.request_failed_try_again));
                }
            });
        } catch (Exception e) {
            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            alertDialog.setContentText(getString(R.string.request_not_completed));
        }
    }

    /**
     * Warning dialog with one OK button that only closes it.
     */
    private void showAlert(String title, String body) {
        SweetAlertDialog alert = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        alert.setTitleText(title);
        alert.setContentText(body);
        alert.setConfirmText(getString(R.string.ok_text));
        alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        alert.show();
    }

    /**
     * Sends the student and transferOutId as the stl id. On success the local transfer request and
     * student rows are deleted and the screen closes at once, without waiting for OK.
     */
    private void submitAcceptTransferOut() {
        HashMap params = AppUtils.buildDistrictCountParams();
        params.put(Constants.KEY_STUDENT_ID, student.getPerson_id());
        params.put(Constants.KEY_STL_ID, transferOutId);
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resp = new JSONObject(response);
                    alertDialog.setContentText(resp.getString("message"));
                    if (resp.getBoolean("success")) {
                        alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        deleteTransferRecords(transferOutId);
                        finish();
                        return;
                    }
                    alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                } catch (JSONException e) {
                    alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    alertDialog.setContentText(getString(R.string.invalid_server_response));
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                alertDialog.setContentText(getString(R.string.request_failed_try_again));
            }
        };
        try {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_ACCEPT_TRANSFER_OUT, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pass-out goes through submitStatusChange with URL_PASS_OUT.
     */
    private void submitDropOutRequest() {
        HashMap params = retainParams();
        submitStatusChange(Constants.URL_PASS_OUT, params, getString(R.string.pass_out_request_sent));
    }

    /**
     * Changes the student's class and section before the request, so the in-memory record already
     * shows the target class; markPromoted or markDemoted stores it only after success.
     */
    private void submitSectionChange(ClassData nextClass, SpinnerItem selectedSection, String action, String toast) {
        this.student.setClass_id(nextClass.getClass_id());
        this.student.setClass_name(nextClass.getClass_name());
        this.student.setSection_id(selectedSection.getItem_id());
        this.student.setClass_section(selectedSection.getItem_name());
        submitStatusChange(action, transferParams(nextClass.getClass_id(), selectedSection.getItem_id()), toast);
    }

    /**
     * Retain sends the session, location and student id through submitStatusChange.
     */
    private void submitRetain() {
        HashMap params = studentParams();
        submitStatusChange(Constants.URL_RETAIN, params, getString(R.string.student_retained));
    }

    /**
     * Posts the transfer-out with the chosen school type. On success, OK deletes the local row for
     * currentPkId before finishing; an unsuccessful reply shows the server message as an error.
     */
    private void deleteStudentRecord(final String schoolType) {
        HashMap params = AppUtils.buildDistrictCountParams();
        params.put(Constants.KEY_STUDENT_ID, student.getPerson_id());
        params.put(Constants.KEY_SCHOOL_TYPE, schoolType);
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resp = new JSONObject(response);
                    alertDialog.setContentText(resp.getString("message"));
                    if (resp.getBoolean("success")) {
                        alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        alertDialog.setConfirmText(getString(R.string.ok_label));
                        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                try {
                                    CisDatabaseHelper.getInstance().
                                            deleteRows("StudentsData", "pk_id = " + currentPkId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finish();
                            }
                        });
                        return;
                    }
                    alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                alertDialog.setContentText(getString(R.string.request_failed_try_again));
            }
        };
        try {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_TRANSFER_OUT, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets DELETE first so getSuccessTitle, getSuccessMessage and getActionKey use delete wording,
     * then hands the student to super.sendDeleteRequest.
     */
    private void requestDelete() {
        pendingOperation = Operation.DELETE;
        super.sendDeleteRequest(Constants.URL_DELETE_STUDENT, student);
    }

    /**
     * Demotion stores its date in the promotion date field and clears the retained flag before
     * student.insert(null).
     */
    private void markDemoted(String demoteDate) {
        student.setS_promotion_date(demoteDate);
        student.setS_is_demoted(true);
        student.setS_is_retained(false);
        student.insert(null);
    }

    /**
     * Needs a file path for the URI; a null path or a rejected size stops before any upload. The
     * extension is the text after the last dot: "/x/photo.png" gives "png".
     */
    private void handleGalleryResult(Uri uri) {
        String filePath = AppUtils.getRealPathFromUri(this, uri);
        if (filePath != null && checkFileSize(filePath)) {
            String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
            HashMap params = new HashMap();
            params.put("user_id", student.getPerson_id());
            params.put("file_ext", extension);
            params.put("file_content", AppUtils.uriToBase64(this, uri, extension));
            uploadPhoto(uri, params);
        }
    }

    /**
     * The whole form must validate before any drop-out option is offered; on failure updateTabs
     * shows the tab validateForm chose.
     */
    private void showDropOutDialog() {
        if (!validateForm()) {
            updateTabs();
        } else {
            final View dialogView = getLayoutInflater().inflate(R.layout.dialog_drop_out, null);
            final SweetAlertDialog dropOutDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
            dropOutDialog.setCustomView(dialogView);
            final HelveticaEditText commentEditText = dialogView.findViewById(R.id.commentEditText);
            final RadioGroup reasonRadioGroup = dialogView.findViewById(R.id.reasonRadioGroup);
            final LinearLayout reasonLayout = dialogView.findViewById(R.id.reasonLayout);
            final Spinner transferTypeSpinner = dialogView.findViewById(R.id.transferTypeSpinner);
            View buttonLayout = dialogView.findViewById(R.id.buttonLayout);
            View reasonsLayout = dialogView.findViewById(R.id.reasonsLayout);
            RelativeLayout.LayoutParams reasonsParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (getResources().getConfiguration().
                    isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                reasonsParams.addRule(RelativeLayout.BELOW, R.id.reasonsLayout);
            } else {
                reasonsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                buttonParams.addRule(RelativeLayout.ABOVE, R.id.buttonLayout);
            }
            buttonLayout.setLayoutParams(reasonsParams);
            reasonsLayout.setLayoutParams(buttonParams);
            StringSpinnerAdapter transferAdapter = new StringSpinnerAdapter
                    (this, android.R.layout.simple_spinner_dropdown_item, transferTypeOptions, false);
            transferTypeSpinner.setAdapter(transferAdapter);
            // Other shows the comment box; transfer shows the transfer type row; any other reason
            // hides the row and clears and hides the comment.
            reasonRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.rb_other) {
                        commentEditText.setVisibility(View.VISIBLE);
                        reasonLayout.setVisibility(View.GONE);
                        return;
                    }
                    if (i == R.id.rb_reason_transfer) {
                        reasonLayout.setVisibility(View.VISIBLE);
                    } else {
                        reasonLayout.setVisibility(View.GONE);
                    }
                    commentEditText.getText().clear();
                    commentEditText.setVisibility(View.GONE);
                }
            });
            // The R.id.rb_reason_pass_out option leads to the pass-out request. It is shown only
            // when the student is in the class that comes last in allClasses.
            if (student == null || student.getClass_id() == null) {
                reasonRadioGroup.findViewById(R.id.rb_reason_pass_out).setVisibility(View.GONE);
            } else if (student.getClass_id().equals(((ClassData) allClasses.get(allClasses.size() - 1)).getClass_id())) {
                reasonRadioGroup.findViewById(R.id.rb_reason_pass_out).setVisibility(View.VISIBLE);
            } else {
                reasonRadioGroup.findViewById(R.id.rb_reason_pass_out).setVisibility(View.GONE);
            }
            dropOutDialog.setTitleText(getString(R.string.title_drop_out_reason));
            dialogView.findViewById(R.id.passOutButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A reason must be chosen first; the toast keeps the dialog open.
                    if (reasonRadioGroup.getCheckedRadioButtonId() == -1) {
                        Context context = EnrollStudentActivity.this;
                        Toast.makeText(context, context.getString(R.string.select_reason), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dialogView.findViewById(R.id.commentEditText).setVisibility(View.GONE);
                    int checkedId = reasonRadioGroup.getCheckedRadioButtonId();
                    View checkedView = reasonRadioGroup.findViewById(checkedId);
                    int index = reasonRadioGroup.indexOfChild(checkedView);
                    RadioButton radio = (RadioButton) reasonRadioGroup.getChildAt(index);
                    // Option R.id.rb_other needs a non-blank comment. Option
                    // R.id.rb_reason_transfer needs a transfer type. All other options send their
                    // mapped reason text from dropOutReasonText.
                    if (radio.getId() == R.id.rb_other && commentEditText.getText().toString().trim().length() == 0) {
                        Context context = EnrollStudentActivity.this;
                        Toast.makeText(context, context.getString(R.string.enter_other_reason), Toast.LENGTH_SHORT).show();
                        commentEditText.setVisibility(View.VISIBLE);
                        return;
                    } else if (radio.getId() == R.id.rb_reason_transfer && transferTypeSpinner.getSelectedItemPosition() <= 0) {
                        Context context = EnrollStudentActivity.this;
                        Toast.makeText(context, context.getString(R.string.select_transfer_type), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        dropOutDialog.dismissWithAnimation();
                        if (radio.getId() == R.id.rb_reason_transfer) {
                            int selectedIndex = transferTypeSpinner.getSelectedItemPosition();
                            // The spinner position picks the matching entry of schoolTypeValues:
                            // position 3 sends "Hifz/Madrassa".
                            submitDropOutReason(schoolTypeValues[selectedIndex]);
                        } else if (radio.getId() == R.id.rb_reason_pass_out) {
                            // Pass-out sets DROP_OUT before its request.
                            pendingOperation = Operation.DROP_OUT;
                            submitDropOutRequest();
                        } else {
                            // Other reasons, Other included, go through submitDropOut with the
                            // mapped text and the typed comment.
                            submitDropOut(dropOutReasonText(radio.getId()), commentEditText.getText().toString(), getString(R.string.student_dropped_out), Operation.DROP_OUT);
                        }
                    }
                }
            });
            dialogView.findViewById(R.id.dropOutCancelButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dropOutDialog.dismissWithAnimation();
                }
            });
            dropOutDialog.hideConfirmButton();
            // The dialog cannot be cancelled from outside; only its own cancel button closes it.
            dropOutDialog.setCancelable(false);
            dropOutDialog.show();
        }
    }

    private void requestRemove() {
        confirmRemoveStudent();
    }

    /**
     * Scales the image into a 300x300 bound and always sends it as jpg. On any failure nothing is
     * uploaded and an error message is shown.
     */
    private void handleCameraResult(Uri uri, String photoPath) {
        try {
            Bitmap bitmap = BitmapLoader.loadScaledBitmap(this, uri, photoPath,
                    300, 300);
            HashMap params = new HashMap();
            params.put("user_id", this.student.getPerson_id());
            params.put("file_ext", "jpg");
            params.put("file_content", AppUtils.encodeBitmapBase64(bitmap, "jpg"));
            uploadPhoto(uri, params);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.request_not_completed));
        }
    }

    /**
     * Title by pendingOperation. For ENROLL, an edit needs only a non-empty person id here, and a
     * rejected record still gets the enroll title. Operations without their own title get the
     * update title.
     */
    @Override
    protected String getSuccessTitle() {
        if (this.pendingOperation == Operation.ENROLL) {
            if (isEditMode && student.getPerson_id() != null && student.getPerson_id().length() > 0) {
                if (student.getStatusType() == Constants.RecordStatus.REJECTED) {
                    return getString(R.string.title_enroll_student, AppUtils.getStudentNameOrDefault(student));
                }
                return getString(R.string.title_edit_student, AppUtils.getStudentNameOrDefault(student));
            }
            return getString(R.string.title_enroll_student, AppUtils.getStudentNameOrDefault(student));
        } else if (this.pendingOperation == Operation.DELETE) {
            return getString(R.string.title_delete_student, AppUtils.getStudentNameOrDefault(student));
        } else {
            if (this.pendingOperation == Operation.CONFIRMING_CORRECT_ENTRY) {
                return getString(R.string.title_confirm_correct_entry);
            }
            if (this.pendingOperation == Operation.REMOVING_INCORRECT_ENTRY) {
                return getString(R.string.title_remove_incorrect_entry);
            }
            return getString(R.string.title_update_student, AppUtils.getStudentNameOrDefault(student));
        }
    }

    @Override
    protected String getSuccessMessage() {
        // Chosen on the same conditions as getSuccessTitle; REMOVING_INCORRECT_ENTRY gives the
        // fixed text "Removed".
        if (this.pendingOperation == Operation.ENROLL) {
            if (isEditMode && student.getPerson_id() != null && student.getPerson_id().length() > 0) {
                if (student.getStatusType() == Constants.RecordStatus.REJECTED) {
                    return getString(R.string.student_enrolled);
                }
                return getString(R.string.update_label);
            }
            return getString(R.string.student_enrolled);
        } else if (this.pendingOperation == Operation.DELETE) {
            return getString(R.string.student_deleted);
        } else {
            if (this.pendingOperation == Operation.REMOVING_INCORRECT_ENTRY) {
                return "Removed";
            }
            return getString(R.string.status_updated);
        }
    }

    @Override
    public String getActionKey() {
        // ENROLL gives the update tag under the same person id test as buildRequestMap, otherwise
        // the enroll tag. DELETE and DROP_OUT get their tags only in edit mode with a person id,
        // and any other operation, such as PROMOTE, returns an empty string.
        if (this.pendingOperation == Operation.ENROLL) {
            if (this.isEditMode && student.getPerson_id() != null && student.getPerson_id().length() > 0 && !student.getPerson_id().equals("0") && !student.getPerson_id().equals("null")) {
                return Constants.TAG_UPDATE_STUDENT;
            }
            return Constants.TAG_ENROLL_STUDENT;
        } else if ((this.pendingOperation == Operation.DELETE || this.pendingOperation == Operation.DROP_OUT) && this.isEditMode && student.getPerson_id() != null && student.getPerson_id().length() > 0) {
            return this.pendingOperation == Operation.DELETE ? Constants.TAG_DELETE_STUDENT : Constants.TAG_DROP_OUT;
        } else {
            if (this.pendingOperation == Operation.CONFIRMING_CORRECT_ENTRY) {
                return Constants.TAG_CONFIRM_ENTRY;
            }
            if (this.pendingOperation == Operation.REMOVING_INCORRECT_ENTRY) {
                return Constants.TAG_REMOVE_ENTRY;
            }
            return "";
        }
    }

    @Override
    protected void onDeleteCompleted() {
        // The dialog appears only when a local row was actually removed. showSweetDialog takes the
        // message before the title, so getSuccessTitle fills the message slot and getSuccessMessage the
        // title slot.
        if (CisDatabaseHelper.getInstance().deleteRows("StudentsData", "pk_id = " + currentPkId) > 0) {
            final SweetAlertDialog.OnSweetClickListener positiveListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    finish();
                }
            };
            final String message = getSuccessTitle();
            final String title = getSuccessMessage();
            String positiveButtonText = getString(R.string.ok_label);
            AppUtils.showSweetDialog(
                    this,
                    message,
                    title,
                    positiveButtonText,
                    positiveListener,
                    null,
                    null,
                    2
            );
        }
    }

    @Override
    protected void submitForm(HashMap hashMap, int pkId, String tag) {
        // The pkId and tag arguments are not used: for ENROLL the student gets today's promotion
        // date and is stored with student.insert(null), then student.getPk_id() and getActionKey()
        // go to the base class.
        if (pendingOperation == Operation.ENROLL) {
            student.setS_promotion_date(AppUtils.getCurrentDate());
            student.insert(null);
        }
        super.submitForm(hashMap, student.getPk_id(), getActionKey());
    }

    @Override
    public boolean hasStoragePermission() {
        // Below API 23, permissions are granted at install. From 33 on, media permission replaces
        // the read and write permissions. Camera must be granted as well in both ranges. 0 is
        // PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        // Android 13 (API 33) and higher
        if (Build.VERSION.SDK_INT >= 33) {
            if (PermissionChecker.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") != 0
                    || PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
                return false;
            }
            return true;
        }
        // Android 6 to 12
        else {
            if (PermissionChecker.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0
                    || PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0
                    || PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
                return false;
            }
            return true;
        }
    }

    public void showDatePicker() {
        // Dates start at 1 January 1990. For the birth date the latest allowed date is today minus
        // the class id in years, with class id 0 treated as 1: class id 5 allows birth dates up to
        // five years ago. The admission date has no upper limit.
        Calendar minDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January.
        minDate.set(1990, 0, 1);

        if (dateFieldTag.equals("tag_date_of_birth")) {
            Calendar maxDate = Calendar.getInstance();
            int classId = AppUtils.parseIntValue(currentClass.getClass_id());
            if (classId == 0) {
                maxDate.add(Calendar.YEAR, -(classId + 1));
            } else {
                maxDate.add(Calendar.YEAR, -classId);
            }
            SpinnerDatePickerHelper helper = new SpinnerDatePickerHelper(
                    this,
                    dateSetListener,
                    null,
                    minDate.getTime(),
                    maxDate.getTime()
            );
            helper.show();

        } else {
            // Default case: just use minDate
            SpinnerDatePickerHelper helper = new SpinnerDatePickerHelper(
                    this,
                    dateSetListener,
                    null,
                    minDate.getTime(),
                    null
            );
            helper.show();
        }
    }

    @Override
    public boolean isOnlineRequired() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 20 is the gallery pick and 21 is the camera. Cancelled results are
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 20) {
                // The picked URI replaces photoUri before the upload.
                photoUri = intent.getData();
                handleGalleryResult(photoUri);
            } else if (requestCode == 21) {
                // Rebuilds the same file path that launchCamera wrote to.
                String path = Environment.getExternalStorageDirectory().
                        getAbsolutePath() + "/student_pic.jpg";
                handleCameraResult(photoUri, path);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving. The positive button, labelled R.string.cancel_label, finishes
        // without saving, and the other one only closes the dialog.
        StringBuilder sb = new StringBuilder();
        // && binds tighter than ||, so this reads as (student not null and rejected) or student
        // null, which gives "enrolling"; any other record gives "updating".
        sb.append(student != null && student.getStatusType() == Constants.RecordStatus.REJECTED || student == null ? "enrolling" : "updating");
        AppUtils.showSweetDialog(
                this,
                getString(R.string.confirm_save_student, sb.toString()),
                getString(R.string.confirmation_title),
                getString(R.string.cancel_label),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                }, getString(R.string.no_label), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, SweetAlertDialog.WARNING_TYPE);
    }

    @Override
    public void onClick(View view) {
        // Tab buttons only change validationStep and the visible tab. Every other click validates
        // the form first and, on success, dispatches on the button's Operation tag; a failure
        // shows the tab validateForm chose.
        if (view.getId() == R.id.addressTabButton) {
            validationStep = 2;
            updateTabs();
        } else if (view.getId() == R.id.parentTabButton) {
            validationStep = 3;
            updateTabs();
        } else if (view.getId() == R.id.personalTabButton) {
            validationStep = 1;
            updateTabs();
        } else if (view.getId() == R.id.healthTabButton) {
            validationStep = 4;
            updateTabs();
        } else if (view.getId() == R.id.contactTabButton) {
            validationStep = 5;
            updateTabs();
        }else if (validateForm()) {
            // Transfer operations skip collectFormData here because submitTransferIn and
            // acceptTransferOutRequest collect the form themselves; the other four copy it before
            // confirming.
            pendingOperation = (Operation) view.getTag();
            switch (pendingOperation) {
                case TRANSFER_IN:
                    confirmTransferIn();
                    break;
                case ACCEPT_TRANSFER_OUT:
                    confirmAcceptTransferOut();
                    break;
                case ENROLL:
                    collectFormData();
                    confirmEnroll();
                    break;
                case PROMOTE:
                    collectFormData();
                    promoteStudent();
                    break;
                case DEMOTE:
                    collectFormData();
                    demoteStudent();
                    break;
                case RETAIN:
                    collectFormData();
                    confirmRetain();
                    break;
                default:
                    break;
            }
        } else {
            updateTabs();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded first because setupForm reads it through populateSpinners and populateFields.
        nationalityOptions = getResources().getStringArray(R.array.nationalities);
        View layout = View.inflate(this, R.layout.activity_enroll_student, null);
        new ScreenScaler(this).scaleView(layout);
        setContentView(layout);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        isEditMode = getIntent().getBooleanExtra(Constants.EXTRA_IS_EDIT, false);
        isTransferIn = getIntent().getBooleanExtra(Constants.EXTRA_IS_TRANSFER, false);
        transferInId = getIntent().getStringExtra(Constants.EXTRA_TRANSFER_IN_ID);
        transferOutId = getIntent().getStringExtra(Constants.EXTRA_TRANSFER_OUT_ID);
        String sectionId = getIntent().getStringExtra(Constants.EXTRA_SECTION_ID);
        if (isEditMode) {
            // Edit mode takes the section from the student rather than the extra, and records the
            // local pk id and school id.
            student = (ClassStudent) getIntent().getSerializableExtra(Constants.EXTRA_STUDENT);
            sectionId = student.getSection_id();
            currentPkId = "" + student.getPk_id();
            currentSchoolId = "" + student.getSchool_id();
        }
        // currentClass is null when no local row has this section id; the loop below fills it only
        // in transfer mode.
        currentClass = CisDatabaseHelper.getInstance().getClassData("class_section_id = " + sectionId);
        allClasses = CisDatabaseHelper.getInstance().getClassDataList(null);
        // A student asked for by transfer-in is in a section of the other school: the form offers
        // this school's sections of the student's class.
        for (int i = 0; currentClass == null && isTransferIn && i < allClasses.size(); i++) {
            if (((ClassData) allClasses.get(i)).getClass_id().equals(student.getClass_id())) {
                currentClass = (ClassData) allClasses.get(i);
            }
        }
        // School row for the SharedPrefs school id; setupForm runs only after every lookup above.
        String schoolQuery = "school_idFk = " + SharedPrefs.getInt("schools", 0);
        schoolInfo = CisDatabaseHelper.getInstance().getSchoolInfo(schoolQuery);
        setupForm();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 22, from checkStoragePermission, is handled, and the permissions are
        // rechecked rather than read from grantResults.
        if (requestCode == 22) {
            if (!hasStoragePermission()) {
                AppUtils.showSweetDialog(
                        this,
                        "You cannot proceed to upload photo as you have denied permissions. ",
                        "Error",
                        getString(R.string.ok_label),
                        null, null, null,
                        SweetAlertDialog.WARNING_TYPE
                );
            } else {
                showImageSourceDialog();
            }
        }
    }

    @Override
    public void onResume() {
        // Refreshes the online or offline subtitle on every return to the screen.
        super.onResume();
        updateConnectionStatus();
    }

    @Override
    public void showProgressWithText(String title, String message) {
        // Only ENROLL changes the text: an edit of a completed record with a person id shows
        // update wording, and everything else, pending and rejected edits included, shows
        // enrolling wording. Other operations keep the caller's text.
        if (pendingOperation == Operation.ENROLL) {
            if (this.isEditMode && student.getPerson_id() != null && student.getStatusType() == Constants.RecordStatus.COMPLETED) {
                title = getString(R.string.update_label);
                message = getString(R.string.updating_student_message);
            } else {
                title = getString(R.string.title_enrolling_student);
                message = getString(R.string.enrolling_student_message);
            }
        }
        super.showProgressWithText(title, message);
    }

    @Override
    public void updateConnectionStatus() {
        super.updateConnectionStatus();
        // The subtitle shows the online or offline label in its colour, decided by NetworkUtils at
        // the time of the call.
        if (NetworkUtils.isNetworkAvailable(this)) {
            getSupportActionBar().setSubtitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_online) + "'>" + getString(R.string.online_label) + "</font>"));
        } else {
            getSupportActionBar().setSubtitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_offline) + "'>" + getString(R.string.offline) + "</font>"));
        }
    }
}
