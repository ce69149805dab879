/*
 * Applies a sync reply to the local Status table. A reply flagged unsuccessful goes straight to
 * the listener with its message. Otherwise the stored statuses are deleted and rebuilt from
 * data.statuses, and the listener gets success with the reply's message.
 */
package parsers;

import com.orm.SugarRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiListener;
import pk.gov.valletia.cis.schooleducationresolver.databseModels.Status;

/**
 * Reads the reply of the user sync (AppConfig.userKey): data.statuses replaces the stored Status
 * rows that the complaints screen filters by. A reply with success false reports its message.
 */
public class SyncResponseParser {

    private ApiListener listener;
    private JSONObject response;

    public SyncResponseParser(ApiListener listener, JSONObject response) {
        this.listener = listener;
        this.response = response;
    }

    public void parse() {
        // Only an explicit false stops here; a reply without a "success" field counts as
        // successful.
        if (!response.optBoolean("success", true)) {
            listener.onResult(false, response.optString("message"));
            return;
        }
        try {
            JSONArray statuses = response.getJSONObject("data").getJSONArray("statuses");
            // Deletion runs only after data.statuses has been found, so a reply lacking it keeps
            // the old rows. A row that fails later leaves only the rows saved before it.
            SugarRecord.deleteAll(Status.class);
            for (int i = 0; i < statuses.length(); i++) {
                JSONObject row = statuses.getJSONObject(i);
                Status status = new Status();
                status.statusID = row.getInt("status_id");
                status.status = row.getString("status");
                status.filterStatus = row.optInt("filter_status");
                status.save();
            }
            listener.onResult(true, response.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onInvalidResponse(null);
        }
    }
}
