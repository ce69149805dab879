/*
 * Applies a student sync response to the local database on a background thread, then reports to an
 * optional callback. Students whose status is deleted, removed, left or transferred are removed by
 * id, and all other students are saved through StudentTable. The response's message is captured in
 * doInBackground, and onPostExecute stores it in shared preferences only on success. The
 * student_initialized flag is set once the response is handled, whether it carried a Boolean data
 * value or a student list. The flag is not set when parsing or saving throws.
 */
package app.sync;

import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.database.StudentTable;
import app.db.CisDatabaseHelper;
import callback.ResultCallback;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassStudent;

public class StudentSyncTask extends AsyncTask {
        private ResultCallback callback;
        private String responseJson;
        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground completes.
         */
        private String message = "";

        public StudentSyncTask(String json, ResultCallback callback) {
            this.callback = callback;
            this.responseJson = json;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            boolean success = false;
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                // The result starts from the server's own success field, so a fully applied
                // response can still report false.
                success = jsonObject.getBoolean("success");
                message = jsonObject.getString(Constants.KEY_MESSAGE);
                // A Boolean data value means there is no student list, so the flag is set and the
                // server's success value is returned directly.
                if (jsonObject.get("data") instanceof Boolean) {
                    SharedPrefs.putBoolean("student_initialized", true);
                    return success;
                }
                JSONArray dataArray = jsonObject.getJSONArray("data");
                List<String> studentsToBeDeleted = new ArrayList<String>();
                ArrayList<ClassStudent> data = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject studentObject = dataArray.getJSONObject(i);
                    ClassStudent student = new ClassStudent();
                    AppUtils.parseStudentFromJson(studentObject, student);
                    // A missing field here marks the whole sync unsuccessful, but the student is
                    // still saved or deleted, and the setters before the missing field keep their
                    // values.
                    try {
                        student.setS_benificiary_urdu_name(studentObject.getString("s_benificiary_urdu_name"));
                        student.setS_benificiary_contact(studentObject.getString("s_benificiary_contact"));
                        student.setS_benificiary_relation(studentObject.getString("s_benificiary_relation"));
                        student.setS_promotion_date(studentObject.getString("s_promote_date"));
                    } catch (JSONException e) {
                        success = false;
                    }
                    // Students with these statuses are removed from the local table instead of saved
                    if (student.getS_status().equals(Constants.STATUS_DELETED) || student.getS_status().equals(Constants.STATUS_REMOVED)
                            || student.getS_status().equals(Constants.STATUS_LEFT)
                            || student.getS_status().equals(Constants.STATUS_TRANSFERRED)) {
                        // Each id goes into the IN list only once, even if the response repeats a
                        // student.
                        if (!studentsToBeDeleted.contains(student.getPerson_id())) {
                            studentsToBeDeleted.add(student.getPerson_id());
                        }
                    } else {
                        data.add(student);
                    }
                }


                CisDatabaseHelper dbHelper = CisDatabaseHelper.getInstance();
                // Saving runs before deletion, so a RuntimeException here skips the deletion step
                // and the flag, and the task returns false.
                StudentTable.saveStudents(data, dbHelper.getWritableDatabase());

                if (studentsToBeDeleted.size() > 0) {
                    Log.i(StudentSyncTask.class.getCanonicalName(), "Student Deletion : Start time ==========>>>> " + System.currentTimeMillis());
                    List<String> quotedIds = new ArrayList<String>();
                    for (String id : studentsToBeDeleted) {
                        // Each id is escaped as a quoted SQL literal; ids 7 and 9 produce IN ('7',
                        // '9').
                        quotedIds.add(DatabaseUtils.sqlEscapeString(String.valueOf(id)));
                    }
                    String sql = String.format("DELETE FROM StudentsData WHERE student_id IN (%s);",
                            TextUtils.join(", ", quotedIds));
                    try {
                        dbHelper.execSql(sql);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                SharedPrefs.putBoolean("student_initialized", true);
            } catch (JSONException | RuntimeException e) {
                // A malformed student list, or a batch that could not be saved, returns false
                // without setting the initialized flag.
                return false;
            }

            // This can be false even after storing the data, when the server reported failure or a
            // student lacked one of the extra fields.
            return success;
        }

        @Override
        protected void onPostExecute(Object result) {
            boolean success = (boolean)result;
            if (success) {
                SharedPrefs.putString(Constants.PREF_STUDENT_SYNC_MESSAGE, message);
            }
            if (callback != null) {
                // The callback gets an empty message; the server text is reachable only through
                // the stored preference.
                callback.onResult(success, "");
            }

        }
    }
