/*
 * Replaces the stored census status list with the entries from a response whose "data" is an
 * array. Each entry becomes a SchoolCensusStatus that takes its district, tehsil and markaz from
 * preferences and its school id from the entry itself. Every entry is parsed before the table is
 * emptied. A malformed entry therefore aborts the whole batch and leaves the old rows in place.
 * The listener is told only that the task finished.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.CompletionCallback;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.models.SchoolCensusStatus;

public class CensusStatusSyncTask extends AsyncTask {
    private String json;
    private CompletionCallback listener;

    public CensusStatusSyncTask(String json, CompletionCallback listener) {
        this.json = json;
        this.listener = listener;
    }


    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A boolean "data" returns null and leaves the table untouched.
            if (jsonObject.get("data") instanceof Boolean) {
                return null;
            }

            if (!jsonObject.isNull("data")) {
                // A "data" object instead of an array makes getJSONArray throw, so the task
                // returns false with nothing deleted.
                if (jsonObject.getJSONArray("data") != null) {
                    ArrayList<SchoolCensusStatus> censusStatuses = new ArrayList<>();

                    JSONArray array = jsonObject.getJSONArray("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        SchoolCensusStatus schoolCensusStatus = new SchoolCensusStatus();

                        // The name falls back to "s_name". If neither key exists, getString throws
                        // and the whole batch is dropped.
                        if (object.has("csl_school_name")) {
                            schoolCensusStatus.setSchoolName(object.getString("csl_school_name"));
                        } else {
                            schoolCensusStatus.setSchoolName(object.getString("s_name"));
                        }

                        if (object.has("csl_emis_code")) {
                            schoolCensusStatus.setSchoolEmisCode(object.getString("csl_emis_code"));
                        } else {
                            schoolCensusStatus.setSchoolEmisCode(object.getString("s_emis_code"));
                        }

                        schoolCensusStatus.setDistrict_id(SharedPrefs.getInt("districts", 0) + "");
                        schoolCensusStatus.setTehsil_id(SharedPrefs.getInt("tehsils", 0) + "");
                        schoolCensusStatus.setMarkaz_id(SharedPrefs.getInt("markazes", 0) + "");
                        // "csl_status" and "csl_school_idFk" are required, and a missing one
                        // aborts the batch.
                        schoolCensusStatus.setStatus(object.getString("csl_status"));
                        schoolCensusStatus.setSchool_id(object.getString("csl_school_idFk"));

                        // The status goes through AppUtils.emptyIfNullOrNull and is compared
                        // ignoring case, so "scheduled" also matches. Scheduled entries take their
                        // date from "csl_updated_date" and all others from "csl_date". If the
                        // chosen key is absent, the date stays unset.
                        if (AppUtils.emptyIfNullOrNull(schoolCensusStatus.getStatus()).equalsIgnoreCase("Scheduled")) {
                            if (object.has("csl_updated_date"))
                                schoolCensusStatus.setDateOfSubmission(object.getString("csl_updated_date"));
                        } else {
                            if (object.has("csl_date"))
                                schoolCensusStatus.setDateOfSubmission(object.getString("csl_date"));
                        }

                        censusStatuses.add(schoolCensusStatus);
                    }

                    // The delete runs only after the loop, so it mirrors the latest response. An
                    // empty array clears the table and saves an empty list.
                    CisDatabaseHelper.getInstance().execSql("DELETE FROM table_census_status");
                    CisDatabaseHelper.getInstance().saveSchoolCensusStatuses(censusStatuses);
                    return true;
                }
            } else {
                return null;
            }
        } catch (JSONException e) {
            // Parse errors can only occur before the delete, so the existing rows survive.
            return false;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (listener != null) listener.onComplete();
    }
}
