/*
 * Runs a dialog that either collects a new complaint through a chain of dependent pickers or shows
 * a stored complaint as fixed text. In the collecting path, one request loads areas, categories
 * and sub-categories together, and the category and sub-category pickers are filtered locally from
 * those lists. A radio choice then picks one of two paths. The school path loads the user's
 * schools; the teacher path takes districts from the local database, then schools by district,
 * then teachers by school. Each picker listener saves its row in a field and reveals the next
 * section, and a shared progress dialog doubles as the error display. Submit runs validation, a
 * network check, a confirmation dialog, building the parameters, the post, and finally the host
 * listener.
 */
package pk.gov.valletia.cis.views.teachers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.SpinnerItemAdapter;
import callback.ApiCallback;
import callback.ResponseListener;
import app.db.CisDatabaseHelper;
import com.google.gson.Gson;
import app.network.NetworkManager;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ComplaintAgainstTeacherModel;
import pk.gov.valletia.cis.models.ComplaintAreas;
import pk.gov.valletia.cis.models.ComplaintCategories;
import pk.gov.valletia.cis.models.ComplaintMainObject;
import pk.gov.valletia.cis.models.ComplaintModel;
import pk.gov.valletia.cis.models.ComplaintSubCategories;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

/**
 * The fragment is its own click listener for the submit button and its own listener for the
 * complaint-against radio group.
 */
