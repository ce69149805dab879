/*
 * Parses a teacher list reply, saves active teachers to the Teachers table, and deletes rows for
 * teachers the reply marks as inactive or not "Active" in transfer status. It then reports to a
 * callback. A save failure turns the result false, while a delete failure is only logged. The
 * server message goes to preferences when the result is true.
 */
package app.sync;

import app.database.TeacherTable;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Teacher;

public class TeacherSyncTask extends AsyncTask {

    private ResultCallback callback;
    private String json;
    private String serverMessage = "";

    public TeacherSyncTask(String json, ResultCallback callback) {
        this.json = json;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        try {
            JSONObject obj = new JSONObject(json);

            boolean success = obj.getBoolean("success");
            serverMessage = obj.getString(Constants.KEY_MESSAGE);

            // A boolean "data" means there is no list, so the server flag is returned and the
            // table is left untouched.
            if (obj.get("data") instanceof Boolean) {
                return  success;
            }

            JSONArray data = obj.getJSONArray("data");
            ArrayList<Teacher> teachersSyncedList = new ArrayList<>();
            ArrayList<String> personIds = new ArrayList<>();

            for (int i = 0; i < data.length(); i++) {
                JSONObject teacherData = data.getJSONObject(i);
                Teacher newTeacher = new Teacher();
                AppUtils.parseTeacher(newTeacher, teacherData);

                // An entry is dropped when its status is "0" or its transfer status is anything
                // but "Active". Its person id is queued once, even if several entries share it.
                if (newTeacher.getS_status().equals("0") || !teacherData.getString("st_transfer_status").equals("Active")) {
                    if (!personIds.contains(newTeacher.getPerson_id())) {
                        personIds.add(newTeacher.getPerson_id());
                    }

                } else {
                    teachersSyncedList.add(newTeacher);
                }
            }

            CisDatabaseHelper db = CisDatabaseHelper.getInstance();
            try {
                TeacherTable.saveTeachers(teachersSyncedList, db.getWritableDatabase());
            } catch (Exception e) {
                success = false;
            }

            try {
                if (personIds.size() > 0) {
                    // Builds one placeholder per id, so three ids give "?, ?, ?", and the ids are
                    // passed as bind arguments.
                    String placeholders = TextUtils.join(", ", Collections.nCopies(personIds.size(), "?"));
                    db.getWritableDatabase().delete("Teachers", "teacher_id IN (" + placeholders + ")", personIds.toArray(new String[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result reflects only the server flag and the save step, so a failed delete still
            // reports success.
            return success;

        } catch (JSONException e) {

        }
        // Reached only after a JSONException, such as a missing "success" or "st_transfer_status"
        // key, or a "data" that is neither a boolean nor an array.
        return false;
    }

    @Override
    protected void onPostExecute(Object o) {
        boolean success = (boolean) o;
        if (success) {
            SharedPrefs.putString(Constants.PREF_TEACHER_SYNC_MESSAGE, serverMessage);
        }
        if (callback != null) {
            callback.onResult(success, "");
        }
    }
}
