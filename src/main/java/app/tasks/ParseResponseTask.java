/*
 * Parses the reply on a background thread, builds every teacher row in memory, then deletes and
 * inserts, and hands the outcome to the listener on the main thread. The message field carries the
 * server's text or the parse error from the background step to that callback.
 */
package app.tasks;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.database.AeoTeacherTable;
import app.db.CisDatabaseHelper;
import callback.CallbackSubmit;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AEOTeacher;
import pk.gov.valletia.cis.models.Summary;

/**
 * Stores the teachers of a school from the URL_GET_SCHOOL_TEACHERS reply as school-level rows of
 * aeo_teachers (replacing that school's earlier rows), where the CPD participants screen reads
 * them, then reports to the listener. Rows: teacher_id, teacher_name, verification_status,
 * designation, subject, school_id.
 */
public class ParseResponseTask extends AsyncTask<Void, Void, Boolean> {

    private final String response;
    private final CallbackSubmit listener;
    private String message = "";

    public ParseResponseTask(String response, CallbackSubmit listener) {
        this.response = response;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            JSONObject json = new JSONObject(response);
            message = json.optString("message");
            // A missing or false success flag fails the task while keeping the server's message
            // for the listener.
            if (!json.optBoolean("success")) return false;
            JSONArray data = json.optJSONArray("data");
            // A reply without a data array counts as success and leaves the table untouched.
            if (data == null) return true;

            ArrayList<Summary> teachers = new ArrayList<>();
            ArrayList<String> schoolIds = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                AEOTeacher teacher = new AEOTeacher();
                teacher.setTeacher_id(row.optString("teacher_id"));
                teacher.setTeacher_name(row.optString("teacher_name"));
                teacher.setVerification_status(row.optString("verification_status"));
                teacher.setDesignation(row.optString("designation"));
                teacher.setSubject(row.optString("subject"));
                teacher.setLevel(Constants.LEVEL_SCHOOL);
                teacher.setSchool_idFK(row.optString("school_id"));
                teacher.setS_district_idFk("0");
                teacher.setS_tehsil_idFk("0");
                teacher.setS_markaz_idFk("0");
                // Keeps each school id once, so teachers from schools A, A, B cause one delete for
                // A and one for B.
                if (!schoolIds.contains(teacher.getSchool_idFK())) schoolIds.add(teacher.getSchool_idFK());
                teachers.add(teacher);
            }

            SQLiteDatabase db = CisDatabaseHelper.getInstance().getWritableDatabase();
            for (String schoolId : schoolIds) {
                // The zero district, tehsil and markaz filters match the "0" values set above, so
                // only school-level rows of that school are removed before the insert.
                db.delete("aeo_teachers", "school_idFk = ? AND district_idFk = 0 AND tehsil_idFk = 0 AND markaz_idFk = 0",
                        new String[]{schoolId});
            }
            AeoTeacherTable.insertAeoTeachers(teachers, db);
            return true;
        } catch (JSONException e) {
            message = "Error:Invalid Response";
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // A null listener means the result is dropped without notice.
        if (listener != null) listener.submitCallbackListener(success, message);
    }
}
