/*
 * Shows a dialog for a student-data edit request in one of two modes, chosen by selectionMode in
 * onCreateView. In selection mode the user picks a class and then a student from the local
 * database. The form shows read-only old values beside editable new values. After validateForm and
 * a confirmation, sendSubmitRequest posts the form, and on success the request is stored locally.
 * Otherwise an existing StudentEditRequest is shown read-only, and the reject, return or withdraw
 * buttons, shown according to user level and status, post an action through postRequest, which
 * then updates or deletes the local row. Both network paths share alertDialog and the static
 * pendingAction, then dismiss the dialog and call editListener.onEditComplete.
 */
package app.attendance2;

import app.adapters.SpinnerDatePickerHelper;

import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.adapters.ColoredSpinnerAdapter;
import app.adapters.StringSpinnerAdapter;
import app.db.CisDatabaseHelper;
import callback.ResponseListener;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.StudentEditRequest;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

import androidx.core.content.ContextCompat;

/**
 * The fragment is its own click listener for the save, reject, return and withdraw buttons and for
 * dobNewInput. onClick tells them apart by view id.
 */
public class StudentEditFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Never null after construction. In selection mode it starts empty and is filled by
     * sendSubmitRequest and fillRequestFromForm before being saved. In view mode it supplies every
     * displayed value and the ids sent by buildRequestParams.
     */
    private StudentEditRequest request;
    /**
     * True opens the create flow through setupClassSpinner. False shows the given request
     * read-only through applyRequestViewState and populateEditFields.
     */
    private boolean selectionMode;
    /**
     * Called after a successful submit or action so the host can react. postRequest and
     * sendSubmitRequest call it without a null check, which is why onCreate closes a dialog that
     * has no listener.
     */
    EditCompleteListener editListener;
    /**
     * Set by the class and student spinner listeners and sent by buildSubmitParams. They stay
     * empty until a non-placeholder class and student are chosen.
     */
    String selectedStudentId = "", selectedClassId = "", selectedClassName = "", selectedSectionName = "";
    /**
     * Gender and relation hold the spinner item text, including the placeholders "Select Gender"
     * and "Select Relation", which validateForm rejects. selectedSectionId comes from the chosen
     * student's record, not from the class spinner.
     */
    String selectedGender = "", selectedRelation ="", selectedSectionId = "";
    /**
     * Filled from data.request_id in the submit response and written into the request before it is
     * saved.
     */
    private String newRequestId = "";
    /**
     * Student list for the chosen class, without the placeholder item. Spinner position p maps to
     * index p - 1.
     */
    private ArrayList studentItems;
    /**
     * Class list from the database, without the placeholder. Spinner position p maps to index p -
     * 1, as with studentItems.
     */
    private ArrayList classItems;
    /**
     * Loaded when a student is chosen. fillRequestFromForm reads it to recompute the zewar flag,
     * so it must be set before a submit.
     */
    private ClassStudent selectedStudent;
    /**
     * Set in onCreateView from the "r_level" preference before any view state is applied.
     */
    String userLevel = "";

    Spinner classSpinner, studentSpinner, genderSpinner, relationSpinner;
    LinearLayout classContainer, studentContainer, detailsContainer;

    LinearLayout zewarContainer;
    HelveticaTextView requestTitleView,studentTitleView,classTitleView
            ,
            classSectionView ,studentNameOldView, emisNameView,
            statusView, headerTitleView, reasonView;
    LinearLayout formContainer, reasonInputContainer, reasonDisplayContainer;
    HelveticaEditText studentNameOldInput, studentNameNewInput, fatherNameOldInput, fatherNameNewInput, fatherCnicOldInput
            , fatherCnicNewInput, dobOldInput, dobNewInput, genderOldInput, zewarNoOldInput, zewarNoNewInput, beneficiaryNameOldInput,
            beneficiaryNameNewInput, beneficiaryCnicOldInput, beneficiaryCnicNewInput, relationOldInput, contactOldInput,
            contactNewInput, reasonInput;
    HelveticaButton saveButton, rejectButton, returnButton, withdrawButton;
    /**
     * Static, so one value is shared by every instance of this fragment. showConfirmDialog sets it
     * before a post, and postRequest reads it in the response to choose between a status update
     * and a local delete; empty means withdraw. sendSubmitRequest overwrites it with the status
     * returned by the server.
     */
    private static String pendingAction = "";
    /**
     * Created as a warning dialog in bindViews and replaced by showProgressDialog before each
     * action post. The response and error handlers change its type and text in place, so it always
     * refers to the dialog from the latest step.
     */
    SweetAlertDialog alertDialog;

    /**
     * Index 0 is a placeholder. AppUtils.indexOfString maps a stored gender back to a spinner
     * position, and validateForm compares the selected text with the old value.
     */
    private String[] genderOptions = {"Select Gender", "Male", "Female", "Other"};
    /**
     * Same layout as genderOptions: the placeholder sits at 0, and the selected text becomes
     * selectedRelation.
     */
    private String[] relationOptions = {"Select Relation", "Father", "Guardian"};


    public StudentEditFragment(StudentEditRequest request, boolean selectionMode, EditCompleteListener editListener) {
        // A null request is replaced by an empty one, so the selection-mode code can call setters
        // on it without checks.
        this.request = (request == null) ? new StudentEditRequest() : request;
        this.selectionMode = selectionMode;
        this.editListener = editListener;
    }

    /**
     * The framework recreates a shown dialog with this constructor, e.g. after a rotation. Its
     * request and listener are gone then, so onCreate closes it.
     */
    public StudentEditFragment() {
        this(null, false, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any null listener closes the dialog, including one passed to the three-argument
        // constructor, since both post handlers call editListener.onEditComplete unguarded.
        if (editListener == null)
            dismissAllowingStateLoss();
    }

    // Shows an existing request read-only; the action buttons depend on the user level and request status
    private void applyRequestViewState() {
        studentContainer.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        classContainer.setVisibility(View.VISIBLE);
        formContainer.setVisibility(View.VISIBLE);

        // The zewar section appears only when the stored flag parses to 1. populateEditFields
        // fills those fields under the same test, so hidden fields stay empty.
        if (AppUtils.toInt(request.getS_is_zewar_e_taleem()) == 1) {
            zewarContainer.setVisibility(View.VISIBLE);
        } else {
            zewarContainer.setVisibility(View.GONE);
        }

        // Every new-value input is disabled so nothing can be changed in view mode. dobNewInput is
        // also made unclickable so its click no longer reaches onClick and the date picker.
        classSpinner.setEnabled(false);
        studentSpinner.setEnabled(false);
        studentNameNewInput.setEnabled(false);
        fatherNameNewInput.setEnabled(false);
        fatherCnicNewInput.setEnabled(false);
        dobNewInput.setEnabled(false);
        dobNewInput.setClickable(false);
        genderSpinner.setEnabled(false);
        zewarNoNewInput.setEnabled(false);
        relationSpinner.setEnabled(false);
        beneficiaryNameNewInput.setEnabled(false);
        contactNewInput.setEnabled(false);
        beneficiaryCnicNewInput.setEnabled(false);

        saveButton.setVisibility(View.GONE);

        // The level is compared case-insensitively. This level sees the EMIS name and is the only
        // one offered reject and return.
        if (userLevel.equalsIgnoreCase(Constants.LEVEL_MARKAZ)) {
            rejectButton.setVisibility(View.VISIBLE);
            returnButton.setVisibility(View.VISIBLE);
            // The spinners are replaced by the text views that bindFullHeader or bindBasicHeader
            // fill from the request.
            classSpinner.setVisibility(View.GONE);
            studentSpinner.setVisibility(View.GONE);
            classSectionView.setVisibility(View.VISIBLE);
            studentNameOldView.setVisibility(View.VISIBLE);
            emisNameView.setVisibility(View.VISIBLE);
            detailsContainer.setVisibility(View.VISIBLE);

            // For this level, reject and return are only offered while the status equals
            // Constants.STATUS_PENDING. Otherwise the request is view only.
            if (!request.getStatus().equalsIgnoreCase(Constants.STATUS_PENDING)) {
                rejectButton.setVisibility(View.GONE);
                returnButton.setVisibility(View.GONE);
            }
        } else {
            rejectButton.setVisibility(View.GONE);
            returnButton.setVisibility(View.GONE);
            emisNameView.setVisibility(View.GONE);
            // As for the markaz level, the spinners give way to the class/section and old-name
            // text views, but the EMIS name stays hidden here.
            classSpinner.setVisibility(View.GONE);
            studentSpinner.setVisibility(View.GONE);
            classSectionView.setVisibility(View.VISIBLE);
            studentNameOldView.setVisibility(View.VISIBLE);
            emisNameView.setVisibility(View.GONE);
            detailsContainer.setVisibility(View.VISIBLE);

            // Other levels may withdraw only while the status is Constants.STATUS_PENDING or the
            // saved string; any other status leaves no action button.
            if (request.getStatus().equalsIgnoreCase(Constants.STATUS_PENDING)
                    || request.getStatus().equalsIgnoreCase(getString(R.string.saved))) {
                withdrawButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Used for every level except Constants.LEVEL_SCHOOL. It adds the EMIS name to the
     * class/section and old-name header.
     */
    private void bindFullHeader() {
        emisNameView.setText(request.getS_emis_name());
        // Class and section are joined with one space; class "9" and section "A" read "9 A".
        classSectionView.setText(request.getClass_name() + " " + request.getSection_name());
        studentNameOldView.setText(request.getStudent_name_old());
    }

    /**
     * The school-level header: the same two views as bindFullHeader, without the EMIS name.
     */
    private void bindBasicHeader() {
        classSectionView.setText(request.getClass_name() + " " + request.getSection_name());
        studentNameOldView.setText(request.getStudent_name_old());
    }

    /**
     * Builds the POST fields for a new request. The location ids are read from SharedPrefs as ints
     * with default 0 and sent as strings, so a missing district is sent as "0". New values are the
     * raw input text, not trimmed, while gender and relation are the spinner texts kept in
     * selectedGender and selectedRelation.
     */
    private HashMap buildSubmitParams() {
        HashMap params = new HashMap();
        params.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put(Constants.KEY_DISTRICT_ID, SharedPrefs.getInt("districts", 0) + "");
        params.put(Constants.KEY_TEHSIL_ID, SharedPrefs.getInt("tehsils", 0) + "");
        params.put(Constants.KEY_MARKAZ_ID, SharedPrefs.getInt("markazes", 0) + "");
        params.put(Constants.KEY_SCHOOL_ID, SharedPrefs.getInt("selected_schools", 0) + "");
        params.put(Constants.KEY_CLASS_ID, selectedClassId);
        params.put(Constants.KEY_CLASS_NAME, selectedClassName);
        params.put(Constants.KEY_STUDENT_ID, selectedStudentId);
        params.put(Constants.KEY_SECTION_ID, selectedSectionId);
        params.put(Constants.PARAM_USER_ID, SharedPrefs.getInt("u_id", 0) + "");
        params.put(Constants.PARAM_STUDENT_NAME_NEW, studentNameNewInput.getText().toString());
        params.put(Constants.PARAM_FATHER_NAME_NEW, fatherNameNewInput.getText().toString());
        params.put(Constants.PARAM_FATHER_CNIC_NEW, fatherCnicNewInput.getText().toString());
        params.put(Constants.PARAM_DOB_NEW, dobNewInput.getText().toString());
        params.put(Constants.PARAM_GENDER_NEW, selectedGender);
        params.put(Constants.PARAM_KPZTP_NO_NEW, zewarNoNewInput.getText().toString());
        params.put(Constants.PARAM_BENEFICIARY_NAME_NEW, beneficiaryNameNewInput.getText().toString());
        params.put(Constants.PARAM_BENEFICIARY_CNIC_NEW, beneficiaryCnicNewInput.getText().toString());
        params.put(Constants.PARAM_BENEFICIARY_RELATION_NEW, selectedRelation);
        params.put(Constants.PARAM_BENEFICIARY_CONTACT_NEW, contactNewInput.getText().toString());
        return params;
    }

    /**
     * Builds the fields for an action on an existing request. Unlike buildSubmitParams, the school
     * id comes from the request itself rather than the school saved in preferences, so the action
     * targets the request's own school.
     */
    private HashMap buildRequestParams(String reason) {
        HashMap params = new HashMap();
        params.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put(Constants.KEY_DISTRICT_ID, SharedPrefs.getInt("districts", 0) + "");
        params.put(Constants.KEY_TEHSIL_ID, SharedPrefs.getInt("tehsils", 0) + "");
        params.put(Constants.KEY_MARKAZ_ID, SharedPrefs.getInt("markazes", 0) + "");
        params.put(Constants.KEY_SCHOOL_ID, request.getSchool_id() + "");
        // With an empty reason, used by withdraw, neither PARAM_ACTION nor PARAM_REASON is sent.
        if (!reason.contentEquals("")) {
            params.put(Constants.PARAM_ACTION, reason);
            // The reason input is visible only after the return flow has revealed it. Then the
            // typed text is sent; otherwise the action string doubles as the reason, so an approve
            // sends the approved string in both fields.
            if (reasonInputContainer.getVisibility() == View.VISIBLE) {
                params.put(Constants.PARAM_REASON, reasonInput.getText().toString());
            } else {
                params.put(Constants.PARAM_REASON, reason);
            }
        }

        // The request id identifies the server row for approve, return and withdraw alike.
        params.put(Constants.PARAM_REQUEST_ID, request.getRequest_id());
        params.put(Constants.PARAM_USER_ID, SharedPrefs.getInt("u_id", 0) + "");
        return params;
    }

    /**
     * Selection-mode setup: classes are loaded with a null filter, and each time a class is chosen
     * a new student listener is installed on studentSpinner, replacing the earlier one.
     */
    private void setupClassSpinner() {
        classItems = CisDatabaseHelper.getInstance().getClasses(null);

        fillSpinner(classSpinner, "Select Class", classItems);
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    classContainer.setVisibility(View.VISIBLE);

                    // Position 0 is the placeholder item
                    selectedClassId = ((SpinnerItem) classItems.get(position - 1)).getItem_id();
                    selectedClassName = ((SpinnerItem) classItems.get(position - 1)).getItem_name();
                    // Class names may carry a section after a colon. "9:A" gives class "9" and
                    // section "A", while "9" and "9:" both give an empty section, because
                    // "9:".split(":") has length 1.
                    String[] split = selectedClassName.split(":");
                    if (selectedClassName.contains(":") && split.length > 1) {
                        selectedSectionName = selectedClassName.split(":")[1];

                    } else {
                        selectedSectionName = "";
                    }
                    selectedClassName = selectedClassName.split(":")[0];
                    // sqlEscapeString wraps each value in quotes and escapes embedded quotes
                    // before it is concatenated into the where clause.
                    String quotedSectionName = DatabaseUtils.sqlEscapeString(selectedSectionName);
                    String quotedClassId = DatabaseUtils.sqlEscapeString(selectedClassId);
                    String whereClause = "";
                    // With a section name the students are filtered by class and section; with
                    // none, by class only. For "9:A" this is class_id = '<id>' AND
                    // class_section_name = 'A'.
                    if(selectedSectionName.length() > 0){
                        whereClause = "class_id = " + quotedClassId + " AND class_section_name = " + quotedSectionName;
                    }else{
                        whereClause = "class_id = " + quotedClassId;
                    }
                    studentItems = CisDatabaseHelper.getInstance().getStudentNames(whereClause);
                    // fillSpinner resets the student spinner with its placeholder at position 0,
                    // so the student listener again subtracts 1.
                    fillSpinner(studentSpinner, "Select Student", studentItems);

                    studentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position != 0) {
                                selectedStudentId = ((SpinnerItem) studentItems.get(position - 1)).getItem_id();
                                String studentWhereClause = "student_id = " + DatabaseUtils.sqlEscapeString(selectedStudentId);
                                // The record is cast to ClassStudent. Its section id is taken next
                                // and later sent as selectedSectionId.
                                selectedStudent = (ClassStudent) CisDatabaseHelper.getInstance().getPersonById(studentWhereClause);

                                selectedSectionId = selectedStudent.getSection_id();

                                String nsbWhereClause = "student_id = " + DatabaseUtils.sqlEscapeString(selectedStudentId) + " AND status =  0";
                                // If hasEditRequest finds a row for this student with status 0, no
                                // form is shown and the no_record toast appears instead.
                                if (!CisDatabaseHelper.getInstance().hasEditRequest(nsbWhereClause)) {
                                    studentContainer.setVisibility(View.VISIBLE);
                                    formContainer.setVisibility(View.VISIBLE);

                                    // Old and new inputs get the same current values, so an
                                    // untouched field compares equal in validateForm's no-change
                                    // check.
                                    studentNameOldInput.setText(selectedStudent.getPerson_name());
                                    studentNameNewInput.setText(selectedStudent.getPerson_name());
                                    fatherNameOldInput.setText(selectedStudent.getFather_name());
                                    fatherNameNewInput.setText(selectedStudent.getFather_name());
                                    fatherCnicOldInput.setText(selectedStudent.getFather_cnic());
                                    fatherCnicNewInput.setText(selectedStudent.getFather_cnic());
                                    dobOldInput.setText(selectedStudent.getDob());
                                    dobNewInput.setText(selectedStudent.getDob());

                                    genderOldInput.setText(selectedStudent.getPerson_gender());
                                    // The spinner is moved to the index of the stored gender, so
                                    // the old text and the selected item agree until the user
                                    // changes it.
                                    genderSpinner.setSelection(AppUtils.indexOfString(genderOptions, selectedStudent.getPerson_gender()));

                                    // The zewar fields are filled and shown only for an eligible
                                    // student. For others the container stays hidden and
                                    // validateForm skips those checks.
                                    if(isZewarEligible(selectedStudent)){
                                        zewarContainer.setVisibility(View.VISIBLE);
                                        // A stored literal "null" string is shown as empty in both
                                        // the old and new ZTP fields.
                                        zewarNoOldInput.setText(selectedStudent.getKpztp_no().equals("null") ? "": selectedStudent.getKpztp_no());
                                        zewarNoNewInput.setText(selectedStudent.getKpztp_no().equals("null") ? "": selectedStudent.getKpztp_no());

                                        beneficiaryNameOldInput.setText(selectedStudent.getBeneficiary_name());
                                        beneficiaryNameNewInput.setText(selectedStudent.getBeneficiary_name());

                                        beneficiaryCnicOldInput.setText(selectedStudent.getBeneficiary_cnic());
                                        beneficiaryCnicNewInput.setText(selectedStudent.getBeneficiary_cnic());

                                        relationOldInput.setText(selectedStudent.getS_benificiary_relation());
                                        relationSpinner.setSelection(AppUtils.indexOfString(relationOptions, selectedStudent.getS_benificiary_relation()));

                                        contactOldInput.setText(selectedStudent.getS_benificiary_contact());
                                        contactNewInput.setText(selectedStudent.getS_benificiary_contact());

                                    }else{
                                        zewarContainer.setVisibility(View.GONE);
                                    }
                                    // Save appears only once a form has been filled for an
                                    // eligible student; the placeholder branches below hide it
                                    // again.
                                    saveButton.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.no_record), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Going back to the student placeholder hides the form and save,
                                // but keeps the class container.
                                studentContainer.setVisibility(View.GONE);
                                formContainer.setVisibility(View.GONE);
                                saveButton.setVisibility(View.GONE);
                            }
                        }

                        public void onNothingSelected(AdapterView<?> a) {
                        }
                    });

                } else {
                    // Going back to the class placeholder hides everything, the class container
                    // included.
                    studentContainer.setVisibility(View.GONE);
                    formContainer.setVisibility(View.GONE);
                    saveButton.setVisibility(View.GONE);
                    classContainer.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> a) {
            }
        });
    }

    /**
     * Looks up every view and wires the click listeners to this fragment. The old-value inputs are
     * disabled so only the new-value fields can be edited. It must run before
     * applyRequestViewState, populateEditFields or setupClassSpinner, which all use these fields.
     */
    private void bindViews(View rootView) {
        classTitleView = rootView.findViewById(R.id.classTitleView);
        classTitleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        requestTitleView = rootView.findViewById(R.id.requestTitleView);
        requestTitleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.request_edit_color));
        studentTitleView = rootView.findViewById(R.id.studentTitleView);

        studentTitleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.approved_txt_color));
        classSpinner = rootView.findViewById(R.id.classSpinner);
        classContainer = rootView.findViewById(R.id.classContainer);
        studentSpinner = rootView.findViewById(R.id.studentSpinner);
        studentContainer = rootView.findViewById(R.id.studentContainer);

        saveButton = rootView.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);

        studentNameOldInput = rootView.findViewById(R.id.studentNameOldInput);
        studentNameOldInput.setEnabled(false);
        studentNameNewInput = rootView.findViewById(R.id.studentNameNewInput);
        fatherNameOldInput = rootView.findViewById(R.id.fatherNameOldInput);
        fatherNameOldInput.setEnabled(false);
        fatherNameNewInput = rootView.findViewById(R.id.fatherNameNewInput);
        fatherCnicOldInput = rootView.findViewById(R.id.fatherCnicOldInput);
        fatherCnicOldInput.setEnabled(false);
        fatherCnicNewInput = rootView.findViewById(R.id.fatherCnicNewInput);
        dobOldInput = rootView.findViewById(R.id.dobOldInput);
        dobOldInput.setEnabled(false);
        dobNewInput = rootView.findViewById(R.id.dobNewInput);
        dobNewInput.setOnClickListener(this);

        // The first alertDialog, used by sendSubmitRequest's error paths because the submit flow
        // shows no progress dialog.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);

        genderOldInput = rootView.findViewById(R.id.genderOldInput);
        genderOldInput.setEnabled(false);
        genderSpinner = rootView.findViewById(R.id.genderSpinner);
        genderSpinner.setGravity(4);
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(), R.layout.simple_spinner_item_new, genderOptions, false);
        genderSpinner.setAdapter(adapter);
        // Records the text of whatever item is selected, the placeholder included. validateForm
        // then rejects "Select Gender".
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedGender = genderSpinner.getSelectedItem().toString();
            }

            public void onNothingSelected(AdapterView<?> a) {
            }
        });

        rejectButton = rootView.findViewById(R.id.rejectButton);
        rejectButton.setOnClickListener(this);

        returnButton = rootView.findViewById(R.id.returnButton);
        returnButton.setOnClickListener(this);

        studentNameOldView = rootView.findViewById(R.id.studentNameOldView);
        classSectionView = rootView.findViewById(R.id.classSectionView);
        emisNameView = rootView.findViewById(R.id.emisNameView);
        detailsContainer = rootView.findViewById(R.id.detailsContainer);
        statusView = rootView.findViewById(R.id.statusView);

        withdrawButton = rootView.findViewById(R.id.withdrawButton);
        // The withdraw button starts in the layout's own visibility; applyRequestViewState only
        // sets it visible, for non-markaz users with a pending or saved status.
        withdrawButton.setOnClickListener(this);
        headerTitleView = rootView.findViewById(R.id.headerTitleView);
        headerTitleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        zewarContainer = rootView.findViewById(R.id.zewarContainer);
        zewarNoOldInput = rootView.findViewById(R.id.zewarNoOldInput);
        zewarNoNewInput = rootView.findViewById(R.id.zewarNoNewInput);
        beneficiaryNameOldInput = rootView.findViewById(R.id.beneficiaryNameOldInput);
        beneficiaryNameNewInput = rootView.findViewById(R.id.beneficiaryNameNewInput);
        beneficiaryCnicOldInput = rootView.findViewById(R.id.beneficiaryCnicOldInput);
        beneficiaryCnicNewInput = rootView.findViewById(R.id.beneficiaryCnicNewInput);
        relationOldInput = rootView.findViewById(R.id.relationOldInput);

        relationSpinner = rootView.findViewById(R.id.relationSpinner);
        StringSpinnerAdapter relationAdapter = new StringSpinnerAdapter(getActivity(),
                R.layout.simple_spinner_item_new, relationOptions, false);
        relationSpinner.setAdapter(relationAdapter);
        // Like the gender listener, this keeps the selected text, placeholder included, for
        // buildSubmitParams and validateForm.
        relationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedRelation = relationSpinner.getSelectedItem().toString();
            }

            public void onNothingSelected(AdapterView<?> a) {
            }
        });
        contactOldInput = rootView.findViewById(R.id.contactOldInput);
        contactNewInput = rootView.findViewById(R.id.contactNewInput);
        formContainer = rootView.findViewById(R.id.formContainer);
        reasonInputContainer = rootView.findViewById(R.id.reasonInputContainer);
        reasonInput = rootView.findViewById(R.id.reasonInput);
        reasonDisplayContainer = rootView.findViewById(R.id.reasonDisplayContainer);
        reasonView = rootView.findViewById(R.id.reasonView);
    }

    /**
     * View-mode fill: both old and new values come from the request, so the reviewer sees each
     * change side by side.
     */
    private void populateEditFields() {
        // Users at level Constants.LEVEL_SCHOOL get the header without the EMIS name.
        if (userLevel.equalsIgnoreCase(Constants.LEVEL_SCHOOL))
            bindBasicHeader();
        else
            bindFullHeader();

        studentNameOldInput.setText(request.getStudent_name_old());
        studentNameNewInput.setText(request.getStudent_name_new());
        fatherNameOldInput.setText(request.getFather_name_old());
        fatherNameNewInput.setText(request.getFather_name_new());
        fatherCnicOldInput.setText(request.getFather_cnic_old());
        fatherCnicNewInput.setText(request.getFather_cnic_new());
        dobOldInput.setText(request.getDob_old());
        dobNewInput.setText(request.getDob_new());
        genderOldInput.setText(request.getStudent_gender_old());
        // The new gender is shown by moving the spinner to its index in genderOptions.
        genderSpinner.setSelection(AppUtils.indexOfString(genderOptions, request.getStudent_gender_new()));

        // Uses the same flag test as applyRequestViewState, so the zewar fields are filled only
        // when their container is visible.
        if (AppUtils.toInt(request.getS_is_zewar_e_taleem()) == 1) {
            zewarNoOldInput.setText(request.getS_kpztp_no_old());
            zewarNoNewInput.setText(request.getS_kpztp_no_new());
            beneficiaryNameOldInput.setText(request.getS_benficiary_name_old());
            beneficiaryNameNewInput.setText(request.getS_benficiary_name_new());
            beneficiaryCnicOldInput.setText(request.getS_benficiary_cnic_old());
            beneficiaryCnicNewInput.setText(request.getS_benficiary_cnic_new());
            relationOldInput.setText(request.getS_benficiary_relation_old());
            relationSpinner.setSelection(AppUtils.indexOfString(relationOptions, request.getS_benficiary_relation_new()));
            contactOldInput.setText(request.getS_benficiary_contact_old());
            contactNewInput.setText(request.getS_benficiary_contact_new());
        }

        // Runs last, after the fields are filled, so a returned request can also reveal its stored
        // reason.
        updateStatusView();
    }

    /**
     * Eligibility needs the Constants.PREF_KPZTP_ENABLED preference set, a class id from 7 to 11
     * inclusive, and the male gender string. For example, class "9" male qualifies, but "12" or a
     * female student does not. A non-numeric class id throws NumberFormatException from parseInt.
     */
    private boolean isZewarEligible(ClassStudent student){
        return SharedPrefs.getBoolean(Constants.PREF_KPZTP_ENABLED, false)  == true
                && Integer.parseInt(student.getClass_id()) >= 7
                && Integer.parseInt(student.getClass_id()) <= 11
                && student.getPerson_gender().equalsIgnoreCase(getString(R.string.male));
    }

    private void showAndSendRequest(String progressTitle, String reason) {
        showProgressDialog(progressTitle, getString(R.string.progress_dialog_text));
        // An empty reason means withdraw and goes to Constants.URL_WITHDRAW_EDIT_REQUEST, without
        // the action and reason fields. Any other reason goes to Constants.URL_EDIT_REQUEST_ACTION.
        postRequest(!reason.contentEquals("") ? Constants.URL_EDIT_REQUEST_ACTION : Constants.URL_WITHDRAW_EDIT_REQUEST, buildRequestParams(reason));
    }

    /**
     * Copies values into a new list so the caller's list keeps no placeholder, which the
     * listeners' position - 1 mapping depends on. The placeholder, with item id "-1", is inserted
     * at 0 only for a non-empty defaultValue.
     */
    private void fillSpinner(Spinner spinner, String defaultValue, ArrayList values) {
        ArrayList filledValues = new ArrayList();
        filledValues.addAll(values);
        if (null != defaultValue && !defaultValue.isEmpty()) {
            SpinnerItem defaultItem = new SpinnerItem();
            defaultItem.setItem_id("-1");
            defaultItem.setItem_name(defaultValue);
            filledValues.add(0, defaultItem);
        }
        ColoredSpinnerAdapter dataAdapter = new ColoredSpinnerAdapter(
                getActivity(), android.R.layout.simple_spinner_dropdown_item, filledValues, false);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Type 0 submits a new request, 1 sends the approved action, 2 sends the returned action, and
     * 4 withdraws. A type outside these gives an empty message and a confirm button that does
     * nothing. The confirm handler sets pendingAction before posting because postRequest's
     * response reads it.
     */
    private void showConfirmDialog(final int type) {
        SweetAlertDialog.OnSweetClickListener confirmListener = new SweetAlertDialog.OnSweetClickListener() {
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();

                if (type == 0) {
                    pendingAction = getString(R.string.saved);
                    // The submit path shows no progress dialog. sendSubmitRequest uses alertDialog
                    // as it stands from bindViews.
                    sendSubmitRequest(Constants.URL_SUBMIT_EDIT_REQUEST, buildSubmitParams());

                } else if (type == 1) {
                    pendingAction = getString(R.string.approved);
                    String progressTitle = getString(R.string.approved_title);
                    // showAndSendRequest shows a progress dialog and then posts to the action URL,
                    // since pendingAction is non-empty here.
                    showAndSendRequest(progressTitle, pendingAction);
                }else if (type == 2) {
                    pendingAction = getString(R.string.returned);
                    String progressTitle = getString(R.string.returned_title);
                    showAndSendRequest(progressTitle, pendingAction);
                } else if (type == 4) {
                    // The empty string makes showAndSendRequest use the withdraw URL and makes
                    // postRequest delete the local row on success.
                    pendingAction = "";
                    String progressTitle = getString(R.string.withdrawn_title);
                    showAndSendRequest(progressTitle, pendingAction);
                }


            }
        };

        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        SharedPrefs.getString(Constants.PREF_EDIT_REQUEST_CONFIG, "");
        String textMessage = "";
        if(type == 0)
            textMessage =  getString(R.string.confirm_request);
        else if(type == 1)
            textMessage =  getString(R.string.confirm_request_approve);
        else if(type == 2)
            textMessage =  getString(R.string.confirm_request_return);
        else if(type == 4)
            textMessage =  getString(R.string.confirm_request_withdraw);

        // Type 2 reaches this dialog only on the second press of return, after the reason input
        // has been revealed and filled.
        AppUtils.showSweetDialog(getActivity(), textMessage,
                getString(R.string.yes), getString(R.string.confirm), confirmListener, getString(R.string.no), cancelListener,
                SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * A separate success dialog with one OK button and no cancel button. sendSubmitRequest shows
     * it just before dismissing this fragment.
     */
    private void showSuccessDialog() {
        SweetAlertDialog.OnSweetClickListener dismissListener = new SweetAlertDialog.OnSweetClickListener() {
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        String message = "Your Edit Request has been submitted successfully";
        AppUtils.showSweetDialog(getActivity(), message,
                "Success", "OK", dismissListener, null, null, SweetAlertDialog.SUCCESS_TYPE);
    }

    /**
     * Copies the form into request for the local save after a successful submit. It does not touch
     * status, request id or section name, which sendSubmitRequest sets just before calling it. The
     * reason is cleared, and the zewar flag is recomputed from selectedStudent, so selectedStudent
     * must be non-null.
     */
    private void fillRequestFromForm() {
        request.setStudent_id(selectedStudentId);
        request.setClass_id(selectedClassId);
        request.setClass_name(selectedClassName);
        request.setSection_id(selectedSectionId);
        request.setTehsil_id(SharedPrefs.getInt("tehsils", 0) + "");
        request.setDistrict_id(SharedPrefs.getInt("districts", 0) + "");
        request.setSchool_id(SharedPrefs.getInt("selected_schools", 0));
        request.setStudent_name_old(studentNameOldInput.getText().toString());
        request.setStudent_name_new(studentNameNewInput.getText().toString());
        request.setFather_name_old(fatherNameOldInput.getText().toString());
        request.setFather_name_new(fatherNameNewInput.getText().toString());
        request.setFather_cnic_new(fatherCnicNewInput.getText().toString());
        request.setFather_cnic_old(fatherCnicOldInput.getText().toString());
        request.setDob_old(dobOldInput.getText().toString());
        request.setDob_new(dobNewInput.getText().toString());
        request.setStudent_gender_old(genderOldInput.getText().toString());
        // The new gender is read from the spinner's current item; the old one from the read-only
        // input.
        request.setStudent_gender_new(genderSpinner.getSelectedItem().toString());
        request.setReason("");
        request.setMarkaz_id(SharedPrefs.getInt("markazes", 0) + "");
        request.setS_is_zewar_e_taleem(isZewarEligible(selectedStudent) ? "1" : "0");
        request.setS_kpztp_no_old(zewarNoOldInput.getText().toString());
        request.setS_kpztp_no_new(zewarNoNewInput.getText().toString());
        request.setS_benficiary_name_old(beneficiaryNameOldInput.getText().toString());
        request.setS_benficiary_name_new(beneficiaryNameNewInput.getText().toString());
        request.setS_benficiary_cnic_old(beneficiaryCnicOldInput.getText().toString());
        request.setS_benficiary_cnic_new(beneficiaryCnicNewInput.getText().toString());
        request.setS_benficiary_relation_old(relationOldInput.getText().toString());
        request.setS_benficiary_relation_new(selectedRelation);
        request.setS_benficiary_contact_old(contactOldInput.getText().toString());
        request.setS_benficiary_contact_new(contactNewInput.getText().toString());
    }

    /**
     * Only three status codes are mapped to a label and colour; any other status leaves the view
     * unchanged. The stored reason is shown only for Constants.STATUS_REJECTED, and only when it
     * is non-empty.
     */
    private void updateStatusView(){
        String status = request.getStatus();
        if (status.contentEquals(Constants.STATUS_PENDING)) {
            statusView.setText(Constants.LABEL_PENDING);
            statusView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        } else if (status.contentEquals(Constants.STATUS_REJECTED)) {
            statusView.setText(Constants.LABEL_RETURNED);
            statusView.setTextColor(ContextCompat.getColor(getActivity(), R.color.request_return_text_color));
            if (request.getReason() != null && request.getReason().length() > 0) {
                reasonDisplayContainer.setVisibility(View.VISIBLE);
                reasonView.setText(request.getReason());
            }
        } else if (status.contentEquals(Constants.STATUS_APPROVED)) {
            statusView.setText(Constants.LABEL_APPROVED);
            statusView.setTextColor(ContextCompat.getColor(getActivity(), R.color.approved_txt_color));
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing the error on that
     * field. Each text check tests both the raw length and the trimmed text, so a field of spaces
     * fails. It returns true only when every check passes and at least one compared field differs
     * from its old value.
     */
    private boolean validateForm() {

        if (studentNameNewInput.getText().toString().length() == 0 || AppUtils.getTrimmedText(studentNameNewInput).isEmpty()) {
            AppUtils.showFieldError(getActivity(), studentNameNewInput, "valid modified name for selected student.");
            return false;
        } else if (fatherNameNewInput.getText().toString().length() == 0 || AppUtils.getTrimmedText(fatherNameNewInput).isEmpty()) {
            AppUtils.showFieldError(getActivity(), fatherNameNewInput, "valid modified father name for selected student.");
            return false;
        } else if (fatherCnicNewInput.getText().toString().length() == 0 || AppUtils.getTrimmedText(fatherCnicNewInput).isEmpty()) {
            AppUtils.showFieldError(getActivity(), fatherCnicNewInput, "valid 13 digit modified father cnic for selected student.");
            return false;
        } else if (fatherCnicNewInput.getText().length() > 0 && !AppUtils.getTrimmedText(fatherCnicNewInput).isEmpty() &&
                !AppUtils.isValidCnic(AppUtils.formatCnic(fatherCnicNewInput.getText().toString()))) {
            AppUtils.showFieldError(getActivity(), fatherCnicNewInput, "valid 13 digit modified father cnic for selected student.");
            return false;
        } else if (dobNewInput.getText().toString().length() == 0 || AppUtils.getTrimmedText(dobNewInput).isEmpty()) {
            AppUtils.showFieldError(getActivity(), dobNewInput, "valid modified Date of Birth for selected student.");
            return false;
        } else if (selectedGender.length() == 0 || selectedGender.equalsIgnoreCase("Select Gender") || selectedGender.isEmpty()) {
            TextView errorText = (TextView) genderSpinner.getSelectedView();
            errorText.setError("Error");
            errorText.setTextColor(Color.RED);
            errorText.setText("Please enter a valid Gender for selected student.");
            return false;
        }

        // The zewar checks run only when the zewar container is visible, matching the fields the
        // user can see.
        if(zewarContainer.getVisibility() == View.VISIBLE){
            String zewar = zewarNoNewInput.getText().toString().trim();
            // The ZTP number is optional. Empty passes; otherwise the trimmed value must be
            // exactly 16 characters, so a 15-character entry fails.
            if(!AppUtils.emptyIfNullOrNull(zewar).isEmpty() && AppUtils.emptyIfNullOrNull(zewar).length()!= 16){
                AppUtils.showFieldError(getActivity(), zewarNoNewInput, "valid 16 digit ZTP number");
                return false;
            }else if (beneficiaryNameNewInput.getText().toString().length() == 0 || AppUtils.getTrimmedText(beneficiaryNameNewInput).isEmpty()) {
                AppUtils.showFieldError(getActivity(), beneficiaryNameNewInput, "valid modified beneficiary  name for selected student.");
                return false;
            }else if (beneficiaryCnicNewInput.getText().toString().length() == 0 || AppUtils.getTrimmedText(beneficiaryCnicNewInput).isEmpty()) {
                AppUtils.showFieldError(getActivity(), beneficiaryCnicNewInput, "valid 13 digit modified beneficiary cnic for selected student.");
                return false;
            }else if (beneficiaryCnicNewInput.getText().length() > 0 && !AppUtils.getTrimmedText(beneficiaryCnicNewInput).isEmpty() &&
                    !AppUtils.isValidCnic(AppUtils.formatCnic(beneficiaryCnicNewInput.getText().toString()))) {
                AppUtils.showFieldError(getActivity(), beneficiaryCnicNewInput, "valid 13 digit modified beneficiary cnic for selected student.");
                return false;
            } else if (selectedRelation.length() == 0 || selectedRelation.equalsIgnoreCase("Select Relation") || selectedRelation.isEmpty()) {
                TextView errorText = (TextView) relationSpinner.getSelectedView();
                errorText.setError("Error");
                errorText.setTextColor(Color.RED);
                errorText.setText("Please enter a relation of student with beneficiary.");
                return false;
            }else if (contactNewInput.getText().toString().length() == 0 || AppUtils.getTrimmedText(contactNewInput).isEmpty()) {
                AppUtils.showFieldError(getActivity(), contactNewInput, "valid contact number of 11 digits.");
                return false;
            }else if(!AppUtils.isPhoneFieldValid(contactNewInput)){
                AppUtils.showFieldError(getActivity(), contactNewInput, " valid contact number of 11 digits.");
                return false;
            }
        }

        // Reject the request when nothing was changed
        if(studentNameOldInput.getText().toString().contentEquals(studentNameNewInput.getText().toString())
                && fatherNameOldInput.getText().toString().contentEquals(fatherNameNewInput.getText().toString())
                && dobOldInput.getText().toString().contentEquals(dobNewInput.getText().toString())
                && fatherCnicOldInput.getText().toString().contentEquals(fatherCnicNewInput.getText().toString())
                && genderOldInput.getText().toString().contentEquals(genderSpinner.getSelectedItem().toString())){

            // With the zewar section visible, a change in one of its four compared fields is
            // enough to pass, even when the main fields are unchanged; only if they match as well
            // is the request refused.
            if(zewarContainer.getVisibility() == View.VISIBLE){
                if(beneficiaryNameOldInput.getText().toString().contentEquals(beneficiaryNameNewInput.getText().toString())
                        && beneficiaryCnicOldInput.getText().toString().contentEquals(beneficiaryCnicNewInput.getText().toString())
                        && relationOldInput.getText().toString().contentEquals(relationSpinner.getSelectedItem().toString())
                        && contactOldInput.getText().toString().contentEquals(contactNewInput.getText().toString())) {
                    Toast.makeText(getActivity(), "Please edit at least one field to proceed.", Toast.LENGTH_LONG).show();
                    return false;
                }
            }else{
                Toast.makeText(getActivity(), "Please edit at least one field to proceed.", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }

    /**
     * The picker's month is zero-based, so one is added: May arrives as 4 and is written as the
     * month part 5. The year, month and day are joined with dashes.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            String dateValue =AppUtils.padTwoDigits(year) + "-" + AppUtils.padTwoDigits(month + 1) + "-" + AppUtils.padTwoDigits(dayOfMonth);
            dobNewInput.setText(dateValue);
        }
    };

    /**
     * Calendar months are zero-based, so set(1990, 0, 1) is 1 January 1990. The latest pickable
     * date is the current moment.
     */
    public void showDatePicker() {
        Calendar minDate = Calendar.getInstance();
        minDate.set(1990, 0, 1);
        AppUtils.parseDate(dobOldInput.getText().toString(), "yyyy-MM-dd");
        Calendar maxDate = Calendar.getInstance();
        SpinnerDatePickerHelper dialog = new SpinnerDatePickerHelper(getActivity(), dateSetListener, null, minDate.getTime(), maxDate.getTime());

        dialog.show();
    }


    /**
     * Posts an action on an existing request. On success, a non-empty pendingAction updates the
     * stored status and saves the request locally, while an empty one deletes its local row. The
     * shared alertDialog then shows the server message, and the fragment is dismissed and
     * editListener notified. A failure flag or unparsable response turns alertDialog into an error
     * and leaves the fragment open.
     */
    protected void postRequest(final String url, final HashMap params) {

        try {
            ResponseListener listener = new ResponseListener() {
                public void onResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getBoolean("success")) {
                            if (!pendingAction.contentEquals("")) {
                                // Approved maps to STATUS_APPROVED. Returned maps to
                                // STATUS_REJECTED and stores the typed reason, which
                                // updateStatusView shows for that status.
                                if (pendingAction.contentEquals(getString(R.string.approved)) ){
                                    request.setStatus(Constants.STATUS_APPROVED);
                                }else if(pendingAction.contentEquals(getString(R.string.returned))) {
                                    request.setStatus(Constants.STATUS_REJECTED);
                                    request.setReason(reasonInput.getText().toString());
                                }
                                CisDatabaseHelper.getInstance().saveStudentEditRequest(request);
                            } else {
                                // The request id is escaped before it forms the where clause that
                                // removes the withdrawn row from STUDENT_EDIT_REQUEST.
                                String whereClause = "id = " + DatabaseUtils.sqlEscapeString(String.valueOf(request.getRequest_id()));
                                CisDatabaseHelper.getInstance().deleteRows("STUDENT_EDIT_REQUEST", whereClause);
                            }

                            alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            alertDialog.setContentText(obj.getString("message"));
                            alertDialog.setConfirmText(getString(R.string.btn_ok));
                            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                            // Dismissing the fragment leaves alertDialog on screen, now showing
                            // the success message with its OK button.
                            dismiss();
                            editListener.onEditComplete();

                        } else {
                            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            alertDialog.setContentText(obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                         if (alertDialog != null) {
                             alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                             alertDialog.setContentText("Error:Invalid response");
                         }


                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Errors of type NoConnectionError or TimeoutError, or whose cause is
                    // UnknownHostException, and every other error go through retryOnError with
                    // Constants.TYPE_STUDENT_EDIT_REQUEST.
                    if ((error instanceof NoConnectionError)
                            || (error != null && (error.getCause()) instanceof UnknownHostException) ||
                            error instanceof TimeoutError) {
                        retryOnError(Constants.TYPE_STUDENT_EDIT_REQUEST, params, error, false);

                    } else {
                        retryOnError(Constants.TYPE_STUDENT_EDIT_REQUEST, params, error, false);
                    }

                }
            };
            // NetworkManager calls the listener later with the response or error. The catch
            // handles the JSONException that postRequestToServer may throw while building the
            // request.
            NetworkManager.getInstance().postRequestToServer(params, url, listener);
        } catch (JSONException e) {
            e.printStackTrace();
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every network action first checks connectivity and shows the no_internet dialog instead
        // when offline.
        switch (v.getId()) {
            case R.id.saveButton:
                if (validateForm()) {
                    if (NetworkUtils.isConnected(getActivity())) {
                        showConfirmDialog(0);
                    } else {
                        AppUtils.showSweetDialog(getActivity(), getString(R.string.no_internet),
                                getString(R.string.network_connection), getString(R.string.btn_ok), null, null, null, 1);
                    }
                }
                break;

            case R.id.rejectButton:
                // Hiding the reason input makes buildRequestParams send the action string itself
                // as the reason.
                if (reasonInputContainer.getVisibility() == View.VISIBLE) {
                    reasonInputContainer.setVisibility(View.GONE);
                }
                if (NetworkUtils.isConnected(getActivity())) {
                    showConfirmDialog(1);

                } else {
                    AppUtils.showSweetDialog(getActivity(), getString(R.string.no_internet),
                            getString(R.string.network_connection), getString(R.string.btn_ok), null, null, null, 1);
                }

                break;

            case R.id.returnButton:
                // Return needs two presses. The first asks for confirmation and, on yes, only
                // reveals the reason input. The second, with a non-empty reason, confirms type 2
                // and posts the typed reason.
                SweetAlertDialog.OnSweetClickListener confirmListener = new SweetAlertDialog.OnSweetClickListener() {
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        reasonInputContainer.setVisibility(View.VISIBLE);
                    }
                };

                SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                };

                if (reasonInputContainer.getVisibility() == View.VISIBLE) {
                    if (reasonInput.getText().length() > 0) {
                        if (NetworkUtils.isConnected(getActivity())) {
                            showConfirmDialog(2);

                        } else {
                            AppUtils.showSweetDialog(getActivity(), getString(R.string.no_internet),
                                    getString(R.string.network_connection), getString(R.string.btn_ok), null, null, null, 1);
                        }
                    } else {
                        AppUtils.showFieldError(getActivity(), reasonInput, getString(R.string.valid_message));
                    }
                } else {
                    AppUtils.showSweetDialog(getActivity(), getString(R.string.confirm_request_return),
                            getString(R.string.yes), getString(R.string.confirm), confirmListener, getString(R.string.no), cancelListener,
                            SweetAlertDialog.WARNING_TYPE);
                }
                break;
            case R.id.withdrawButton:
                if (NetworkUtils.isConnected(getActivity())) {
                    showConfirmDialog(4);

                } else {
                    AppUtils.showSweetDialog(getActivity(), getString(R.string.no_internet),
                            getString(R.string.network_connection), getString(R.string.btn_ok), null, null, null, 1);
                }

                break;
            // The last case; dobNewInput is clickable only in selection mode, because
            // applyRequestViewState turns that off.
            case R.id.dobNewInput:
                showDatePicker();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The level is read before binding, because both applyRequestViewState and
        // populateEditFields branch on it. It falls back to Constants.LEVEL_SCHOOL.
        userLevel = SharedPrefs.getString("r_level", Constants.LEVEL_SCHOOL);
        View rootView = inflater.inflate(R.layout.fragment_student_edit, container, false);
        bindViews(rootView);
        // Selection mode starts at the class spinner, while view mode applies visibility and then
        // fills the fields from the request.
        if (!selectionMode) {
            applyRequestViewState();
            populateEditFields();
        } else {
            setupClassSpinner();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no dialog window, as when the fragment is embedded rather than shown as a dialog,
        // there is nothing to position.
        if (getDialog() == null) {
            return;
        }

        // The dialog is centred, and a tap outside cannot cancel it, so an edit or action can't be
        // lost by a stray touch.
        getDialog()
                .getWindow()
                .setGravity(Gravity.CENTER);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Used by sendSubmitRequest's error callback. AppUtils.showErrorDialog presents the Volley
     * error in the shared alertDialog.
     */
    protected void handleError(VolleyError error) {
        SweetAlertDialog.OnSweetClickListener dismissListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if(error instanceof AuthFailureError){

                }

            }
        };
        AppUtils.showErrorDialog(error, getActivity(), alertDialog, dismissListener, false);
    }

    /**
     * Used by postRequest's error callback. The error is shown through AppUtils.showErrorDialog in
     * the shared alertDialog, with shouldDismissOnClose passed through; this class always passes
     * false.
     */
    protected void retryOnError(final String url, final HashMap param, final VolleyError error, boolean shouldDismissOnClose) {
        SweetAlertDialog.OnSweetClickListener dismissListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // An AuthFailureError error logs the user out and redirects to login once the dialog is
                // dismissed.
                if (error instanceof AuthFailureError) {
                    AppUtils.logoutUser(getActivity());
                    AppUtils.redirectToLogin(getActivity());
                } else if (error != null && (error instanceof NoConnectionError)) {

                } else if ((error != null) && null != (error.getCause()) && error.getCause() instanceof UnknownHostException) {

                } else if ((error != null) && null != (error.getCause())) {

                }

            }
        };
        AppUtils.showErrorDialog(error, getActivity(), alertDialog, dismissListener, shouldDismissOnClose);
    }

    public void showProgressDialog(String title, String message) {
        // This replaces the shared alertDialog. The response handlers later call changeAlertType
        // on this same instance, so the progress dialog turns into the result dialog. The progress
        // type shows no buttons and cannot be cancelled; the result types show the confirm button.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.showCancelButton(false);
        alertDialog.setTitleText(title);
        alertDialog.setContentText(message);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Posts a new request. On success the server's data.status goes into pendingAction and
     * data.request_id into the request, which is marked pending and given the class and section
     * names before fillRequestFromForm completes it. It is then saved locally, and the fragment is
     * dismissed and editListener notified. Errors go to handleError.
     */
    protected void sendSubmitRequest(final String url, final HashMap params) {

        try {
            ResponseListener listener = new ResponseListener() {
                public void onResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getBoolean("success")) {
                            JSONObject dataObject = obj.getJSONObject("data");
                            pendingAction = dataObject.getString("status");
                            newRequestId = dataObject.getString("request_id");
                            // Status and id are set before fillRequestFromForm, which leaves both
                            // fields alone, so the saved row keeps the server id.
                            request.setStatus(Constants.STATUS_PENDING);
                            request.setRequest_id(newRequestId);
                            request.setClass_name(selectedClassName);
                            request.setSection_name(selectedSectionName);
                            showSuccessDialog();
                            fillRequestFromForm();
                            CisDatabaseHelper.getInstance().saveStudentEditRequest(request);
                            dismiss();
                            editListener.onEditComplete();
                        } else {
                            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            alertDialog.setContentText(obj.getString("message"));
                            // show() is needed because the submit flow never showed alertDialog;
                            // it is still the one from bindViews.
                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        alertDialog.setContentText("Error:Invalid response");
                        alertDialog.show();
                        e.printStackTrace();

                    }
                }

                @Override
                public void onError(VolleyError error) {
                    handleError(error);

                }
            };
            NetworkManager.getInstance().postRequestToServer(params, url, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The host implements this to hear that a submit or action succeeded, for example to reload
     * its list of requests.
     */
    public interface EditCompleteListener {
        void onEditComplete();
    }
}
