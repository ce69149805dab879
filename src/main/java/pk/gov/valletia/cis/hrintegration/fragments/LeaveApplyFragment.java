/*
 * Runs a leave application form. It fills the employee header from a login response stored as JSON
 * and lets the user set dates through a spinner date picker that rejects Sundays. Images can be
 * attached to nine fixed document slots or appended to an extra list, and the fields are validated
 * before they and the images are sent through ApiClient. onCreateView binds the views and builds
 * the parallel slot arrays; onActivityCreated then wires listeners, loads the stored response and
 * fills the spinners, so this order matters. pickerTag carries the chosen date field from onClick
 * to dateSetListener, and pendingAttachmentIndex carries the chosen slot from onClick to
 * onActivityResult.
 */
package pk.gov.valletia.cis.hrintegration.fragments;

import app.adapters.SpinnerDatePickerHelper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.melnotec.adapters.BitmapListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.reflect.TypeToken;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ApiClient;
import network.NetworkCallback;

import app.prefs.AppUtils;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.hrintegration.activities.LeaveDashboardActivity;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.models.melnotec.HrmisResponse;
import pk.gov.valletia.cis.models.melnotec.login.EmployeeData;
import pk.gov.valletia.cis.models.melnotec.login.HrmisLoginResponse;
import pk.gov.valletia.cis.models.melnotec.login.LeaveType;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

import androidx.core.app.ActivityCompat;

import androidx.core.content.PermissionChecker;

/**
 * A single onClick serves every tappable view. As the NetworkCallback passed to ApiClient, the
 * fragment receives the submit reply in onNetworkResponse.
 */
public class LeaveApplyFragment extends Fragment implements View.OnClickListener, NetworkCallback {

    /**
     * Bound fields have no access modifier so the binder in this package can assign them when
     * ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.tv_employee_no)
    TextView tv_employee_no;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_designation)
    TextView tv_designation;
    @BindView(R.id.tv_project_wing)
    TextView tv_project_wing;
    @BindView(R.id.tv_cnic)
    TextView tv_cnic;
    @BindView(R.id.tv_personal_no)
    TextView tv_personal_no;
    @BindView(R.id.typeSpinner)
    SearchableSpinner typeSpinner;
    @BindView(R.id.from)
    HelveticaTextView from;
    @BindView(R.id.to)
    HelveticaTextView to;
    @BindView(R.id.no_of_days)
    AppCompatEditText no_of_days;
    @BindView(R.id.leave_subject)
    AppCompatEditText leave_subject;
    @BindView(R.id.leave_purpose)
    AppCompatEditText leave_purpose;
    @BindView(R.id.report_back)
    HelveticaTextView report_back;

    @BindView(R.id.etDutyLocation)
    AppCompatEditText etDutyLocation;
    @BindView(R.id.tvSubmissionDate)
    HelveticaTextView tvSubmissionDate;


    @BindView(R.id.payTypeSpinner)
    SearchableSpinner payTypeSpinner;
    @BindView(R.id.payFrom)
    HelveticaTextView payFrom;
    @BindView(R.id.payTo)
    HelveticaTextView payTo;

    @BindView(R.id.btnAttachNoEnquiry)
    ImageView btnAttachNoEnquiry;

    @BindView(R.id.btnAttachNoDemand)
    ImageView btnAttachNoDemand;

    @BindView(R.id.btnAttachNo_audit_Paras_certificate)
    ImageView btnAttachNo_audit_Paras_certificate;

    @BindView(R.id.btnAttachPrevious_leave_order_in_case_of_extension)
    ImageView btnAttachPrevious_leave_order_in_case_of_extension;

    @BindView(R.id.btnAttachLeave_title)
    ImageView btnAttachLeave_title;

    @BindView(R.id.btnAttachAppointment_orders)
    ImageView btnAttachAppointment_orders;

    @BindView(R.id.btnAttachLeave_history_Verified_by_Principal)
    ImageView btnAttachLeave_history_Verified_by_Principal;

    @BindView(R.id.btnAttachFace_sheet_Bio_data_and_service_information)
    ImageView btnAttachFace_sheet_Bio_data_and_service_information;

    @BindView(R.id.btnAttachCurrent_place_of_posting)
    ImageView btnAttachCurrent_place_of_posting;


    @BindView(R.id.btnAddMore)
    ImageView btnAddMore;



    @BindView(R.id.imageNoEnquiry)
    ImageView imageNoEnquiry;

    @BindView(R.id.imageNoDemand)
    ImageView imageNoDemand;

    @BindView(R.id.imageNo_audit_Paras_certificate)
    ImageView imageNo_audit_Paras_certificate;

    @BindView(R.id.imagePrevious_leave_order_in_case_of_extension)
    ImageView imagePrevious_leave_order_in_case_of_extension;

    @BindView(R.id.imageLeave_title)
    ImageView imageLeave_title;

    @BindView(R.id.imageAppointment_orders)
    ImageView imageAppointment_orders;

    @BindView(R.id.imageLeave_history_Verified_by_Principal)
    ImageView imageLeave_history_Verified_by_Principal;

    @BindView(R.id.imageFace_sheet_Bio_data_and_service_information)
    ImageView imageFace_sheet_Bio_data_and_service_information;

    @BindView(R.id.imageCurrent_place_of_posting)
    ImageView imageCurrent_place_of_posting;


    @BindView(R.id.rvAddMore)
    RecyclerView rvAddMore;

    /**
     * Parallel arrays built in onCreateView. Index i of btnAttachments, imageAttachments and
     * attachmentKeys all describe the same document slot, so their orders must stay aligned.
     */
    ImageView[] btnAttachments;
    ImageView[] imageAttachments;
    /**
     * Set by loadLoginResponse. populateEmployeeInfo checks it for null, while setupTypeSpinner
     * relies on its catch block instead.
     */
    HrmisLoginResponse loginResponse;

