/*
 * Saves the council meetings in a server response to the local database on a background thread and
 * reports success to the callback. A raw JSON parse first checks the "data" field. The full string
 * is then mapped with Gson to CouncilMeetingMainObject, and its list is saved only when the
 * response succeeded and holds at least one meeting.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import callback.ResultCallback;
import pk.gov.valletia.cis.models.CouncilMeetingMainObject;

public class CouncilMeetingSyncTask extends AsyncTask {

    private ResultCallback listener;
    private String json;
    private ArrayList meetings;

    public CouncilMeetingSyncTask(String json, ResultCallback listener) {
        this.listener = listener;
        this.json = json;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        try {
            JSONObject jObj = new JSONObject(json);
            CisDatabaseHelper databaseHelper = CisDatabaseHelper.getInstance();

            // A missing, null or boolean "data" counts as success with nothing saved.
            if (jObj.isNull("data") || (jObj.get("data") instanceof Boolean))
                return Boolean.TRUE;


            String jsonStringToCheck = json;
            CouncilMeetingMainObject parsedObject = (CouncilMeetingMainObject) new com.google.gson.Gson()
                    .fromJson(jsonStringToCheck, CouncilMeetingMainObject.class);


            if (parsedObject.isSuccess() && (meetings = parsedObject.getData()).size() > 0)
                databaseHelper.saveCouncilMeetingsList(meetings);
            return Boolean.TRUE;

        } catch (JSONException e) {
        }

        return Boolean.FALSE;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener != null)
            listener.onResult((boolean) result, "");

    }


}
