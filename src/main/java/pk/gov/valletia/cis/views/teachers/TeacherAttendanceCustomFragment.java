/*
 * Lists teacher attendance for the date stored in SharedPrefs under Constants.KEY_ATTENDANCE_DATE;
 * loads, queries and requests all read the date back from there. refreshAttendanceView loads the
 * rows saved locally for that date, binds them to the RecyclerView and swaps which button is
 * shown. Submitting checks the clock, tallies present and absent teacher ids into shared fields,
 * asks for confirmation, then posts online or queues the request offline, saving the list locally
 * when it succeeds or is queued. For other dates uploadAttendance fetches the server's record,
 * hands it to AttendanceSyncTask and reloads.
 */
package pk.gov.valletia.cis.views.teachers;

import app.adapters.AttendanceAdapter;
import app.adapters.DatePickerHelper;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.sync.AttendanceSyncTask;

import callback.ResponseListener;
import callback.ResultCallback;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AttendanceTeacherModel;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

/**
 * Shows teacher attendance for one date, kept in SharedPrefs under Constants.KEY_ATTENDANCE_DATE,
 * and takes the date picker's result. Only today's list can be submitted; other dates can only be
 * fetched from the server.
 */
public class TeacherAttendanceCustomFragment extends Fragment implements DatePickerDialog.OnDateSetListener{
    @BindView(R.id.attendanceRecyclerView)
    RecyclerView attendanceRecyclerView;

    @BindView(R.id.noDataFoundView)
    TextView noDataFoundView;

    @BindView(R.id.et_date)
    HelveticaTextView et_date;

    @BindView(R.id.btn_refresh_attendance)
    HelveticaButton btn_refresh_attendance;


    @BindView(R.id.btn_submit_attendance)
    HelveticaButton btn_submit_attendance;


    /**
     * The one progress dialog on screen; showProgressDialog replaces it and dismissProgressDialog
     * cancels and clears it, so a second dismiss does nothing.
     */
    private SweetAlertDialog pDialog;

    /**
     * Tallies and comma-joined id lists filled by collectAttendanceIds; the confirm dialog shows
     * the counts and buildSubmitParams sends the id lists, so they must be refreshed before either
     * runs.
     */
    private int absentCount = 0, presentCount = 0;
    private String absentsId = "", presentsId = "";

    /**
     * Common end of every fetch path in uploadAttendance: clears the refresh guard, closes the
     * progress dialog and reloads, so the list shows what the database now holds for the selected
     * date.
     */
    private void onSyncFinished() {
        isRefreshing = false;
        dismissProgressDialog();
        refreshAttendanceView();
    }
    /**
     * Set only by refreshButtonClicked and cleared in onSyncFinished, so repeated taps during a
     * fetch start no second request.
     */
    private boolean isRefreshing;

    /**
     * Raw list of AttendanceTeacherModel rows for the selected date; the adapter is passed this
     * same object, and saveAttendanceLocally writes it back to the database.
     */
    protected ArrayList attendanceList = new ArrayList();

    AttendanceAdapter adapter = null;



    /**
     * Only an exact, case-sensitive "Present" counts as present; every other status counts as
     * absent. For teachers 3 Present, 5 Absent, 8 Present it gives presentCount 2, presentsId
     * "3,8", absentCount 1, absentsId "5".
     */
    private void collectAttendanceIds() {
        resetCounters();
        for (AttendanceTeacherModel tempAttendance : (ArrayList<AttendanceTeacherModel>) attendanceList) {
            if (AppUtils.emptyIfNullOrNull(tempAttendance.getAttendanceStatus()).contentEquals("Present")) {
                presentCount++;
                presentsId += tempAttendance.getTeacherId() + ",";
            } else {
                absentCount++;
                absentsId += tempAttendance.getTeacherId() + ",";
            }
        }
        // Each id was appended with a trailing comma, so the last character is cut; an empty list
        // stays "" rather than reaching substring(0, -1).
        if (!absentsId.isEmpty()) {
           absentsId = absentsId.substring(0, absentsId.length() - 1);
        }
        if (!presentsId.isEmpty()) {
            presentsId = presentsId.substring(0, presentsId.length() - 1);
        };

    }


