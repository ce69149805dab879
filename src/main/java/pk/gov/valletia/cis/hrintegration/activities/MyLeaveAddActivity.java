/*
 * Leave-request form: onCreate binds the views, wires clicks, makes the day count read-only and
 * posts to api/leave_types to fill the type spinner. Tapping a date field sets currentDateTag and
 * opens a picker, and the picked date goes to the field that tag names; from and to changes
 * recompute the day count. Save runs submitIfValid, which checks the fields in a fixed order,
 * toasts the first failure and otherwise posts api/request_leave. Both replies come back through
 * onSuccess or onFailure, switched on the endpoint string, and leaveTypes filled by the first
 * reply is read by spinner position at submit.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.tsongkha.spinnerdatepicker.DatePicker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import api.ApiCallback;
import pk.gov.valletia.cis.models.melnotec.login.LeaveType;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import pk.gov.valletia.cis.widgets.DatePickerDialog;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

/**
 * Serves as its own click listener for the three date fields and the save button, and as the
 * ApiCallback for both requests.
 */
public class MyLeaveAddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {

    @BindView(R.id.typeSpinner)
    SearchableSpinner typeSpinner;

    @BindView(R.id.from)
     HelveticaTextView from;
    @BindView(R.id.to)
     HelveticaTextView to;

    @BindView(R.id.no_of_days)
     AppCompatEditText no_of_days;

    @BindView(R.id.leave_purpose)
    AppCompatEditText leave_purpose;

    @BindView(R.id.report_back)
     HelveticaTextView report_back;
    @BindView(R.id.save)
    AppCompatButton save;


    /**
     * Backs the spinner adapter, so a spinner position is also an index here; it is empty until
     * the leave-types reply arrives.
     */
    private ArrayList<LeaveType> leaveTypes = new ArrayList<>();


    /**
     * Written by onClick before showDatePicker runs; showDatePicker and dateSetListener both read
     * it to know which field the pick is for. The empty start value matches no branch in either.
     */
    private String currentDateTag = "";


    @Override
    public boolean usesGridMenu() {
        return false;
    }

    /**
     * Makes the day count display-only, since updateDayCount writes it; removing the key listener
     * stops typing even if focus comes back.
     */
    private void disableEditing(AppCompatEditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
    }



    /**
     * Adds a leading zero below 10, so 7 becomes "07" and 12 stays "12"; a four-digit year passes
     * through unchanged.
     */
    private String padTwoDigits(int num) {
        return num < 10 ? "0" + num : "" + num;
    }

