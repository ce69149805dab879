/*
 * Replaces the local Teachers table with a single teacher record parsed from a server response on
 * a background thread. It also stores that record's transfer status in SharedPrefs and reports
 * success to the callback.
 */
package app.sync;

import app.database.TeacherTable;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.models.Teacher;

public class TeacherSaveTask extends AsyncTask {

    private ResultCallback callback;
    private String jsonResponse;

    public TeacherSaveTask(String jsonResponse, ResultCallback callback) {
        this.jsonResponse = jsonResponse;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        boolean success = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            // A null or Boolean data value counts as success, and the table is left unchanged.
            if (jsonObject.isNull("data")) {
                return true;
            } else if (jsonObject.get("data") instanceof Boolean) {
                return true;
            }

            ArrayList<Teacher> arrayList = new ArrayList<>();
            // Only the first array element is used. An empty array throws JSONException, which
            // leaves success false.
            JSONObject teacherObject = jsonObject.getJSONArray("data").getJSONObject(0);
            Teacher teacher = new Teacher();
            AppUtils.parseTeacher(teacher, teacherObject);
            arrayList.add(teacher);
            // Stored before the table is cleared, so it is updated even if the save below fails.
            SharedPrefs.putString("st_transfer_status", teacherObject.getString("st_transfer_status"));

            clearTeachersTable();
            TeacherTable.saveTeachers(arrayList, CisDatabaseHelper.getInstance().getWritableDatabase());
            success = true;
        } catch (JSONException ex) {

        } catch (RuntimeException ex) {
            success = false;
        }
        return success;
    }

    @Override
    protected void onPostExecute(Object o) {
        boolean success = (boolean) o;
        if (callback != null) {
            callback.onResult(success, "");
        }
    }

    /**
     * Removes every row, since the selection is null, so only the newly parsed teacher remains
     * after the save.
     */
    private void clearTeachersTable() {
        SQLiteDatabase database = CisDatabaseHelper.getInstance().getReadableDatabase();
        database.delete("Teachers", null, null);
    }
}