    /**
     * Clears and refills attendanceList in place, so the object given to the adapter stays the
     * same.
     */
    private void loadAttendanceList() {
        attendanceList.clear();
        String dateToFind = SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, "");

        // Load attendance saved for the selected date.
        ArrayList list = queryAttendanceByDate(AppUtils.convertDateDmy(dateToFind));

        boolean isTodaySelected = AppUtils.isDateToday(dateToFind);

        // The school's teacher list is used only when today has no saved rows; any other date with
        // none leaves the list empty, which refreshAttendanceView shows as no data.
        if (list.size() == 0 && isTodaySelected) {
            // If the selected date is today, load today's attendance list instead.
            list = CisDatabaseHelper.getInstance().getSchoolTeachers();
        }

        attendanceList.addAll(list);
    }


    /**
     * Posts the selected date to Constants.URL_GET_TEACHER_ATTENDANCE and hands the reply to
     * AttendanceSyncTask. Every outcome, including an exception while sending, ends in
     * onSyncFinished, which reloads from the local database.
     */
    private void uploadAttendance() {
        // The dialog opened here is closed only in onSyncFinished.
        showProgressDialog(getString(R.string.fetching_attendance_status));

        HashMap timeDateParams = buildAttendanceDateParams();

        try {
            NetworkManager.getInstance().postRequestToServer(timeDateParams, Constants.URL_GET_TEACHER_ATTENDANCE, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    new AttendanceSyncTask(response, new ResultCallback() {
                        @Override
                        public void onResult(boolean isSuccess, String msg) {
                            onSyncFinished();
                        }
                    }).execute();
                }

                @Override
                public void onError(VolleyError error) {
                    onSyncFinished();
                }
            });
        } catch (Exception ex) {
            onSyncFinished();
        }
    }

    /**
     * Uses the same rule as getSelectedDate, where an empty stored date means today, and adds
     * attendance_date on top of the session and location fields.
     */
    private HashMap buildAttendanceDateParams() {
        String dateToFind = SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, "");
        String formattedDate = AppUtils.convertDateDmy(dateToFind.isEmpty() ? AppUtils.getCurrentDateDmy() : dateToFind);

        HashMap params = buildBaseParams();
        params.put("attendance_date", formattedDate);
        return params;
    }


    /**
     * Missing location prefs are sent as "0" through the 0 default, and a missing session id as an
     * empty string.
     */
    private HashMap buildBaseParams() {
        HashMap params = new HashMap<String, String>();
        params.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        params.put("schools_id", "" + SharedPrefs.getInt("schools", 0));
        return params;
    }

    /**
     * present_teacher_ids comes from the caller while absent_teacher_ids is always read from the
     * absentsId field, so collectAttendanceIds must have run first.
     */
    private HashMap buildSubmitParams(String internetStatus, String ids) {
        // Hour and minute are joined without padding, so 9:05 gives "9:5".
        String time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE);
        HashMap params = buildBaseParams();
        params.put("date", getSelectedDate());
        params.put("time", time);
        params.put("internet_status", internetStatus);
        params.put("present_teacher_ids", ids);
        params.put("absent_teacher_ids", absentsId);

        return params;
    }

    private ArrayList queryAttendanceByDate(String dateToFind) {
        // The ORDER BY is appended inside the where clause so rows come back sorted by teacher
        // name, ignoring case.
        String whereClause = "attendance_date = '" + dateToFind + "' ORDER BY teacher_name COLLATE NOCASE";
        return CisDatabaseHelper.getInstance().getAttendanceTeachers(whereClause);
    }

    /**
     * An empty stored date falls back to today before conversion by AppUtils.convertDateDmy.
     */
    private String getSelectedDate() {
        String dateToFind = SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, "");
        String formattedDate = AppUtils.convertDateDmy(dateToFind.isEmpty() ? AppUtils.getCurrentDateDmy() : dateToFind);
        return formattedDate;
    }

    /**
     * Both payloads are built before the connectivity check; the offline one is passed to
     * submitOnline so a network failure can still queue it.
     */
    private void submitAttendance() {
        HashMap splittedRequest = buildSubmitParams("offline", presentsId);
        HashMap jsonRequest = buildSubmitParams("online", "");


        if (!NetworkUtils.isOnline(getActivity())) {
            showOfflineSavePrompt(splittedRequest);
        }else {
            // upload attendance online, falling back to the offline request on network error
            submitOnline(jsonRequest, splittedRequest);
        }
    }

    /**
     * Only today can be submitted; any other date offers refresh instead, and exactly one of the
     * two buttons is visible after each call.
     */
    private void updateButtonVisibility() {
        boolean isDateToday = AppUtils.isDateToday(SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, ""));

        if (isDateToday) {
            btn_refresh_attendance.setVisibility(View.GONE);
            btn_submit_attendance.setVisibility(View.VISIBLE);
        }
        else {
            btn_submit_attendance.setVisibility(View.GONE);
            btn_refresh_attendance.setVisibility(View.VISIBLE);
        }
    }

    private void dismissProgressDialog() {
        if (pDialog != null) {

            pDialog.cancel();
            pDialog = null;
        }
    }

    /**
     * Checks the device clock, not the selected date. Sunday is rejected first; otherwise only
     * hours 7 through 9 pass, so 9:59 is allowed while 6:59 and 10:00 show an error and return
     * false.
     */
    private boolean isAttendanceTimeValid() {
        Calendar calendar = Calendar.getInstance();


        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            showMessageDialog(getString(R.string.prompt_attendance_alert), "Attendance cannot be marked on Sunday.", SweetAlertDialog.ERROR_TYPE);
            return false;
        }


        // Attendance should not be allowed after 10:00 AM.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 10 || calendar.get(Calendar.HOUR_OF_DAY) < 7) {
            showMessageDialog(getString(R.string.prompt_attendance_alert), "Attendance cannot be marked at this time.", SweetAlertDialog.ERROR_TYPE);
            return false;
        } else {
            // Attendance can be marked from 7:00 AM onwards.
            return true;
        }
    }

    /**
     * Both buttons are hidden, so the dialog is meant to be closed from code through
     * dismissProgressDialog.
     */
    private void showProgressDialog(String title) {
        pDialog = AppUtils.showSweetDialog(getActivity(), "Please wait for few moments",
                title, getString(R.string.str_ok), null, null, null, SweetAlertDialog.PROGRESS_TYPE);

        pDialog.hideConfirmButton();
        pDialog.showCancelButton(false);
    }


    /**
     * No click handler is passed, so closing the dialog triggers nothing further.
     */
    private void showMessageDialog(String prompt_attendance_alert, String message, int type) {
        AppUtils.showSweetDialog(getActivity(), message, prompt_attendance_alert, getString(R.string.str_ok),
                null, null, null, type);
    }

    /**
     * Expects a JSON reply with a boolean error and a string message: true shows the server's
     * message, false saves locally and shows the finish dialog, and a reply that does not parse
     * shows the generic submission error. A network error instead queues splittedRequest offline.
     */
    private void submitOnline(HashMap params, HashMap splittedRequest){
        showProgressDialog(getString(R.string.uploading_to_back));
        try {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_TEACHER_ATTENDANCE, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    // The reply can arrive after the fragment is detached, when getString and the
                    // dialogs would have no context, so it is then ignored.
                    if (isAdded()) {
                        dismissProgressDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean error = object.getBoolean("error");
                            String message = object.getString("message");

                            if (error) {
                                // show error on screen
                                showMessageDialog(getString(R.string.prompt_attendance_alert), message, SweetAlertDialog.ERROR_TYPE);
                            } else {
                                // success
                                showSubmitSuccess();
                            }
                        } catch (Exception e) {
                            showMessageDialog(getString(R.string.prompt_attendance_alert), getString(R.string.error_attendance_submission), SweetAlertDialog.ERROR_TYPE);
                        }

                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (isAdded()) {
                        dismissProgressDialog();
                        showOfflineSavePrompt(splittedRequest);
                    }
                }
            });
        } catch (JSONException e) {
            if (isAdded()) {
                dismissProgressDialog();
                showMessageDialog(getString(R.string.prompt_attendance_alert), getString(R.string.error_attendance_submission), SweetAlertDialog.ERROR_TYPE);
            }
        }
    }

    /**
     * Local rows are replaced before the payload is queued under Constants.TYPE_TEACHER_ATTENDANCE.
     */
    private void showOfflineSavePrompt(HashMap params) {
        saveAttendanceLocally();
        AppUtils.saveOfflineAndShowDialog(getActivity(), Constants.TYPE_TEACHER_ATTENDANCE, params,
                getString(R.string.title_offline_submission), getString(R.string.dialog_data_saved_offline), true);
    }

    /**
     * Saves before showing the dialog, so the rows are stored even if the user never taps OK,
     * which closes the activity.
     */
    private void showSubmitSuccess() {
        saveAttendanceLocally();
        showFinishDialog(getString(R.string.prompt_attendance_submitted), getString(R.string.str_done_normal), SweetAlertDialog.SUCCESS_TYPE);
    }

    /**
     * Deletes the selected date's rows before inserting the current list, so submitting the same
     * day again replaces its rows instead of adding duplicates.
     */
    private void saveAttendanceLocally() {
        String whereClause = "attendance_date = '" + getSelectedDate() + "'";
        CisDatabaseHelper.getInstance().deleteAttendanceTeachers(whereClause);
        CisDatabaseHelper.getInstance().saveAttendanceTeachers(attendanceList);
    }

    /**
     * The adapter and layout manager are created only on the first non-empty load; later loads
     * hand the refilled list to updateList. An empty list hides the RecyclerView and shows
     * noDataFoundView but keeps any existing adapter.
     */
    private void refreshAttendanceView() {
        loadAttendanceList();

        if (attendanceList == null || attendanceList.size() == 0) {
            attendanceRecyclerView.setVisibility(View.GONE);
            noDataFoundView.setVisibility(View.VISIBLE);
        } else if (adapter != null) {
            attendanceRecyclerView.setVisibility(View.VISIBLE);
            noDataFoundView.setVisibility(View.GONE);
            adapter.updateList(attendanceList);
        } else {
            attendanceRecyclerView.setVisibility(View.VISIBLE);
            noDataFoundView.setVisibility(View.GONE);
            adapter = new AttendanceAdapter(getActivity(), attendanceList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            attendanceRecyclerView.setLayoutManager(layoutManager);
            attendanceRecyclerView.setAdapter(adapter);
        }

        updateButtonVisibility();
    }

    /**
     * Runs at the start of collectAttendanceIds so a new tally never appends to ids from an
     * earlier one.
     */
    private void resetCounters() {
        absentCount = 0;
        presentCount = 0;
        absentsId = "";
        presentsId = "";
    }

    /**
     * OK closes the host activity, so the user leaves this screen after a successful submit.
     */
    private void showFinishDialog(String prompt_attendance_alert, String message, int type) {
        SweetAlertDialog.OnSweetClickListener okClick = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                getActivity().finish();
            }
        };


        AppUtils.showSweetDialog(getActivity(), message, prompt_attendance_alert, getString(R.string.str_ok),
                okClick, null, null, type);
    }
    /**
     * Counts come from the last collectAttendanceIds run; only the Yes button goes on to
     * submitAttendance, while cancel just closes the dialog.
     */
    private void showConfirmSubmitDialog() {
        String statusMessage = "Absent:  " + absentCount + "\nPresent: " + presentCount + "\n\nConfirm attendance?";

        SweetAlertDialog.OnSweetClickListener okClick = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                submitAttendance();
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelClick = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();

            }
        };

        AppUtils.showSweetDialog(getActivity(), statusMessage, getActivity().getString(R.string.prompt_confirm_attendance), getActivity().getString(R.string.label_yes_normal), okClick, getActivity().getString(R.string.label_cancel), cancelClick, SweetAlertDialog.WARNING_TYPE);
    }


    @OnClick(R.id.et_date)
    public void dateViewClicked() {
        showDatePicker();
    }


    /**
     * Opens the picker on the stored date parsed as dd-MMM-yyyy; this fragment receives the choice
     * through onDateSet.
     */
    public void showDatePicker() {
        String et_date_value = SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, "");

        Date dateToday = AppUtils.parseDateOrNull(et_date_value, "dd-MMM-yyyy");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateToday);

        DatePickerHelper mDatePickerHelper = new DatePickerHelper(getActivity(), this, calendar.getTime(), null, null, false);
        mDatePickerHelper.show();
    }

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
    // ButterKnife.bind fills the @BindView fields and click handlers here, and onViewCreated
    // relies on them being set.
    View mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_attendance, null);
    ButterKnife.bind(this, mView);


    return mView;
}

    /**
     * DatePicker months are zero-based and Calendar.set takes the same zero-based month, so the
     * Sunday check below tests the date the user picked.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        String date = AppUtils.formatDate(year, month, dayOfMonth);
        String currentFilterDate = SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, "");

        if (date.contentEquals(currentFilterDate)) {
            // Selection not changed.
            return;
        }

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(year, month, dayOfMonth);

        // Sunday is rejected before the new date is stored, so the previous selection stays in
        // force.
        if(mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            Toast.makeText(getActivity(), "Attendance is not allowed on Sunday", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored before the lookup so refreshAttendanceView or uploadAttendance read the new date
        // from SharedPrefs.
        SharedPrefs.putString(Constants.KEY_ATTENDANCE_DATE, date);
        ArrayList list = queryAttendanceByDate(AppUtils.convertDateDmy(date));

        boolean isTodaySelected = AppUtils.isDateToday(date);

        if (list.size() > 0 || isTodaySelected) {
            // Saved attendance is available or today is selected. Show.
            et_date.setText(date);
            refreshAttendanceView();
            return;
        }

        if (!NetworkUtils.isOnline(getActivity())) {
            // et_date still shows the previous date here because its text is set only after this
            // check, so this restores the stored date to the last one shown; setting the text
            // earlier would lose that value.
            SharedPrefs.putString(Constants.KEY_ATTENDANCE_DATE, et_date.getText().toString());
            AppUtils.showSweetDialog(getActivity(), getString(R.string.internet_unavailable_message),
                    getString(R.string.prompt_attendance_alert), getString(R.string.str_ok), null, null, null, SweetAlertDialog.ERROR_TYPE);
            return;
        }

        // The stored date already matches this text, and uploadAttendance reloads the list when
        // its request ends.
        et_date.setText(date);
        uploadAttendance();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String dateToFind = SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, "");

        // On first open, today is stored so every later read of KEY_ATTENDANCE_DATE agrees.
        if (dateToFind.length() == 0) {
            dateToFind = AppUtils.getCurrentDateDmy();
            SharedPrefs.putString(Constants.KEY_ATTENDANCE_DATE, dateToFind);
        }

        et_date.setText(dateToFind);
        refreshAttendanceView();
    }


    @OnClick(R.id.btn_refresh_attendance)
    public void refreshButtonClicked() {
        // An offline tap shows an error and leaves isRefreshing unchanged, so a later tap can
        // still start a fetch.
        if (!NetworkUtils.isOnline(getActivity())) {
            AppUtils.showSweetDialog(getActivity(), getString(R.string.internet_unavailable_message),
                    getString(R.string.prompt_attendance_alert), getString(R.string.str_ok), null,
                    null, null, SweetAlertDialog.ERROR_TYPE);
            return;
        }

        if (!isRefreshing) {
            isRefreshing = true;
            uploadAttendance();
        }
    }


    /**
     * The time check runs before tallying, and tallying before the confirm dialog, because the
     * dialog's counts and the later request's id lists come from collectAttendanceIds.
     */
    @OnClick(R.id.btn_submit_attendance)
    public void submitAttendanceClicked() {
        if (!isAttendanceTimeValid()) {
            return;
        }
        collectAttendanceIds();
        showConfirmSubmitDialog();
    }
}