    @BindView(R.id.save)
    AppCompatButton save;
    /**
     * Non-null only between showProgress and dismissProgress.
     */
    private SweetAlertDialog progressDialog = null;
    /**
     * Replaced by the login response's leave type list in setupTypeSpinner. List positions match
     * typeSpinner positions, which is how validateForm and buildLeaveParams find the chosen
     * LeaveType.
     */
    private List leaveTypes = new ArrayList();
    /**
     * Labels shown in payTypeSpinner. buildLeaveParams sends the selected label text as pay_type.
     */
    private final String[] payTypes = new String[]{
            "Full Pay",
            "Half Pay",
            "Wihtout Pay"
    };
    /**
     * Written by onClick just before a picker opens and read by dateSetListener to decide which
     * field receives the date. An empty value matches no case, so the date is dropped.
     */
    private String pickerTag = "";
    /**
     * Maps an attachmentKeys entry to its Bitmap. Picking again for the same slot replaces the
     * earlier image under that key.
     */
    Map attachmentImages = new HashMap();
    /**
     * Extra images from btnAddMore, in the order they were picked. They are shown through
     * rvAddMore and sent alongside attachmentImages.
     */
    private final ArrayList additionalImages = new ArrayList();
    /**
     * Keys line up with btnAttachments. For example, index 6 is the leave history button, and its
     * image is stored under "supervisor_progress".
     */
    String[] attachmentKeys = new String[]{
            "no_inquiry",
            "no_demand",
            "no_audit_paras",
            "previous_leave_order",
            "leave_title",
            "appointment_order",
            "supervisor_progress",
            "face_sheet",
            "current_place_of_posting"};
    /**
     * -1 means no pick is pending. Values 0 to 8 name a fixed slot, and 9 (btnAttachments.length)
     * means an extra image. It is saved in onSaveInstanceState so a result that arrives after
     * recreation still finds its slot.
     */
    int pendingAttachmentIndex = -1;

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar myCalendar = Calendar.getInstance();
            myCalendar.set(year, monthOfYear, dayOfMonth);

