package pk.gov.valletia.cis.schooleducationresolver.databseModels;

import com.orm.SugarRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A complaint status change kept until it reaches the server (AppConfig.sessionKey). It travels as
 * the form fields complaint_id, status_id, remarks, or as one json_data field holding them.
 */
public class ClassComplaintUnsent extends SugarRecord {

    public String complaintId;
    public int statusId;
    public String status;
    public String remarks;

    public ClassComplaintUnsent() {
    }

    public String getJSON() {
        JSONObject object = new JSONObject();
        try {
            object.put("complaint_id", complaintId);
            object.put("status_id", statusId);
            object.put("remarks", remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public void getJSON(Map<String, String> params) {
        params.put("complaint_id", complaintId == null ? "" : complaintId);
        params.put("status_id", "" + statusId);
        params.put("remarks", remarks == null ? "" : remarks);
    }
}