    /**
     * One listener serves all three pickers; currentDateTag decides which field receives the date.
     */
    private com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener dateSetListener = new com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // The calendar only exists to find the weekday of the picked date; its time of day is
            // never read.
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Sundays cannot be picked
            if (dayOfWeek == Calendar.SUNDAY) {
                // Nothing else happens on a Sunday, so the target field keeps its earlier value.
                Toast.makeText(MyLeaveAddActivity.this, getString(R.string.date_sunday_message), Toast.LENGTH_SHORT).show();

            } else {

                // Picker months are zero-based like Calendar's, so the third month arrives as 2
                // and is written as "03".
                monthOfYear = monthOfYear + 1;

                // Year, month and day joined with hyphens; updateDayCount and submitIfValid parse
                // this text with the R.string.yyyy_MM_dd pattern.
                String date = padTwoDigits(year) + "-" + padTwoDigits(monthOfYear) + "-" + padTwoDigits(dayOfMonth);


                // Only from and to affect the day count; a report-back pick just sets its field,
                // and a tag matching no case drops the pick.
                switch (currentDateTag) {
                    case "tag_from_date":
                        from.setText(date);
                        updateDayCount();
                        break;

                    case "tag_to_date":
                        to.setText(date);
                        updateDayCount();
                        break;
                    case "tag_report_date":
                        report_back.setText(date);
                        break;
                }
            }
        }

    };




    /**
     * The reply arrives in onSuccess under "api/leave_types", so this endPoint string must match
     * that case label. The progress text reuses the saving_data string.
     */
    private void loadLeaveTypes() {
        String endPoint = "api/leave_types";
        String url = getString(R.string.ip_address) + endPoint;

        Map<String, String> params = new HashMap<>();
        params.put("employment_type",DialogHelper.getValue(MyLeaveAddActivity.this, getString(R.string.employment_type)));

        VolleyServerCalls apiRequestTask = new VolleyServerCalls(this, this, endPoint, getString(R.string.saving_data), params, url);
        apiRequestTask.sendPostRequest();

    }



    /**
     * Checks run in a fixed order and errorMessage keeps only the first failure, so one toast
     * names one problem at a time.
     */
    public void submitIfValid(){
        String leaveType="";
        // With nothing selected the position is -1 and get throws, leaving leaveType empty so the
        // first check reports it; the text is the LeaveType's toString, which the spinner also
        // displays.
        try{
            leaveType=leaveTypes.get(typeSpinner.getSelectedItemPosition()).toString();
        }catch (Exception e){

        }
        String from_date = from.getText().toString();

        String to_date = to.getText().toString();

        String days="";
        int y=0;
        // Empty or non-numeric text leaves y at 0, so "" or "abc" fail the y<=0 check with
        // no_of_days_message.
        try {
            days = no_of_days.getText().toString();
            y=Integer.parseInt(days);

        }catch (Exception a){
        }

        String purpose = leave_purpose.getText().toString();

        String report_date = report_back.getText().toString();


        String errorMessage = "";

        // For the date fields, text equal to the select_durationfrom, select_durationto or
        // select_report_back string counts as not chosen, just like empty text.
        if (leaveType == null || leaveType.equalsIgnoreCase("")) {

            errorMessage = getString(R.string.please_select_leave_type);

        } else if (from_date == null || from_date.equalsIgnoreCase("") || from_date.equalsIgnoreCase(getString(R.string.select_durationfrom))) {

            errorMessage = getString(R.string.please_select_durationfrom);

        }else if (to_date == null || to_date.equalsIgnoreCase("") || to_date.equalsIgnoreCase(getString(R.string.select_durationto))) {

            errorMessage = getString(R.string.please_select_durationto);

        }else if (y<=0) {

            errorMessage = getString(R.string.no_of_days_message);

        } else if (purpose == null || purpose.equalsIgnoreCase("")) {

            errorMessage = getString(R.string.please_enter_purpose);

        }  else if (report_date == null || report_date.equalsIgnoreCase("") || report_date.equalsIgnoreCase(getString(R.string.select_report_back))) {

            errorMessage = getString(R.string.please_select_report_back);

        }
        // Runs only once every field passes. If either date fails to parse to a non-null Date, the
        // order check is skipped; a from date after the to date gives
        // date_from_is_not_greater_then_to.
        if (errorMessage.equalsIgnoreCase("")) {
            Date fromDate = Utile.parseDate(from_date, getString(R.string.yyyy_MM_dd));
            Date toDate = Utile.parseDate(to_date, getString(R.string.yyyy_MM_dd));
            if (fromDate != null && toDate != null && toDate.compareTo(fromDate) < 0) {
                errorMessage = getString(R.string.date_from_is_not_greater_then_to);

            }
        }
        // The report-back date must fall strictly after the to date; compareTo <= 0 makes an equal
        // date fail too.
        if (errorMessage.equalsIgnoreCase("")) {
            Date toDate = Utile.parseDate(to_date, getString(R.string.yyyy_MM_dd));
            Date reportDate = Utile.parseDate(report_date, getString(R.string.yyyy_MM_dd));
            if (reportDate != null && toDate != null && reportDate.compareTo(toDate) <= 0) {
                errorMessage = getString(R.string.date_report_is_not_lesser_then_or_equal_to);

            }
        }
        if (errorMessage.equalsIgnoreCase("")) {


            submitLeaveRequest();

        } else {

                    Toast.makeText(MyLeaveAddActivity.this, "" + errorMessage, Toast.LENGTH_SHORT).show();


        }

    }



    // Fills in the inclusive number of days between the from and to dates
    void updateDayCount() {
        // If either parse yields null, getTime throws and the catch empties the field, which then
        // fails the days check at submit.
        try{
            String from_date = from.getText().toString();

            String to_date = to.getText().toString();
            Date date1 = Utile.parseDate(from_date,getString( R.string.yyyy_MM_dd));
            Date date2 = Utile.parseDate(to_date, getString(R.string.yyyy_MM_dd));

            long diff = date2.getTime() - date1.getTime();
            // The millisecond gap divided by one day's milliseconds and truncated, plus one so
            // both ends count: equal dates give 0+1 = 1, and a to date three days after from gives
            // 3+1 = 4.
            long inn =diff / (1000* 60 * 60 * 24);
            inn=inn+1;

            no_of_days.setText("" + inn);
        }catch (Exception dd){
            no_of_days.setText("");
        }

    }

    /**
     * All three branches build the same dialog, limited to now through five years ahead; a tag
     * matching none opens nothing.
     */
    public void showDatePicker() {
        if (currentDateTag.equals("tag_from_date")) {
            Calendar calMin = Calendar.getInstance();
            Calendar calMax = Calendar.getInstance();
            calMax.add(Calendar.YEAR, 5);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, null, calMin.getTime(), calMax.getTime());
            datePickerDialog.show();

        } else if (currentDateTag.equals("tag_to_date")) {

            Calendar calMin = Calendar.getInstance();
            Calendar calMax = Calendar.getInstance();
            calMax.add(Calendar.YEAR, 5);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, null, calMin.getTime(), calMax.getTime());
            datePickerDialog.show();
        } else if (currentDateTag.equals("tag_report_date")) {

            Calendar calMin = Calendar.getInstance();
            Calendar calMax = Calendar.getInstance();
            calMax.add(Calendar.YEAR, 5);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, null, calMin.getTime(), calMax.getTime());
            datePickerDialog.show();
        }
    }



    /**
     * If the spinner position is invalid, leave_type_id is left out of params instead of stopping
     * the request. Every other value is sent exactly as its field shows it, and the reply comes to
     * onSuccess under "api/request_leave".
     */
    void submitLeaveRequest() {
        String endPoint = "api/request_leave";
        String url = getString(R.string.ip_address) + endPoint;
        Map<String, String> params = new HashMap<>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        try{
            params.put("leave_type_id", leaveTypes.get(typeSpinner.getSelectedItemPosition()).getId());
        }catch (Exception e){

        }
        params.put("employment_type",DialogHelper.getValue(MyLeaveAddActivity.this, getString(R.string.employment_type)));

        params.put("leave_from", from.getText().toString());
        params.put("leave_to", to.getText().toString());
        params.put("no_of_days", no_of_days.getText().toString());
        params.put("leave_purpose", leave_purpose.getText().toString());
        params.put("report_back", report_back.getText().toString());

        VolleyServerCalls apiRequestTask = new VolleyServerCalls(this, this, endPoint, getString(R.string.saving_data), params, url);
        apiRequestTask.sendPostRequest();

    }


    /**
     * Must run after ButterKnife.bind, because these fields are null until binding.
     */
    void setClickListeners(){
        from.setOnClickListener(this);
        to.setOnClickListener(this);
        report_back.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    /**
     * Also reached from the request_leave branch of onSuccess with exception text; the log only
     * appears in debug builds, while the dialog always shows.
     */
    @Override
    public void onFailure(String response, String endpoint) {
        if (Utile.isDebug()) {
            Log.e(this.getClass().getName(), "onFailure response = " + response);
        }
        Utile.showErrorDialog(MyLeaveAddActivity.this, response);
    }

    /**
     * Dispatches on the endpoint string given to VolleyServerCalls; any other endpoint is ignored.
     */
    @Override
    public void onSuccess(JSONObject response, String endpoint) {
        JSONArray jsonArray;
        ArrayList<LeaveType> list;
        switch (endpoint) {
            case "api/leave_types":
                try {
                    // "data" holds JSON text that is parsed again as an object; its "leave_list"
                    // array is mapped to LeaveType objects through Gson.
                    JSONObject jsonObject = new JSONObject(response.getString("data"));
                     jsonArray = jsonObject.getJSONArray("leave_list");
                    // Cleared only after "data" and "leave_list" are read, so a reply missing them
                    // keeps the previous list; repeat replies replace the list instead of
                    // appending.
                    leaveTypes.clear();
                    Type type = new TypeToken<ArrayList<LeaveType>>() {
                    }.getType();
                     list = new Gson().fromJson(jsonArray.toString(), type);
                    leaveTypes.addAll(list);
                    // ArrayAdapter displays each item by its toString, the same text submitIfValid
                    // checks for emptiness.
                    ArrayAdapter<LeaveType> adapter = new ArrayAdapter<LeaveType>(this, R.layout.spinner_item, leaveTypes);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    typeSpinner.setAdapter(adapter);
                } catch (Exception e) {
                    if (Utile.isDebug()) {
                        Log.e(this.getClass().getName(), "leave types response = " + response, e);
                    }
                    // String.valueOf turns a null message into the text "null" rather than passing
                    // null on.
                    Utile.showErrorDialog(MyLeaveAddActivity.this, String.valueOf(e.getMessage()));
                }
                break;
            case "api/request_leave":
                try {
                    // "message" is read before the status. If it is missing, the error is shown
                    // and the screen stays open, even on status "1".
                    JSONObject jsonObject = response.getJSONObject("message");
                    // Status "1" closes the screen and sets ActivityRegistry.sessionActive for the list
                    // shown next. Status "0" shows the server's "user" text, and any other status
                    // is ignored.
                    if (response.getString("status").equals("1")) {
                        finish();
                        ActivityRegistry.sessionActive = true;
                    } else if (response.getString("status").equals("0")) {


                        Utile.showErrorDialog(MyLeaveAddActivity.this, jsonObject.getString("user") + "");
                    }
                } catch (Exception e) {
                    // Any JSON error here, including a missing "message" or "status", goes to
                    // onFailure with the exception text.
                    onFailure(e.toString(), endpoint);
                }



                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onClick(View view) {
        // Ignore clicks that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        // The timestamp lives in ActivityRegistry, so the one-second window is shared with every screen
        // that uses it.
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // Each branch sets the tag before opening the picker, because showDatePicker and
        // dateSetListener both read it.
        if (view.getId() == R.id.from) {
            currentDateTag = "tag_from_date";
            showDatePicker();
        }
        if (view.getId() == R.id.to) {
            currentDateTag = "tag_to_date";
            showDatePicker();
        }

        if (view.getId() == R.id.report_back) {
            currentDateTag = "tag_report_date";
            showDatePicker();
        }
        // Save goes through the same one-second guard, so a quick second tap does not send a
        // second request.
        if (view.getId() == R.id.save) {
            submitIfValid();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the views inside it.
        View view = View.inflate(this, R.layout.activity_my_leave_add, null);
        setContentView(view);
        {
            ButterKnife.bind(this);
            setClickListeners();
            disableEditing(no_of_days);


            ((TextView) findViewById(R.id.teacherInfoTextView)).setText(Html.fromHtml(getTeacherLabel()));
            // Title shown on the searchable spinner's selection dialog.
            typeSpinner.setTitle("Select Type");
            loadLeaveTypes();

        }
    }

    /**
     * menuItem comes from BaseActivity; it is hidden only when the base call returns true, and
     * this method returns true either way.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        if (result) {
            menuItem.setVisible(false);
        }
        return true;
    }

    /**
     * The subheading is set again on each resume, not only at creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.sreenSubHeading)).setText(getString(R.string.my_leave_request_eu));
    }
}
