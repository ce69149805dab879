/*
 * Replaces the stored attendance for one day with the records in a JSON response, working on a
 * background thread and reporting the outcome to a callback on the main thread. The day comes from
 * a saved preference, or today's date if none is saved, and goes through AppUtils.convertDateDmy.
 * The rows for that day are deleted before the response is checked. A response whose "data" is
 * missing or is not an array therefore leaves that day empty but still reports success. Any
 * exception reports failure.
 */
package app.sync;

import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;
import app.prefs.AppUtils;
import callback.ResultCallback;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AttendanceModel;

public class AttendanceSyncTask2 extends AsyncTask<Object, Object, Boolean> {

    private ResultCallback callback;
    private String jsonText;

    public AttendanceSyncTask2(String json, ResultCallback callback) {
        this.jsonText = json;
        this.callback = callback;
    }

    /**
     * Returns the saved attendance date, or today's date when the saved value is empty, converted
     * with AppUtils.convertDateDmy. The delete clause and every saved row use this method, so both
     * get the same date form.
     */
    private String currentAttendanceDate() {
        String date = SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, "");
        if (date.isEmpty()) {
            date = AppUtils.getCurrentDateDmy();
        }
        return AppUtils.convertDateDmy(date);
    }

    @Override
    protected Boolean doInBackground(Object... objects) {
        try {
            JSONObject json_response = new JSONObject(jsonText);
            // The delete runs before "data" is inspected, so this day's rows are removed even when
            // nothing replaces them.
            String whereClause = "attendance_date = '" + currentAttendanceDate() + "'";
            CisDatabaseHelper.getInstance().deleteAttendance(whereClause);
            if (json_response.has("data")) {
                Object data = json_response.get("data");
                // Any non-array value under "data" skips the save, and the task still returns
                // true.
                if (data instanceof JSONArray) {
                    JSONArray json_array = json_response.getJSONArray("data");
                    ArrayList<AttendanceModel> atts = new ArrayList<AttendanceModel>();

                    for (int i = 0; i < json_array.length(); i++) {

                        // Each key read with getString is required. If one item lacks one, the
                        // exception stops the loop before saveAttendance runs, and the rows
                        // already deleted stay deleted.
                        JSONObject item = json_array.getJSONObject(i);
                        AttendanceModel attendance = new AttendanceModel();
                        attendance.setStudentName(item.getString("student_name"));
                        attendance.setFatherName(item.getString("student_father_name"));
                        attendance.setClassName(item.getString("class_name"));
                        attendance.setSectionId(item.getString("scs_id"));
                        attendance.setSectionName(item.getString("section_name"));
                        attendance.setAttendanceStatus(item.getString("attendance_status"));
                        attendance.setAttendanceDate(currentAttendanceDate());
                        atts.add(attendance);
                    }
                    CisDatabaseHelper.getInstance().saveAttendance(atts);
                }
            }
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean o) {
        // The Boolean from doInBackground is unboxed here. The message passed to the callback is
        // always empty.
        boolean success = (boolean) o;
        if (callback != null) {
            callback.onResult(success, "");
        }
    }
}
