/*
 * Shows a dialog form for recording a school council meeting, filled from a CouncilMeetingModel
 * and posted to the server. onCreateView inflates the layout and bindViews wires every widget;
 * when readOnly is false, disableFields and setupFormFromModel then lock the inputs and copy the
 * model into them. Tapping submit runs validateForm, checks for a network, asks for confirmation
 * in showSubmitConfirm, and only then builds the request with collectFormParams and sends it
 * through submitMeeting. A successful response is stored through CisDatabaseHelper, the dialog
 * closes and OnMeetingSavedListener.onSaved is called; failures reuse the alertDialog made in
 * bindViews. The radio and date listeners also write back into meetingModel.
 */
package app.facility.form;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.adapters.StringSpinnerAdapter;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import callback.ResponseListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.android.volley.AuthFailureError;

import java.util.Calendar;
import java.util.HashMap;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.CouncilMeetingModel;
import pk.gov.valletia.cis.models.CouncilMeetingSingleMainObject;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

/**
 * Acts as its own click listener for the date view and submit button, and its own change listener
 * for the banner and retention radio groups.
 */
public class CouncilMeetingFragment extends DialogFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * The four top-level topics; validateForm requires at least one of them to be checked.
     */
    CheckBox schoolNeedsCheck;
    CheckBox addressGrievancesCheck;
    CheckBox socialIssuesCheck;
    CheckBox enrollmentCheck;
    /**
     * These sub-options sit under grievanceLayout; their values are sent only while
     * addressGrievancesCheck is checked, and unchecking it clears all six.
     */
    CheckBox buildingRepairCheck;
    CheckBox furnitureRepairCheck;
    CheckBox teacherHiredCheck;
    CheckBox cleanlinessCheck;
    CheckBox waterCheck;
    CheckBox othersGrievanceCheck;
    LinearLayout grievanceLayout;
    HelveticaTextView dateView;
    HelveticaButton submitButton;
    /**
     * Meeting counts; while enrollmentCheck is checked, each must parse to a number from 0 to 4.
     */
    HelveticaEditText meetingCountEdit;
    HelveticaEditText cornerMeetingEdit;
    HelveticaEditText parentsMeetingEdit;
    HelveticaEditText othersMeetingEdit;
    /**
     * Position 0 of this spinner counts as no choice in validateForm.
     */
    Spinner utilizationSpinner;
    RadioGroup bannerRadioGroup;
    RadioGroup retentionRadioGroup;
    RadioButton bannerYesRadio;
    RadioButton bannerNoRadio;
    RadioButton retentionYesRadio;
    RadioButton retentionNoRadio;
    StringSpinnerAdapter spinnerAdapter;
    /**
     * The only mode showSubmitConfirm is called with; as a constant int initialised from a literal
     * it can serve as a case label.
     */
    private final int defaultMode = 0;
    /**
     * Set from data.scm_id in a successful save response.
     */
    private String savedMeetingId;
    OnMeetingSavedListener meetingSavedListener;
    /**
     * Read in onCreateView: false leads to disableFields and setupFormFromModel, true leaves the
     * form unfilled and its inputs enabled.
     */
    boolean readOnly;
    LinearLayout enrollmentLayout;
    LinearLayout formLayout;
    LinearLayout resultLayout;
    /**
     * Today's date, taken each time the date view is tapped and used as the picker's start value;
     * the month is zero-based as Calendar returns it.
     */
    int pickerYear;
    int pickerMonth;
    int pickerDay;
    /**
     * Inflated layout that every findViewById here searches, so it must be assigned before
     * bindViews runs.
     */
    View rootView;
    /**
     * Never null after construction, since the constructor substitutes an empty model.
     */
    CouncilMeetingModel meetingModel;
    /**
     * Created once in bindViews and reused by submitMeeting and showVolleyError to show errors.
     */
    SweetAlertDialog alertDialog;
    /**
     * Only logs the chosen text; collectFormParams and validateForm read the selection from the
     * spinner itself.
     */
    AdapterView.OnItemSelectedListener spinnerItemListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Log.e("selected value", (String) spinnerAdapter.getItem(position));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Shared by all four top-level checkboxes; only the grievance and enrollment boxes change the
     * layout, and the other two match no case.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.address_grievances_check:
                    if (isChecked) {
                        grievanceLayout.setVisibility(View.VISIBLE);

                    } else {
                        grievanceLayout.setVisibility(View.GONE);
                        // Clearing the hidden sub-options means that checking the grievance box
                        // again starts with none of them selected.
                        othersGrievanceCheck.setChecked(false);
                        cleanlinessCheck.setChecked(false);
                        waterCheck.setChecked(false);
                        buildingRepairCheck.setChecked(false);
                        furnitureRepairCheck.setChecked(false);
                        teacherHiredCheck.setChecked(false);
                    }
                    break;
                case R.id.enrollment_check:
                    if (isChecked) {
                        // Shows enrollment_layout; the enrollment fields are validated and sent
                        // only while this box is checked.
                        rootView.findViewById(R.id.enrollment_layout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.enrollment_layout).setVisibility(View.GONE);
                    }

                    break;

            }
        }
    };

    /**
     * Takes the meeting to show, the mode flag and the callback fired after a successful save; a
     * null meeting becomes a new empty CouncilMeetingModel so later getters and setters always
     * have an object.
     */
    public CouncilMeetingFragment(CouncilMeetingModel meetingModel, boolean readOnly, OnMeetingSavedListener meetingSavedListener) {
        this.meetingModel = meetingModel == null ? new CouncilMeetingModel() : meetingModel;
        this.readOnly = readOnly;
        this.meetingSavedListener = meetingSavedListener;
    }

    /**
     * The framework recreates a shown dialog with this constructor, e.g. after a rotation. Its
     * meeting and listener are gone then, so onCreate closes it.
     */
    public CouncilMeetingFragment() {
        this(null, false, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dismissAllowingStateLoss does not throw if the fragment's state has already been saved.
        if (meetingSavedListener == null)
            dismissAllowingStateLoss();
    }

    /**
     * Replaces the adapter set by setupSpinner, selects the position AppUtils.indexOfString
     * returns for the saved amount within spin_utilization, and disables the spinner so the loaded
     * value cannot be changed. Unlike setupSpinner, it attaches no item listener.
     */
    private void bindUtilizationSpinner(CouncilMeetingModel meeting_Model) {
        String[] values = getResources().getStringArray(R.array.spin_utilization);

        spinnerAdapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.spin_utilization), false);
        utilizationSpinner.setAdapter(spinnerAdapter);
        utilizationSpinner.setVisibility(View.VISIBLE);
        utilizationSpinner.setEnabled(false);
        utilizationSpinner.setSelection(AppUtils.indexOfString(values, meeting_Model.getScm_nsb_amount_utilized()));

    }

    /**
     * Builds the POST body as string pairs: location ids from SharedPrefs (each sent as "0" when
     * absent), the date text as shown, and each checkbox or yes radio as "1" or "0". Grievance and
     * enrollment sub-fields are added only when their parent box is checked, so hidden sections
     * send no keys. It is called when the user confirms, so it reads the widgets as they are at
     * that moment.
     */
    private HashMap collectFormParams() {
        HashMap params = new HashMap();

        params.put(Constants.PARAM_DISTRICT_ID, "" + SharedPrefs.getInt("districts", 0));
        params.put(Constants.PARAM_TEHSIL_ID, "" + SharedPrefs.getInt("tehsils", 0));
        params.put(Constants.PARAM_MARKAZ_ID, "" + SharedPrefs.getInt("markazes", 0));
        params.put(Constants.PARAM_SCHOOL_ID, "" + SharedPrefs.getInt("selected_schools", 0));

        // Sent as the year-month-day text written by the date picker; validateForm has already
        // rejected an empty date and the placeholder.
        params.put(Constants.PARAM_SCM_DATE, dateView.getText().toString());

        params.put(Constants.PARAM_SCM_SCHOOL_NEEDS, schoolNeedsCheck.isChecked() ? "1" : "0");
        params.put(Constants.PARAM_SCM_ADDRESS_GRIEVANCES, addressGrievancesCheck.isChecked() ? "1" : "0");
        if (addressGrievancesCheck.isChecked()) {
            params.put(Constants.PARAM_SCM_BUILDING_REPAIR, buildingRepairCheck.isChecked() ? "1" : "0");
            params.put(Constants.PARAM_SCM_FURNITURE_REPAIR, furnitureRepairCheck.isChecked() ? "1" : "0");
            params.put(Constants.PARAM_SCM_TEACHER_HIRED, teacherHiredCheck.isChecked() ? "1" : "0");
            params.put(Constants.PARAM_SCM_CLEANLINESS_IMPROVED, cleanlinessCheck.isChecked() ? "1" : "0");
            params.put(Constants.PARAM_SCM_WATER_IMPROVED, waterCheck.isChecked() ? "1" : "0");
            params.put(Constants.PARAM_SCM_ADDRESS_GRIEVANCES_OTHERS, othersGrievanceCheck.isChecked() ? "1" : "0");

        }
        params.put(Constants.PARAM_SCM_SOCIAL_ISSUES, socialIssuesCheck.isChecked() ? "1" : "0");
        params.put(Constants.PARAM_SCM_ENROLLMENT_RETENTION, enrollmentCheck.isChecked() ? "1" : "0");

        if (enrollmentCheck.isChecked()) {

            // Both the total and the community count take their value from meetingCountEdit.
            params.put(Constants.PARAM_SCM_NO_OF_MEETINGS, meetingCountEdit.getText().toString());
            params.put(Constants.PARAM_SCM_MEETING_COMMUNITY, meetingCountEdit.getText().toString());
            params.put(Constants.PARAM_SCM_MEETING_CORNER, cornerMeetingEdit.getText().toString());
            params.put(Constants.PARAM_SCM_MEETING_PARENTS, parentsMeetingEdit.getText().toString());
            params.put(Constants.PARAM_SCM_MEETING_OTHERS, othersMeetingEdit.getText().toString());
            // Sends the selected item's text, not its position.
            params.put(Constants.PARAM_SCM_NSB_AMOUNT_UTILIZED, utilizationSpinner.getSelectedItem().toString());
            // An unchecked yes radio yields "0"; validateForm has already required a choice in
            // each group before this runs.
            params.put(Constants.PARAM_SCM_IS_BANNER_DISPLAYED, bannerYesRadio.isChecked() ? "1" : "0");
            params.put(Constants.PARAM_SCM_RETENTION_TREND, retentionYesRadio.isChecked() ? "1" : "0");

        }


        return params;

    }

    /**
     * Finds each widget in rootView and attaches its listeners. It must run after inflation and
     * before setupFormFromModel or disableFields, which use the fields it assigns.
     */
    private void bindViews() {

        dateView = rootView.findViewById(R.id.date_text_view);
        dateView.setOnClickListener(this);
        schoolNeedsCheck = rootView.findViewById(R.id.school_need_check);
        schoolNeedsCheck.setOnCheckedChangeListener(checkedChangeListener);
        addressGrievancesCheck = rootView.findViewById(R.id.address_grievances_check);
        addressGrievancesCheck.setOnCheckedChangeListener(checkedChangeListener);
        socialIssuesCheck = rootView.findViewById(R.id.social_issue_check);
        socialIssuesCheck.setOnCheckedChangeListener(checkedChangeListener);
        enrollmentCheck = rootView.findViewById(R.id.enrollment_check);
        enrollmentCheck.setOnCheckedChangeListener(checkedChangeListener);

        meetingCountEdit = rootView.findViewById(R.id.enail_no_student_meeting);
        cornerMeetingEdit = rootView.findViewById(R.id.sch_corner_meeting_edt);
        parentsMeetingEdit = rootView.findViewById(R.id.sch_parents_meeting_edt);
        othersMeetingEdit = rootView.findViewById(R.id.sch_others_meeting_edt);
        // Each count field clears its error marker as soon as its text changes, so a message from
        // validateForm goes away once the user edits the field.
        meetingCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                meetingCountEdit.setError(null);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cornerMeetingEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cornerMeetingEdit.setError(null);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        othersMeetingEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                othersMeetingEdit.setError(null);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        parentsMeetingEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                parentsMeetingEdit.setError(null);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        utilizationSpinner = rootView.findViewById(R.id.sch_utilization_spinner);
        // Needs utilizationSpinner to be assigned on the line above.
        setupSpinner();

        bannerRadioGroup = rootView.findViewById(R.id.sch_banner_radio_group);
        // Both radio groups report to onCheckedChanged(RadioGroup, int), which updates
        // meetingModel.
        bannerRadioGroup.setOnCheckedChangeListener(this);
        retentionRadioGroup = rootView.findViewById(R.id.sch_retention_radio_group);
        retentionRadioGroup.setOnCheckedChangeListener(this);
        bannerYesRadio = rootView.findViewById(R.id.sch_banner_yes_radio);
        bannerNoRadio = rootView.findViewById(R.id.sch_banner_no_radio);
        retentionYesRadio = rootView.findViewById(R.id.sch_retention_yes_radio);
        retentionNoRadio = rootView.findViewById(R.id.sch_retention_no_radio);
        submitButton = rootView.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        formLayout = rootView.findViewById(R.id.form_layout);
        enrollmentLayout = rootView.findViewById(R.id.enrollment_layout);
        resultLayout = rootView.findViewById(R.id.result_layout);
        othersGrievanceCheck = rootView.findViewById(R.id.grievance_others_check);
        cleanlinessCheck = rootView.findViewById(R.id.grievances_cleanliness_check);
        waterCheck = rootView.findViewById(R.id.grievances_water_check);
        buildingRepairCheck = rootView.findViewById(R.id.building_repair_check);
        furnitureRepairCheck = rootView.findViewById(R.id.furniture_repair_check);
        teacherHiredCheck = rootView.findViewById(R.id.teacher_hired_check);
        grievanceLayout = rootView.findViewById(R.id.grievance_layout);

        // Built here so that submitMeeting and showVolleyError have a dialog to change the type of
        // and show.
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);

    }

    /**
     * Copies meetingModel into the widgets. A flag counts as set only when its string is exactly
     * "1"; any other value leaves the widget at its default. Grievance sub-options are read only
     * when scm_address_grievances is "1", and the enrollment section only when
     * scm_enrollment_retention is "1". Checking the parent boxes here also fires
     * checkedChangeListener, which shows their sections.
     */
    private void setupFormFromModel() {
        dateView.setText(meetingModel.getScm_date());
        if (meetingModel.getScm_school_needs().contentEquals("1")) {
            schoolNeedsCheck.setChecked(true);
        }
        if (meetingModel.getScm_address_grievances().contentEquals("1")) {

            addressGrievancesCheck.setChecked(true);

            if (meetingModel.getScm_building_repair().contentEquals("1")) {
                buildingRepairCheck.setChecked(true);
            }

            if (meetingModel.getScm_furniture_repair().contentEquals("1")) {
                furnitureRepairCheck.setChecked(true);
            }
            if (meetingModel.getScm_teacher_hired().contentEquals("1")) {
                teacherHiredCheck.setChecked(true);
            }
            if (meetingModel.getScm_cleanliness_improved().contentEquals("1")) {
                cleanlinessCheck.setChecked(true);
            }
            if (meetingModel.getScm_water_improved().contentEquals("1")) {
                waterCheck.setChecked(true);
            }
            if (meetingModel.getScm_address_grievances_others() != null && meetingModel.getScm_address_grievances_others().contentEquals("1")) {
                othersGrievanceCheck.setChecked(true);
            }
        }
        if (meetingModel.getScm_social_issues().contentEquals("1")) {
            socialIssuesCheck.setChecked(true);
        }
        if (meetingModel.getScm_enrollment_retention().contentEquals("1")) {
            enrollmentLayout.setVisibility(View.VISIBLE);
            enrollmentCheck.setChecked(true);
            meetingCountEdit.setText(meetingModel.getScm_no_of_meetings());
            meetingCountEdit.setText(meetingModel.getScm_meeting_community());
            cornerMeetingEdit.setText(meetingModel.getScm_meeting_corner());
            parentsMeetingEdit.setText(meetingModel.getScm_meeting_parents());
            othersMeetingEdit.setText(meetingModel.getScm_meeting_others());
            // The spinner is rebound only for a non-empty saved amount; otherwise it stays at
            // position 0 from setupSpinner.
            if (meetingModel.getScm_nsb_amount_utilized() != null && meetingModel.getScm_nsb_amount_utilized().length()>0) {
                bindUtilizationSpinner(meetingModel);
            }

            // Child 0 of each group is the yes option and child 1 the no option, the same order
            // onCheckedChanged uses; any value other than "1" selects no. The check call fires
            // onCheckedChanged, which writes the same "1" or "0" back into the model, and both
            // children are then disabled so the loaded answer cannot change.
            if (meetingModel.getScm_is_banner_displayed().contentEquals("1")) {
                bannerRadioGroup.check(bannerRadioGroup.getChildAt(0).getId());
                bannerRadioGroup.getChildAt(0).setEnabled(false);
                bannerRadioGroup.getChildAt(1).setEnabled(false);

            } else {
                bannerRadioGroup.check(bannerRadioGroup.getChildAt(1).getId());
                bannerRadioGroup.getChildAt(0).setEnabled(false);
                bannerRadioGroup.getChildAt(1).setEnabled(false);

            }
            if (meetingModel.getScm_retention_trend().contentEquals("1")) {
                retentionRadioGroup.check(retentionRadioGroup.getChildAt(0).getId());
                retentionRadioGroup.getChildAt(0).setEnabled(false);

                retentionRadioGroup.getChildAt(1).setEnabled(false);
            } else {
                retentionRadioGroup.check(retentionRadioGroup.getChildAt(1).getId());
                retentionRadioGroup.getChildAt(0).setEnabled(false);
                retentionRadioGroup.getChildAt(1).setEnabled(false);
            }
        }
    }

    /**
     * Installs a fresh adapter over spin_utilization and selects position 0, which validateForm
     * treats as no choice.
     */
    private void setupSpinner() {
        spinnerAdapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.spin_utilization), false);
        utilizationSpinner.setAdapter(spinnerAdapter);
        utilizationSpinner.setVisibility(View.VISIBLE);
        utilizationSpinner.setOnItemSelectedListener(spinnerItemListener);
        utilizationSpinner.setSelection(0);
    }

    /**
     * Shows the form, hides the result section, and disables the date view, the checkboxes, the
     * count fields, the spinner and both radio groups.
     */
    private void disableFields() {
        formLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        dateView.setEnabled(false);
        schoolNeedsCheck.setEnabled(false);
        enrollmentCheck.setEnabled(false);
        addressGrievancesCheck.setEnabled(false);
        enrollmentCheck.setEnabled(false);
        socialIssuesCheck.setEnabled(false);
        meetingCountEdit.setEnabled(false);
        utilizationSpinner.setEnabled(false);

        retentionRadioGroup.setEnabled(false);
        bannerRadioGroup.setEnabled(false);
        othersGrievanceCheck.setEnabled(false);
        cleanlinessCheck.setEnabled(false);
        waterCheck.setEnabled(false);
        buildingRepairCheck.setEnabled(false);
        furnitureRepairCheck.setEnabled(false);
        teacherHiredCheck.setEnabled(false);
        cornerMeetingEdit.setEnabled(false);
        parentsMeetingEdit.setEnabled(false);
        othersMeetingEdit.setEnabled(false);

    }

    /**
     * Asks the user to confirm before anything is sent. Only defaultMode has a title and an
     * action: Yes closes the prompt and calls submitMeeting with URL_ADD_COUNCIL_MEETING and
     * params collected at that moment, and No only closes the prompt. Any other mode gets an empty
     * title, and Yes then only closes the prompt.
     */
    private void showSubmitConfirm(final int mode) {

        SweetAlertDialog.OnSweetClickListener deleteClickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                switch (mode) {
                    case defaultMode:
                        submitMeeting(Constants.URL_ADD_COUNCIL_MEETING, collectFormParams());
                }
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelClickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        String title = "";
        switch (mode) {
            case defaultMode:
                title = getString(R.string.confirm_submit_title);

        }
        AppUtils.showSweetDialog(getActivity(), title, getString(R.string.confirmation_message), getString(R.string.yes_button_label), deleteClickListener,
                getString(R.string.msg_no), cancelClickListener, SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * Shown just before submitMeeting dismisses this fragment; it is built on the activity rather
     * than on this fragment's view, and has only an OK button.
     */
    private void showSuccessDialog() {
        SweetAlertDialog.OnSweetClickListener logoutListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                sweetAlertDialog.dismissWithAnimation();

            }
        };
        AppUtils.showSweetDialog(getActivity(), "Meeting has been added successfully", "Success", "OK", logoutListener, null, null, SweetAlertDialog.SUCCESS_TYPE);
    }

    /**
     * Runs the checks in order and stops at the first failure, showing one error and returning
     * false. The date must be neither empty nor the select_date placeholder; at least one topic
     * box must be checked; with grievances checked, at least one of the six sub-options must be
     * too. With enrollment checked, each of the four counts must be text other than "null" that
     * parses to 0 to 4, the spinner must be off position 0, and both radio groups need a choice.
     */
    private boolean validateForm() {
        if (dateView.getText().length() == 0 || dateView.getText().toString().contentEquals("") || dateView.getText().toString().contentEquals(getString(R.string.select_date))) {

            AppUtils.showFieldError(getActivity(), dateView, "valid Date");
            return false;
        } else if (!schoolNeedsCheck.isChecked() && !enrollmentCheck.isChecked() && !addressGrievancesCheck.isChecked() && !socialIssuesCheck.isChecked()) {
            showErrorDialog(getString(R.string.check_one_top), getString(R.string.select_one_option));
            return false;
        }
        else if (addressGrievancesCheck.isChecked() && !othersGrievanceCheck.isChecked() && !cleanlinessCheck.isChecked() && !teacherHiredCheck.isChecked() && !waterCheck.isChecked() && !buildingRepairCheck.isChecked() && !furnitureRepairCheck.isChecked()) {
            showErrorDialog(getString(R.string.check_one_grievance), getString(R.string.address_grievances_selected));
            return false;
        }
        else if (enrollmentCheck.isChecked()) {
            // Example: "3" passes, "5" fails the greater-than-4 test, and "" fails the length test
            // before parseInt is reached, because || stops at the first true operand.
            if(meetingCountEdit.getText().toString().length() == 0 || meetingCountEdit.getText().toString().equalsIgnoreCase("") || meetingCountEdit.getText().toString().contentEquals("null") ||  Integer.parseInt(meetingCountEdit.getText().toString()) < 0 || Integer.parseInt(meetingCountEdit.getText().toString()) > 4) {
                AppUtils.showFieldError(getActivity(), meetingCountEdit, getString(R.string.enter_valid_digit));
                return false;
            }
            else if(cornerMeetingEdit.getText().toString().length() == 0 || cornerMeetingEdit.getText().toString().equalsIgnoreCase("") || cornerMeetingEdit.getText().toString().contentEquals("null") ||  Integer.parseInt(cornerMeetingEdit.getText().toString()) < 0 || Integer.parseInt(cornerMeetingEdit.getText().toString()) > 4) {
                AppUtils.showFieldError(getActivity(), cornerMeetingEdit, getString(R.string.enter_valid_digit));
                return false;
            }
            else if(parentsMeetingEdit.getText().toString().length() == 0 || parentsMeetingEdit.getText().toString().equalsIgnoreCase("") || parentsMeetingEdit.getText().toString().contentEquals("null") ||  Integer.parseInt(parentsMeetingEdit.getText().toString()) < 0 || Integer.parseInt(parentsMeetingEdit.getText().toString()) > 4) {
                AppUtils.showFieldError(getActivity(), parentsMeetingEdit, getString(R.string.enter_valid_digit));
                return false;
            }
            else if(othersMeetingEdit.getText().toString().length() == 0 || othersMeetingEdit.getText().toString().equalsIgnoreCase("") || othersMeetingEdit.getText().toString().contentEquals("null") ||  Integer.parseInt(othersMeetingEdit.getText().toString()) < 0 || Integer.parseInt(othersMeetingEdit.getText().toString()) > 4) {
                AppUtils.showFieldError(getActivity(), othersMeetingEdit, getString(R.string.enter_valid_digit));
                return false;
            }

            else if (utilizationSpinner.getSelectedItemPosition() == 0) {

                showErrorDialog(getString(R.string.select_amount_utilized), getString(R.string.select_utilized_option));
                return false;
            }
            else if (bannerRadioGroup.getCheckedRadioButtonId() == -1) {

                showErrorDialog(getString(R.string.banner_display_message), getString(R.string.select_banner_option));
                return false;
            }
           else if (retentionRadioGroup.getCheckedRadioButtonId() == -1) {
                showErrorDialog(getString(R.string.retention_trend_message), getString(R.string.select_retention_option));
                return false;
            }
            else{
                return true;
            }
        }
        else{
            return true;
        }

    }

    /**
     * Shows the request error through AppUtils.showErrorDialog on the shared alertDialog; its
     * button only closes the dialog.
     */
    protected void showVolleyError(VolleyError error) {

        SweetAlertDialog.OnSweetClickListener errorClickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if (error instanceof AuthFailureError) {

                }
            }
        };

        AppUtils.showErrorDialog(error, getActivity(), alertDialog, errorClickListener, false);
    }

    /**
     * Takes the message before the title and passes them to showSweetDialog as title, then
     * message, with a single OK button and the error style.
     */
    protected void showErrorDialog(String message, String title) {

        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(getActivity(), title, message, getString(R.string.ok), listener, null, null, SweetAlertDialog.ERROR_TYPE);
    }

    /**
     * Posts params to url through NetworkManager and handles the reply. The body must be JSON with
     * a boolean success. When it is true, data.scm_id is kept in savedMeetingId, the whole
     * response is mapped with Gson onto CouncilMeetingSingleMainObject and its data is saved
     * through CisDatabaseHelper; the user is then told, the dialog closes and meetingSavedListener
     * is notified. When it is false, the server's message is shown in alertDialog. A body that is
     * not JSON, or that lacks these keys, shows a fixed invalid-response error.
     */
    protected void submitMeeting(final String url, final HashMap params) {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.getBoolean("success")) {
                        JSONObject data = jsonResponse.getJSONObject("data");
                        savedMeetingId = data.getString("scm_id");
                        Gson jsonParser = new Gson();
                        CouncilMeetingSingleMainObject mainObject = jsonParser.fromJson(response, CouncilMeetingSingleMainObject.class);
                        //Saved to database
                        CisDatabaseHelper.getInstance().saveCouncilMeetings(mainObject.getData());
                        Toast.makeText(getActivity(), "Meeting is Added successfully.", Toast.LENGTH_LONG).show();
                        showSuccessDialog();
                        dismiss();
                        meetingSavedListener.onSaved();

                    } else {
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        alertDialog.setContentText(jsonResponse.getString("message"));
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

                showVolleyError(error);
            }
        };
        try {
        // A JSONException from building the request is only printed; nothing is shown to the user
        // here.
        NetworkManager.getInstance().postRequestToServer(params, url, responseListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Mirrors radio choices into meetingModel: child 0 of a group means "1", and any other button
     * means "0". collectFormParams does not read these model fields, because it reads the yes
     * buttons directly.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int radioId) {
        switch (group.getId()) {
            case R.id.sch_banner_radio_group:
                if (radioId == group.getChildAt(0).getId()) {

                    meetingModel.setScm_is_banner_displayed("1");
                } else {
                    meetingModel.setScm_is_banner_displayed("0");
                }
                break;
            case R.id.sch_retention_radio_group:
                if (radioId == group.getChildAt(0).getId()) {

                    meetingModel.setScm_retention_trend("1");
                } else {
                    meetingModel.setScm_retention_trend("0");
                }
                break;
        }


    }

    /**
     * Implemented by the caller to learn that a meeting was saved; submitMeeting calls it once for
     * each successful save.
     */
    public interface OnMeetingSavedListener {
        void onSaved();
    }

    /**
     * Submit validates first, then checks connectivity, and only then asks for confirmation;
     * without a network it shows an error and nothing is sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                if (validateForm()) {
                    if(NetworkUtils.isNetworkAvailable(getActivity())){
                        showSubmitConfirm(defaultMode);
                    } else {

                        AppUtils.showSweetDialog(getActivity(),getString(R.string.no_internet),getString(R.string.check_internet),getString(R.string.msg_ok),null,null,null, SweetAlertDialog.ERROR_TYPE);
                    }
                }


                break;
            case R.id.date_text_view:
                // The picker opens on today's date each time, not on a date chosen earlier.
                final Calendar c = Calendar.getInstance();
                pickerYear = c.get(Calendar.YEAR);
                pickerMonth = c.get(Calendar.MONTH);
                pickerDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePicker = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                dateView.setError(null);
                                // monthOfYear is zero-based, so 1 is added: January arrives as 0
                                // and is written as 1 after passing through AppUtils.padTwoDigits.
                                dateView.setText(AppUtils.padTwoDigits(year)
                                        + "-" + AppUtils.padTwoDigits(monthOfYear + 1) + "-" + AppUtils.padTwoDigits(dayOfMonth));
                                // The chosen date is also stored in meetingModel so that the model
                                // matches the view.
                                meetingModel.setScm_date(dateView.getText().toString());
                                formLayout.setVisibility(View.VISIBLE);
                                resultLayout.setVisibility(View.VISIBLE);
                            }
                        }, pickerYear, pickerMonth, pickerDay);
                //Disable selection of dates before today
                datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePicker.show();
                break;

        }
    }

    /**
     * Inflates the layout and binds the views before anything reads them; the readOnly flag then
     * decides whether the inputs are disabled and filled from meetingModel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_council_meeting, container, false);
        bindViews();
        if (!readOnly) {
            disableFields();
            setupFormFromModel();
        }

        // Keeps the soft keyboard hidden when the dialog opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return rootView;
    }

}
