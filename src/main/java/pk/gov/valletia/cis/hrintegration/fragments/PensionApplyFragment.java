/*
 * Lets an employee apply for a pension. The screen fills read-only fields from a login response
 * stored as JSON in preferences. The user picks a category, a district and an effective (WEF)
 * date, attaches an image to each of five named document slots plus any number of extra images,
 * and submits everything through ApiClient.applyPension. onCreateView binds views and builds the
 * parallel attach arrays, and onActivityCreated then loads the login response, fills the employee
 * fields and sets up the spinners, in that order. An attach click records pendingImageIndex and
 * opens the gallery, onActivityResult stores the returned bitmap in that slot, and a submit reply
 * with status 1 closes the screen.
 */
package pk.gov.valletia.cis.hrintegration.fragments;

import app.adapters.SpinnerDatePickerHelper;

import android.Manifest;
import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ApiClient;
import network.NetworkCallback;

import app.prefs.AppUtils;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.hrintegration.activities.PensionDashboardActivity;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.models.melnotec.HrmisResponse;
import pk.gov.valletia.cis.models.melnotec.login.Category;
import pk.gov.valletia.cis.models.melnotec.login.EmployeeData;
import pk.gov.valletia.cis.models.melnotec.login.MelnotecDistrict;
import pk.gov.valletia.cis.models.melnotec.login.HrmisLoginResponse;

import androidx.core.app.ActivityCompat;

import androidx.core.content.PermissionChecker;

/**
 * Acts as its own click listener for the attach, add-more, save and WEF-date views, and as the
 * NetworkCallback for the submit request.
 */
public class PensionApplyFragment extends Fragment implements View.OnClickListener,NetworkCallback {

    @BindView(R.id.spinner_type)
    SearchableSpinner typeSpinner;

    @BindView(R.id.spinner_retirement_court_district)
    SearchableSpinner districtSpinner;

    @BindView(R.id.spinner_applying_on_family_behalf)
    SearchableSpinner spinnerFamilyRelation;

    @BindView(R.id.spinner_marital_status)
    SearchableSpinner spinner_maritalstatus;

