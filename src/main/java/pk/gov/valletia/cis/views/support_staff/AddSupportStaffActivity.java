/*
 * Creates or edits one support staff record for the school held in shared preferences. onCreate
 * reads the edit flag and, when it is set, loads the record from the local database by pk_id.
 * bindViews wires the widgets and listeners, and populateFields then fills the spinners and any
 * existing values. Saving runs onClick, then validateInput, then a confirmation dialog, then
 * collectAndSave, which copies the form into supportStaff and either stores it locally through
 * submitForm when offline or posts it with sendSaveRequest. The overridden base-class hooks read
 * the shared supportStaff, saveMode and editMode to choose add, update or delete wording and
 * action keys.
 */
package pk.gov.valletia.cis.views.support_staff;

import app.adapters.SpinnerDatePickerHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tsongkha.spinnerdatepicker.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import app.adapters.ColoredSpinnerAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.NameFocusListener;
import app.prefs.NameInputFilter;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.SupportStaff;
import pk.gov.valletia.cis.views.students.EnrollStudentActivity;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

import base.BaseActivity2;

public class AddSupportStaffActivity extends BaseActivity2 implements View.OnClickListener
{
    /**
     * Null for a new entry until collectAndSave creates it, and loaded in onCreate in edit mode.
     * Many branches use its nullness to tell a new entry from an existing one.
     */
    private SupportStaff supportStaff;

    private HelveticaEditText nameEditText, cnicEditText, personalNoEditText, urduNameEditText, dobEditText, mobileEditText;
    private Spinner designationSpinner, gradeSpinner, postSpinner;
    private HelveticaButton saveButton, deleteButton;
    private HelveticaTextView headerTextView;

    private RadioGroup genderRadioGroup;
    private RadioButton maleRadio,femaleRadio,otherRadio;

    /**
     * collectAndSave sets this to ENROLL and requestDelete sets it to DELETE, each before its
     * request starts. The message, title, action-key and progress hooks read it afterwards.
     */
    private EnrollStudentActivity.Operation saveMode;
    private boolean editMode = false;
    /**
     * Local primary key, set only in edit mode. It is used to load the record and, in
     * onDeleteCompleted, to remove the local row.
     */
    private int staffPkId;

