/*
 * Turns the first school-target object in a server response into thirteen per-class enrollment
 * targets. It replaces the local target table with them and copies the total target into the
 * current school's info record. The work runs on a background thread. The result is true only when
 * "data" is a JSON array and every target field parses.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;
import callback.ResultCallback;
import pk.gov.valletia.cis.models.EnrollTargetModel;
import pk.gov.valletia.cis.models.SchoolInfo;

public class EnrollTargetSyncTask extends AsyncTask {

    private ResultCallback listener;
    private String json;
    private String[] targetLabels;

    public EnrollTargetSyncTask(String json, ResultCallback listener) {
        this.listener = listener;
        this.json = json;
        // Labels are in class order, and a label's index becomes the class id stored with its
        // targets.
        targetLabels = new String[]{"katchi", "one", "two", "three", "four", "five",
                "six", "seven", "eight", "nine", "ten", "eleven", "twelve"};
    }

    private void clearEnrollmentTargets() {
        try {
            CisDatabaseHelper.getInstance().execSql("DELETE FROM table_enrollment_target");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        boolean success = false;

        JSONObject jObj;
        try {
            jObj = new JSONObject(json);

            if (jObj.has("data") && jObj.get("data") instanceof JSONArray) {
                JSONArray array = jObj.getJSONArray("data");
                // Only the first array element is read. An empty array throws and the result is
                // false.
                JSONObject schoolTargetJson = array.getJSONObject(0);
                String totalTarget = schoolTargetJson.getString("set_total_target");
                EnrollTargetModel enrollTargetModel;
                ArrayList<EnrollTargetModel> targetList = new ArrayList<>();
                for (int i = 0; i < targetLabels.length; i++) {
                    // For index 0 this reads "set_katchi_min_target" and "set_katchi_input_target"
                    // and builds a model with class id "0".
                    String minimumTarget = schoolTargetJson.getString("set_" + targetLabels[i] + "_min_target");
                    String inputTarget = schoolTargetJson.getString("set_" + targetLabels[i] + "_input_target");
                    enrollTargetModel = new EnrollTargetModel(i + "", minimumTarget, inputTarget);
                    targetList.add(enrollTargetModel);
                }

                // The table is cleared only after every field has parsed, so a missing key leaves
                // the old targets in place.
                clearEnrollmentTargets();
                CisDatabaseHelper.getInstance().saveEnrollTargets(targetList);

                // The school id comes from the "schools" preference, which defaults to 0.
                String where = "school_idFk = " + SharedPrefs.getInt("schools", 0);
                SchoolInfo schoolInfo = CisDatabaseHelper.getInstance().getSchoolInfo(where);
                if (schoolInfo != null) {
                    schoolInfo.setS_max_enrollment_capacity(totalTarget);
                    CisDatabaseHelper.getInstance().saveSchoolInfo(schoolInfo);
                }

                success = true;
            }
        } catch (JSONException e) {
        }
        return success;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener != null)
            listener.onResult((boolean) result, "");

    }
}
