/*
 * Shows a logged-in employee's retirement details and lets them choose a retirement category and
 * an effective (WEF) date, attach document images and submit an application. onCreateView binds
 * the views and groups the five attach buttons and their previews into parallel arrays.
 * onActivityCreated then wires clicks, loads the saved login response, fills the employee fields
 * and superannuationDate, and fills the category spinner, in that order because each later step
 * reads what an earlier one set. onClick records pendingDateTag or pendingImageIndex before it
 * opens the date picker or the gallery, and the result callbacks read that state to decide where
 * the result goes. submitApplication sends the form map, the named images and the extra images to
 * ApiClient, and onNetworkResponse handles the reply.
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

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.hrintegration.activities.RetirementDashboardActivity;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.models.melnotec.HrmisResponse;
import pk.gov.valletia.cis.models.melnotec.login.Category;
import pk.gov.valletia.cis.models.melnotec.login.EmployeeData;
import pk.gov.valletia.cis.models.melnotec.login.HrmisLoginResponse;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import app.prefs.AppUtils;

/**
 * The fragment is the click listener for every control it wires, and it is also the
 * NetworkCallback that the apply request reports back to.
 */
public class RetirementApplyFragment extends Fragment implements View.OnClickListener, NetworkCallback {

    @BindView(R.id.type_spinner)
    SearchableSpinner typeSpinner;

