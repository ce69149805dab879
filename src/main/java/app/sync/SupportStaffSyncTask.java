/*
 * Loads the support-staff designations and grades from a JSON response into the local database on
 * a background thread. The response's success flag and message are read first. When "data" is a
 * Boolean, the flag is returned without touching the database. Otherwise the designations come
 * from a required array, and the grades come from an optional array with a fallback list. Both
 * tables are cleared and then saved together. The message is stored in preferences only when the
 * task reports success, and the callback always receives an empty message.
 */
package app.sync;

import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;
import callback.ResultCallback;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SupportStaffDesignation;
import pk.gov.valletia.cis.models.SupportStaffGrade;

public class SupportStaffSyncTask extends AsyncTask<Object, Object, Boolean> {

    private ResultCallback callback;
    private String jsonText;
    /**
     * Set in the background and read in onPostExecute. It stays "" if parsing fails before the
     * message is read.
     */
    private String responseMessage = "";

    public SupportStaffSyncTask(String json, ResultCallback callback) {
        this.jsonText = json;
        this.callback = callback;
    }


    @Override
    protected Boolean doInBackground(Object... objects) {
        try {
            JSONObject json_response = new JSONObject(jsonText);
            // "success" and the message are required. A missing one ends in the JSONException
            // catch, which returns false.
            boolean success = json_response.getBoolean("success");
            responseMessage = json_response.getString(Constants.KEY_MESSAGE);

            Object data = json_response.get("data");
            // A Boolean "data" returns the server's flag at once, leaving both tables as they
            // were.
            if (data instanceof Boolean) {
                return success;
            }


            JSONObject json = json_response.getJSONObject("data");

            // The designations array is required. Its absence returns false before any table is
            // cleared.
            JSONArray support_staff_list = json.getJSONArray("non_teaching_staff_designations");

            ArrayList<SupportStaffDesignation> support_staff_Designations = new ArrayList<SupportStaffDesignation>();

            for (int i = 0; i < support_staff_list.length(); i++) {

                JSONObject item = support_staff_list.getJSONObject(i);

                SupportStaffDesignation staff = new SupportStaffDesignation();
                staff.setId(item.getString("sntsd_id"));
                staff.setName(item.getString("sntsd_name"));

                support_staff_Designations.add(staff);

            }


            ArrayList<SupportStaffGrade> support_staff_grades = new ArrayList<SupportStaffGrade>();

            // Any error while reading grades switches to the fallback. Grades parsed before the
            // error stay in the list: if the third item lacks sntsg_id, the list holds 2 parsed
            // grades plus 22 fallback grades, 24 in all.
            try {

                JSONArray grades_list = json.getJSONArray("non_teaching_staff_grades");


                for (int i = 0; i < grades_list.length(); i++) {

                    JSONObject item = grades_list.getJSONObject(i);

                    SupportStaffGrade staff = new SupportStaffGrade();
                    staff.setId(item.getString("sntsg_id"));
                    staff.setName(item.getString("sntsg_name"));
                    support_staff_grades.add(staff);

                }


            } catch (Exception ex) {
                ex.printStackTrace();

                // Fall back to grades 1 to 22 when the response has no usable grades
                String[] grade_text = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22"};

                // Each fallback grade uses the same text for its id and its name.
                for (int i = 0; i < grade_text.length; i++) {
                    SupportStaffGrade staff = new SupportStaffGrade();
                    staff.setId(grade_text[i]);
                    staff.setName(grade_text[i]);
                    support_staff_grades.add(staff);

                }


            }

            CisDatabaseHelper openHelper = CisDatabaseHelper.getInstance();
            try {
                // A failed clear is only logged, and the save is still attempted.
                openHelper.clearTables("SupportStaffDesignation", "SupportStaffGrades");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A failed save returns false regardless of the server's flag.
                openHelper.saveSupportStaffDesignationsAndGrades(support_staff_Designations, support_staff_grades);
            } catch (Exception e) {
                return false;
            }

            // Returns the server's flag, so a response with success false still replaces the
            // tables but reports failure.
            return success;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean o) {
        boolean success = (boolean) o;


        // The message is saved only on success. On failure the previously stored message remains.
        if (success) {
            SharedPrefs.putString(Constants.KEY_SUPPORT_STAFF_MESSAGE, responseMessage);
        }

        if (callback != null) {
            callback.onResult(success, "");
        }
    }
}