            // A Sunday is refused with a toast and no field changes. Sundays that fall inside a
            // from–to range are still counted by calculateNoOfDays.
            if (myCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                Toast.makeText(getActivity(), getString(R.string.msg_sunday_selected_date), Toast.LENGTH_SHORT).show();
            } else {
                // The picker's month is zero-based, hence the +1. For example, monthOfYear 2 and
                // dayOfMonth 5 give the suffix "-03-05". calculateNoOfDays and validateForm parse
                // this text with R.string.pref_application_date_format, so that pattern must read
                // this year-month-day text.
                String selectedDate = padTwoDigits(year) + "-" + padTwoDigits(monthOfYear + 1) + "-" + padTwoDigits(dayOfMonth);
                switch (pickerTag) {
                    case "tag_from_date":
                        from.setText(selectedDate);
                        // Only the from and to dates trigger a day recount; the report-back and
                        // pay dates do not.
                        calculateNoOfDays();
                        break;
                    case "tag_to_date":
                        to.setText(selectedDate);
                        calculateNoOfDays();
                        break;
                    case "tag_report_date":
                        report_back.setText(selectedDate);
                        break;
                    case "tag_pay_to_date":
                        payTo.setText(selectedDate);
                        break;
                    case "tag_pay_from_date":
                        payFrom.setText(selectedDate);
                        break;
                }
            }
        }

    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setClickListeners walks btnAttachments, which onCreateView builds, so it has to run
        // after the views are created.
        setClickListeners();
        // no_of_days can only be written by calculateNoOfDays; the user cannot type into it.
        makeReadOnly(no_of_days);
        // Must precede populateEmployeeInfo and setupTypeSpinner, both of which read
        // loginResponse.
        loadLoginResponse();
        populateEmployeeInfo();




        typeSpinner.setTitle("Select Type");
        payTypeSpinner.setTitle("Select Pay Type");

        setupTypeSpinner();
        setupPayTypeSpinner();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick skips everything here and leaves pendingAttachmentIndex as it was.
        if (resultCode == getActivity().RESULT_OK) {
            // Request code 1 expects a Bitmap in the "data" extra. Request code 2 is what
            // pickImage starts, and it delivers the chosen image's Uri through getData.
            if (requestCode == 1 && data != null) {
                Bundle extras = data.getExtras();
                Bitmap imageBitmap = (Bitmap) extras.get("data");
                saveAttachment(imageBitmap);
            } else if (requestCode == 2 && data != null) {

                Uri selectedImage = data.getData();
                try {
                    // Decodes the chosen image at full size. On IOException the trace is printed,
                    // nothing is saved, and the pending slot index stays set.
                    saveAttachment(MediaStore.Images.Media.getBitmap(this.getActivity().getContentResolver(), selectedImage));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        // Separate ifs rather than else-ifs, but each view id matches at most one branch, so only
        // one action runs per tap.
        if (view.getId() == R.id.from) {
            pickerTag = "tag_from_date";
            openDatePicker();
        }

        if (view.getId() == R.id.to) {
            pickerTag = "tag_to_date";
            openDatePicker();
        }

        if (view.getId() == R.id.report_back) {
            pickerTag = "tag_report_date";
            openDatePicker();
        }

        if (view.getId() == R.id.payFrom) {
            pickerTag = "tag_pay_from_date";
            openDatePicker();
        }

        if (view.getId() == R.id.payTo) {
            pickerTag = "tag_pay_to_date";
            openDatePicker();
        }

        // The slot index is stored before pickImage because the image arrives later, in
        // onActivityResult.
        for (int i = 0; i < btnAttachments.length; i++) {
            if (view.getId() == btnAttachments[i].getId()) {
                pendingAttachmentIndex = i;
                pickImage();
                break;
            }
        }

        if (view.getId() == btnAddMore.getId()) {
            // btnAttachments.length (9) is one past the last fixed slot, and saveAttachment treats
            // that value as an extra image.
            pendingAttachmentIndex = btnAttachments.length;
            pickImage();
        }
        if (view.getId() == R.id.save) {
            validateForm();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_apply, container, false);

        // Binding has to happen before the arrays below are built, or they would hold null
        // entries.
        ButterKnife.bind(this, view);
        btnAttachments = new ImageView[]{
                btnAttachNoEnquiry,
                btnAttachNoDemand,
                btnAttachNo_audit_Paras_certificate,
                btnAttachPrevious_leave_order_in_case_of_extension,
                btnAttachLeave_title,
                btnAttachAppointment_orders,
                btnAttachLeave_history_Verified_by_Principal,
                btnAttachFace_sheet_Bio_data_and_service_information,
                btnAttachCurrent_place_of_posting

        };

        imageAttachments = new ImageView[]{
                imageNoEnquiry,
                imageNoDemand,
                imageNo_audit_Paras_certificate,
                imagePrevious_leave_order_in_case_of_extension,
                imageLeave_title,
                imageAppointment_orders,
                imageLeave_history_Verified_by_Principal,
                imageFace_sheet_Bio_data_and_service_information,
                imageCurrent_place_of_posting

        };

        // additionalImages is a final field that lives as long as the fragment instance, so a new
        // view starts with an empty extra list.
        additionalImages.clear();
        if (savedInstanceState != null) {
            pendingAttachmentIndex = savedInstanceState.getInt("pending_attachment_index", -1);
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 100:
                // The first denied permission shows "Permissions Denied" and stops. An empty
                // grantResults skips the loop and shows "Permissions Granted". In either case the
                // pick is not restarted, so the user must tap again.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(), "Permissions Denied", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(getContext(), "Permissions Granted", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores true under the pref_user_profile_melnotec key on every resume.
        DialogHelper.saveBoolean(getActivity(), getString(R.string.pref_user_profile_melnotec), true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pending_attachment_index", pendingAttachmentIndex);
    }

    private boolean checkPermissions() {
        // From API 33 the code asks for READ_MEDIA_IMAGES; older releases ask for the two external
        // storage permissions instead. When a request is made, the method returns false and the
        // result arrives in onRequestPermissionsResult with code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_MEDIA_IMAGES
                        }, 100);
                return false;
            }
        } else {
            if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, 100);
                return false;
            }
        }
        return true;
    }

    /**
     * Disabling focus, the cursor and the key listener stops user input, while setText from code
     * still works.
     */
    private void makeReadOnly(AppCompatEditText field) {
        field.setFocusable(false);
        field.setEnabled(false);
        field.setCursorVisible(false);
        field.setKeyListener(null);
    }

    /**
     * Pads single digits to two characters. For example, 7 becomes "07" and 12 stays "12".
     */
    private String padTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return "" + value;
    }

    private void pickImage() {
        if (checkPermissions()) {
            // Opens the external image collection for picking. The result comes back with request
            // code 2.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 2);
        }
    }

    private void saveAttachment(Bitmap image) {
        Log.e(getClass().getName(), "showAndSaveImage btnAttachmentImageView.length=" + btnAttachments.length);
        Log.e(getClass().getName(), "showAndSaveImage attachmentId=" + pendingAttachmentIndex);

        // Indexes past the fixed attachment slots go to the extra images list
        if (pendingAttachmentIndex < btnAttachments.length) {
            attachmentImages.put(attachmentKeys[pendingAttachmentIndex], image);
            imageAttachments[pendingAttachmentIndex].setVisibility(View.VISIBLE);
            imageAttachments[pendingAttachmentIndex].setImageBitmap(image);
        } else {
            additionalImages.add(image);
            // A new adapter over the whole extra list is set after each addition.
            setupAddMoreAdapter();
        }

        // Reset so that no later result is routed to a stale slot.
        pendingAttachmentIndex = -1;
    }

    public void validateForm() {
        String errorMessage = "";
        String leaveType = "";
        String fromDate = "";
        String toDate = "";
        String leaveSubject = "";
        String leavePurpose = "";
        String reportBackDate = "";

        // No selection gives position -1, so get throws, the exception is swallowed and leaveType
        // stays "". That empty value triggers error_leave_type below.
        try {
            leaveType = ((LeaveType) leaveTypes.get(typeSpinner.getSelectedItemPosition())).toString();
        } catch (Exception ex) {
        }


        fromDate = from.getText().toString();
        toDate = to.getText().toString();

        int numDays = 0;
        try {
            // Empty or non-numeric text leaves numDays at 0, which fails the numDays <= 0 check.
            numDays = Integer.parseInt(no_of_days.getText().toString());
        } catch (Exception ex) {
        }

        leaveSubject = leave_subject.getText().toString();
        leavePurpose = leave_purpose.getText().toString();
        reportBackDate = report_back.getText().toString();

        // Checks run in this order and only the first failure is reported. Text equal to a field's
        // hint string counts as unset.
        if (leaveType.equalsIgnoreCase("")) {
            errorMessage = getString(R.string.error_leave_type);
        } else if (fromDate.equalsIgnoreCase("") || fromDate.equalsIgnoreCase(getString(R.string.hint_leave_from_date))) {
            errorMessage = getString(R.string.error_leave_from_date);
        } else if (toDate.equalsIgnoreCase("") || toDate.equalsIgnoreCase(getString(R.string.hint_leave_to_date))) {
            errorMessage = getString(R.string.error_leave_to_date);
        } else if (numDays <= 0) {
            errorMessage = getString(R.string.error_no_of_days);
        } else if (leaveSubject.equalsIgnoreCase("")) {
            errorMessage = getString(R.string.error_leave_subject);
        } else if (leavePurpose.equalsIgnoreCase("")) {
            errorMessage = getString(R.string.error_leave_purpose);
        } else if (reportBackDate.equalsIgnoreCase("") || reportBackDate.equalsIgnoreCase(getString(R.string.hint_report_date))) {
            errorMessage = getString(R.string.error_report_back_date);
        }

        if (errorMessage.equalsIgnoreCase("")) {
            Date fromDateTime = Utile.parseDate(fromDate, getString(R.string.pref_application_date_format));
            Date toDateTime = Utile.parseDate(toDate, getString(R.string.pref_application_date_format));

            // The order check runs only when both dates parse to non-null values; otherwise it is
            // skipped.
            if (fromDateTime != null && toDateTime != null && toDateTime.compareTo(fromDateTime) < 0) {
                errorMessage = getString(R.string.error_to_date_lt_from_date);
            }
        }

        if (errorMessage.equalsIgnoreCase("")) {
            Date toDateTime = Utile.parseDate(toDate, getString(R.string.pref_application_date_format));
            Date reportBackDateForCompare = Utile.parseDate(reportBackDate, getString(R.string.pref_application_date_format));

            // The report-back date must fall strictly after the to date, so a report-back date
            // equal to the to date is rejected.
            if (reportBackDateForCompare != null && toDateTime != null && reportBackDateForCompare.compareTo(toDateTime) <= 0) {
                errorMessage = getString(R.string.error_report_back_gt_to_date);
            }
        }

        if (errorMessage.equalsIgnoreCase("")) {
            submitLeave();
        } else {
            Toast.makeText(getActivity(), "" + errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The count is inclusive: (to − from) / 86400000 + 1. Dates two days apart give 2 + 1 = 3, the
     * same day gives 1, and a to date one day before from gives −1 + 1 = 0, which validateForm
     * rejects. Any exception, such as an unset date, clears the field instead.
     */
    void calculateNoOfDays() {
        try {

            String fromDate = from.getText().toString();
            String toDate = to.getText().toString();
            Date date1 = Utile.parseDate(fromDate, getString(R.string.pref_application_date_format));
            Date date2 = Utile.parseDate(toDate, getString(R.string.pref_application_date_format));
            long diff = date2.getTime() - date1.getTime();
            long days = diff / 86400000 + 1;

            no_of_days.setText("" + days);

        } catch (Exception ex) {
            no_of_days.setText("");
        }
    }

    /**
     * Does nothing when no dialog is showing, so every network reply can call it.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Every known tag opens the same picker with a five-year window. An empty or unknown tag opens
     * nothing.
     */
    public void openDatePicker() {
        switch (pickerTag) {
            case "tag_from_date":
            case "tag_to_date":
            case "tag_report_date":
            case "tag_pay_from_date":
            case "tag_pay_to_date":
                showDatePicker(5);
                break;

        }
    }

    /**
     * Passes the current date and the date nextYears ahead to SpinnerDatePickerHelper as the
     * picker's bounds, together with dateSetListener.
     */
    void showDatePicker(int nextYears) {
        Calendar cal = Calendar.getInstance();

        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, nextYears);

        SpinnerDatePickerHelper dialog = new SpinnerDatePickerHelper(getActivity(), dateSetListener, null, cal.getTime(), maxDate.getTime());
        dialog.show();
    }

    /**
     * A new adapter and layout manager are installed on each call. Nested scrolling is off,
     * presumably so the list scrolls with the surrounding form.
     */
    void setupAddMoreAdapter() {
        BitmapListAdapter adapter = new BitmapListAdapter(getActivity(), additionalImages);
        rvAddMore.setAdapter(adapter);
        rvAddMore.setNestedScrollingEnabled(false);
        rvAddMore.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Fills the caller's map in place. Any exception ends filling at that point. For example, with
     * no leave type selected the first get throws and the map stays empty.
     */
    void buildLeaveParams(Map params) {
        try {

            LeaveType leaveType = (LeaveType) leaveTypes.get(typeSpinner.getSelectedItemPosition());
            String fromDate = from.getText().toString();
            String toDate = to.getText().toString();
            int noOfDays = AppUtils.parseIntOrZero(no_of_days.getText().toString());
            String leaveSubject = leave_subject.getText().toString();
            String leavePurpose = leave_purpose.getText().toString();
            String toReportDate = report_back.getText().toString();
            String etDutyLocationValue = etDutyLocation.getText().toString();
            String tvSubmissionDateValue = tvSubmissionDate.getText().toString();
            String payTypeValue = "";


            // Pay type is optional; it is sent as an empty string when the spinner has no
            // selection.
            if(payTypeSpinner.getSelectedItem()!= null) {
                payTypeValue = payTypeSpinner.getSelectedItem().toString();
            }
            String payFromValue = payFrom.getText().toString();
            String payToValue = payTo.getText().toString();

            String extensionTypeId = "xyz";
            String subLeaveTypeId = "abc";
            String employeeId = "abc";


            // officer_id comes from stored preferences rather than from the form.
            params.put("officer_id", DialogHelper.getValue(getContext(), getString(R.string.pref_employee_id)));
            params.put("leave_type", leaveType.getId());
            params.put("ext_type", extensionTypeId);
            params.put("sub_leave_type", subLeaveTypeId);

            params.put("leave_from", fromDate);
            params.put("leave_to", toDate);
            params.put("no_of_days", "" + noOfDays);
            params.put("leave_subject", leaveSubject);
            params.put("leave_purpose", leavePurpose);
            params.put("report_back", toReportDate);

            params.put("duty_location", etDutyLocationValue);
            params.put("submission_date", tvSubmissionDateValue);

            params.put("lookafter", employeeId);

            params.put("pay_type", payTypeValue);
            params.put("pay_from_date", payFromValue);
            params.put("pay_to_date", payToValue);

        } catch (Exception ignored) {

        }

    }

    void loadLoginResponse() {
        // The TypeToken subclass captures HrmisLoginResponse as a Type for AppUtils.fromJson.
        Type type = new TypeToken<HrmisLoginResponse>() {
        }.getType();
        loginResponse = (HrmisLoginResponse) AppUtils.fromJson(DialogHelper.getValue(getContext(), getString(R.string.pref_melnotec_login_response)), type);
    }

    void setupTypeSpinner() {
        try {
            // If loginResponse is null, the next line throws after this clear. The spinner then
            // gets no adapter and validateForm reports a missing leave type.
            leaveTypes.clear();
            leaveTypes = loginResponse.getLeaveType();

            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.item_spinner_dropdown, leaveTypes);
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            typeSpinner.setAdapter(adapter);
        } catch (Exception ignored) {

        }

    }

    void setClickListeners() {
        from.setOnClickListener(this);
        to.setOnClickListener(this);
        report_back.setOnClickListener(this);
        payFrom.setOnClickListener(this);
        payTo.setOnClickListener(this);


        // Relies on btnAttachments having been built in onCreateView.
        for (ImageView btnAttachment : btnAttachments) {
            btnAttachment.setOnClickListener(this);
        }
        btnAddMore.setOnClickListener(this);

        save.setOnClickListener(this);
    }

    void setupPayTypeSpinner() {
        try {
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.item_spinner_dropdown, payTypes);
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            payTypeSpinner.setAdapter(adapter);
        } catch (Exception ignored) {

        }
    }

    public void showProgress(String title) {
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        // Not cancelable, so it stays up until onNetworkResponse calls dismissProgress.
        progressDialog.setCancelable(false);
        progressDialog.setTitleText(title);
        progressDialog.hideConfirmButton();
        progressDialog.setContentText(getActivity().getString(R.string.info_please_wait));
        progressDialog.show();
    }

    public void submitLeave() {
        showProgress("Applying...");
        Map params = new HashMap();
        // The parameters are built only after validateForm has passed. The fixed-slot map and the
        // extra list are handed over together, with this fragment as the callback.
        buildLeaveParams(params);
        ApiClient.getInstance(getContext()).sendRequest(params, attachmentImages, additionalImages, this);
    }

    void populateEmployeeInfo() {
        // On any missing level, the header keeps its layout text, and the submission date is not
        // filled either.
        if (loginResponse == null || loginResponse.getData() == null || loginResponse.getData().getEmployeeData() == null) {
            return;
        }
        // Only the first employee record is shown; an empty list would throw here.
        EmployeeData data = loginResponse.getData().getEmployeeData().get(0);

        tv_employee_no.setText(data.getId());
        tv_name.setText(data.getFirstname());
        tv_designation.setText(data.getDesignation());
        tv_project_wing.setText(data.getWingName());
        tv_cnic.setText(data.getCnic());
        tv_personal_no.setText(data.getPersonalNumber());

        // The submission date is today, formatted with the same pattern the date fields use.
        tvSubmissionDate.setText(AppUtils.getFormattedCurrentDate(getString(R.string.pref_application_date_format)));
    }

    @Override
    public void onNetworkResponse(boolean status, String message, String responseForRequest, Object body) {
        // Dismissed first, for every reply, whether it succeeded or failed.
        dismissProgress();
        Log.e(getClass().getName(), "onNetworkResponse");
        Log.e(getClass().getName(), "onNetworkResponse status= " + status);
        Log.e(getClass().getName(), "onNetworkResponse message= " + message);
        Log.e(getClass().getName(), "onNetworkResponse responseForRequest= " + responseForRequest);
        if (body != null) {
            Log.e(getClass().getName(), "onNetworkResponse body.toString() = " + body.toString());
        }

        // Only a successful reply tagged "api/applyleave" is acted on; all other replies are only
        // logged.
        if (status) {
            switch (responseForRequest) {
                case "api/applyleave": {
                    try {
                        HrmisResponse leaveSubmitResponse = (HrmisResponse) body;
                        // A null body or a status other than 1 returns silently and leaves the
                        // form open for another try.
                        if (leaveSubmitResponse == null || leaveSubmitResponse.getStatus() != 1) {
                            return;
                        }
                        Toast.makeText(getContext(), leaveSubmitResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e(getClass().getName(), "Leave submit response= " + leaveSubmitResponse.getMessage());

                        // Assumes the host is LeaveDashboardActivity. Any other host throws
                        // ClassCastException, which the catch below prints. On success,
                        // onBackPressed leaves the form.
                        LeaveDashboardActivity leavesActivity = (LeaveDashboardActivity) getActivity();
                        leavesActivity.onBackPressed();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

}
