/*
 * Replaces the local institutional-leadership records with the monthly entries in a server
 * response, on a background thread. The result does not depend on the server's success flag. It is
 * true when "data" is missing, null, a boolean, or an array whose entries all parse. It is false
 * only on a JSON error.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import callback.ResultCallback;
import pk.gov.valletia.cis.models.InstLeadershipModel;

public class InstLeadershipSyncTask extends AsyncTask {

    private ResultCallback listener;
    private String json;

    public InstLeadershipSyncTask(String json, ResultCallback listener) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        boolean success = false;

        JSONObject copy;
        try {
            copy = new JSONObject(json);
        } catch (JSONException e) {
            // Unparseable JSON returns false with no table change.
            return success;
        }

        try {
            // A boolean "data" leaves the table empty. A failure here is only logged.
            if (copy.opt("data") instanceof Boolean)
                CisDatabaseHelper.getInstance().getWritableDatabase().execSQL("DELETE FROM inst_leadership_table");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A missing or null "data" skips all changes yet still reports success.
            if (!copy.isNull("data")) {

                // For this case the table was already cleared above.
                if (copy.get("data") instanceof Boolean)
                    return Boolean.TRUE;

                JSONArray jsonArray = copy.getJSONArray("data");
                InstLeadershipModel leadershipModel;
                ArrayList<InstLeadershipModel> leadershipModels = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    leadershipModel = new InstLeadershipModel();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    leadershipModel.setMonth(jsonObject.getString("month"));
                    leadershipModel.setYear(jsonObject.getString("year"));

                    leadershipModel.setWas_meeting_held(jsonObject.getString("was_meeting_conducted"));

                    leadershipModel.setTeachers_count(jsonObject.getString("teachers_count"));

                    leadershipModels.add(leadershipModel);
                }
                // The old records are deleted only after every entry has parsed. A malformed entry
                // keeps them and makes the result false.
                try {
                    CisDatabaseHelper.getInstance().getWritableDatabase().execSQL("DELETE FROM inst_leadership_table");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each entry carries a month, a year, whether a meeting was held and a teacher
                // count, all kept as strings.
                CisDatabaseHelper.getInstance().saveLeadershipRecords(leadershipModels);
            }
            success = true;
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
