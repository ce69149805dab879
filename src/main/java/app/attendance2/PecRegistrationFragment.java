/*
 * Lists students of the class after a hard-coded class id from the local database and sends
 * checked ones to the server for PEC registration. The relabelled next button gathers the checked
 * person ids into selectedIds, checks connectivity and asks for a certification. Confirming starts
 * PecRegistrationPrepService behind a progress dialog. The flow resumes only when
 * prepResultReceiver, registered in onCreateView, receives a broadcast. On success the ids are
 * posted, and a successful reply marks those students Pending and clears the checks.
 * progressDialog is reused across these steps and becomes the final success or error alert.
 */
package app.attendance2;

import app.adapters.PecStudentAdapter;
import org.json.JSONException;
import app.adapters.SummaryListAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.report.ReportTableFragment;
import app.prefs.ScreenScaler;
import callback.ResponseListener;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.models.PecStudent;
import pk.gov.valletia.cis.services.PecRegistrationPrepService;
import pk.gov.valletia.cis.views.students.EnrollStudentActivity;
import pk.gov.valletia.cis.R;

public class PecRegistrationFragment extends ReportTableFragment {

    /**
     * Each entry wraps a ClassStudent with an isChecked flag. The adapter draws from this list,
     * and collectCheckedIds, markPendingStudents and resetCheckboxes walk it.
     */
    protected ArrayList<PecStudent> students = new ArrayList<PecStudent>();
    /**
     * Set by showProgressDialog and later changed in place into the success or error alert, or
     * replaced by the failure alert in onPrepareFinished.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Held in a field because the registration request and markPendingStudents run only after the
     * prep broadcast arrives, long after the click that built it.
     */
    private String selectedIds = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onItemClick(int position) {
        // The position check prevents an index error when a click arrives for a row past the
        // current list.
        if (position < students.size()) {
            ClassStudent student = students.get(position).student;
            Intent intent = new Intent(getActivity(), EnrollStudentActivity.class);
            intent.putExtra(Constants.KEY_IS_EDIT, true);
            intent.putExtra(Constants.KEY_STUDENT, student);
            startActivity(intent);
        }
    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Each column width is a fraction of the screen width, and each row height is 0.1 of the
        // width. Example: a 1000 px screen gives widths 100, 280, 280, 140 and 190 with height
        // 100, so 99% of the width before margins.
        LinearLayout.LayoutParams[] widths = new LinearLayout.LayoutParams[5];
        int screenSize = ScreenScaler.screenWidth;
        double width = screenSize;
        Double.isNaN(width);
        double height = screenSize;
        Double.isNaN(height);
        widths[0] = new LinearLayout.LayoutParams((int) (width * 0.1), (int) (height * 0.1));
        screenSize = ScreenScaler.screenWidth;
        width = screenSize;
        Double.isNaN(width);
        height = screenSize;
        Double.isNaN(height);
        widths[1] = new LinearLayout.LayoutParams((int) (width * 0.28), (int) (height * 0.1));
        screenSize = ScreenScaler.screenWidth;
        width = screenSize;
        Double.isNaN(width);
        height = screenSize;
        Double.isNaN(height);
        widths[2] = new LinearLayout.LayoutParams((int) (width * 0.28), (int) (height * 0.1));
        screenSize = ScreenScaler.screenWidth;
        width = screenSize;
        Double.isNaN(width);
        height = screenSize;
        Double.isNaN(height);
        widths[3] = new LinearLayout.LayoutParams((int) (width * 0.14), (int) (height * 0.1));
        screenSize = ScreenScaler.screenWidth;
        width = screenSize;
        Double.isNaN(width);
        height = screenSize;
        Double.isNaN(height);
        widths[4] = new LinearLayout.LayoutParams((int) (width * 0.19), (int) (height * 0.1));

        // Columns 1 to 4 get a 2 px left margin as separators. The first column starts flush.
        for (int i = 1; i < 5; ++i) {
            widths[i].setMargins(2, 0, 0, 0);
        }

        return widths;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        return new PecStudentAdapter(getActivity(), buildLayoutParams(), students, reportType, this);
    }