    @BindView(R.id.tv_superannuationdate)
    TextView tv_superannuationdate;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_cnic)
    TextView tv_cnic;

    @BindView(R.id.tv_DOB)
    TextView tv_DOB;

    @BindView(R.id.tv_gender)
    TextView tv_gender;

    @BindView(R.id.tv_OfficeGrade)
    TextView tv_OfficeGrade;

    @BindView(R.id.et_contact_no)
    EditText et_contact_no;

    @BindView(R.id.tv_TotalService)
    TextView tv_TotalService;

    @BindView(R.id.tv_post_name)
    TextView tv_post_name;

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

    @BindView(R.id.btnWEFDate)
    Button btnWEFDate;

    @BindView(R.id.save)
    AppCompatButton save;

    // Paired in order — index i of buttons always maps to imageKeys[i]
    ImageView[] imagePreviews;
    ImageView[] attachButtons;

    /**
     * Holds the progress dialog that is showing, or null when none is; dismissProgress relies on
     * this.
     */
    private SweetAlertDialog progressDialog = null;
    /**
     * Filled from the login response in setupCategorySpinner. The spinner's positions index into
     * this list.
     */
    private List<Category> categories = new ArrayList<>();
    private final String[] yesNoOptions = {"Yes", "No"};
    /**
     * Set by onClick just before the picker opens, and read by both openWefDatePicker and the date
     * callback. Only "tag_wef_date" has any effect.
     */
    private String pendingDateTag = "";
    /**
     * Maps an imageKeys entry to its picked bitmap. Picking the same slot again replaces that
     * slot's bitmap.
     */
    Map attachedImages = new HashMap();
    /**
     * Final, so the same list is the one handed to each new adapter and to the API call.
     * onCreateView empties it each time the view is created.
     */
    private final ArrayList<Bitmap> extraImages = new ArrayList<>();

    /**
     * Parsed from preferences in loadLoginResponse. Most methods below read its first employee
     * record.
     */
    HrmisLoginResponse loginResponse;

    /**
     * Set by populateEmployeeInfo. It is the upper limit of the WEF date picker and the fixed WEF
     * date for category "4".
     */
    String superannuationDate;

    // Keys for each named slot in attachedImages
    String[] imageKeys = {
            "ofc_cnic_front",
            "ofc_cnic_back",
            "service_book",
            "computerized_slip",
            "matric_certificate"
    };

    // Which slot (0-4), or attachButtons.length for add-more, requested the picked image
    int pendingImageIndex = -1;

    /**
     * Callback for the date picker. It writes the picked date only into the field named by
     * pendingDateTag, then recomputes the total service from it.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            // Month is zero-based, so 1 is added. For example, year 2031, month 2, day 5 gives
            // "05/03/2031" (date_format_slash_ddmmyy, as the total service reads it).
            String dataUI = padTwoDigits(day) + "/" + padTwoDigits(month + 1) + "/" + padTwoDigits(year);
            switch (pendingDateTag) {
                case "tag_wef_date": {
                    btnWEFDate.setText(dataUI);
                    updateTotalService();
                    break;
                }
            }
        }
    };

    /**
     * Returns true only when every permission needed for this Android version is already granted.
     * Otherwise it asks for the missing ones with request code 100 and returns false, so the
     * caller does not open the gallery; the user has to tap again after granting.
     */
    private boolean checkAndRequestPermissions() {
        // for android 13 and higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                // api 13+ permissions
                requestPermissions(new String[]
                                {Manifest.permission.CAMERA,
                                        Manifest.permission.READ_MEDIA_IMAGES},
                        100);
                return false;
            }
        }
        //for android 12 and lower
        else {
            // Below Android 13, camera, write-storage and read-storage permissions are all
            // required. Any one of them missing triggers the request.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                // requesting permissions for api level 12 and lower
                requestPermissions(new String[]
                                {Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE},
                        100);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 100 is handled, and the result only produces a toast. Nothing is
        // opened automatically after a grant.
        if (requestCode == 100) {
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                Toast.makeText(getContext(), "Permissions Granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Permissions Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Pads only values below 10. For example, 7 gives "07", 12 stays "12" and 2031 stays "2031".
     */
    private String padTwoDigits(int value) {
        return value < 10 ? "0" + value : "" + value;
    }

    private void openGalleryPicker() {

        if (checkAndRequestPermissions()) {

            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(pickPhoto, 2);
        }

    }

    /**
     * For example, index 2 stores the bitmap under "service_book" and shows it in
     * imageServiceBook. Index 5 (attachButtons.length) appends it to extraImages and rebuilds the
     * list.
     */
    private void storeCapturedBitmap(Bitmap bitmap) {
        if (pendingImageIndex < attachButtons.length) {
            attachedImages.put(imageKeys[pendingImageIndex], bitmap);
            imagePreviews[pendingImageIndex].setVisibility(View.VISIBLE);
            imagePreviews[pendingImageIndex].setImageBitmap(bitmap);
        } else {
            extraImages.add(bitmap);
            setupAddMoreList();
        }
        // The index is reset so that the next picked image needs a fresh click to choose its slot.
        pendingImageIndex = -1;
    }

    public void validateAndSubmit() {

        String selectedType = "";
        // If nothing is selected or the list is empty, this lookup throws. selectedType then stays
        // "", which produces the select-type message below.
        try {
            selectedType = categories.get(typeSpinner.getSelectedItemPosition()).toString();
        } catch (Exception ignore) {
        }

        String wefDate = btnWEFDate.getText().toString();
        String contactNo = et_contact_no.getText().toString();
        String remarks = et_remarks.getText().toString();

        String errMsg = "";

        // The else-if chain reports only the first failed check, in the order type, date, contact
        // number, remarks. A WEF field that still shows the date_picker placeholder text counts as
        // empty.
        if (selectedType == null || selectedType.equalsIgnoreCase("")) {
            errMsg +="" + getString(R.string.select_type);
        } else if (wefDate.equalsIgnoreCase("") || wefDate.equalsIgnoreCase(getString(R.string.date_picker))) {
            errMsg +="" + getString(R.string.select_date);
        } else if (contactNo.equalsIgnoreCase("")) {
            errMsg +="" + getString(R.string.select_contactno);
        } else if (remarks.equalsIgnoreCase("")) {
            errMsg +="" + getString(R.string.select_remarks);
        }

        if (errMsg.equalsIgnoreCase("")) {

            submitApplication();

        } else {
            Toast.makeText(getActivity(), "" + errMsg, Toast.LENGTH_SHORT).show();

        }

    }

    public void dismissProgress() {
        // Clearing the field makes a repeated call harmless.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void openWefDatePicker() {
        switch (pendingDateTag) {
            case "tag_wef_date": {
                // The allowed range runs from the joining date to superannuationDate, both parsed
                // with the same day/month/year format the picker writes back.
                EmployeeData employeeData = loginResponse.getData().getEmployeeData().get(0);

                String strApplyDate = getString(R.string.date_format_slash_ddmmyy);

                Calendar calendarMin = Calendar.getInstance();
                calendarMin.setTime(AppUtils.parseDateOrNull(employeeData.getJoiningdate(), strApplyDate));

                Calendar calendarMax = Calendar.getInstance();
                calendarMax.setTime(AppUtils.parseDateOrNull(superannuationDate, strApplyDate));

                showDatePickerDialog(calendarMin, calendarMax);
                break;
            }
        }
    }

    /**
     * Disabling also removes the click listener, so a disabled field cannot open the picker.
     */
    void setDateFieldState(TextView button, boolean enabled, String date) {
        button.setText(date);
        button.setEnabled(enabled);
        button.setClickable(enabled);
        button.setOnClickListener(enabled ? this : null);
    }

    void showDatePickerDialog(Calendar min, Calendar max) {
        SpinnerDatePickerHelper spinnerDatePickerDialog = new SpinnerDatePickerHelper(getActivity(), dateSetListener, null, min.getTime(), max.getTime());
        spinnerDatePickerDialog.show();
    }

    void setupAddMoreList() {
        // A new adapter is built over the same extraImages list every time an image is added.
        BitmapListAdapter adapter = new BitmapListAdapter(getActivity(), extraImages);
        rvAddMore.setAdapter(adapter);
        rvAddMore.setNestedScrollingEnabled(false);
        rvAddMore.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Builds the form fields for the apply request. The WEF date is sent under both wef keys, and
     * several fields are fixed values. If any step throws, filling stops there and the map keeps
     * only the keys already put; submission still goes ahead with that partial map.
     */
    void fillApplyParams(Map params) {
        try {
            EmployeeData employeeData = loginResponse.getData().getEmployeeData().get(0);
            Category rtType = categories.get(typeSpinner.getSelectedItemPosition());

            params.put("officer_id", DialogHelper.getValue(getContext(), getString(R.string.pref_key_user_id)));
            params.put("wef_superannuation_date", btnWEFDate.getText().toString());
            params.put("wef_date", btnWEFDate.getText().toString());
            params.put("retirement_category", rtType.getId());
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

        } catch (Exception ignore) {
        }
    }

    void loadLoginResponse() {
        // The anonymous TypeToken subclass gives Gson the full type to parse the JSON stored at
        // login.
        Type type = new TypeToken<HrmisLoginResponse>() {
        }.getType();
        loginResponse = (HrmisLoginResponse) AppUtils.fromJson(DialogHelper.getValue(getContext(), getString(R.string.pref_key_login_response)), type);
    }

    void bindClickListeners() {
        // Needs attachButtons, which onCreateView builds, so this must run after the view exists.
        for (int i = 0; i < attachButtons.length; i++) {
            attachButtons[i].setOnClickListener(this);
        }
        btnAddMore.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    void setupCategorySpinner() {
        try {
            categories.clear();
            // The list is replaced by the login response's own category list, which the adapter
            // below then shows.
            categories = loginResponse.getRetiermentCatList();
            typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        Category category = (Category) parent.getItemAtPosition(position);
                        if (category != null) {
                            // Category id "4" locks the WEF date to superannuationDate. Any other
                            // category unlocks and blanks the date so the user must pick one.
                            // Either way the total service is recomputed.
                            boolean enabled = !category.getId().equalsIgnoreCase("4");
                            setDateFieldState(btnWEFDate, enabled, enabled ? "" : superannuationDate);
                            updateTotalService();
                        }

                    } catch (Exception ignore) {
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_white, categories);
            arrayAdapter.setDropDownViewResource(R.layout.spinner_item_white);
            typeSpinner.setAdapter(arrayAdapter);
        } catch (Exception ignore) {
        }
    }

    /**
     * Shows the time from the joining date to the WEF date. An empty WEF date, or any parse
     * failure, leaves the previous total unchanged.
     */
    void updateTotalService() {
        try {
            String wefDate = btnWEFDate.getText().toString();
            if (!wefDate.equalsIgnoreCase("")) {
                EmployeeData employeeData = loginResponse.getData().getEmployeeData().get(0);
                String difference = AppUtils.formatDateDifference(getString(R.string.date_format_slash_ddmmyy),
                        employeeData.getJoiningdate(), wefDate);
                tv_TotalService.setText(difference);
            }
        } catch (Exception ignore) {
        }
    }

    public void showProgressDialog(String msg) {
        // Not cancelable, so the user cannot dismiss it. It closes only when onNetworkResponse
        // calls dismissProgress.
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);
        progressDialog.setTitleText(msg);
        progressDialog.hideConfirmButton();
        progressDialog.setContentText(getActivity().getString(R.string.please_wait));
        progressDialog.show();
    }

    public void submitApplication() {

        // The dialog is shown before the request starts, so it is already in place when
        // onNetworkResponse dismisses it.
        showProgressDialog("Applying...");

        Map applyParams = new HashMap();
        fillApplyParams(applyParams);

        // The reply comes back through onNetworkResponse on this fragment.
        ApiClient.getInstance(getContext()).applyRetirement(applyParams, attachedImages, extraImages, this);

    }

    void populateEmployeeInfo() {


        // If any link in this chain is missing, every employee field stays blank and
        // superannuationDate stays null.
        if (loginResponse != null && loginResponse.getData() != null &&
                loginResponse.getData().getEmployeeData() != null) {

            EmployeeData employeeData = loginResponse.getData().getEmployeeData().get(0);

            String strRetrDate = getString(R.string.date_format_slash_ddmmyy);

            // Superannuation falls one day before the 60th birthday
            superannuationDate = AppUtils.addDateOffset(strRetrDate, employeeData.getDob(), 60, 0, -1);

            tv_name.setText(employeeData.getFirstname());
            tv_cnic.setText(employeeData.getCnic());
            tv_DOB.setText(employeeData.getDob());

            if (loginResponse.getData().getEmployeeDepartmentData() != null) {
                try {
                    // Gender comes from the first department entry. A missing entry leaves the
                    // field blank instead of stopping the rest of the fill.
                    tv_gender.setText(loginResponse.getData().getEmployeeDepartmentData().get(0).getGender());
                } catch (Exception ignore) {
                }
            }

            tv_OfficeGrade.setText(employeeData.getCurrentgrade());
            tv_superannuationdate.setText(superannuationDate);

            updateTotalService();

            tv_post_name.setText(employeeData.getDesignation());

        }

    }

    @Override
    public void onNetworkResponse(boolean status, String msg, String responseForRequest, Object body) {
        // The progress dialog is closed before anything else, whatever the status or request.
        dismissProgress();

        if (Constants.isLoggingEnabled()) {
            Log.e(this.getClass().getName(), "onNetworkResponse");
            Log.e(this.getClass().getName(), "onNetworkResponse status= " + status);
            Log.e(this.getClass().getName(), "onNetworkResponse message= " + msg);
            Log.e(this.getClass().getName(), "onNetworkResponse responseForRequest= " + responseForRequest);
            if (body != null)
                Log.e(this.getClass().getName(), "onNetworkResponse body.toString() = " + body.toString());
        }
        if (status) {
            // Only the apply request is handled. A false status does nothing beyond closing the
            // dialog.
            switch (responseForRequest) {
                case "api/applyRetirement": {
                    try {
                        HrmisResponse applyResp = (HrmisResponse) body;
                        // Status 1 shows the server message and leaves the screen through the
                        // dashboard activity's back handling. Status 0 only shows the message, so
                        // the form stays open for another try.
                        if (applyResp != null && applyResp.getStatus() == 1) {
                            Toast.makeText(getContext(), applyResp.getMessage(), Toast.LENGTH_SHORT).show();
                            ((RetirementDashboardActivity) getActivity()).onBackPressed();
                        } else if (applyResp != null && applyResp.getStatus() == 0) {
                            Toast.makeText(getContext(), applyResp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: listeners need the arrays from onCreateView, and populateEmployeeInfo
        // and setupCategorySpinner both read the loginResponse loaded just before them.
        bindClickListeners();
        loadLoginResponse();
        populateEmployeeInfo();
        typeSpinner.setTitle("Select Type");
        setupCategorySpinner();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getActivity();

        if (resultCode == Activity.RESULT_OK) {
            // Request 1 reads a bitmap from the "data" extra. Request 2 decodes the picked image
            // from its content URI.
            if (requestCode == 1 && data != null) {
                Bitmap bmp = (Bitmap) data.getExtras().get("data");
                storeCapturedBitmap(bmp);
            } else if (requestCode == 2 && data != null) {
                // Gallery result — data.getData() gives the content URI of the selected image
                Uri selectedImageUri = data.getData();
                try {
                    Bitmap bmp = MediaStore.Images.Media.getBitmap(
                            getActivity().getContentResolver(), selectedImageUri);
                    storeCapturedBitmap(bmp);
                } catch (IOException e) {
                    // If the image cannot be read, nothing is stored and pendingImageIndex keeps
                    // its value.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks arriving within a second of the previous one
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000)
            return;

        // The time is recorded before the click is handled, so the next click is measured from
        // this one.
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        if (view.getId() == R.id.btnWEFDate) {
            pendingDateTag = "tag_wef_date";
            openWefDatePicker();
        }

        // Slots 0–4: each button knows its own index
        for (int i = 0; i < attachButtons.length; i++) {
            if (view.getId() == attachButtons[i].getId()) {
                pendingImageIndex = i;
                openGalleryPicker();
                break;
            }
        }

        // Add more: an index past the named slots appends to the extra list
        if (view.getId() == btnAddMore.getId()) {
            pendingImageIndex = attachButtons.length;
            openGalleryPicker();
        }

        if (view.getId() == R.id.save) {
            validateAndSubmit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apply_retirement, container, false);
        ButterKnife.bind(this, v);
        // Built right after binding so the fields are no longer null. The order must match
        // imageKeys and imagePreviews.
        attachButtons = new ImageView[]{
                btnAttachCNICFront,
                btnAttachCNICBack,
                btnAttachServiceBook,
                btnAttachComputerizedSlip,
                btnAttachMatricCertificate
        };
        imagePreviews = new ImageView[]{
                imageCNICFront, imageCNICBack,
                imageServiceBook,
                imageComputerizedSlip, imageMatricCertificate
        };
        extraImages.clear();
        if (savedInstanceState != null) {
            // The slot is restored so that an image returned after the fragment is recreated still
            // goes to the slot the user picked.
            pendingImageIndex = savedInstanceState.getInt("pending_image_index", -1);
        }
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pending_image_index", pendingImageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, it stores true in preferences under the
        // note_apply_retirement key.
        DialogHelper.saveBoolean(getActivity(), getString(R.string.note_apply_retirement), true);
    }
}
