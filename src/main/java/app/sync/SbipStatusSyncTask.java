/*
 * Parses a server reply listing schools' SBIP statuses on a background thread, replaces the whole
 * local status table with them, and reports the outcome to a callback on the main thread.
 * doInBackground returns true after saving, false on malformed JSON, and null when "data" is a
 * boolean or JSON null. onPostExecute unboxes that result, so a null ends up reported as failure
 * through its catch block.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.models.SchoolSBIPStatus;

public class SbipStatusSyncTask extends AsyncTask {

    private ResultCallback callback;
    private String json;

    public SbipStatusSyncTask(String json, ResultCallback callback) {
        this.json = json;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        try {
            JSONObject obj = new JSONObject(json);
            if (obj.get("data") instanceof Boolean) {
                return null;
            }
            // getJSONArray throws JSONException when "data" is an object or a string, which lands
            // in the catch and yields false.
            if (!obj.isNull("data") && obj.getJSONArray("data") != null) {
                ArrayList<SchoolSBIPStatus> statuses = new ArrayList<>();
                JSONArray data = obj.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject statusData = data.getJSONObject(i);
                    SchoolSBIPStatus status = new SchoolSBIPStatus();
                    status.setSchoolName(statusData.getString("s_name"));
                    status.setSchoolEmisCode(statusData.getString("s_emis_code"));
                    status.setStatus(statusData.getString("sbip_status"));
                    status.setSchool_id(statusData.getString("s_id"));
                    // Location ids come from preferences rather than the reply, and an unset key
                    // is stored as "0".
                    status.setDistrict_id(SharedPrefs.getInt("districts", 0) + "");
                    status.setTehsil_id(SharedPrefs.getInt("tehsils", 0) + "");
                    status.setMarkaz_id(SharedPrefs.getInt("markazes", 0) + "");
                    statuses.add(status);
                }
                // Clearing first means schools missing from this reply lose their old status rows.
                // The delete runs only after every entry has parsed, so a bad entry leaves the
                // table as it was.
                CisDatabaseHelper.getInstance().execSql("DELETE FROM table_sbip_status");
                CisDatabaseHelper.getInstance().saveSchoolSbipStatuses(statuses);
                return true;
            }

            return null;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        try {
            // Unboxing a null result throws, and the catch below turns that into onResult(false).
            boolean success = (boolean) o;
            if (callback != null) {
                callback.onResult(success, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false,"");
            }
        }
    }
}