public class AddComplaintFragment extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Not null after construction, because a null argument is replaced with an empty model. Only
     * populateComplaint reads it.
     */
    ComplaintModel complaintModel;
    /**
     * When true, onCreate fetches the lookup lists and radio changes trigger loading. When false,
     * onCreateView fills the view from complaintModel instead.
     */
    boolean readOnly = false;
    /**
     * Called after a successful submission. A null value marks an instance built by the
     * no-argument constructor, which onCreate dismisses.
     */
    OnComplaintSavedListener saveListener;

    public AddComplaintFragment(ComplaintModel complaintModel, boolean isReadOnly,
                                OnComplaintSavedListener listener) {
        this.complaintModel = complaintModel != null ? complaintModel : new ComplaintModel();
        this.readOnly = isReadOnly;
        this.saveListener = listener;
    }

    /**
     * The framework recreates a shown dialog with this constructor, e.g. after a rotation. Its
     * complaint and listener are gone then, so onCreate closes it.
     */
    public AddComplaintFragment() {
        this(null, false, null);
    }


    Spinner spinnerArea;
    Spinner spinnerCategory;
    Spinner spinnerSubCategory;
    RadioGroup complaintAgainstGroup;
    RadioButton radioSchool, radioDistrict;
    Spinner spinnerSchool, spinnerDistrict, spinnerTeacher;
    HelveticaEditText complaintTextEdit;
    HelveticaButton submitButton;

    // Layouts
    LinearLayout layoutAreaContainer, layoutCategory, layoutSubCategory, layoutType;
    LinearLayout layoutDistrict, layoutSchool, layoutTeacher, layoutComplaintText;
    LinearLayout layoutAgainst, layoutSubmit;

    //textviews
    HelveticaTextView complaintNumberText, teacherNameText, schoolText, districtText;
    HelveticaTextView departmentText, typeText, subtypeText, statusText;


    /**
     * Raw lookup lists from parseAreas. Row i+1 of the area picker corresponds to areaList index
     * i, because row 0 is the hint.
     */
    ArrayList areaList;
    ArrayList categoryList;
    ArrayList subCategoryList;
    /**
     * The categories of the chosen area, in the same order as the category picker rows after the
     * hint, so filterSubCategories can index it with position - 1.
     */
    ArrayList filteredCategoryList;
    /**
     * Parallel to the teacher picker rows, offset by the hint row, and rebuilt by each successful
     * parseTeachers call. It holds the CNIC and personal number that the picker items lack.
     */
    ArrayList teacherComplaintList;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A recreated instance has no listener and no complaint, so it closes itself. Its readOnly
        // is false, so the fetch below is also skipped.
        if (saveListener == null)
            dismissAllowingStateLoss();
        // The lookup request starts before the view exists. Its result fills spinnerArea, which
        // bindViews assigns during onCreateView.
        if (readOnly) {
            // get Areas
            loadAreas();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_complaint, container, false);
        // Keeps the soft keyboard from opening with the dialog, so it does not cover the pickers.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before populateComplaint, which writes into the views that bindViews looks up.
        bindViews(view);

        if (!readOnly) {
            populateComplaint();
        }
        return view;
    }


    @Override
    public void onClick(View v) {

        // The submit button is the only view that has this listener set.
        switch (v.getId()) {
            case R.id.submit_button:
                // The order is validation, then the connectivity check, then the confirmation
                // dialog. The request itself is sent only from the confirmation's OK handler.
                if (validateInput()) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // Alright, input is validated
                        confirmSubmit(0);
                    } else {
                        AppUtils.showSweetDialog(getActivity(), getString(R.string.no_internet), getString(R.string.alert_title_error), getString(R.string.alert_ok), null, null, null, SweetAlertDialog.ERROR_TYPE);
                    }
                }
                break;
        }


    }

    private void loadAreas() {
        // The progress dialog created here is reused by showAlert to display a failure, or closed
        // by parseAreas on success.
        showProgress("Getting data");
        // Empty parameters are sent. The response is parsed for areas, categories and
        // sub-categories together.
        HashMap params = new HashMap();
        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_GET_COMPLAINT_TYPES, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                // The answer can arrive after the dialog is closed. Without this check, getString
                // and the view fields would be used on a detached fragment.
                if (AddComplaintFragment.this.isAdded()) {
                    parseAreas(response);
                }
            }

            @Override
            public void onFailure(String tag, String message) {
                if (AddComplaintFragment.this.isAdded()) {
                    showAlert(SweetAlertDialog.ERROR_TYPE, message);
                }
            }
        });
    }

    /**
     * Filled as a side effect of buildComplaintParams, using the logged-in user's id.
     */
    Teacher currentTeacher;

    /**
     * Reads the selections that the picker listeners stored in fields. Validation must pass first
     * so that areaItem, categoryItem, subCategoryItem and schoolItem are set, and in the teacher
     * path districtItem and teacherItem as well.
     */
    private HashMap buildComplaintParams() {

        HashMap params = new HashMap();
        //complaint type
        params.put(Constants.PARAM_COMPLAINT_TYPE, areaItem.getItem_id());
        //complaint category
        params.put(Constants.PARAM_COMPLAINT_CATEGORY, categoryItem.getItem_id());
        //complaint-subcat
        params.put(Constants.PARAM_COMPLAINT_SUB_CATEGORY, subCategoryItem.getItem_id());
        //user_id
        int userId = SharedPrefs.getInt("st_id", 0);
        params.put(Constants.PARAM_USER_ID, "" + userId);
        //user-name
        String userName = "";
        // Looks up the local record whose teacher_id equals the user id. If no row is found, the
        // name is sent as an empty string.
        currentTeacher = (Teacher) CisDatabaseHelper.getInstance()
                .getAccountPerson("teacher_id = " + userId);
        if (currentTeacher != null)
            userName = currentTeacher.getPerson_name();
        params.put(Constants.PARAM_USER_NAME, userName);

        // "0" marks a school complaint and "1" a teacher complaint, the same coding
        // populateComplaint reads back. The school path still sends every district and teacher
        // key, each with an empty value.
        if (isSchoolComplaint) {
            //complaintAgainst
            params.put(Constants.PARAM_COMPLAINT_AGAINST, "0");
            //complaintAgainstDISTRICT-CODE
            params.put(Constants.PARAM_AGAINST_DISTRICT_CODE, "");
            //complaintAgainst-DIStRICT_NAME
            params.put(Constants.PARAM_AGAINST_DISTRICT_NAME, "");
            //complaintAgainstTeacher-ID
            params.put(Constants.PARAM_AGAINST_TEACHER_ID, "");
            //complaintAgainstTeacher-NAME
            params.put(Constants.PARAM_AGAINST_TEACHER_NAME, "");
            //complaintAgainstTeacher-CNIC
            params.put(Constants.PARAM_AGAINST_TEACHER_CNIC, "");
            //complaintAgainstTeacher-PERSONALNO
            params.put(Constants.PARAM_AGAINST_TEACHER_PERSONAL_NO, "");

        } else {
            //complaintAgainst
            params.put(Constants.PARAM_COMPLAINT_AGAINST, "1");
            //complaintAgainstDISTRICT-CODE
            params.put(Constants.PARAM_AGAINST_DISTRICT_CODE, districtItem.getItem_id());
            //complaintAgainst-DIStRICT_NAME
            params.put(Constants.PARAM_AGAINST_DISTRICT_NAME, districtItem.getItem_name());
            //complaintAgainstTeacher-ID
            params.put(Constants.PARAM_AGAINST_TEACHER_ID, teacherItem.getItem_id());
            //complaintAgainstTeacher-NAME
            params.put(Constants.PARAM_AGAINST_TEACHER_NAME, teacherItem.getItem_name());
            //complaintAgainstTeacher-CNIC


            params.put(Constants.PARAM_AGAINST_TEACHER_CNIC, ((ComplaintAgainstTeacherModel) teacherComplaintList.get(spinnerTeacher.getSelectedItemPosition() - 1)).getCompAgainstTeacherCNIC());
            //complaintAgainstTeacher-PERSONALNO
            params.put(Constants.PARAM_AGAINST_TEACHER_PERSONAL_NO, ((ComplaintAgainstTeacherModel) teacherComplaintList.get(spinnerTeacher.getSelectedItemPosition() - 1)).getCompAgainstTeacherPersonalNo());
        }

        //complaintAgainstID
        params.put(Constants.PARAM_COMPLAINT_AGAINST_ID, schoolItem.getItem_id());
        //complaintAgainst-NAME
        params.put(Constants.PARAM_COMPLAINT_AGAINST_NAME, schoolItem.getItem_name());
        //complaint-txt
        params.put(Constants.PARAM_COMPLAINT_TEXT, complaintTextEdit.getText().toString());
        return params;
    }


    /**
     * Collapses every section from category down to the complaint text. It is used when the area
     * picker returns to its hint row.
     */
    private void hideSubSections() {
        layoutCategory.setVisibility(View.GONE);
        layoutSubCategory.setVisibility(View.GONE);
        layoutType.setVisibility(View.GONE);
        layoutDistrict.setVisibility(View.GONE);
        layoutSchool.setVisibility(View.GONE);
        layoutTeacher.setVisibility(View.GONE);
        layoutComplaintText.setVisibility(View.GONE);
    }

    /**
     * Each picker gets a listener that stores the chosen row and reveals or loads the next level.
     * Row 0 is the hint that populateSpinner inserts, so only positions above 0 count as a choice.
     */
    private void setupSpinners(View view) {

        spinnerArea = view.findViewById(R.id.spinner_area);
        spinnerArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    areaItem = (SpinnerItem) spinnerArea.getSelectedItem();
                    // The row position is passed as is, and filterCategories subtracts 1 to reach
                    // areaList.
                    filterCategories(position);
                    layoutCategory.setVisibility(View.VISIBLE);
                } else if (position == 0) {
                    // Choosing the hint again hides the whole chain below the area picker.
                    hideSubSections();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinnerCategory = view.findViewById(R.id.spinner_category);
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    categoryItem = (SpinnerItem) spinnerCategory.getSelectedItem();
                    filterSubCategories(position);
                    layoutSubCategory.setVisibility(View.VISIBLE);
                } else if (position == 0) {
                    // Returning to the category hint hides every later section, including submit.
                    layoutSubCategory.setVisibility(View.GONE);
                    layoutDistrict.setVisibility(View.GONE);
                    layoutSchool.setVisibility(View.GONE);
                    layoutTeacher.setVisibility(View.GONE);
                    layoutComplaintText.setVisibility(View.GONE);
                    layoutSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinnerSubCategory = view.findViewById(R.id.spinner_sub_category);
        spinnerSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    subCategoryItem = (SpinnerItem) spinnerSubCategory.getSelectedItem();
                    layoutType.setVisibility(View.VISIBLE);
                    // Clearing the radio forces a fresh school or teacher choice for the new
                    // sub-category. The cleared state reports id -1, which matches no case in
                    // onCheckedChanged.
                    complaintAgainstGroup.clearCheck();

                } else if (position == 0) {
                    layoutType.setVisibility(View.GONE);
                    layoutDistrict.setVisibility(View.GONE);
                    layoutSchool.setVisibility(View.GONE);
                    layoutTeacher.setVisibility(View.GONE);
                    layoutComplaintText.setVisibility(View.GONE);
                    layoutSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerSchool = view.findViewById(R.id.spinner_school);
        spinnerSchool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // In the school path this is the last choice before the text. In the teacher
                    // path the text and submit stay hidden until a teacher is picked, and the
                    // school's teachers are fetched.
                    schoolItem = (SpinnerItem) spinnerSchool.getSelectedItem();
                    if (isSchoolComplaint) {
                        layoutDistrict.setVisibility(View.GONE);
                        layoutTeacher.setVisibility(View.GONE);
                        layoutComplaintText.setVisibility(View.VISIBLE);
                        complaintTextEdit.setText(null);
                        layoutSubmit.setVisibility(View.VISIBLE);
                    } else {
                        layoutComplaintText.setVisibility(View.GONE);
                        layoutSubmit.setVisibility(View.GONE);
                        loadTeachers(schoolItem.getID());
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerDistrict = view.findViewById(R.id.spinner_district);
        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    districtItem = (SpinnerItem) spinnerDistrict.getSelectedItem();
                    // The district's item id is sent as the district parameter of the schools
                    // request.
                    loadSchools(districtItem.getItem_id());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Teacher
        spinnerTeacher = view.findViewById(R.id.spinner_teacher);
        spinnerTeacher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same position - 1 index into teacherComplaintList, which parseTeachers
                // keeps parallel to the adapter rows.
                if (position > 0) {
                    teacherItem = (SpinnerItem) spinnerTeacher.getSelectedItem();
                    //set values to selected teacher
                    selectedTeacherComplaint = (ComplaintAgainstTeacherModel) teacherComplaintList.get(position - 1);
                    layoutComplaintText.setVisibility(View.VISIBLE);
                    complaintTextEdit.setText(null);
                    layoutSubmit.setVisibility(View.VISIBLE);
                } else {
                    layoutComplaintText.setVisibility(View.GONE);
                    layoutSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * The rows last chosen in each picker. They are set only when a real row is selected and are
     * not reset when a picker returns to its hint.
     */
    SpinnerItem areaItem;
    SpinnerItem categoryItem;
    SpinnerItem subCategoryItem;
    SpinnerItem districtItem;
    SpinnerItem schoolItem;
    SpinnerItem teacherItem;
    ComplaintAgainstTeacherModel selectedTeacherComplaint;

    /**
     * Looks up every view and attaches the listeners. The picker listeners refer to layout fields
     * assigned later in this method; this works because the listeners run only after binding is
     * done.
     */
    private void bindViews(View view) {

        complaintNumberText = view.findViewById(R.id.tv_complaint_number);
        complaintTextEdit = view.findViewById(R.id.complaint_text);
        setupSpinners(view);


        complaintAgainstGroup = view.findViewById(R.id.radio_complaint_against);
        complaintAgainstGroup.setOnCheckedChangeListener(this);
        radioSchool = view.findViewById(R.id.radio_school);
        radioDistrict = view.findViewById(R.id.radio_district);

        submitButton = view.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        layoutAreaContainer = view.findViewById(R.id.layout_container_area);
        layoutCategory = view.findViewById(R.id.layout_spinner_category);
        layoutSubCategory = view.findViewById(R.id.layout_spinner_sub_category);
        layoutType = view.findViewById(R.id.layout_complaint_type);
        layoutDistrict = view.findViewById(R.id.layout_spinner_district);
        layoutSchool = view.findViewById(R.id.layout_spinner_school);
        layoutTeacher = view.findViewById(R.id.layout_spinner_teacher);
        layoutComplaintText = view.findViewById(R.id.layout_complaint_details);
        layoutAgainst = view.findViewById(R.id.layout_complaint_against);
        layoutSubmit = view.findViewById(R.id.layout_submit);

        teacherNameText = view.findViewById(R.id.teacherName);
        schoolText = view.findViewById(R.id.schoolText);
        districtText = view.findViewById(R.id.districtText);

        departmentText = view.findViewById(R.id.departmentText);
        typeText = view.findViewById(R.id.typeText);
        subtypeText = view.findViewById(R.id.subtypeText);
        statusText = view.findViewById(R.id.statusText);


    }

    /**
     * Fills the text views from the stored complaint and shows the read-only layout. The radio
     * checks made here fire onCheckedChanged, but that handler acts only when readOnly is true, so
     * nothing is fetched on this path.
     */
    private void populateComplaint() {

        if (complaintModel != null) {
            // "0" means the complaint is against a school; any other value is treated as a teacher
            // complaint.
            if (complaintModel.getC_complaint_against().equalsIgnoreCase("0")) {
                isSchoolComplaint = true;
            } else {
                isSchoolComplaint = false;
            }

            complaintNumberText.setText("Complaint #: " + complaintModel.getC_complaint_idFk());

            // Must follow the flag assignment above, because showReadOnlyLayout shows the district
            // and teacher rows only for teacher complaints.
            showReadOnlyLayout();

            statusText.setText(complaintModel.getC_status());
            departmentText.setText(complaintModel.getC_dept_name());
            typeText.setText(complaintModel.getC_type_name());
            subtypeText.setText(complaintModel.getC_subtype_name());

            // If School Complaint
            if (isSchoolComplaint) {
                radioSchool.setChecked(true);
                radioDistrict.setChecked(false);
                schoolText.setText(complaintModel.getC_complaint_against_school_emis() + " " + complaintModel.getC_complaint_against_school_name());
            }
            // Teacher Complaint
            else {
                radioDistrict.setChecked(true);
                radioSchool.setChecked(false);
                districtText.setText(complaintModel.getC_complaint_against_district_name());
                schoolText.setText(complaintModel.getC_complaint_against_school_emis()
                        + " " + complaintModel.getC_complaint_against_school_name());
                teacherNameText.setText(complaintModel.getC_complaint_against_teacher_name());
            }

            complaintTextEdit.setText(complaintModel.getC_complaint_text());
        }
    }

    /**
     * Keeps the categories whose department foreign key equals the chosen area's department id,
     * then wraps them as picker items. For example, area row 2 uses areaList index 1, and only
     * categories with that department id fill the category picker.
     */
    private void filterCategories(int areaPosition) {

        filteredCategoryList = new ArrayList();
        // With no categories, or with the hint row, the category picker is not repopulated and
        // keeps its earlier rows.
        if (categoryList.size() > 0 && areaPosition > 0) {

            ComplaintAreas mArea = (ComplaintAreas) areaList.get(areaPosition - 1);

            for (ComplaintCategories category : (ArrayList<ComplaintCategories>) categoryList) {
                if (mArea.getCd_dept_id().contentEquals(category.getCt_dept_idFk())) {
                    filteredCategoryList.add(category);
                }
            }
            ArrayList categories = new ArrayList();
            for (int i = 0; i < filteredCategoryList.size(); i++) {
                SpinnerItem item = new SpinnerItem();
                item.setItem_id(((ComplaintCategories) filteredCategoryList.get(i)).getCt_type_id());
                item.setItem_name(((ComplaintCategories) filteredCategoryList.get(i)).getCt_type_name());
                categories.add(item);
            }
            fillCategorySpinner(categories);
        }
    }


    /**
     * Districts come from the local database, so no progress dialog or network request is
     * involved.
     */
    private void loadDistricts() {
        ArrayList list = CisDatabaseHelper.getInstance().getDistricts();
        populateSpinner(spinnerDistrict, "Select District", list);
    }


    /**
     * Same matching, one level down: sub-categories whose type foreign key equals the chosen
     * category's type id. The category is taken from filteredCategoryList, because the category
     * picker rows mirror that list and not categoryList.
     */
    private void filterSubCategories(int categoryPosition) {


        ArrayList searchedSubCats = new ArrayList();
        if (subCategoryList.size() > 0 && categoryPosition > 0) {

            ComplaintCategories mCategory = (ComplaintCategories) filteredCategoryList.get(categoryPosition - 1);

            for (ComplaintSubCategories subCategory : (ArrayList<ComplaintSubCategories>) subCategoryList) {
                if (mCategory.getCt_type_id().contentEquals(subCategory.getCst_type_idFk())) {
                    searchedSubCats.add(subCategory);
                }
            }
            ArrayList subCategories = new ArrayList();
            for (int i = 0; i < searchedSubCats.size(); i++) {
                SpinnerItem item = new SpinnerItem();
                item.setItem_id(((ComplaintSubCategories) searchedSubCats.get(i)).getCst_subtype_id());
                item.setItem_name(((ComplaintSubCategories) searchedSubCats.get(i)).getCst_subtype_name());
                subCategories.add(item);
            }

            fillSubCategorySpinner(subCategories);
        }
    }


    /**
     * Gson maps the whole response onto ComplaintMainObject. A success of false shows the server
     * message and leaves the lists unchanged. Any exception, including one from a missing data
     * section, shows the parsing error.
     */
    private void parseAreas(String response) {


        try {
            Gson mParser = new Gson();
            ComplaintMainObject mainObject = mParser.fromJson(response, ComplaintMainObject.class);
            if (!mainObject.isSuccess()) {
                showAlert(SweetAlertDialog.ERROR_TYPE, mainObject.getMessage());
                return;
            }

            areaList = mainObject.getData().getAreas();
            categoryList = mainObject.getData().getCategories();
            subCategoryList = mainObject.getData().getSub_categories();

            // This closes the progress dialog and clears the field, so the later dismissProgress
            // inside fillAreaSpinner does nothing.
            dismissProgress();
            // An empty area list leaves the area picker without an adapter, so not even the hint
            // row appears.
            if (areaList.size() > 0) {
                ArrayList areas = new ArrayList();
                for (int i = 0; i < areaList.size(); i++) {
                    SpinnerItem item = new SpinnerItem();
                    item.setItem_id(((ComplaintAreas) areaList.get(i)).getCd_dept_id());
                    item.setItem_name(((ComplaintAreas) areaList.get(i)).getCd_dept_name());
                    areas.add(item);
                }
                fillAreaSpinner(areas);
            }
        } catch (Exception e) {
            showAlert(SweetAlertDialog.ERROR_TYPE, getString(R.string.exception_parsing));
        }


    }

    private void fillAreaSpinner(ArrayList areas) {
        dismissProgress();
        populateSpinner(spinnerArea, "Select Type", areas);
    }


    private void fillCategorySpinner(ArrayList categories) {
        dismissProgress();
        populateSpinner(spinnerCategory, "Select Category", categories);
    }


    private void fillSubCategorySpinner(ArrayList subCategoies) {
        dismissProgress();
        populateSpinner(spinnerSubCategory, "Select Sub-Category", subCategoies);
    }

    /**
     * A boolean value in data, instead of an array, is the server's way of saying there are no
     * matches. Each record becomes an item with s_id as its id.
     */
    private void parseSchools(String response) {

        try {
            JSONObject obj = new JSONObject(response);
            boolean success = obj.getBoolean("success");
            String message = obj.getString("message");
            if (!success) {
                showAlert(SweetAlertDialog.ERROR_TYPE, message);
                return;
            }

            // Only a toast is shown here, and the school picker keeps whatever it held before.
            if (obj.get("data") instanceof Boolean) {
                dismissProgress();
                Toast toast = Toast.makeText(getActivity(), "No data found against your selection.", Toast.LENGTH_LONG);
                toast.show();
                return;
            }

            JSONArray records = obj.getJSONArray("data");
            ArrayList values = new ArrayList();

            for (int i = 0; i < records.length(); i++) {
                JSONObject rec = records.getJSONObject(i);
                SpinnerItem item = new SpinnerItem();
                item.setItem_id(rec.getString("s_id"));
                // The label joins the EMIS code and the name with a space. For example, code 4101
                // and name Central give "4101 Central".
                item.setItem_name(rec.getString("s_emis_code") + " " + rec.getString("s_name"));
                values.add(item);
            }

            fillSchoolSpinner(values);

        } catch (Exception e) {
            showAlert(SweetAlertDialog.ERROR_TYPE, getString(R.string.exception_parsing));
        }

    }


    /**
     * The school section is shown only after its data has arrived.
     */
    private void fillSchoolSpinner(ArrayList values) {
        dismissProgress();
        populateSpinner(spinnerSchool, "Select College", values);
        layoutSchool.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the teacher picker and shows its section. An empty result also hides the complaint
     * text.
     */
    private void fillTeacherSpinner(ArrayList values) {
        dismissProgress();

        // With no teachers the spinner is reset to its hint row alone.
        if (values == null || values.size() == 0) {
            layoutTeacher.setVisibility(View.VISIBLE);
            layoutComplaintText.setVisibility(View.GONE);
            populateSpinner(spinnerTeacher, "Select Teacher", new ArrayList());
        } else {
            layoutTeacher.setVisibility(View.VISIBLE);
            // progressDialog was already cleared a few lines above, so this call does nothing.
            dismissProgress();
            populateSpinner(spinnerTeacher, "Select Teacher", values);
        }
    }

    /**
     * A scratch field that is reassigned for each record in parseTeachers.
     */
    ComplaintAgainstTeacherModel teacherModel;

    /**
     * Builds two lists from the same records in the same order: picker items and full teacher
     * models. The spinner listener and buildComplaintParams depend on that alignment. When data is
     * a boolean, both lists keep their earlier contents.
     */
    private void parseTeachers(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            boolean success = obj.getBoolean("success");
            String message = obj.getString("message");
            if (!success) {
                showAlert(SweetAlertDialog.ERROR_TYPE, message);
                return;
            }

            if (obj.get("data") instanceof Boolean) {
                dismissProgress();
                Toast toast = Toast.makeText(getActivity(), "No data found against your selection.", Toast.LENGTH_LONG);
                toast.show();
                return;
            }

            JSONArray records = obj.getJSONArray("data");
            ArrayList values = new ArrayList();
            // Replaced before the loop so that the indexes match the adapter that
            // fillTeacherSpinner is about to set.
            teacherComplaintList = new ArrayList();

            for (int i = 0; i < records.length(); i++) {
                JSONObject rec = records.getJSONObject(i);
                SpinnerItem item = new SpinnerItem();
                item.setItem_id(rec.getString("st_id"));
                item.setItem_name(rec.getString("st_name"));
                values.add(item);
                teacherModel = new ComplaintAgainstTeacherModel();
                teacherModel.setCompAgainstTeacherID(rec.getString("st_id"));
                teacherModel.setCompAgainstTeacherName(rec.getString("st_name"));
                teacherModel.setCompAgainstTeacherCNIC(rec.getString("st_cnic"));
                teacherModel.setCompAgainstTeacherPersonalNo(rec.getString("st_personal_no"));
                teacherComplaintList.add(teacherModel);
            }


            fillTeacherSpinner(values);


        } catch (Exception e) {
            showAlert(SweetAlertDialog.ERROR_TYPE, getString(R.string.exception_parsing));
        }

    }


    /**
     * Copies the values, so inserting the hint does not change the caller's list. The hint sits at
     * index 0 with id "-1", which is why every hinted picker maps a row position p to list index p
     * - 1.
     */
    private void populateSpinner(Spinner spinner, String hint, ArrayList values) {
        ArrayList data = new ArrayList();
        data.addAll(values);
        // Without a hint, the rows match the values one to one and the position - 1 offset used
        // elsewhere would not hold.
        if (hint != null && !hint.isEmpty()) {
            SpinnerItem item = new SpinnerItem();
            item.setItem_id("-1");
            item.setItem_name(hint);
            data.add(0, item);
        }
        ArrayAdapter areaAdapter = new SpinnerItemAdapter(getActivity(), R.layout.spinner_layout, data);
        areaAdapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(areaAdapter);
    }


    /**
     * Reads the group's current checked id rather than the checkedId argument. Loading happens
     * only when readOnly is true.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Check which radio button was clicked
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_school:
                if (readOnly)
                    selectAgainstSchool();
                break;
            case R.id.radio_district:
                if (readOnly)
                    selectAgainstDistrict();
                break;
        }
    }

    /**
     * Replaces each picker with its text view, shows the sections that match the complaint kind,
     * hides submit, and disables the complaint text.
     */
    private void showReadOnlyLayout() {
        // Make first layout Visible
        layoutAgainst.setVisibility(View.VISIBLE);
        layoutAgainst.setEnabled(false);

        spinnerArea.setVisibility(View.GONE);
        departmentText.setVisibility(View.VISIBLE);

        layoutCategory.setVisibility(View.VISIBLE);
        spinnerCategory.setVisibility(View.GONE);
        typeText.setVisibility(View.VISIBLE);

        layoutSubCategory.setVisibility(View.VISIBLE);
        spinnerSubCategory.setVisibility(View.GONE);
        subtypeText.setVisibility(View.VISIBLE);

        layoutType.setVisibility(View.VISIBLE);

        // The district and teacher rows are revealed only for teacher complaints. The school row
        // is shown for both kinds.
        complaintAgainstGroup.setEnabled(false);
        if (!isSchoolComplaint) {

            layoutDistrict.setVisibility(View.VISIBLE);
            spinnerDistrict.setVisibility(View.GONE);
            districtText.setVisibility(View.VISIBLE);

            layoutTeacher.setVisibility(View.VISIBLE);
            spinnerTeacher.setVisibility(View.GONE);
            teacherNameText.setVisibility(View.VISIBLE);
        }
        layoutSchool.setVisibility(View.VISIBLE);
        spinnerSchool.setVisibility(View.GONE);
        schoolText.setVisibility(View.VISIBLE);

        //layout Submit
        layoutSubmit.setVisibility(View.GONE);

        //complaint
        layoutComplaintText.setVisibility(View.VISIBLE);
        complaintTextEdit.setVisibility(View.VISIBLE);

        complaintTextEdit.setEnabled(false);
    }


    /**
     * Starts as true and is changed by the radio choice or by the stored complaint. loadSchools,
     * the school listener, validateInput and buildComplaintParams all branch on it.
     */
    boolean isSchoolComplaint = true;

    /**
     * The flag has to be set before loadSchools, which uses it to send the user id instead of a
     * district code. The district code passed here is therefore unused.
     */
    private void selectAgainstSchool() {
        isSchoolComplaint = true;
        loadSchools("");
        layoutDistrict.setVisibility(View.GONE);
        layoutTeacher.setVisibility(View.GONE);
        layoutComplaintText.setVisibility(View.GONE);
    }


    /**
     * The parameters are built only when OK is pressed, so they reflect the form at that moment.
     * Any code other than 0 leaves the title empty and OK only closes the dialog.
     */
    private void confirmSubmit(int code) {
        SweetAlertDialog.OnSweetClickListener confirmClick = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                if (code == 0) {
                    // Perform submission
                    showProgress("Submitting");
                    // A new progress dialog replaces the reference in progressDialog, and the
                    // response handler in submitComplaint turns that one into an error on failure.
                    submitComplaint(Constants.URL_ADD_COMPLAINT, buildComplaintParams());
                }
            }
        };
        SweetAlertDialog.OnSweetClickListener cancelClick = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        };


        String title = "";
        if (code == 0) {
            title = getString(R.string.dialog_you_want_to_continue);
        }
        AppUtils.showSweetDialog(getActivity(), title,
                getString(R.string.dialog_selected_school),
                getString(R.string.dialog_ok),
                confirmClick,
                getString(R.string.dialog_III_no),
                cancelClick, SweetAlertDialog.WARNING_TYPE);
    }


    /**
     * Loads the districts synchronously from the database and hides the school, teacher and text
     * sections until a district is chosen.
     */
    private void selectAgainstDistrict() {
        isSchoolComplaint = false;
        loadDistricts();
        layoutDistrict.setVisibility(View.VISIBLE);
        layoutSchool.setVisibility(View.GONE);
        layoutTeacher.setVisibility(View.GONE);
        layoutComplaintText.setVisibility(View.GONE);
    }


    /**
     * Shown on the activity. submitComplaint calls this just before dismiss(), and the alert
     * remains after the fragment closes.
     */
    private void showSuccessDialog() {
        SweetAlertDialog.OnSweetClickListener clickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(getActivity(), "Your Complaint has been registered successfully",
                "Success", "OK", clickListener, null, null, SweetAlertDialog.SUCCESS_TYPE);
    }


    /**
     * Both paths use the same endpoint. The school path filters by the user's id and the teacher
     * path filters by the district code.
     */
    private void loadSchools(String districtCode) {
        showProgress("Getting data");
        HashMap params = new HashMap();
        if (isSchoolComplaint) {
            params.put(Constants.PARAM_SCHOOLS_USER_ID, "" + SharedPrefs.getInt("st_id", 0));
        } else {
            params.put(Constants.PARAM_SCHOOLS_DISTRICT_ID, districtCode);
        }
        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_GET_COMPLAINT_SCHOOLS, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                if (AddComplaintFragment.this.isAdded()) {
                    parseSchools(response);
                }
            }

            @Override
            public void onFailure(String tag, String message) {
                if (AddComplaintFragment.this.isAdded()) {
                    showAlert(SweetAlertDialog.ERROR_TYPE, message);
                }
            }
        });
    }


    /**
     * The school id from schoolItem is sent as the only parameter. The response goes to
     * parseTeachers.
     */
    private void loadTeachers(String complaintAgainstID) {
        showProgress("Getting data");
        HashMap params = new HashMap();

        // Add Params
        params.put(Constants.PARAM_TEACHERS_SCHOOL_ID, complaintAgainstID);
        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_GET_COMPLAINT_TEACHERS, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                if (AddComplaintFragment.this.isAdded()) {
                    parseTeachers(response);
                }
            }

            @Override
            public void onFailure(String tag, String message) {
                if (AddComplaintFragment.this.isAdded()) {
                    showAlert(SweetAlertDialog.ERROR_TYPE, message);
                }
            }
        });
    }

    /**
     * Any position below 1 means the hint row is selected, or there is no selection at all. Every
     * picker error is attached to spinnerSchool, whichever picker failed.
     */
    private boolean validateInput() {

        if (spinnerArea.getSelectedItemPosition() < 1
                || spinnerCategory.getSelectedItemPosition() < 1
                || spinnerSubCategory.getSelectedItemPosition() < 1
                || spinnerSubCategory.getSelectedItemPosition() < 1) {
            AppUtils.showSpinnerError(spinnerSchool, "Please Select a valid Complaint Area, Category and Sub-Category to proceed. ");
            return false;
        }


        if (isSchoolComplaint && spinnerSchool.getSelectedItemPosition() < 1) {
            AppUtils.showSpinnerError(spinnerSchool, "Please Select a valid School to proceed.");
            return false;
        }
        if (!isSchoolComplaint) {
            if (spinnerDistrict.getSelectedItemPosition() < 1
                    || spinnerSchool.getSelectedItemPosition() < 1
                    || spinnerTeacher.getSelectedItemPosition() < 1) {
                AppUtils.showSpinnerError(spinnerSchool, "Please Select a valid District, School and Teacher to proceed. ");
                return false;
            }
        }

        // Rejects empty text and the literal word "null".
        if (complaintTextEdit.getText().toString().length() == 0
                || complaintTextEdit.getText().toString().contentEquals("")
                || complaintTextEdit.getText().toString().contentEquals("null")) {
            AppUtils.showFieldError(getActivity(), complaintTextEdit,
                    "valid complaint text.");
            return false;
        }

        return true;
    }


    /**
     * Shared by all requests: showProgress creates it, dismissProgress clears it, and showAlert or
     * the submit handler turn it into an error display.
     */
    SweetAlertDialog progressDialog;


    /**
     * Converts the open progress dialog into an alert of the given type. If no progress dialog is
     * open, nothing is shown.
     */
    protected void showAlert(int code, String message) {
        if (isAdded() && getActivity() != null) {
            if (progressDialog != null) {
                progressDialog.changeAlertType(code);
                progressDialog.setContentText(message);
            }
        }
    }


