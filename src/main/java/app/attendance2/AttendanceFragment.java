/*
 * Shows a class section's students for the attendance date held in preferences, lets the user mark
 * each one, and submits the result. loadData first looks for attendance already saved locally for
 * that section and date; if there is none, it loads the section roster instead and records that in
 * attendanceExists, which is handed to the adapter. A tap on the mark button checks the time
 * window, then collectAttendanceIds turns the adapter's items into counts and comma-joined id
 * strings. showConfirmDialog shows those counts, and on Yes submitAttendance either posts to the
 * server or stores the request offline. After a successful post or an offline save, the local
 * records for that section and date are replaced with the adapter's items.
 */
package app.attendance2;

import app.adapters.RadioAttendanceAdapter;
import app.adapters.SummaryListAdapter;
import callback.ResponseListener;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.report.ClassSectionFragment;

import android.view.View;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AttendanceModel;
import pk.gov.valletia.cis.R;

public class AttendanceFragment extends ClassSectionFragment {

    /**
     * These counts and the two id strings below are rebuilt by collectAttendanceIds on each mark
     * tap. showConfirmDialog and the payload builders read them later, so they keep the values
     * from the last tap until the next one.
     */
    int absentCount = 0;
    int presentCount = 0;
    String absentStudentIds = "";
    String presentStudentIds = "";
    /**
     * Set by loadData and passed to the adapter when createAdapter runs, so the adapter sees
     * whatever value was current at that moment.
     */
    boolean attendanceExists = false;

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        return super.buildLayoutParams();
    }

    @Override
    public SummaryListAdapter createAdapter() {
        // The adapter is given pendingItems, the same list that loadData clears and refills.
        return new RadioAttendanceAdapter(getActivity(), buildLayoutParams(), pendingItems, reportType, this, attendanceExists);
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.no_students_found);
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"#", "Name", "Father/Guardian", "Attendance"};
    }

    @Override
    public ArrayList getItems() {
        return pendingItems;
    }

    @Override
    public void loadData() {
        pendingItems.clear();
        // The date is stored as d-m-y text and is converted with convertDateDmy before it is
        // matched against attendance_date.
        String date_d_m_y = SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, "");

        // The ORDER BY travels inside the condition string, so rows come back sorted by student
        // name without regard to case.
        String condition = "attendance_date = '" + AppUtils.convertDateDmy(date_d_m_y)
                + "' AND student_section_id = '" + classSectionId + "' ORDER BY student_name COLLATE NOCASE";

        ArrayList attendanceList = CisDatabaseHelper.getInstance().getAttendance(condition);
        boolean isToday = AppUtils.isDateToday(date_d_m_y);

        // With no saved rows for this date, the roster from getSectionAttendance is shown instead,
        // and attendanceExists is false so the marks start fresh.
        if (attendanceList.size() == 0) {
            attendanceExists = false;
            attendanceList = CisDatabaseHelper.getInstance().getSectionAttendance(classSectionId + "");
        } else {
            attendanceExists = true;
        }

        pendingItems.addAll(attendanceList);

        // Example: a past date with saved rows hides the button; today with saved rows, or a past
        // date with no rows, keeps it visible.
        boolean hideMarkButton = !isToday && attendanceExists;
        saveButton.setVisibility(hideMarkButton ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateLayoutForSearch() {
        filterLayout.setVisibility(View.GONE);
        if (dateContainer != null) {
            dateContainer.setVisibility(View.VISIBLE);
        }

        // When no date is stored, today's date is saved so that loadData and getAttendanceDate
        // later read the same date that is shown here.
        String date_d_m_y = SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, "");
        if (date_d_m_y.length() == 0) {
            date_d_m_y = AppUtils.getCurrentDateDmy();
            SharedPrefs.putString(Constants.KEY_ATTENDANCE_DATE, date_d_m_y);
        }

        dateText.setText(date_d_m_y);
        // The date field is disabled, so the date cannot be changed from this screen.
        dateText.setEnabled(false);
        titleText.setText(getString(R.string.title_attendance));
        rootView.findViewById(R.id.llDateRow).setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        saveButton.setText(getString(R.string.mark_attendance));
        saveButton.setOnClickListener(markClickListener);
    }

    private View.OnClickListener markClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The id collection and the confirmation only happen when the time check passes;
            // otherwise an error dialog has already been shown.
            if (isAttendanceWindowOpen()) {
                collectAttendanceIds();
                showConfirmDialog();
            }
        }
    };

    private void collectAttendanceIds() {
        // Resetting first stops the ids from an earlier tap being added to this one.
        resetCounters();
        ArrayList<AttendanceModel> markedList = (ArrayList<AttendanceModel>) adapter.getItems();

        for (AttendanceModel student : markedList) {
            // Any status other than exactly "Absent" is counted as present.
            String status = AppUtils.emptyIfNullOrNull(student.getAttendanceStatus());

            if (status.contentEquals("Absent")) {
                absentCount++;
                absentStudentIds = absentStudentIds + student.getStudentId() + ",";
            } else {
                presentCount++;
                presentStudentIds = presentStudentIds + student.getStudentId() + ",";
            }
        }

        // Drops the trailing comma. For example, ids 12 and 15 build "12,15," which becomes
        // "12,15"; an empty string stays empty.
        if (!absentStudentIds.isEmpty()) {
            absentStudentIds = absentStudentIds.substring(0, absentStudentIds.length() - 1);
        }
        if (!presentStudentIds.isEmpty()) {
            presentStudentIds = presentStudentIds.substring(0, presentStudentIds.length() - 1);
        }
    }

    /**
     * Session and location ids come from preferences. A location key that is missing is sent as
     * "0".
     */
    private HashMap buildBaseParams() {
        HashMap params = new HashMap<>();

        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", SharedPrefs.getInt("districts", 0) + "");
        params.put("tehsils_id", SharedPrefs.getInt("tehsils", 0) + "");
        params.put("markazes_id", SharedPrefs.getInt("markazes", 0) + "");
        params.put("schools_id", SharedPrefs.getInt("schools", 0) + "");

        return params;
    }

    /**
     * Falls back to today when no date is stored. The converted value is used both in the payload
     * and in the delete condition of clearAttendanceRecords, so the locally replaced rows match
     * the date that was submitted.
     */
    private String getAttendanceDate() {
        String date = SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, "");
        if (date.isEmpty()) {
            date = AppUtils.getCurrentDateDmy();
        }
        return AppUtils.convertDateDmy(date);
    }

    /**
     * The present ids come in as an argument, while the absent ids are always read from the field
     * filled by collectAttendanceIds.
     */
    private HashMap buildAttendancePayload(String presentIds) {
        HashMap params = buildBaseParams();
        params.put("date", getAttendanceDate());
        params.put("class_id", classId + "");
        params.put("section_id", classSectionId + "");
        params.put("present_student_ids", presentIds);
        params.put("absent_student_ids", absentStudentIds);
        return params;
    }

    private void submitAttendance() {
        // Builds two payloads. The offline copy carries both id lists, while the one posted to the
        // server has an empty present list and only the absent ids.
        HashMap fullPayload = buildAttendancePayload(presentStudentIds);
        HashMap serverPayload = buildAttendancePayload("");

        boolean isOnline = NetworkUtils.isNetworkAvailable(getActivity());
        // With no network, the full payload is stored offline and no request is made.
        if (!isOnline) {
            saveAttendanceOffline(fullPayload);
            return;
        }

        sendAttendanceToServer(serverPayload, fullPayload);
    }

    /**
     * Checks the device clock. Any Sunday is refused, and so is any hour before 7; for example,
     * Monday 06:59 fails and 07:00 passes. There is no upper limit on the hour.
     */
    private boolean isAttendanceWindowOpen() {
        Calendar cal = Calendar.getInstance();
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            showErrorDialog(getString(R.string.title_error_occurred),
                    "Attendance cannot be marked on Sunday.",
                    SweetAlertDialog.ERROR_TYPE);
            return false;
        }

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour < 7) {
            showErrorDialog(getString(R.string.title_error_occurred),
                    "Attendance cannot be marked at this time.",
                    SweetAlertDialog.ERROR_TYPE);
            return false;
        }
        return true;
    }

    private void sendAttendanceToServer(HashMap params,
                                        HashMap offlineFallback) {
        // The progress dialog opened here is closed in each callback, but only while the fragment
        // is still added.
        showProgress(getString(R.string.submitting_attendance));
        try {
            // keeps the JSONException handler below reachable
            if (false) {
                throw (JSONException) null;
            }
            NetworkManager.getInstance().postRequestToServer(params,
                    Constants.URL_MARK_ATTENDANCE, new ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            // Callbacks can arrive after the fragment is detached, and getString
                            // and the dialogs need an attached fragment.
                            if (isAdded()) {
                                hideProgressDialog();
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // The response must be JSON with a boolean "error" and a
                                    // string "message". Malformed JSON or a missing key throws,
                                    // and the catch below shows a generic error.
                                    boolean isError = json.getBoolean("error");
                                    String message = json.getString("message");

                                    // A server-reported error shows the server's message and
                                    // leaves the local records unchanged.
                                    if (isError) {
                                        showErrorDialog(getString(R.string.title_error_occurred),
                                                message,
                                                SweetAlertDialog.ERROR_TYPE);
                                    } else {
                                        showAttendanceSuccess();
                                    }
                                } catch (Exception e) {
                                    showErrorDialog(getString(R.string.title_error_occurred),
                                            getString(R.string.request_not_completed),
                                            SweetAlertDialog.ERROR_TYPE);
                                }
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            if (isAdded()) {
                                hideProgressDialog();
                                // On a network failure, the full payload with both id lists is
                                // stored offline, the same as when starting without a network.
                                saveAttendanceOffline(offlineFallback);
                            }
                        }
                    });
        } catch (JSONException e) {
            if (isAdded()) {
                hideProgressDialog();
                showErrorDialog(getString(R.string.title_error_occurred),
                        getString(R.string.request_not_completed),
                        SweetAlertDialog.ERROR_TYPE);
            }
        }
    }

    private void saveAttendanceOffline(HashMap params) {
        // The local rows are replaced first; then the payload is queued under
        // OFFLINE_ATTENDANCE_REQUEST and a dialog is shown.
        clearAttendanceRecords();
        AppUtils.saveOfflineAndShowDialog(getActivity(), Constants.OFFLINE_ATTENDANCE_REQUEST, params,
                getString(R.string.attendance_saved_offline),
                getString(R.string.offline_saved_title_text), true);
    }

    private void showAttendanceSuccess() {
        // Saving locally marks this date as having attendance, so the next loadData sets
        // attendanceExists to true.
        clearAttendanceRecords();
        showFinishDialog(getString(R.string.title_attendance_submitted),
                getString(R.string.attendance_submitted_message),
                SweetAlertDialog.SUCCESS_TYPE);
    }

    /**
     * Deleting before saving replaces this section's rows for the date instead of adding to them,
     * so submitting twice leaves one set of rows.
     */
    private void clearAttendanceRecords() {
        String condition = "student_section_id ='" + classSectionId + "' "
                + "AND attendance_date ='" + getAttendanceDate() + "'";

        CisDatabaseHelper.getInstance().deleteAttendance(condition);
        ArrayList savedEntries = adapter.getItems();
        CisDatabaseHelper.getInstance().saveAttendance(savedEntries);
    }

    private void resetCounters() {
        absentCount = 0;
        presentCount = 0;
        absentStudentIds = "";
        presentStudentIds = "";
    }

    /**
     * OK dismisses the dialog and finishes the host activity.
     */
    private void showFinishDialog(String title, String message, int type) {
        SweetAlertDialog.OnSweetClickListener positiveListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                getActivity().finish();
            }
        };

        AppUtils.showSweetDialog(getActivity(), message, title,
                getString(R.string.ok_label),
                positiveListener, null, null, type);
    }

    /**
     * Only the Yes button calls submitAttendance; Cancel just dismisses, and the collected counts
     * stay in the fields.
     */
    private void showConfirmDialog() {
        SweetAlertDialog.OnSweetClickListener positiveListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                submitAttendance();
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        };

        // Example: 3 absent and 27 present give "Absent:  3", "Present: 27", a blank line, then
        // "Confirm attendance?".
        String summary = "Absent:  " + absentCount + "\n"
                + "Present: " + presentCount + "\n\n"
                + "Confirm attendance?";

        AppUtils.showSweetDialog(getActivity(), summary,
                getActivity().getString(R.string.confirm_attendance_title),
                getActivity().getString(R.string.yes_text),
                positiveListener,
                getActivity().getString(R.string.cancel_text),
                cancelListener,
                SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * Shows a single OK button and passes no click listeners.
     */
    private void showErrorDialog(String title, String message, int type) {
        AppUtils.showSweetDialog(getActivity(), message, title,
                getString(R.string.ok_label), null, null, null, type);
    }
}