    @BindView(R.id.btn_wefdate)
    Button btnWEFDate;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_cnic)
    TextView tv_cnic;

    @BindView(R.id.tv_dob)
    TextView tv_DOB;

    @BindView(R.id.tv_gender)
    TextView tv_gender;

    @BindView(R.id.tv_office_grade)
    TextView tv_OfficeGrade;

    @BindView(R.id.tv_superannuation_date)
    TextView tv_superannuationdate;

    @BindView(R.id.tv_total_service)
    TextView tv_TotalService;

    @BindView(R.id.tv_post_name)
    TextView tv_post_name;

    @BindView(R.id.et_contact_no)
    EditText et_contact_no;

    @BindView(R.id.et_remarks)
    EditText et_remarks;

    @BindView(R.id.btn_attach_cnic_front)
    ImageView btnAttachCNICFront;

    @BindView(R.id.btn_attach_cnic_back)
    ImageView btnAttachCNICBack;

    @BindView(R.id.btn_attach_service_book)
    ImageView btnAttachServiceBook;

    @BindView(R.id.btn_attach_computerized_slip)
    ImageView btnAttachComputerizedSlip;

    @BindView(R.id.btn_attach_matric_certificate)
    ImageView btnAttachMatricCertificate;

    @BindView(R.id.btn_add_more)
    ImageView btnAddMore;

    @BindView(R.id.image_cnic_front)
    ImageView imageCNICFront;

    @BindView(R.id.image_cnic_back)
    ImageView imageCNICBack;

    @BindView(R.id.image_service_book)
    ImageView imageServiceBook;

    @BindView(R.id.image_computerized_slip)
    ImageView imageComputerizedSlip;

    @BindView(R.id.image_matric_certificate)
    ImageView imageMatricCertificate;

    @BindView(R.id.rv_add_more)
    RecyclerView rvAddMore;

    @BindView(R.id.save)
    AppCompatButton save;

    /**
     * Non-null only while a dialog opened by showProgress is showing.
     */
    private SweetAlertDialog progressDialog = null;
    /**
     * Raw list of Category objects, replaced in setupTypeSpinner by the login response's list. The
     * type spinner's adapter is built over it, so spinner positions index into it.
     */
    private List categories = new ArrayList();
    HrmisLoginResponse loginResponse;

    private final String[] yesNoOptions = {"Yes", "No"};
    /**
     * Names the date field that opened the picker; onWefDateClick and the date listener handle
     * only "tag_wef_date".
     */
    private String pickerTag = "";
    /**
     * Derived from the date of birth in populateEmployeeData. It is the WEF date's upper bound and
     * also its fixed value for category id "4".
     */
    String superannuationDate;
    /**
     * Maps attachmentKeys entries to the chosen bitmaps and is sent with the request. Picking a
     * slot again replaces that slot's image.
     */
    Map attachmentBitmaps = new HashMap<>();
    /**
     * Images from the add-more control, in the order picked, with no cap on their number.
     */
    private final ArrayList extraBitmaps = new ArrayList<>();
    /**
     * Built in onCreateView in the same order as attachmentKeys, so index i names one button, its
     * preview and its upload key.
     */
    ImageView[] attachButtons, attachPreviews;
    String[] attachmentKeys = {
            "ofc_cnic_front", "ofc_cnic_back", "service_book",
            "computerized_slip", "matric_certificate"
    };
    /**
     * Slot for the next picked image: 0 to 4 for the attach slots, 5 (attachButtons.length) for
     * the extra list, and -1 when no pick is pending. It is saved across recreation.
     */
    int pendingImageIndex = -1;

    /**
     * Returns true only when every needed permission is already granted. Otherwise it requests
     * them with code 100 and returns false, so the caller does nothing and the user has to tap
     * again after granting.
     */
    private boolean checkPermissions() {

        // From Android 13 (TIRAMISU) image access goes through READ_MEDIA_IMAGES; older versions
        // need the external storage read and write permissions instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||

                    PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES)
                            != PackageManager.PERMISSION_GRANTED) {
                // requesting permission...
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES}, 100);
                return false;
            } else
                return true;
        } else {
            if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||

                    PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED ||
                    PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                // requesting permission...
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                return false;
            } else
                return true;
        }
    }

    /**
     * Pads a value below 10 with one zero: 7 gives "07", 12 stays "12", 2024 stays "2024".
     */
    private String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : "" + value;
    }

    /**
     * Request code 2 is the one onActivityResult treats as a gallery pick.
     */
    private void openGallery() {
        if (checkPermissions()) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Expects pendingImageIndex to have been set by onClick before the picker opened. With index 2
     * the bitmap goes into attachmentBitmaps under "service_book" and is shown in
     * imageServiceBook. With index 5 it is appended to extraBitmaps and the list view is rebuilt.
     */
    private void storeBitmap(Bitmap bitmap) {
        int index = pendingImageIndex;
        // indexes past the fixed attachment slots go to the "add more" list
        if (index < attachButtons.length) {
            attachmentBitmaps.put(attachmentKeys[index], bitmap);
            attachPreviews[index].setVisibility(View.VISIBLE);
            attachPreviews[index].setImageBitmap(bitmap);
        } else {
            extraBitmaps.add(bitmap);
            setupAddMoreList();
        }
        // Marks that no pick is pending until the next attach click sets a slot.
        pendingImageIndex = -1;
    }

    /**
     * Checks type, WEF date, contact number and remarks in that order and shows only the first
     * failing message. When all four pass it calls submitApplication; attachments, district and
     * the other spinners are not checked here.
     */
    public void validateForm() {
        String validationError;
        String typeValue = "";
        try {
            // When categories is empty or nothing is selected, the position is -1 and the lookup
            // throws, so typeValue stays "" and the type message is shown.
            typeValue = ((Category) categories.get(typeSpinner.getSelectedItemPosition())).toString();
        } catch (Exception e) {
        }
        String wefDate = btnWEFDate.getText().toString();
        String contactNo = et_contact_no.getText().toString();
        String remarks = et_remarks.getText().toString();

        if (typeValue == null || typeValue.equalsIgnoreCase("")) {
            validationError = getString(R.string.valid_select_type);
        } else if (wefDate.equalsIgnoreCase("") || wefDate.equalsIgnoreCase(getString(R.string.select_date))) {
            validationError = getString(R.string.valid_select_date);
        } else if (contactNo.equalsIgnoreCase("")) {
            validationError = getString(R.string.valid_enter_number);
        } else if (remarks.equalsIgnoreCase("")) {
            validationError = getString(R.string.valid_enter_remarks);
        } else {
            validationError = "";
        }

        if (!validationError.equalsIgnoreCase(""))
            Toast.makeText(getActivity(), "" + validationError, Toast.LENGTH_SHORT).show();
        else
            submitApplication();
    }


    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Replaces progressDialog with a new non-cancelable dialog without dismissing any previous
     * one, so each call needs a matching dismissProgress.
     */
    public void showProgress(String message) {
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);
        progressDialog.setTitleText(message);
        progressDialog.hideConfirmButton();
        progressDialog.setContentText(getActivity().getString(R.string.please_wait));
        progressDialog.show();
    }

    /**
     * Opens the picker bounded by the joining date and superannuationDate, both parsed as
     * day/month/year, so loginResponse and superannuationDate must already be loaded.
     */
    public void onWefDateClick() {
        switch (pickerTag) {
            case "tag_wef_date":
                EmployeeData employeeData = loginResponse.getData().getEmployeeData().get(0);
                Calendar joiningCal = Calendar.getInstance();
                joiningCal.setTime(AppUtils.parseDateOrNull(employeeData.getJoiningdate(), getString(R.string.dd_mm_yyyy_slash)));
                Calendar superannuationCal = Calendar.getInstance();
                superannuationCal.setTime(AppUtils.parseDateOrNull(superannuationDate, getString(R.string.dd_mm_yyyy_slash)));
                showDatePickerDialog(joiningCal, superannuationCal);
                break;
        }
    }

    /**
     * One listener serves every picker and dispatches on pickerTag, in the same way as
     * onWefDateClick.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar cal = Calendar.getInstance();
            cal.set(year, monthOfYear, dayOfMonth);

            // monthOfYear is zero-based, so March arrives as 2 and is written "03". The result is
            // day/month/year, the dd_mm_yyyy_slash form the total service is computed in.
            String selectedDate = formatTwoDigits(dayOfMonth) + "/" + formatTwoDigits(monthOfYear + 1) + "/" + formatTwoDigits(year);

            switch (pickerTag) {
                case "tag_wef_date":
                    btnWEFDate.setText(selectedDate);
                    // Total service is recomputed at once, from the joining date to the new WEF
                    // date.
                    updateTotalService();
                    break;
            }
        }
    };

    /**
     * The btn_wefdate click listener is attached only here. The WEF date therefore opens a picker
     * only while enabled, and disabling it removes the listener too.
     */
    void setDateFieldState(TextView textView, boolean enabled, String defaultText) {
        textView.setText(defaultText);
        textView.setEnabled(enabled);
        textView.setClickable(enabled);
        textView.setOnClickListener(enabled ? this : null);
    }

    /**
     * The joining and superannuation dates become the picker's earliest and latest selectable
     * dates.
     */
    void showDatePickerDialog(Calendar joiningCal, Calendar superannuationCal) {
        SpinnerDatePickerHelper datePickerHelper = new SpinnerDatePickerHelper(getActivity(), dateSetListener, null, joiningCal.getTime(), superannuationCal.getTime());
        datePickerHelper.show();
    }

    /**
     * Builds a new adapter over the shared extraBitmaps each time an extra image is added, so the
     * list always shows every extra image so far.
     */
    void setupAddMoreList() {
        BitmapListAdapter adapter = new BitmapListAdapter(getActivity(), extraBitmaps);
        rvAddMore.setAdapter(adapter);
        rvAddMore.setNestedScrollingEnabled(false);
        rvAddMore.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    /**
     * If anything throws partway, the map is emptied, and submitApplication does not send it.
     */
    void fillSubmitParams(Map params) {
        try {
            // The category is taken from categories by position, while the district is read from
            // the spinner itself. A null district or missing employee data throws here, which
            // empties the map.
            Category category = (Category) categories.get(typeSpinner.getSelectedItemPosition());
            MelnotecDistrict district = (MelnotecDistrict) districtSpinner.getSelectedItem();
            EmployeeData employeeData = loginResponse.getData().getEmployeeData().get(0);

            // Values are read from the current widgets and login data. The WEF date goes under
            // both wef_superannuation_date and wef_date, the grade text under both
            // ofc_currentgrade and ofc_postgrade, and is_self_case, self_role, is_sgd and
            // authority are constants.
            params.put("officer_id", DialogHelper.getValue(getContext(), getString(R.string.officer_id)));
            params.put("wef_superannuation_date", btnWEFDate.getText().toString());
            params.put("wef_date", btnWEFDate.getText().toString());
            params.put("retirement_category", category.getId());
            params.put("pension_district", district.getId());
            params.put("is_self_case", "0");
            params.put("self_role", "0");
            params.put("ofc_groupservice", employeeData.getGroupservice());
            params.put("ofc_name", tv_name.getText().toString());
            params.put("ofc_cnic", tv_cnic.getText().toString());
            params.put("ofc_dob", tv_DOB.getText().toString());
            params.put("ofc_gender", tv_gender.getText().toString());
            params.put("ofc_currentgrade", tv_OfficeGrade.getText().toString());
            params.put("ofc_superannuationdate", superannuationDate);
            params.put("ofc_totalservice", tv_TotalService.getText().toString());
            params.put("ofc_fullpost", employeeData.getFullname());
            params.put("ofc_post_id", employeeData.getPost_id());
            params.put("ofc_postgrade", tv_OfficeGrade.getText().toString());
            params.put("ofc_contact_no", et_contact_no.getText().toString());
            params.put("rt_details", et_remarks.getText().toString());
            params.put("is_sgd", "No");
            params.put("group_service", employeeData.getGroupservice());
            params.put("authority", "2");

        } catch (Exception e) {
            params.clear();
        }
    }

    /**
     * Reads the saved login JSON through DialogHelper and parses it using a TypeToken type. It
     * must run before populateEmployeeData and setupSpinners, which read loginResponse.
     */
    void loadLoginResponse() {
        Type type = new TypeToken<HrmisLoginResponse>() {
        }.getType();
        loginResponse = (HrmisLoginResponse) AppUtils.fromJson(DialogHelper.getValue(getContext(), getString(R.string.login_response)), type);
    }

    /**
     * The district list comes from the login response. Any failure, such as a missing response,
     * leaves the spinner without an adapter.
     */
    void setupDistrictSpinner() {
        try {
            List districts = loginResponse.getPensionDistrictList();
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.cis_spinner_item, districts);
            adapter.setDropDownViewResource(R.layout.cis_spinner_item);
            districtSpinner.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    void setupMaritalSpinner() {
        try {
            String[] relations = getResources().getStringArray(R.array.marital_status);
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.cis_spinner_item, relations);
            adapter.setDropDownViewResource(R.layout.cis_spinner_item);
            spinner_maritalstatus.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    /**
     * Needs attachButtons, which onCreateView builds. btnWEFDate is not registered here;
     * setDateFieldState registers it.
     */
    void setupClickListeners() {
        for (ImageView button : attachButtons) button.setOnClickListener(this);
        btnAddMore.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    void setupFamilyRelationSpinner() {
        try {
            String[] relations = getResources().getStringArray(R.array.family_relation);
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.cis_spinner_item, relations);
            adapter.setDropDownViewResource(R.layout.cis_spinner_item);
            spinnerFamilyRelation.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    void setupSpinners() {
        setupTypeSpinner();
        setupDistrictSpinner();
        setupFamilyRelationSpinner();
        setupMaritalSpinner();

    }

    /**
     * Does nothing while the WEF date text is empty. Otherwise AppUtils.formatDateDifference turns
     * the span from the joining date to the WEF date, both dd/mm/yyyy, into the text shown. Any
     * parse or data failure leaves the previous text in place.
     */
    void updateTotalService() {
        try {
            String wefDateStr = btnWEFDate.getText().toString();
            if (!wefDateStr.equalsIgnoreCase("")) {
                EmployeeData employeeData = loginResponse.getData().getEmployeeData().get(0);
                String totalService = AppUtils.formatDateDifference(getString(R.string.dd_mm_yyyy_slash), employeeData.getJoiningdate(), wefDateStr);
                tv_TotalService.setText(totalService);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces categories with the login response's list and builds the adapter over it, so
     * positions in typeSpinner match positions in categories. The listener is set before the
     * adapter.
     */
    void setupTypeSpinner() {
        try {
            // Empties the list held before the swap; the next line then points categories at the
            // response's list.
            categories.clear();
            categories = loginResponse.getPensionCatList();
            typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        Category selectedCategory = (Category) parent.getItemAtPosition(position);
                        if (selectedCategory != null) {
                            // Category id "4" fixes the WEF date to superannuationDate and
                            // disables the picker. Any other category clears the date and lets the
                            // user pick one.
                            boolean enabled = !selectedCategory.getId().equalsIgnoreCase("4");
                            setDateFieldState(btnWEFDate, enabled, enabled ? "" : superannuationDate);
                            updateTotalService();
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.cis_spinner_item, categories);
            adapter.setDropDownViewResource(R.layout.cis_spinner_item);
            typeSpinner.setAdapter(adapter);
        } catch (Exception ignored) {
        }
    }

    /**
     * The progress dialog appears before the map is built. An empty map means fillSubmitParams
     * failed, so the dialog is closed and nothing is sent; otherwise the dialog stays until
     * onNetworkResponse.
     */
    public void submitApplication() {
        showProgress("Applying...");
        HashMap params = new HashMap<>();
        fillSubmitParams(params);
        if (params.isEmpty()) {
            dismissProgress();
            Toast.makeText(getActivity(), "Unable to submit application. Please check all fields.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the form fields with the slot bitmaps and the extra bitmaps, and this fragment
        // receives the reply.
        ApiClient.getInstance(getContext()).applyPension(params, attachmentBitmaps, extraBitmaps, this);
    }

    /**
     * Skipped entirely when the response, its data or the employee list is missing, which leaves
     * superannuationDate null. The first employee entry is used, as elsewhere in this class.
     */
    void populateEmployeeData() {
        if (loginResponse != null && loginResponse.getData() != null && loginResponse.getData().getEmployeeData() != null) {
            EmployeeData employeeData = loginResponse.getData().getEmployeeData().get(0);
            // Computed from the date of birth by AppUtils.addDateOffset in the day/month/year
            // format. It is set before updateTotalService and the type spinner listener read it.
            superannuationDate = AppUtils.addDateOffset(getString(R.string.dd_mm_yyyy_slash), employeeData.getDob(), 60, 0, -1);
            tv_name.setText(employeeData.getFirstname());
            tv_cnic.setText(employeeData.getCnic());
            tv_DOB.setText(employeeData.getDob());
            if (loginResponse.getData().getEmployeeDepartmentData() != null) {
                try {
                    // Gender comes from the first department entry. An empty list is ignored, and
                    // the field keeps whatever text the layout gave it.
                    tv_gender.setText(loginResponse.getData().getEmployeeDepartmentData().get(0).getGender());
                } catch (Exception ignored) {
                }
            }
            tv_OfficeGrade.setText(employeeData.getCurrentgrade());
            tv_superannuationdate.setText(superannuationDate);
            updateTotalService();
            tv_post_name.setText(employeeData.getDesignation());
        }
    }

    @Override
    public void onNetworkResponse(boolean status, String message, String responseForRequest, Object body) {

        dismissProgress();
        if (Constants.isDebugMode()) {
            Log.e(getClass().getName(), "onNetworkResponse");
            Log.e(getClass().getName(), "onNetworkResponse status= " + status);
            Log.e(getClass().getName(), "onNetworkResponse message= " + message);
            Log.e(getClass().getName(), "onNetworkResponse responseForRequest= " + responseForRequest);
            if (body != null)
                Log.e(getClass().getName(), "onNetworkResponse body.toString() = " + body.toString());
        }
        if (status) {
            switch (responseForRequest) {
                case "api/applyPension":
                    try {
                        HrmisResponse applyResponse = (HrmisResponse) body;
                        // Status 1 shows the server message and leaves the screen through the host
                        // activity's back handling, which needs the host to be
                        // PensionDashboardActivity. Status 0 only shows the message, so the user
                        // stays on the form to correct it and resubmit.
                        if (applyResponse != null && applyResponse.getStatus() == 1) {

                            Toast.makeText(getContext(), applyResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            ((PensionDashboardActivity) getActivity()).onBackPressed();

                        } else if (applyResponse != null && applyResponse.getStatus() == 0) {
                            Toast.makeText(getContext(), applyResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the bound views and attachButtons already exist. Login data
        // is loaded and employee fields are filled before the spinners are set up, because the
        // type spinner listener needs superannuationDate.
        super.onActivityCreated(savedInstanceState);

        setupClickListeners();
        loadLoginResponse();
        populateEmployeeData();

        typeSpinner.setTitle(getString(R.string.select_type));
        districtSpinner.setTitle(getString(R.string.retirement_court_listed_in_high_court_district));
        spinnerFamilyRelation.setTitle(getString(R.string.applying_on_family_behalf));
        spinner_maritalstatus.setTitle(getString(R.string.marital_status));


        setupSpinners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields from this view. The arrays below read those
        // fields, so they must be built after binding.
        View v = inflater.inflate(R.layout.pensionapplyfragment, container, false);
        ButterKnife.bind(this, v);

        attachButtons = new ImageView[]{
                btnAttachCNICFront, btnAttachCNICBack, btnAttachServiceBook,
                btnAttachComputerizedSlip, btnAttachMatricCertificate
        };
        attachPreviews = new ImageView[]{
                imageCNICFront, imageCNICBack, imageServiceBook,
                imageComputerizedSlip, imageMatricCertificate
        };
        // extraBitmaps and attachmentBitmaps are fields that outlive the view, so they are emptied
        // each time the view is created.
        extraBitmaps.clear();
        attachmentBitmaps.clear();
        if (savedInstanceState != null) {
            // Restores the slot a gallery pick was started for, so a result delivered after
            // recreation lands in the same slot.
            pendingImageIndex = savedInstanceState.getInt("pending_image_index", -1);
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores -1 when no pick is pending.
        outState.putInt("pending_image_index", pendingImageIndex);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 reads a Bitmap from the result's "data" extra, and code 2 loads the
        // picked image from its content URI. A cancelled pick or an IOException stores nothing and
        // leaves pendingImageIndex as it was.
        super.onActivityResult(requestCode, resultCode, data);

        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 && data != null) {
                Bitmap capturedPhoto = (Bitmap) data.getExtras().get("data");
                storeBitmap(capturedPhoto);

            } else if (requestCode == 2 && data != null) {
                Uri galleryUri = data.getData();
                try {
                    Bitmap galleryPhoto = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),
                            galleryUri);
                    storeBitmap(galleryPhoto);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // ignore clicks within one second of the previous one
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000)
            return;
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();


        if (v.getId() == R.id.btn_wefdate) {
            pickerTag = "tag_wef_date";
            onWefDateClick();
        }
        for (int i = 0; i < attachButtons.length; i++) {
            if (v.getId() == attachButtons[i].getId()) {
                pendingImageIndex = i;
                openGallery();
                break;
            }
        }
        if (v.getId() == btnAddMore.getId()) {
            // Slot 5, one past the last attach slot, sends the next image to extraBitmaps.
            pendingImageIndex = attachButtons.length;
            openGallery();
        }
        if (v.getId() == R.id.save) {
            validateForm();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Records a true flag under the onresume_retirementcourt key each time the screen resumes.
        DialogHelper.saveBoolean(getActivity(), getString(R.string.onresume_retirementcourt), true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only reports the result and does not open the gallery, so after granting the user taps
        // the attach control again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), "Permissions Denied", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Toast.makeText(getContext(), "Permissions Granted", Toast.LENGTH_SHORT).show();
        }
    }
}
