/*
 * Turns a complaints reply into Complaints records: each row of the "complaints" array is saved
 * and then appended to the app-wide AppContext list. The listener hears success after the last
 * row, or onInvalidResponse when the array or a required field is missing.
 */
package parsers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import api.ApiListener;
import app.util.AppContext;
import pk.gov.valletia.cis.schooleducationresolver.databseModels.Complaints;

/**
 * Reads the "data" object of a complaints reply: each entry of "complaints" is stored and added to
 * AppContext's list, after the rows already fetched.
 */
public class ComplaintsParser {

    private ApiListener listener;
    private JSONObject data;

    public ComplaintsParser(ApiListener listener, JSONObject data) {
        this.listener = listener;
        this.data = data;
    }

    public void parse() {
        try {
            JSONArray rows = data.getJSONArray("complaints");
            AppContext appContext = AppContext.getInstance();
            // The list is created only when absent and never cleared here, so parsing the same
            // reply twice leaves each complaint in it twice.
            if (appContext.complaints == null) {
                appContext.complaints = new ArrayList<Complaints>();
            }
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Complaints complaint = new Complaints();
                // complaint_id is required: getString throws for a missing key and ends the loop,
                // but rows before it stay saved and listed. The other fields use optString and do
                // not abort when absent.
                complaint.complaintId = row.getString("complaint_id");
                complaint.complaintText = row.optString("complaint_text");
                complaint.status = row.optString("status");
                complaint.complaintDate = row.optString("complaint_date");
                complaint.save();
                appContext.complaints.add(complaint);
            }
            listener.onResult(true, "");
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onInvalidResponse(null);
        }
    }
}
