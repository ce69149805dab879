/*
 * Parses class-section rows from a server response on a background thread, saves the active rows
 * to the local ClassData table and deletes sections marked with status "0". doInBackground does
 * all parsing and database work and returns a boolean. onPostExecute stores the response message
 * in preferences on success and passes the result to the callback. The message field is set in the
 * background step and read in the post step, so it carries state between them.
 */
package app.sync;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.database.ClassDataDao;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import callback.ResultCallback;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassData;

public class ClassDataSyncTask extends AsyncTask {

    private String json = null;

    private String message = "";

    private ResultCallback listener;

    public ClassDataSyncTask(String json, ResultCallback listener) {
        this.json = json;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        JSONObject jsonTypes = null;
        boolean success = false;

        try {
            jsonTypes = new JSONObject(json);
            success = jsonTypes.getBoolean("success");
            message = jsonTypes.getString(Constants.KEY_RESPONSE_MESSAGE);

            // A boolean "data" means there are no rows, so the server's success flag is returned
            // and the database is left unchanged.
            if (jsonTypes.get("data") instanceof Boolean) return success;

            JSONArray jsonArray = jsonTypes.getJSONArray("data");
            ClassData classData;
            ArrayList<ClassData> arrClassData = new ArrayList<>();
            ArrayList<String> sectionIds = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                classData = new ClassData();
                AppUtils.parseClassData(classData, jsonObject);

                // sections with status "0" are deleted locally, the rest are saved
                if (classData.getScs_status().equals("0")) {
                    // The contains check keeps each section id once, so three status "0" rows for
                    // one section yield a single placeholder.
                    if (!sectionIds.contains(classData.getClass_section_id()))
                        sectionIds.add(classData.getClass_section_id());
                } else {
                    arrClassData.add(classData);
                }
            }

            CisDatabaseHelper databaseHelper = CisDatabaseHelper.getInstance();

            // A failed save makes the task report failure, but the delete step below still runs.
            try {
                ClassDataDao.saveClassData(arrClassData, databaseHelper.getWritableDatabase());
            } catch (Exception e) {
                success = false;
            }

            try {

                if (sectionIds.size() > 0) {
                    String where = "class_section_id IN (%s)";

                    // Adds one "?" per id. For two ids this gives "?, ?" and the clause
                    // "class_section_id IN (?, ?)", with the ids bound as arguments.
                    String placeholders = TextUtils.join(", ", Collections.nCopies(sectionIds.size(), "?"));

                    databaseHelper.getWritableDatabase().delete("ClassData",
                            String.format(where, placeholders), sectionIds.toArray(new String[0]));
                }

            } catch (Exception e) {
                // A failed delete is only logged and does not change the result.
                e.printStackTrace();
            }

        } catch (JSONException e) {
            success = false;
        }
        return success;
    }

    @Override
    protected void onPostExecute(Object result) {
        boolean success = (boolean) result;
        if (success) {
            SharedPrefs.putString(Constants.PREF_CLASS_DATA_MESSAGE, message);
        }
        if (listener != null) {
            listener.onResult(success, "");
        }
    }
}