    /**
     * Writes the picked date as day-month-year with two-digit padding. monthOfYear is zero-based,
     * so day 5, month 2, year 1990 becomes "05-03-1990". Padding leaves a four-digit year
     * unchanged.
     */
    private com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener dateSetListener = new com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            String date = padTwoDigits(dayOfMonth) + "-"
                    + padTwoDigits(monthOfYear + 1) + "-"
                    + padTwoDigits(year);
            dobEditText.setText(date);
        }
    };

    @Override
    public boolean isMenuActionEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and scaled before setContentView so the scaled sizes are in place
        // when the view is attached.
        View rootView = View.inflate(AddSupportStaffActivity.this, R.layout.activity_add_support_staff, null);
        ScreenScaler scaler = new ScreenScaler(AddSupportStaffActivity.this);
        scaler.scaleView(rootView);
        setContentView(rootView);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // A missing extra defaults to false, which opens the screen as a new entry.
        editMode = intent.getBooleanExtra(Constants.EXTRA_EDIT_MODE, false);

        if (editMode) {
            staffPkId = intent.getIntExtra(Constants.EXTRA_PK_ID, 0);
            // The result is cast to SupportStaff. populateFields treats a null supportStaff the
            // same as a new entry.
            supportStaff = (SupportStaff) CisDatabaseHelper.getInstance()
                    .getPersonByIdentity("pk_id = " + staffPkId);
        }

        // bindViews must run first, because populateFields writes to the widgets it looks up.
        bindViews();
        populateFields();
    }

    /**
     * Prefixes a zero below 10: 7 gives "07" and 12 stays "12".
     */
    private String padTwoDigits(int value) {
        if (value < 10) return "0" + value;
        return String.valueOf(value);
    }

    /**
     * Limits the selectable birth date to an age of 18 to 70 years. maxAge, today less 70 years,
     * is the earlier bound and minAge, today less 18 years, the later. They are passed earlier
     * first.
     */
    public void showDatePicker() {
        Calendar minAge = Calendar.getInstance();
        Calendar maxAge = Calendar.getInstance();
        minAge.add(Calendar.YEAR, -18);
        maxAge.add(Calendar.YEAR, -70);

        SpinnerDatePickerHelper picker = new SpinnerDatePickerHelper(
                AddSupportStaffActivity.this, dateSetListener, null,
                maxAge.getTime(), minAge.getTime());
        picker.show();
    }

    /**
     * The spinners are filled for every entry, new or existing. Everything after the null check
     * applies only to an existing record.
     */
    private void populateFields()
    {
        loadSpinnerData();
        if(supportStaff == null){
            return;
        }
        // In edit mode the Urdu name is shown but locked, so it is display-only on this screen.
        headerTextView.setText(getString(R.string.edit_support_staff));
        urduNameEditText.setVisibility(View.VISIBLE);
        urduNameEditText.setEnabled(false);
        urduNameEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_background_locked));

        String cnic = supportStaff.getCnic();
        // The name is made null-safe and trimmed. The trimmed value also decides below whether the
        // name field is locked.
        String name = AppUtils.emptyIfNull(supportStaff.getPerson_name()).trim();
        String urduName = AppUtils.emptyIfNull(supportStaff.getUrdu_name());
        String dob = AppUtils.emptyIfNull(supportStaff.getDob());
        String gender = AppUtils.emptyIfNull(supportStaff.getPerson_gender());
        String personalNo = AppUtils.emptyIfNull(supportStaff.getPersonal_no());

        nameEditText.setText(AppUtils.capitalizeWords(name));
        urduNameEditText.setText(urduName);
        dobEditText.setText(dob);
        cnicEditText.setText(AppUtils.formatCnic(cnic));
        personalNoEditText.setText(personalNo);

        // Select gender radio based on saved value
        if (gender.equals("Male")) {
            // Matching is exact and case-sensitive. Any other stored value leaves all three
            // buttons unchecked, so validateInput forces the user to pick one.
            maleRadio.setChecked(true);
        } else if (gender.equals("Female")) {
            femaleRadio.setChecked(true);
        } else if (gender.equals("Other")) {
            otherRadio.setChecked(true);
        }

        // Verification status handling
        String verStatus = AppUtils.emptyIfNull(supportStaff.getSt_verification_status());
        // A rejected record shows its rejection reason and keeps every field editable so it can be
        // corrected. Any other status locks the fields that already hold a value.
        if (verStatus.contentEquals("Rejected"))
        {
            findViewById(R.id.rejectView).setVisibility(View.VISIBLE);
            // A null or empty reason falls back to the generic no-reason text.
            if(AppUtils.emptyIfNull(supportStaff.getRejection_reason()).length() > 0){
                ((HelveticaTextView) findViewById(R.id.reasonTextView)).setText(supportStaff.getRejection_reason());
            }else{
                ((HelveticaTextView) findViewById(R.id.reasonTextView)).setText(getString(R.string.no_rejection_reason));
            }
            ((HelveticaTextView) findViewById(R.id.rejectLabelTextView))
                    .setTextColor(getResources().getColor(R.color.red));
            ((HelveticaTextView) findViewById(R.id.reasonTextView))
                    .setTextColor(getResources().getColor(R.color.red));
        }
        else
        {
            // For records that are not rejected, the reject panel is hidden and each filled field
            // below is disabled and given the locked background.
            findViewById(R.id.rejectView).setVisibility(View.GONE);

            // Lock fields that already hold a value
            if (!name.isEmpty()) {
                nameEditText.setEnabled(false);
                nameEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_background_locked));
            }
            if (!dob.isEmpty()) {
                dobEditText.setEnabled(false);
                dobEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_background_locked));
            }
            // Gender is locked only when it holds one of the three recognised values. The group
            // and each button are disabled separately.
            if (gender.contentEquals("Male") || gender.contentEquals("Female") || gender.contentEquals("Other")) {
                maleRadio.setEnabled(false);
                femaleRadio.setEnabled(false);
                otherRadio.setEnabled(false);
                genderRadioGroup.setEnabled(false);
            }
            if (!cnic.isEmpty()) {
                cnicEditText.setEnabled(false);
                cnicEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_background_locked));
            }
            if (!personalNo.isEmpty()) {
                personalNoEditText.setEnabled(false);
                personalNoEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_background_locked));
            }
        }

        String mobileNo = supportStaff.getMobile_no();
        // Restores the leading zero, so "3001234567" is shown as "03001234567", the 11 digits that
        // validateInput expects.
        if (!mobileNo.startsWith("0")) {
            mobileNo = "0" + mobileNo;
        }
        mobileEditText.setText(mobileNo);
        // The save button is relabelled for update only after an existing record has been loaded.
        saveButton.setText(getString(R.string.update_support_staff));

        // The delete button appears only here, so requestDelete is reachable only when
        // supportStaff holds a loaded record.
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setBackgroundResource(R.drawable.red_background);
        deleteButton.setEnabled(true);
        deleteButton.setClickable(true);
    }

    /**
     * Copies the data and inserts a prompt item with id "-1" at index 0. validateInput treats
     * position 0 as nothing chosen, and collectAndSave casts each selected item to SpinnerItem.
     */
    private void setupSpinner(Spinner spinner, String hint, ArrayList data)
    {
        ArrayList<SpinnerItem> list = new ArrayList<>();
        list.addAll(data);
        SpinnerItem prompt = new SpinnerItem();
        prompt.setItem_id("-1");
        prompt.setItem_name(hint);
        list.add(0, prompt);

        ColoredSpinnerAdapter adapter = new ColoredSpinnerAdapter(
                AddSupportStaffActivity.this,
                android.R.layout.simple_spinner_dropdown_item, list, false);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sanctioned posts are limited to the school stored in preferences and exclude the 'Teachers'
     * post type.
     */
    private void loadSpinnerData()
    {
        ArrayList designations = CisDatabaseHelper.getInstance().getDesignations();
        ArrayList grades = CisDatabaseHelper.getInstance().getGrades();
        String postCondition = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND ssp_type != 'Teachers'";
        ArrayList posts = CisDatabaseHelper.getInstance().getSanctionedPosts(postCondition);
        Log.d("staff list", posts.toString());

        setupSpinner(designationSpinner, getString(R.string.select_designation), designations);
        setupSpinner(gradeSpinner, getString(R.string.selct_grade), grades);
        setupSpinner(postSpinner, "Select sanctioned post", posts);

        if (supportStaff != null)
        {
            // Each stored id is looked up in its loaded list to restore the saved selection.
            designationSpinner.setSelection(AppUtils.findItemIndexById(designations,
                    supportStaff.getDesignation()));
            gradeSpinner.setSelection(AppUtils.findItemIndexById(grades,
                    supportStaff.getGrade()));
            postSpinner.setSelection(AppUtils.findItemIndexById(posts,
                    supportStaff.getPosted_against()));
        }
    }

    private void bindViews()
    {
        nameEditText = findViewById(R.id.nameEditText);
        cnicEditText = findViewById(R.id.student_b_form_no_EditText);
        personalNoEditText = findViewById(R.id.personalNoEditText);
        urduNameEditText = findViewById(R.id.urduEditText);
        dobEditText = findViewById(R.id.dateOfBirthEditText);
        mobileEditText = findViewById(R.id.mobileEditText);

        designationSpinner = findViewById(R.id.designationSpinner);
        gradeSpinner = findViewById(R.id.gradeSpinner);
        postSpinner = findViewById(R.id.postSpinner);

        saveButton = findViewById(R.id.admitStudentButton);
        deleteButton = findViewById(R.id.deleteStudentButton);

        // Show the CNIC with dashes when focus leaves, plain digits while editing
        cnicEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Shows plain digits while the field is being edited and the dashed form once focus
            // leaves.
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String cnic = cnicEditText.getText().toString();
                if (!hasFocus)
                {
                    // Only 13 characters are reformatted. Any other length shows an error and
                    // leaves the text as typed.
                    if (cnic.length() != 13)
                    {
                        showFieldError(cnicEditText, "CNIC of 13 digits without dashes.");
                    }
                    else
                    {
                        String strippedCnic = cnic.replace("-", "");
                        // Splits the digits 5, 7 and 1: "1234512345671" becomes "12345-1234567-1".
                        String formatted = strippedCnic.substring(0, 5) + "-"
                                + strippedCnic.substring(5, 12) + "-"
                                + strippedCnic.substring(12);

                        // The length filter also applies to setText, so it is widened to 15 before
                        // the 15-character dashed text is set. With the 13 limit the text would be
                        // cut.
                        cnicEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        cnicEditText.setText(formatted);
                    }
                }
                else
                {
                    // Narrowed back to 13 before stripping the dashes, which turns 15 characters
                    // into 13 digits again.
                    cnicEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    cnicEditText.setText(cnic.replace("-", ""));
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDelete();
            }
        });

        maleRadio = findViewById(R.id.radioMale);
        femaleRadio = findViewById(R.id.radioFemale);
        otherRadio = findViewById(R.id.radioOther);

        saveButton.setOnClickListener(this);
        headerTextView = findViewById(R.id.titleTextView);
        headerTextView.setTextColor(getResources().getColor(R.color.white));

        genderRadioGroup = findViewById(R.id.enrollGenderRadioGroup);

        // The date field cannot take focus, so a tap opens the picker instead of the keyboard, and
        // the picker is the only way to write a date.
        dobEditText.setFocusable(false);
        dobEditText.setFocusableInTouchMode(false);
        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        nameEditText.setFilters(new InputFilter[]{new NameInputFilter()});
        nameEditText.setOnFocusChangeListener(new NameFocusListener(nameEditText));
    }

    /**
     * Runs the checks in order and stops at the first failure, so only one message shows at a
     * time. After the field checks it rejects a CNIC already present in the local SupportStaff or
     * Teachers tables, in either dashed or plain form.
     */
    private boolean validateInput()
    {
        if(!AppUtils.isValidName(nameEditText.getText().toString())){
            showFieldError(nameEditText, "name of atleast 3 characters");
            return false;
        }

        if(genderRadioGroup.getCheckedRadioButtonId() == -1){
            Toast.makeText(AddSupportStaffActivity.this, "Please enter gender", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(dobEditText.getText().length() == 0){
            Toast.makeText(AddSupportStaffActivity.this, "Please enter date of birth", Toast.LENGTH_SHORT).show();
            return false;
        }

        String cnic = cnicEditText.getText().toString().trim();
        if(!AppUtils.isValidCnic(cnic))
        {
            showFieldError(cnicEditText, " valid CNIC of 13 digits without dashes");
            return false;
        }

        // Personal No validation
        String personalNo = personalNoEditText.getText().toString().trim();
        // The personal number is optional. When given, it must have at least 8 characters and must
        // not start with 0, so "07654321" fails the second rule.
        if (!personalNo.isEmpty()) {
            if (personalNo.length() < 8) {
                Toast.makeText(AddSupportStaffActivity.this, "Length of personal number is less than 8 digits", Toast.LENGTH_SHORT).show();
                showFieldError(personalNoEditText, "Please enter 8 digit personal no");
                return false;
            }
            if (personalNo.startsWith("0")) {
                Toast.makeText(AddSupportStaffActivity.this, "personnel number cannot start with 0", Toast.LENGTH_SHORT).show();
                showFieldError(personalNoEditText, "Remove 0 from start");
                return false;
            }
        }

        // An empty field and a field shorter than 11 characters get separate checks. Only the
        // lower bound is tested here.
        if(mobileEditText.getText().length() == 0){
            showFieldError(mobileEditText, "Mobile number of 11 digits");
            return false;
        }

        if(mobileEditText.getText().length() < 11){
            showFieldError(mobileEditText, " Mobile number of 11 digits");
            return false;
        }

        // Position 0 is the prompt item, so any position at or below 0 means no choice was made.
        if(designationSpinner.getSelectedItemPosition() <= 0){
            Toast.makeText(AddSupportStaffActivity.this, getString(R.string.select_designation), Toast.LENGTH_SHORT).show();
            return false;
        }

        if(gradeSpinner.getSelectedItemPosition() <= 0){
            Toast.makeText(AddSupportStaffActivity.this, getString(R.string.selct_grade), Toast.LENGTH_SHORT).show();
            return false;
        }

        if(postSpinner.getSelectedItemPosition() <= 0){
            Toast.makeText(AddSupportStaffActivity.this, "Select sanctioned post", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Builds the dashed form from the 13 digits, so "1234512345671" becomes "12345-1234567-1".
        // Both that form and the plain digits are matched below.
        String formatted = cnic.substring(0, 5) + "-" + cnic.substring(5, 12) + "-" + cnic.substring(12);
        CisDatabaseHelper db = CisDatabaseHelper.getInstance();
        boolean exists;

        // A new entry conflicts with any row holding this CNIC. An edited entry leaves out its own
        // pk_id so it does not match itself.
        if(supportStaff == null){
            exists = db.recordExists("SupportStaff",
                    "cnic = '" + formatted + "' OR cnic = '" + formatted.replace("-", "") + "'");
        } else {
            exists = db.recordExists("SupportStaff",
                    "(cnic = '" + formatted + "' OR cnic = '" + formatted.replace("-", "") + "') AND pk_id != " + supportStaff.getPk_id());
        }

        if(exists){
            Toast.makeText(AddSupportStaffActivity.this, getString(R.string.already_used, formatted), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Check teacher table too
        boolean teacherExists = db.recordExists("Teachers",
                "cnic = '" + formatted + "' OR cnic = '" + formatted.replace("-", "") + "'");
        // A CNIC used by a teacher is refused even when no support staff row has it.
        if(teacherExists){
            Toast.makeText(AddSupportStaffActivity.this, getString(R.string.cnic_already_in_teacher_hrmis, formatted), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Prefixes the shared error text to the hint and shakes the field to draw attention.
     */
    private void showFieldError(HelveticaEditText field, String hint)
    {
        field.setError(getString(R.string.enter_error) + " " + hint);
        field.startAnimation(AnimationUtils.loadAnimation(AddSupportStaffActivity.this, R.anim.slide_shake_anim));
    }

    /**
     * DELETE is set before the base call so the success and progress hooks pick the delete
     * wording.
     */
    private void requestDelete()
    {
        saveMode = EnrollStudentActivity.Operation.DELETE;
        super.sendDeleteRequest(Constants.URL_DELETE_SUPPORT_STAFF, supportStaff);
    }

    /**
     * Always returns true, so onClick goes on to the confirmation dialog whenever validateInput
     * passes.
     */
    private boolean isReadyToSubmit()
    {
        return true;
    }

    /**
     * The location ids come from preferences as strings, and a missing one becomes "0". Stored
     * CNIC dashes are stripped. snts_id is added only in edit mode with a real server id:
     * non-null, non-empty, not "0" and not the text "null".
     */
    private HashMap buildRequestParams(SupportStaff staff)
    {
        HashMap params = new HashMap<>();
        params.put(Constants.KEY_SCHOOL_ID, "" + SharedPrefs.getInt("schools", 0));
        params.put(Constants.KEY_DISTRICT_ID, "" + SharedPrefs.getInt("districts", 0));
        params.put(Constants.KEY_TEHSIL_ID, "" + SharedPrefs.getInt("tehsils", 0));
        params.put(Constants.KEY_MARKAZ_ID, "" + SharedPrefs.getInt("markazes", 0));
        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("r_level", SharedPrefs.getString("r_level", ""));

        params.put(Constants.KEY_PERSON_NAME, staff.getPerson_name());
        params.put(Constants.KEY_MOBILE_NO, staff.getMobile_no());
        // Dashes are removed before sending
        params.put(Constants.KEY_CNIC, staff.getCnic().replace("-", ""));
        params.put(Constants.KEY_PERSONAL_NO, staff.getPersonal_no());
        params.put(Constants.KEY_DESIGNATION, staff.getDesignation());
        params.put(Constants.KEY_GRADE, staff.getGrade());
        params.put(Constants.KEY_DOB, staff.getDob());
        params.put(Constants.KEY_GENDER, staff.getPerson_gender());
        params.put("snts_post_idFk", staff.getPosted_against());

        // This is the same test that collectAndSave uses to pick the update URL and getActionKey
        // uses to pick the update key, so update requests and their ids stay consistent.
        if (editMode && staff.getPerson_id() != null &&
                staff.getPerson_id().length() > 0 &&
                !staff.getPerson_id().equals("0") &&
                !staff.getPerson_id().equals("null")) {
            params.put("snts_id", staff.getPerson_id());
        }

        return params;
    }

    /**
     * In edit mode the existing object is reused, so the fields this form does not show, such as
     * pk_id and the person id, are carried into the save.
     */
    private void collectAndSave()
    {
        this.saveMode = EnrollStudentActivity.Operation.ENROLL;
        if(supportStaff == null){
            supportStaff = new SupportStaff();
        }

        supportStaff.setPerson_name(nameEditText.getText().toString());
        if(genderRadioGroup.getCheckedRadioButtonId() == R.id.radioMale){
            supportStaff.setPerson_gender("Male");
        }else if(genderRadioGroup.getCheckedRadioButtonId() == R.id.radioFemale){
            supportStaff.setPerson_gender("Female");
        }else if(genderRadioGroup.getCheckedRadioButtonId() == R.id.radioOther){
            supportStaff.setPerson_gender("Other");
        }else{
            supportStaff.setPerson_gender("");
        }

        // A verified record keeps its status. Any other status is reset to Pending whenever it is
        // saved from here.
        if(!supportStaff.getSt_verification_status().equals(Constants.STATUS_VERIFIED))
            supportStaff.setSt_verification_status("Pending");

        supportStaff.setDob(dobEditText.getText().toString());
        // The CNIC is stored as displayed, which may include dashes. buildRequestParams strips
        // them for the request.
        supportStaff.setCnic(cnicEditText.getText().toString());
        supportStaff.setPersonal_no(personalNoEditText.getText().toString());
        supportStaff.setMobile_no(mobileEditText.getText().toString());
        // validateInput has already rejected the prompt position, so every selected item here is a
        // real SpinnerItem.
        supportStaff.setDesignation(((SpinnerItem) designationSpinner.getSelectedItem()).getItem_id());
        supportStaff.setPosted_against(((SpinnerItem) postSpinner.getSelectedItem()).getItem_id());
        supportStaff.setDesignation_name(((SpinnerItem) designationSpinner.getSelectedItem()).getItem_name());
        supportStaff.setGrade(((SpinnerItem) gradeSpinner.getSelectedItem()).getItem_id());
        supportStaff.setGrade_name(((SpinnerItem) gradeSpinner.getSelectedItem()).getItem_name());
        supportStaff.setSchool_idFK("" + SharedPrefs.getInt("schools", 0));
        supportStaff.setS_district_idFk("" + SharedPrefs.getInt("districts", 0));
        supportStaff.setS_tehsil_idFk("" + SharedPrefs.getInt("tehsils", 0));
        supportStaff.setS_markaz_idFk("" + SharedPrefs.getInt("markazes", 0));

        HashMap params = buildRequestParams(supportStaff);

        if(!NetworkUtils.isNetworkAvailable(AddSupportStaffActivity.this))
        {
            // With no network the record goes to the overridden submitForm below instead of the
            // server.
            submitForm(params, 0, "");
        }
        else
        {
            // The loading indicator is shown only on the network path. The offline path goes
            // straight to submitForm.
            showLoading();
            String apiUrl = Constants.URL_ADD_SUPPORT_STAFF;

            // Without a real server id even an edit is posted to the add URL.
            if(editMode && supportStaff.getPerson_id() != null &&
                    supportStaff.getPerson_id().length() > 0 &&
                    !supportStaff.getPerson_id().equals("0") &&
                    !supportStaff.getPerson_id().equals("null")) {
                apiUrl = Constants.URL_UPDATE_SUPPORT_STAFF;
            }

            // The base class receives the record and editMode together with the params and
            // saveMode.
            sendSaveRequest(apiUrl, params, saveMode, supportStaff, editMode);
        }
    }

    /**
     * Runs after the base class reports a finished delete. It removes the local row by staffPkId,
     * and only when at least one row went does it show the success dialog, whose OK closes the
     * screen. When no row is removed, nothing is shown.
     */
    @Override
    protected void onDeleteCompleted()
    {
        int affected = CisDatabaseHelper.getInstance()
                .deleteRows("SupportStaff", "pk_id = " + staffPkId);

        if(affected > 0)
        {
            SweetAlertDialog.OnSweetClickListener okListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    dialog.dismissWithAnimation();
                    AddSupportStaffActivity.this.finish();
                }
            };
            String message = getString(R.string.success_message_delete, supportStaff.getPerson_name());
            AppUtils.showSweetDialog(AddSupportStaffActivity.this, message, getString(R.string.title_success_message_delete),
                    getString(R.string.ok_str), okListener, null, null, SweetAlertDialog.SUCCESS_TYPE);
        }
    }

    /**
     * The update wording needs edit mode and a non-empty person id. Any saveMode other than
     * ENROLL, including an unset one, gets the delete wording.
     */
    @Override
    protected String getSuccessMessage()
    {
        if(saveMode == EnrollStudentActivity.Operation.ENROLL){
            if(editMode && supportStaff.getPerson_id() != null && supportStaff.getPerson_id().length() > 0){
                return getString(R.string.success_message_update, supportStaff.getPerson_name());
            }else{
                return getString(R.string.success_message_enroll, supportStaff.getPerson_name());
            }
        }
        return getString(R.string.success_message_delete, supportStaff.getPerson_name());
    }

    /**
     * Picks the title with the same rules as getSuccessMessage.
     */
    @Override
    protected String getSuccessTitle()
    {
        if(saveMode == EnrollStudentActivity.Operation.ENROLL){
            if(editMode && supportStaff.getPerson_id() != null && supportStaff.getPerson_id().length() > 0){
                return getString(R.string.title_success_message_update);
            }else{
                return getString(R.string.enroll_support_staff);
            }
        }else{
            return getString(R.string.title_success_message_delete);
        }
    }

    /**
     * For ENROLL the record is inserted locally before its pk_id is handed to the base class. The
     * incoming recordId and action are replaced by that pk_id and by getActionKey.
     */
    @Override
    protected void submitForm(HashMap params, int recordId, String action)
    {
        if(saveMode == EnrollStudentActivity.Operation.ENROLL){
            supportStaff.insert(null);
        }
        action = getActionKey();
        super.submitForm(params, supportStaff.getPk_id(), action);
    }

    /**
     * For ENROLL the update key needs a real server id, tested as in buildRequestParams. For
     * delete a non-empty id in edit mode is enough. Anything else returns an empty string.
     */
    @Override
    public String getActionKey()
    {
        if(saveMode == EnrollStudentActivity.Operation.ENROLL) {
            if (editMode && supportStaff.getPerson_id() != null && supportStaff.getPerson_id().length() > 0 &&
                    !supportStaff.getPerson_id().equals("0") && !supportStaff.getPerson_id().equals("null")) {
                return Constants.ACTION_UPDATE_SUPPORT_STAFF;
            } else {
                return Constants.ACTION_ADD_SUPPORT_STAFF;
            }
        } else {
            if (editMode && supportStaff.getPerson_id() != null && supportStaff.getPerson_id().length() > 0) {
                return Constants.ACTION_DELETE_SUPPORT_STAFF;
            }
        }
        return "";
    }

    /**
     * Replaces the caller's text only for ENROLL. For delete the title and message pass through
     * unchanged.
     */
    @Override
    public void showProgressWithText(String title, String message)
    {
        if(this.saveMode == EnrollStudentActivity.Operation.ENROLL){
            if(editMode && supportStaff != null && supportStaff.getPerson_id() != null){
                title = getString(R.string.update_support_staff);
                message = getString(R.string.request_message_update);
            }else{
                title = getString(R.string.enroll_support_staff);
                message = getString(R.string.request_message_enroll);
            }
        }
        super.showProgressWithText(title, message);
    }

    /**
     * Invalid input stops here. Otherwise nothing is saved until the user confirms, and only the
     * positive button calls collectAndSave.
     */
    @Override
    public void onClick(View v)
    {
        if(!validateInput())
            return;

        if(isReadyToSubmit())
        {
            SweetAlertDialog.OnSweetClickListener positiveAction = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    dialog.dismissWithAnimation();

                    collectAndSave();
                }
            };

            SweetAlertDialog.OnSweetClickListener negativeAction = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    dialog.dismissWithAnimation();
                }
            };

            // The dialog text follows editMode rather than whether a record was loaded.
            String title = getString(editMode ? R.string.update_support_staff : R.string.enroll_support_staff);
            String message = getString(editMode ? R.string.title_success_message_update : R.string.enroll_message);

            AppUtils.showSweetDialog(AddSupportStaffActivity.this, message, title, getString(R.string.yes_storage),
                    positiveAction, getString(R.string.no_storage), negativeAction, SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both the home arrow and menu_save go through the leave-confirmation dialog, and the
        // super call still runs afterwards.
        if (id == android.R.id.home || id == R.id.menu_save)
        {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does not call super, so the screen closes only when the dialog's exit button calls finish.
     */
    @Override
    public void onBackPressed() {
        // After collectAndSave creates a record for a new entry, supportStaff is no longer null,
        // so the text then says "updating".
        String action = supportStaff == null ? "enrolling" : "updating";

        SweetAlertDialog.OnSweetClickListener exitAction = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismissWithAnimation();
                AddSupportStaffActivity.this.finish();
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelAction = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismissWithAnimation();
            }
        };

        String message = getString(R.string.back_navigation_message, action);

        AppUtils.showSweetDialog(AddSupportStaffActivity.this, message, getString(R.string.back_message_title),
                getString(R.string.yes_delete), exitAction, getString(R.string.no), cancelAction, SweetAlertDialog.WARNING_TYPE);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.support_staff_enrollment);
    }
}
