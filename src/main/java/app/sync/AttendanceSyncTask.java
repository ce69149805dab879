/*
 * Refreshes the locally stored teacher attendance for one date from a server response held as a
 * JSON string. doInBackground first deletes that date's rows. Then, when "data" is a JSON array,
 * it turns each element into an AttendanceTeacherModel stamped with the same date and saves the
 * list. onPostExecute hands the boolean outcome to the callback.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.AttendanceTeacherModel;

public class AttendanceSyncTask extends AsyncTask {

    private ResultCallback callback;
    private String responseJson;

    public AttendanceSyncTask(String responseJson, ResultCallback callback) {
        this.responseJson = responseJson;
        this.callback = callback;
    }

    /**
     * Uses the date saved under ATTENDANCE_DATE_PREF_KEY, or today's date from AppUtils when that
     * preference is absent or empty, and passes either through convertDateDmy so the delete filter
     * and the stored rows share one format.
     */
    private String getAttendanceDate() {
        String attendanceDate = app.prefs.SharedPrefs.getString(pk.gov.valletia.cis.helpers.Constants.ATTENDANCE_DATE_PREF_KEY, "");
        attendanceDate = attendanceDate.isEmpty() ? app.prefs.AppUtils.getCurrentDateDmy() : attendanceDate;
        return app.prefs.AppUtils.convertDateDmy(attendanceDate);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(responseJson);

            String date = getAttendanceDate();
            String where = "attendance_date = '" + date + "'";
            // The delete runs before "data" is examined, so a response without an array still
            // clears that date. An element missing any of the four keys makes getString throw,
            // which leaves the date cleared and returns false.
            CisDatabaseHelper.getInstance().deleteAttendanceTeachers(where);

            if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONArray) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                ArrayList<AttendanceTeacherModel> list = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    AttendanceTeacherModel model = new AttendanceTeacherModel();
                    model.setTeacherName(obj.getString("st_name"));
                    model.setTeacherPicUrl(obj.getString("st_pic_url"));
                    model.setTeacherCnic(obj.getString("st_cnic"));
                    model.setAttendanceStatus(obj.getString("attendance_status"));
                    model.setAttendanceDate(getAttendanceDate());

                    list.add(model);
                }

                CisDatabaseHelper.getInstance().saveAttendanceTeachers(list);
            }
            result = true;
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        boolean success = (Boolean) result;
        if (callback != null) callback.onResult(success, "");
    }
}
