/*
 * Turns a census response into one stored school census record. The background step parses the
 * JSON and reads the "data" object. When that object has a "school_data" array, the code builds a
 * SchoolCensusModel from the array's first entry, adds location ids from shared preferences, and
 * saves it through the database helper. The listener is notified once the task ends, but the true,
 * false or null result is not passed to it.
 */
package app.sync;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.CompletionCallback;
import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.models.SchoolCensusModel;

public class CensusModelSyncTask extends AsyncTask {

    private String json;
    private CompletionCallback listener;

    public CensusModelSyncTask(String json, CompletionCallback listener) {
        this.json = json;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A boolean "data" means there is nothing to store. A response without a "data" key
            // makes get throw, so it ends in the catch and returns false.
            if (jsonObject.get("data") instanceof Boolean) {
                return null;
            }
            if (!jsonObject.isNull("data")) {
                // If "data" is not an object, for example an array, getJSONObject throws and the
                // task returns false without saving.
                if (jsonObject.getJSONObject("data") != null) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    if (object.has("school_data")) {
                        JSONArray schoolData = object.getJSONArray("school_data");
                        // Only the first entry is read. An empty array throws here, so the task
                        // returns false and nothing is saved.
                        JSONObject schoolObject = schoolData.getJSONObject(0);
                        String status = schoolObject.has("csl_status") ? schoolObject.getString("csl_status") : "";
                        String dateOfSubmission = "";
                        if (schoolObject.has("csl_date")) {
                            dateOfSubmission = schoolObject.getString("csl_date");
                        }
                        String dateOfUpdate = "";
                        if (schoolObject.has("csl_updated_at")) {
                            dateOfUpdate = schoolObject.getString("csl_updated_at");
                        }
                        String cslId = "";
                        if (schoolObject.has("csl_id")) {
                            cslId = schoolObject.getString("csl_id");
                        }
                        SchoolCensusModel model = new SchoolCensusModel();
                        model.setCslId(cslId);
                        model.setStatus(status);
                        model.setDateOfSubmission(dateOfSubmission);
                        model.setDateOfUpdate(dateOfUpdate);
                        // The whole "data" object is stored as text, not just the first school
                        // entry.
                        model.setData(object.toString());
                        // Location ids come from preferences and default to 0, so an unset
                        // district is stored as "0". The school id is read from the
                        // "selected_schools" key.
                        model.setDistrict_id(SharedPrefs.getInt("districts", 0) + "");
                        model.setTehsil_id(SharedPrefs.getInt("tehsils", 0) + "");
                        model.setMarkaz_id(SharedPrefs.getInt("markazes", 0) + "");
                        model.setSchool_id(SharedPrefs.getInt("selected_schools", 0) + "");
                        CisDatabaseHelper.getInstance().saveSchoolCensusRecord(model);
                    }
                    // This returns true even when "school_data" is absent and nothing was saved.
                    return true;
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // onComplete is called whatever the result, so callers cannot tell a save from a skip.
        if (listener != null) listener.onComplete();
    }
}