// To handle Volley Error

    protected void handleVolleyError(VolleyError error) {

        SweetAlertDialog.OnSweetClickListener onConfirm = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                if (error instanceof AuthFailureError) {

                } else {

                }
            }
        };
        // Show Error Dialog
        AppUtils.showErrorDialog(error, getActivity(), progressDialog, onConfirm, false);
    }

    /**
     * Sets the field to null, so repeated calls in the same flow are harmless.
     */
    protected void dismissProgress() {
        if (isAdded() && getActivity() != null) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Not cancelable, so it stays until dismissProgress or an alert change. It needs an attached
     * activity, and each call replaces the previous reference.
     */
    protected void showProgress(String title) {
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);
        progressDialog.setTitleText(title);
        progressDialog.setContentText(getActivity().getString(R.string.alert_please_wait));
        progressDialog.show();
    }


    /**
     * On success it notifies the host, closes the progress dialog, shows the success alert and
     * closes this dialog, in that order. On failure the progress dialog becomes an error that
     * shows the server's message.
     */
    protected void submitComplaint(String api, HashMap params) {
        try {

            // Volley errors go to handleVolleyError, and server replies are parsed here.
            ResponseListener responseListener = new ResponseListener() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        boolean success = jsonResponse.getBoolean("success");
                        if (success) {
                            // Not null here, because instances without a listener were already
                            // dismissed in onCreate.
                            saveListener.onSaved();
                            dismissProgress();
                            showSuccessDialog();
                            dismiss();

                        } else {
                            // Show Error Dialog
                            progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            // The progress dialog stays open as an error alert that shows the
                            // server's message.
                            progressDialog.setContentText(jsonResponse.getString("message"));
                            progressDialog.show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or has no success field, ends up here.
                        progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        progressDialog.setContentText("Error:Invalid response");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    handleVolleyError(error);
                }
            };
            // Make call
            NetworkManager.getInstance().postRequestToServer(params, api, responseListener);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Implemented by the host to react after a complaint has been stored, for example to refresh
     * its list.
     */
    public interface OnComplaintSavedListener {

        void onSaved();
    }
}
