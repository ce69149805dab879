/*
 * Collects a sanctioned post's type, designation, subject, grade and count through linked spinners
 * and sends it to the server as a new post or an update. onCreate loads the designation lists and,
 * in edit mode, the stored post, then bindViews and setupSpinners wire the spinners so a type
 * choice refills designations and a designation choice refills subjects and grades. Submitting
 * runs validateInput, checkInternet and a confirmation dialog before saveSanctionedPost copies the
 * form into sancPost and calls the base class's sendSaveRequest. The ssp_id test for a post
 * already on the server recurs in five methods, and action steers the base-class hooks.
 */
package pk.gov.valletia.cis.views.support_staff;

import comparators.SpinnerItemComparator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import app.adapters.StringSpinnerAdapter;
import base.BaseActivity2;
import app.db.CisDatabaseHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Designation;
import pk.gov.valletia.cis.models.SancPost;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.views.students.EnrollStudentActivity.Operation;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

public class AddSanctionedPostActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Raw "type" extra; when it equals "Teachers" or "Non-Teachers" in any case, the type spinner
     * is preselected and locked.
     */
    private String postType;
    /**
     * Null until edit mode loads it or saveSanctionedPost creates it; onBackPressed picks its
     * wording from whether it is still null.
     */
    private SancPost sancPost;
    private HelveticaTextView headerText;

    private Spinner typeSpinner;
    private Spinner designationSpinner;
    private Spinner subjectSpinner;
    private Spinner gradeSpinner;

    private RelativeLayout subjectLayout;
    private RelativeLayout gradeLayout;

    private HelveticaEditText postCountField;
    private HelveticaButton submitButton;

    /**
     * pk_id read from EXTRA_PK_ID, 0 when the extra is missing; used only to query the stored
     * post.
     */
    private int sancPostId;
    /**
     * Set only in saveSanctionedPost, to ENROLL; before the first save it is null, which sends
     * getActionKey and getSuccessTitle down their non-save branches.
     */
    private Operation action;

    /**
     * Read from EXTRA_EDIT_MODE; on its own it does not make a request an update, since ssp_id
     * must also pass the server-id test.
     */
    private boolean isUpdate = false;

    /**
     * Index order matters: position 1 is tested as the teacher type throughout, position 0 counts
     * as no selection in validateInput, and the selected string itself is sent as the post type.
     */
    private String[] postTypes = {"Select Type", "Teachers", "Non-Teachers"};
    /**
     * Both lists are filled in onCreate and read back from the designation spinner as SpinnerItem.
     */
    private ArrayList teacherDesignations = new ArrayList();
    private ArrayList nonTeacherDesignations = new ArrayList();

    /**
     * One listener is shared by both spinners. Type spinner events refill the designation list;
     * designation spinner events update subject, grade and count.
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Both spinners share this listener, so the source is told apart by comparing view
            // ids.
            if(parent.getId() == designationSpinner.getId()) {
                AddSanctionedPostActivity.this.onDesignationChanged(position);
            } else if (parent.getId() == typeSpinner.getId()) {
                AddSanctionedPostActivity.this.updateDesignationOptions(position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.add_sanc_post_activity, null);
        new ScreenScaler(this).scaleView(view);
        setContentView(view);

        getSupportActionBar().setHomeAsUpIndicator(
                R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The lists are filled before bindViews because setupSpinners may call
        // updateDesignationOptions at once when a type extra is present.
        teacherDesignations.clear();
        teacherDesignations.addAll(CisDatabaseHelper.getInstance().
                getDesignationSummaries());

        nonTeacherDesignations.clear();
        nonTeacherDesignations.addAll(CisDatabaseHelper.getInstance().
                getSupportStaffDesignations());

        Intent intent = getIntent();

        // Checking whether a new sanctioned post is added or an existing one is updated.
        isUpdate = intent.getBooleanExtra(Constants.EXTRA_EDIT_MODE, false);

        // In edit mode the stored post is read with a where clause on pk_id; with no EXTRA_PK_ID
        // the query uses pk_id = 0.
        if (isUpdate) {
            sancPostId = intent.getIntExtra(Constants.EXTRA_PK_ID, 0);
            sancPost = CisDatabaseHelper.getInstance().
                    getSancPost("pk_id = " + sancPostId);
        }

        postType = intent.getStringExtra("type");

        bindViews();
    }

    /**
     * For designation ids 1 to 4 the whole sorted list comes back. For any other id the result
     * holds only the first subject whose name AppUtils.emptyIfNullOrNull turns into an empty
     * string, or is empty when none does. Example: id "7" with subjects named "Math" then "" gives
     * a one-item list holding the unnamed subject.
     */
    private ArrayList filterSubjects(String designationId, ArrayList subjects) {
        ArrayList filteredSubjects = new ArrayList();

        Iterator iterator = subjects.iterator();
        while (iterator.hasNext()) {
            SpinnerItem theSubject = (SpinnerItem) iterator.next();

            if ((Integer.parseInt(designationId)) == 1 ||
                    Integer.parseInt(designationId) == 2 ||
                    Integer.parseInt(designationId) == 3 ||
                    Integer.parseInt(designationId) == 4) {
                return subjects;
            } else if (AppUtils.emptyIfNullOrNull(theSubject.getItem_name()).isEmpty()) {
                filteredSubjects.add(theSubject);
                return filteredSubjects;
            }
        }

        return filteredSubjects;
    }

    private HashMap buildRequestParams() {
        HashMap params = new HashMap<>();

        // Location ids come from SharedPrefs and become "0" when absent; the session id and
        // r_level default to "".
        params.put(Constants.KEY_SCHOOL_ID, SharedPrefs.getInt("schools", 0)
                + "");
        params.put(Constants.KEY_DISTRICT_ID, SharedPrefs.getInt("districts", 0)
                + "");
        params.put(Constants.KEY_TEHSIL_ID, SharedPrefs.getInt("tehsils", 0)
                + "");
        params.put(Constants.KEY_MARKAZ_ID, SharedPrefs.getInt("markazes", 0)
                + "");
        params.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("r_level", SharedPrefs.getString("r_level", ""));

        // A post counts as already on the server only when ssp_id is non-null, non-empty, and
        // neither "0" nor the text "null". Updates send just the id and the new count. The same
        // test picks the endpoint in saveSanctionedPost and the key in getActionKey, so keep all
        // three in step.
        if (this.isUpdate && sancPost.getSsp_id() != null && sancPost.getSsp_id().length() > 0
                && !sancPost.getSsp_id().equals("0") &&
                !sancPost.getSsp_id().equals("null")) {

            params.put("ssp_id", sancPost.getSsp_id());
            params.put(Constants.KEY_SSP_COUNT, postCountField.getText().toString());
        } else {
            // The type value is the literal spinner text such as "Teachers", because the type
            // adapter is built from postTypes.
            params.put(Constants.KEY_SSP_TYPE, (String) typeSpinner.
                    getSelectedItem());
            params.put(Constants.KEY_SSP_COUNT, postCountField.getText().toString());
            params.put(Constants.KEY_SSP_DESIGNATION_ID, ((SpinnerItem) designationSpinner.
                    getSelectedItem()).getItem_id());

            // Subject and grade ids are sent only for teacher posts; other types send empty
            // strings, so the keys are present on every new-post request.
            if (typeSpinner.getSelectedItemPosition() == 1) {
                params.put(Constants.KEY_SSP_SUBJECT_ID, ((SpinnerItem) subjectSpinner.
                        getSelectedItem()).getItem_id());
                params.put(Constants.KEY_SSP_GRADE_ID, ((SpinnerItem) gradeSpinner.
                        getSelectedItem()).getItem_id());
            } else {
                params.put(Constants.KEY_SSP_SUBJECT_ID, "");
                params.put(Constants.KEY_SSP_GRADE_ID, "");
            }
        }

        return params;
    }

    /**
     * Scans every designation from the database on each call and returns the first whose std_id
     * matches exactly, or null when none does.
     */
    private Designation findDesignation(String designationId) {
        ArrayList designations = CisDatabaseHelper.getInstance().getDesignations();

        Iterator iterator = designations.iterator();
        while (iterator.hasNext()) {
            Designation theItem = (Designation) iterator.next();

            if (theItem.getStd_id().contentEquals(designationId)) {
                return theItem;
            }
        }

        return null;
    }

    /**
     * Shows an error dialog and returns false when offline; onClick runs it only after
     * validateInput passes, so the form is checked before connectivity.
     */
    private boolean checkInternet() {
        if (!NetworkUtils.isOnline(this)) {
            AppUtils.showSweetDialog(this, "Connect with internet",
                    "Error", getString(R.string.no_internet), null, null,
                    null, 3);

            return false;
        }

        return true;
    }

    /**
     * The designation spinner starts with only its prompt. Listeners are attached after any
     * preselection, and updateDesignationOptions is called directly, so a locked type already
     * shows its designations.
     */
    private void setupSpinners() {
        StringSpinnerAdapter typeAdapter = new StringSpinnerAdapter(this,
                android.R.layout.simple_spinner_dropdown_item, postTypes, false);
        typeSpinner.setAdapter(typeAdapter);

        AppUtils.setupClassSpinner(this, designationSpinner, "Select Designation",
                new ArrayList());

        // A type extra other than the two names leaves the spinner enabled at position 0.
        if (postType != null && postType.length() > 0) {
            if (postType.equalsIgnoreCase("Teachers")) {
                typeSpinner.setSelection(1);
                typeSpinner.setEnabled(false);
                updateDesignationOptions(1);
            } else if (postType.equalsIgnoreCase("Non-Teachers")) {
                typeSpinner.setSelection(2);
                typeSpinner.setEnabled(false);
                updateDesignationOptions(2);
            }
        }

        typeSpinner.setOnItemSelectedListener(itemSelectedListener);
        designationSpinner.setOnItemSelectedListener(itemSelectedListener);

        AppUtils.setupClassSpinner(this, subjectSpinner, "Select Subject",
                new ArrayList());
        AppUtils.setupClassSpinner(this, gradeSpinner, "Select Grade",
                new ArrayList());
    }

    /**
     * Must run after setContentView and after the designation lists are loaded, because
     * setupSpinners reads both.
     */
    private void bindViews() {
        postCountField = findViewById(R.id.post_count);
        designationSpinner = findViewById(R.id.designation_spinner);

        typeSpinner = findViewById(R.id.type_spinner);

        subjectSpinner = findViewById(R.id.subject_spinner);
        gradeSpinner = findViewById(R.id.grade_spinner);

        subjectLayout = findViewById(R.id.subject_layout);
        gradeLayout = findViewById(R.id.grade_layout);

        // Submit button
        submitButton = findViewById(R.id.submit_button);

        setupSpinners();

        submitButton.setOnClickListener(this);

        headerText = findViewById(R.id.header_text);
        headerText.setTextColor(getResources().getColor(R.color.header_text_color));
    }

    /**
     * Checks run in screen order and stop at the first failure with a single toast. Subject and
     * grade are required only for the teacher type. The count must be a non-blank integer other
     * than zero: "", "abc" (its NumberFormatException is caught) and "0" fail, while "5" passes.
     */
    private boolean validateInput() {
        if (typeSpinner.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, "Please select post type", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (designationSpinner.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, "Please select designation", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (typeSpinner.getSelectedItemPosition() == 1
                && subjectSpinner.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, "Please select subject", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (typeSpinner.getSelectedItemPosition() == 1
                && gradeSpinner.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, "Please select grade", Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            if (postCountField.getText().toString().trim().length() == 0
                    || Integer.parseInt(postCountField.getText().toString().trim()) == 0) {
                Toast.makeText(this, "Please enter valid post count", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            Toast.makeText(this, "Please enter valid post count", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        if (validateInput()) {
            if (checkInternet()) {
                confirmSave();
            }
        }
    }

    /**
     * Index 0 clears subjects and grades and reopens the count field. A real choice loads subjects
     * and grades only for the teacher type; for other types this method changes nothing.
     */
    private void onDesignationChanged(int selectedIndex) {
        if (selectedIndex == 0) {
            // No designation is selected
            AppUtils.setupClassSpinner(AddSanctionedPostActivity.this, subjectSpinner,
                    "Select Subject",
                    new ArrayList());
            AppUtils.setupClassSpinner(AddSanctionedPostActivity.this, gradeSpinner,
                    "Select Grade",
                    new ArrayList());

            // Setting the post count field back to normal.
            postCountField.setBackgroundDrawable(getResources().
                    getDrawable(R.drawable.roundedrectangledittext));

            postCountField.setEnabled(true);
            postCountField.setText("");
        } else if (typeSpinner.getSelectedItemPosition() == 1) {
            // Some designation is selected

            String selectedDesignationId=((SpinnerItem) designationSpinner.getSelectedItem()).getItem_id();
            loadSubjects(((SpinnerItem) designationSpinner.getSelectedItem()).getItem_name(),
                    selectedDesignationId);

            // Load the grades allowed for the selected designation.
            loadGrades(selectedDesignationId);

            // Designation id "11" under the teacher type fixes the count at "1" and disables the
            // field; validateInput still reads that "1", so the count check passes. Any other
            // designation clears the count for fresh input.
            if (selectedDesignationId.equals("11") &&
                    typeSpinner.getSelectedItemPosition() == 1) {
                postCountField.setText("1");

                postCountField.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.roundedrectangledisabledtext));
                postCountField.setEnabled(false);
            } else {
                postCountField.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.roundedrectangledittext));
                postCountField.setEnabled(true);
                postCountField.setText("");
            }
        }
    }

    /**
     * The int parameter hides the String field of the same name. Each call first clears subjects
     * and grades and hides their rows, so a type change leaves no earlier teacher choices; only
     * case 1 shows them again. Values outside 0 to 2 leave the designation list unchanged.
     */
    private void updateDesignationOptions(int postType) {
        AppUtils.setupClassSpinner(AddSanctionedPostActivity.this, subjectSpinner,
                "Select Subject",
                new ArrayList());
        AppUtils.setupClassSpinner(AddSanctionedPostActivity.this, gradeSpinner,
                "Select Grade",
                new ArrayList());

        this.subjectLayout.setVisibility(View.GONE);
        this.gradeLayout.setVisibility(View.GONE);

        switch (postType) {
            // No type selected
            case 0:
                AppUtils.setupClassSpinner(this, designationSpinner,
                        "Select Designation",
                        new ArrayList());
                break;

            // Teacher is selected
            case 1:
                subjectLayout.setVisibility(View.VISIBLE);
                gradeLayout.setVisibility(View.VISIBLE);

                AppUtils.setupClassSpinner(AddSanctionedPostActivity.this,
                        designationSpinner,
                        "Select Designation",
                        teacherDesignations);
                break;

            // Non-Teacher is selected
            case 2:
                AppUtils.setupClassSpinner(AddSanctionedPostActivity.this,
                        designationSpinner,
                        "Select Designation",
                        nonTeacherDesignations);
                break;
        }

    }

    /**
     * On update the loaded post is edited in place; otherwise a new one is built. Setting action
     * to ENROLL steers getActionKey, the progress texts and submitForm onto the save path.
     */
    private void saveSanctionedPost() {
        // Must be set before sendSaveRequest, since getActionKey, the success texts and submitForm
        // all read it.
        action = Operation.ENROLL;

        // In edit mode the loaded record keeps its pk_id and ssp_id, which the server-id test
        // relies on.
        if (sancPost == null) {
            sancPost = new SancPost();
        }

        sancPost.setSsp_count(postCountField.getText().toString());
        sancPost.setSsp_type((String) typeSpinner.getSelectedItem());

        sancPost.setDesignation(((SpinnerItem) designationSpinner.
                getSelectedItem()).getItem_name());
        sancPost.setSsp_designation_idFk(((SpinnerItem) designationSpinner.
                getSelectedItem()).getItem_id());

        if (typeSpinner.getSelectedItemPosition() == 1) {
            String subject = ((SpinnerItem) subjectSpinner.getSelectedItem()).
                    getItem_name();

            // A "No Subject" choice is stored with an empty name, but its item id is still kept.
            if (subject.equalsIgnoreCase("No Subject")) {
                sancPost.setSubject("");
            } else {
                sancPost.setSubject(((SpinnerItem) subjectSpinner.getSelectedItem()).getItem_name());
            }

            sancPost.setSsp_subject_idFk(((SpinnerItem) subjectSpinner.
                    getSelectedItem()).getItem_id());
        } else {
            sancPost.setSubject("");

            sancPost.setSsp_subject_idFk("");
        }

        if (typeSpinner.getSelectedItemPosition() == 1) {

            sancPost.setGrade(((SpinnerItem) gradeSpinner.getSelectedItem()).getItem_name());
            sancPost.setSsp_grade_idFk(((SpinnerItem) gradeSpinner.
                    getSelectedItem()).getItem_id());
        } else {
            sancPost.setGrade("");
            sancPost.setSsp_grade_idFk("");
        }

        // Location ids become "0" when missing from SharedPrefs, matching buildRequestParams.
        sancPost.setSchool_idFK(SharedPrefs.getInt("schools", 0) + "");

        sancPost.setS_district_idFk(SharedPrefs.getInt("districts", 0)
                + "");
        sancPost.setS_tehsil_idFk(SharedPrefs.getInt("tehsils", 0)
                + "");
        sancPost.setS_markaz_idFk(SharedPrefs.getInt("markazes", 0)
                + "");

        String dialogAction;
        String url;

        // The params are read from the spinners and the count field directly; only ssp_id comes
        // from sancPost.
        HashMap params = buildRequestParams();

        // Same server-id test as buildRequestParams; a post in edit mode whose ssp_id is "0" or
        // "null" goes to the add URL with the create title.
        if (isUpdate && sancPost.getSsp_id() != null && sancPost.getSsp_id().length() > 0 &&
                !sancPost.getSsp_id().equals("0") && !sancPost.getSsp_id().equals("null")) {
            dialogAction = getString(R.string.update);
            url = Constants.URL_UPDATE_SANCTIONED_POST;
        } else {
            dialogAction = getString(R.string.create);
            url = Constants.URL_ADD_SANCTIONED_POST;
        }

        showProgressWithText(dialogAction, getString(R.string.please_wait));

        sendSaveRequest(url, params, action, sancPost, isUpdate);
    }

    /**
     * Keeps grades whose names, parsed with AppUtils.parseIntOrZero, lie within the designation's
     * min and max grade, both inclusive. Example: min "9" and max "10" keep "9" and "10" and drop
     * "8". The id must match a designation from getDesignations, since the result is used without
     * a null check.
     */
    private void loadGrades(String designationId) {
        ArrayList grades = CisDatabaseHelper.getInstance().getGrades();

        Designation designation = findDesignation(designationId);

        int lowestGrade = AppUtils.parseIntOrZero(designation.getMin_grade());
        int highestGrade = AppUtils.parseIntOrZero(designation.getMax_grade());

        ArrayList filteredGrades = new ArrayList();

        Iterator iterator = grades.iterator();

        while (iterator.hasNext()) {
            SpinnerItem spinnerItem = (SpinnerItem) iterator.next();

            int grade = AppUtils.parseIntOrZero(spinnerItem.getItem_name());

            if (grade >= lowestGrade && grade <= highestGrade) {
                filteredGrades.add(spinnerItem);
            }
        }

        // Finally loading all the grades which lie between minimum and maximum grades
        // of a specific designation.
        AppUtils.setupClassSpinner(AddSanctionedPostActivity.this, gradeSpinner,
                "Select Grade",
                filteredGrades);
    }

    /**
     * Subjects are sorted with SpinnerItemComparator before filtering, so the first unnamed
     * subject that filterSubjects picks is first in sorted order.
     */
    private void loadSubjects(String designationName, String designationId) {
        ArrayList subjects = CisDatabaseHelper.getInstance().getDesignationSubjects(designationId);

        Collections.sort(subjects, new SpinnerItemComparator());

        // Filter the subjects based on the designation
        subjects = filterSubjects(designationId, subjects);

        // Finally filling the subject spinner
        AppUtils.setupClassSpinner(AddSanctionedPostActivity.this,
                subjectSpinner,
                "Select Subject",
                subjects);
    }

    /**
     * Only the confirm button leads to saveSanctionedPost; cancel dismisses and leaves the form
     * untouched. Title and message depend on isUpdate alone, not on the ssp_id test.
     */
    private void confirmSave() {
        SweetAlertDialog.OnSweetClickListener positiveListener =
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        saveSanctionedPost();
                    }
                };

        SweetAlertDialog.OnSweetClickListener negativeListener =
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                };

        AppUtils.showSweetDialog(this, isUpdate ? getString(R.string.confirm_sanctioned_post_update_title) :
                getString(R.string.confirm_sanctioned_post_sent_title),
                getString(isUpdate ? R.string.confirm_sanctioned_post_update_message
                        : R.string.confirm_sanctioned_post_sent_message),
                getString(R.string.confirm_button),
                positiveListener, getString(R.string.cancel_button), negativeListener,
                3);
    }

    @Override
    protected String getSuccessTitle() {
        // The post type text plus " post ", for example "Teachers post ", is formatted into the
        // title; any non-save action gets the delete title.
        if (this.action == Operation.ENROLL) {
            return (this.isUpdate && sancPost.getSsp_id() != null
                    && sancPost.getSsp_id().length() > 0
                    && !sancPost.getSsp_id().equals("0")
                    && !sancPost.getSsp_id().equals("null")) ?
                    getString(R.string.title_updating_sanc_post, sancPost.getSsp_type() + " post ") :
                    getString(R.string.title_creating_sanc_post,
                            sancPost.getSsp_type() + " post ");
        } else {
            return getString(R.string.title_deleting_sanc_post, sancPost.getSsp_type() + " post ");
        }
    }

    @Override
    protected String getSuccessMessage() {
        // Save of a post already on the server gives the update text, save of a new post reuses
        // the confirmation message, and any other action gives the delete text.
        return (this.action == Operation.ENROLL) ? (this.isUpdate && sancPost.getSsp_id() != null &&
                sancPost.getSsp_id().length() > 0 && !sancPost.getSsp_id().equals("0") &&
                !sancPost.getSsp_id().equals("null")) ? getString(R.string.updating_sanctioned_post) :
                getString(R.string.confirm_sanctioned_post_sent_message) : getString(R.string.deleting_sanctioned_post);
    }

    /**
     * A save of an existing post uses ACTION_UPDATE_POST and a save of a new one uses
     * TYPE_ADD_SANCTIONED_POST. Any other action uses ACTION_DELETE_POST only for an existing post;
     * otherwise an empty key is returned.
     */
    @Override
    public String getActionKey() {
        if (action == Operation.ENROLL) {
            if (isUpdate
                    && sancPost.getSsp_id() != null
                    && sancPost.getSsp_id().length() > 0
                    && !sancPost.getSsp_id().equals("0")
                    && !sancPost.getSsp_id().equals("null")) {
                return Constants.ACTION_UPDATE_POST;
            }

            return Constants.TYPE_ADD_SANCTIONED_POST;
        }

        if (isUpdate
                && sancPost.getSsp_id() != null
                && sancPost.getSsp_id().length() > 0
                && !sancPost.getSsp_id().equals("0")
                && !sancPost.getSsp_id().equals("null")) {
            return Constants.ACTION_DELETE_POST;
        }

        return "";
    }

    @Override
    public boolean isMenuActionEnabled() {
        return false;
    }

    @Override
    protected void submitForm(HashMap postParams, int pk, String keyName) {
        // On save the post is first inserted locally so that its pk_id can go with the request.
        // The pk and keyName arguments are replaced by the post's id and getActionKey().
        if (action == Operation.ENROLL) {
            sancPost.insert(null);
        }

        super.submitForm(postParams, sancPost.getPk_id(), getActionKey());
    }

    @Override
    public void onBackPressed() {
        // Back always asks before leaving, and only the leave button calls finish. The wording
        // tests sancPost for null, so after a save attempt has created sancPost a new post is
        // described as being updated.
        AppUtils.showSweetDialog(this,
                getString(R.string.empty_back_press_message,
                        this.sancPost == null ? "adding sanctioned post" : "updating sanctioned post"),
                getString(R.string.unsaved_changes_title),
                getString(R.string.leave), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                },
                getString(R.string.stay_here), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, 3);
    }
}