    @Override
    public String getEmptyMessage() {
        return "";
    }

    @Override
    public String[] getColumnHeaders() {
        // Five headers, matching the five layout params built above.
        return new String[]{"#", "Student Name", "Father Name", "Section", "Action"};
    }

    @Override
    public ArrayList getItems() {
        return this.students;
    }

    @Override
    protected void loadData() {
        // The base load runs first, then the list is rebuilt.
        super.loadData();
        if (students == null) {
            students = new ArrayList<PecStudent>();
        }

        // buildStudentQuery adds one to this id, so class "8" lists the students of class 9.
        String classId = "8";
        loadStudents(classId);
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        int colorRes = R.color.color_status_registered;
        // The header is tinted with the registered-status color, the save button is hidden, and
        // the next button is relabelled and wired to the registration flow.
        headerLayout.setBackgroundColor(getResources().getColor(colorRes));

        saveButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setText("Register Selected Students");

        setupGridHeader();
        nextButton.setOnClickListener(registerClickListener);
    }

    private View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ids are stored before anything else so that the prep broadcast and the later
            // request see this selection.
            selectedIds = collectCheckedIds();
            if (selectedIds.isEmpty()) {
                String msg = "Select atleast one student for registration";
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                return;
            }
            // The confirmation dialog opens only with a network connection; otherwise
            // checkNetworkAvailable has already shown an error alert.
            if (checkNetworkAvailable()) {
                showConfirmRegisterDialog();
            }
        }
    };

    private boolean checkNetworkAvailable() {
        boolean isConnected = NetworkUtils.isNetworkAvailable(getActivity());
        if (!isConnected) {
            String errMsg = getString(R.string.something_went_wrong_try_again);
            // The error alert has only an OK button with no listener, and the method returns false
            // so the caller stops.
            AppUtils.showAlert(getActivity(), errMsg, "Error", getString(R.string.ok_label), null, null, null, 3);
            return false;
        }
        return true;
    }

    private void loadStudents(String classId) {
        // Cleared first so that reloads replace the rows instead of adding to them. A null or
        // empty result leaves the list empty.
        students.clear();
        String query = buildStudentQuery(classId);
        CisDatabaseHelper dbHelper = CisDatabaseHelper.getInstance();
        List records = dbHelper.getAllStudents(query);

        if (records != null && records.size() > 0) {
            for (Object o : records) {
                ClassStudent student = (ClassStudent) o;
                PecStudent item = new PecStudent(student);
                students.add(item);
            }
        }
    }

    /**
     * Builds the query in two steps. The section ids of class classId+1 in the stored school are
     * looked up and joined with commas into an IN list. The students of those sections are then
     * selected. Example: sections 31 and 32 give "class_section_id IN (31,32)".
     */
    private String buildStudentQuery(String classId) {
        int nextClassId = AppUtils.parseInt(classId) + 1;

        int schoolFk = SharedPrefs.getInt("schools", 0);
        String condition = "school_idFk = " + schoolFk;
        String classCond = " and class_id = " + nextClassId;
        condition += classCond;

        CisDatabaseHelper dbHelper = CisDatabaseHelper.getInstance();
        ArrayList<String> records = dbHelper.getClassSections(condition);

        String delimiter = ",";
        String sectionIds = TextUtils.join(delimiter, records);

        int schoolsFk = SharedPrefs.getInt("schools", 0);
        String query = "school_id = " + schoolsFk;
        // Rejected records are left out by comparing status with the ordinal of
        // RecordStatus.REJECTED.
        query += " and (status != " + Constants.RecordStatus.REJECTED.ordinal() + ")";
        query += " and class_section_id IN (";
        query += sectionIds;
        query += ")";
        query += " and student_id IS NOT NULL ";

        // Rows are grouped by section name, then ordered by student name ignoring case; for equal
        // names, the newest pk_id comes first.
        String sortClause = " ORDER BY class_section_name ASC, student_name COLLATE NOCASE, pk_id DESC";
        query += sortClause;
        return query;
    }

    private void startPrepService() {
        // The progress dialog stays up while the service runs. The flow continues only when
        // prepResultReceiver gets the prep broadcast.
        String msg = "Preparing PEC Registration";
        showProgressDialog(msg);
        Intent prepIntent = new Intent(getActivity(), PecRegistrationPrepService.class);
        getActivity().startService(prepIntent);
    }

    /**
     * Wraps every checked person id in commas so that each id can be matched whole later. Example:
     * checked ids 12 and 34 give ",12,34,". With nothing checked the result is "", which the click
     * listener rejects.
     */
    private String collectCheckedIds() {
        String ids = "";
        for (Object o : students) {
            PecStudent student = (PecStudent) o;
            if (student.isChecked) {
                ids += "," + student.student.getPerson_id();
            }
        }
        if (!ids.isEmpty()) {
            ids += ",";
        }
        return ids;
    }

    private void markPendingStudents() {
        for (Object o : students) {
            PecStudent pecStudent = (PecStudent) o;
            // The surrounding commas stop partial matches. Id 1 gives ",1,", which is not found in
            // ",12,34,".
            String pattern = "," + pecStudent.student.getPerson_id() + ",";
            if (selectedIds.contains(pattern)) {
                String status = "Pending";
                // Each matched student gets the status "Pending", and insert(null) is called on
                // its model.
                pecStudent.student.setPec_registration_status(status);
                pecStudent.student.insert(null);
            }
        }
    }

    private HashMap buildRegistrationParams(String studentIds) {
        HashMap params = new HashMap();

        // Session id and location ids come from the preferences, with missing values sent as ""
        // and "0".
        String sessionId = SharedPrefs.getString("u_session_id", "");
        params.put(Constants.KEY_SESSION_ID, sessionId);

        int districtId = SharedPrefs.getInt("districts", 0);
        String districtVal = districtId + "";
        params.put("district_id", districtVal);

        int tehsilId = SharedPrefs.getInt("tehsils", 0);
        String tehsilVal = tehsilId + "";
        params.put("tehsil_id", tehsilVal);

        int markazId = SharedPrefs.getInt("markazes", 0);
        String markazVal = markazId + "";
        params.put("markaz_id", markazVal);

        int schoolId = SharedPrefs.getInt("schools", 0);
        String schoolVal = schoolId + "";
        params.put("school_id", schoolVal);

        // Strip surrounding commas from the id list
        int startIdx = 1;
        // Drops the first and last characters, the leading and trailing commas. Example: ",12,34,"
        // becomes "12,34". The click listener lets only non-empty lists through, and those always
        // have both commas.
        int endIdx = studentIds.length() - 1;
        String cleanIds = studentIds.substring(startIdx, endIdx);
        params.put("student_ids", cleanIds);

        return params;
    }

    private void sendRegistrationRequest(String studentIds) {
        HashMap params = buildRegistrationParams(studentIds);

        String endpoint = Constants.URL_PEC_REGISTRATION;
        try {
        NetworkManager networkManager = NetworkManager.getInstance();
        networkManager.postRequestToServer(params, endpoint, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                // isAdded() guards the callback, since getString and the dialog updates need a
                // fragment that is still attached when the reply arrives.
                if (isAdded()) {
                    handleRegistrationResponse(response);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (isAdded()) {
                    String errMsg = getString(R.string.something_went_wrong_try_again);
                    showErrorAlert(errMsg);
                }
            }
        });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleRegistrationResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // Success needs a "success" key that is true. The message is then read with getString,
            // so a missing message throws and is reported as request_not_completed.
            if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
                markPendingStudents();
                String msg = jsonObject.getString("message");
                showSuccessAlert(msg);
            } else {
                // On failure, the server message is shown if present; otherwise the
                // request_not_completed text.
                showErrorAlert(jsonObject.optString("message", getString(R.string.request_not_completed)));
            }
        } catch (Exception e) {
            // The catch covers a body that is not JSON as well as missing fields.
            String errMsg = getString(R.string.request_not_completed);
            showErrorAlert(errMsg);
        }
    }

    private void showSuccessAlert(String msg) {
        // The progress dialog becomes the success alert. Checkboxes are cleared and the list is
        // redrawn even when no dialog exists.
        if (progressDialog != null) {
            progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            progressDialog.setTitleText("Success");
            progressDialog.setContentText(msg);
        }
        resetCheckboxes();
        adapter.notifyDataSetChanged();
    }

    private void showErrorAlert(String msg) {
        // The progress dialog is turned into an error alert. Without a dialog, nothing is shown.
        if (progressDialog != null) {
            progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            progressDialog.setTitleText("Error");
            progressDialog.setContentText(msg);
        }
    }

    private void showConfirmRegisterDialog() {

        SweetAlertDialog.OnSweetClickListener yesListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismissWithAnimation();
                startPrepService();
            }
        };

        SweetAlertDialog.OnSweetClickListener noListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismissWithAnimation();
            }
        };

        // Yes starts the prep service and No only closes the dialog, so nothing is sent unless the
        // user accepts this certification.
        String message = "I certify that I have carefully reviewed all data of students including PEC Subject (Islamiat/Ethics) ";
        String title = getString(R.string.confirmation_title);
        String yesBtn = getString(R.string.yes_text);
        String noBtn = getString(R.string.no_label);
        int dialogType = 3;
        AppUtils.showAlert(getActivity(), message, title, yesBtn, yesListener, noBtn, noListener, dialogType);
    }

    /**
     * Reads the success flag, which defaults to false when absent, and the message from the prep
     * broadcast, then passes them to onPrepareFinished.
     */
    private BroadcastReceiver prepResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isSuccess = intent.getBooleanExtra("KEY_PREPARE_RESULT_FLAG", false);
            String msg = intent.getStringExtra("KEY_PREPARE_RESULT_MSG");
            onPrepareFinished(isSuccess, msg);
        }
    };

    private void onPrepareFinished(boolean isSuccess, String msg) {
        // The broadcast can arrive after the fragment has left its activity; in that case it is
        // ignored.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        if (!isSuccess) {
            // progressDialog was set by startPrepService. On failure it is dismissed and replaced
            // by a failure alert that shows the service's message.
            progressDialog.dismissWithAnimation();
            String buttonTxt = getString(R.string.ok_label);
            progressDialog = AppUtils.showAlert(getActivity(), msg, "Preparation Failed", buttonTxt, null, null, null, 3);
            return;
        }

        onPrepareSucceeded();
    }

    private void onPrepareSucceeded() {
        String newTitle = "Registering PEC Students";
        if (progressDialog != null) {
            progressDialog.setTitleText(newTitle);
        }
        // The title changes while the same dialog stays open, and the ids saved at click time are
        // sent.
        sendRegistrationRequest(selectedIds);
    }

    private void showProgressDialog(String msg) {
        int alertType = 5;
        Context ctx = getActivity();
        String content = "Please wait for few moments";
        String confirmTxt = getString(R.string.ok_label);
        // The dialog's confirm and cancel buttons are hidden next, so the user cannot dismiss it
        // while preparation and registration run.
        progressDialog = AppUtils.showAlert(ctx, content, msg, confirmTxt, null, null, null, alertType);
        progressDialog.hideConfirmButton();
        progressDialog.showCancelButton(false);
    }

    private void resetCheckboxes() {
        // Called after a successful registration so that the same students are not submitted again
        // by accident.
        for (Object o : students) {
            PecStudent student = (PecStudent) o;
            student.isChecked = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreateView registered on the activity.
        getActivity().unregisterReceiver(prepResultReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver listens for this action, so the prep result reaches this fragment only
        // while it is registered.
        String intentAction = "com.sis.preparepec.broadcast";
        IntentFilter intentFilter = new IntentFilter(intentAction);
        getActivity().registerReceiver(prepResultReceiver, intentFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
