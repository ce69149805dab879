/*
 * Replaces the locally stored requests of the TRANSFER_REQUEST_TYPE kind with those in a server
 * response, following the same steps as TransferRequestsAltTask over the shared TRANSFER_REQUEST
 * table. Only rows of this type are deleted before "data" is read. Each element then becomes a
 * TransferRequest tagged with the type, carrying its server request status and stl id plus
 * location ids from preferences, and the list is saved in one call. onPostExecute reports the
 * outcome to the callback.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.TransferRequest;

public class TransferRequestsTask extends AsyncTask {

    private ResultCallback callback;
    private String responseJson;

    public TransferRequestsTask(String responseJson, ResultCallback callback) {
        this.callback = callback;
        this.responseJson = responseJson;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            CisDatabaseHelper db = CisDatabaseHelper.getInstance();

            try {
                // The delete filters on request type, so TransferRequestsAltTask's rows survive; a
                // failed delete is only printed and parsing continues.
                db.getWritableDatabase().execSQL("DELETE FROM TRANSFER_REQUEST WHERE request_type = '" + pk.gov.valletia.cis.helpers.Constants.TRANSFER_REQUEST_TYPE + "'");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Absent, null or boolean "data" skips saving and reports true, with this type's rows
            // already cleared, since isNull is checked before get.
            if (!jsonObject.isNull("data") && !(jsonObject.get("data") instanceof Boolean)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                ArrayList<TransferRequest> allTransferRequests = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    TransferRequest transferRequest = new TransferRequest();

                    app.prefs.AppUtils.parseStudentFromJson(obj, transferRequest);

                    transferRequest.setRequest_type(pk.gov.valletia.cis.helpers.Constants.TRANSFER_REQUEST_TYPE);

                    // The request status is required here, unlike in TransferRequestsAltTask; a
                    // missing key throws and the task returns false after the delete.
                    transferRequest.setRequest_status(obj.getString(pk.gov.valletia.cis.helpers.Constants.REQUEST_STATUS_KEY));
                    transferRequest.setStl_id(obj.getString(pk.gov.valletia.cis.helpers.Constants.STL_ID_KEY));

                    // Location ids are int preferences defaulting to 0 and stored as text.
                    transferRequest.setRequest_school_id(app.prefs.SharedPrefs.getInt("schools", 0) + "");
                    transferRequest.setRequest_district_id(app.prefs.SharedPrefs.getInt("districts", 0) + "");
                    transferRequest.setRequest_tehsil_id(app.prefs.SharedPrefs.getInt("tehsils", 0) + "");
                    transferRequest.setRequest_markaz_id(app.prefs.SharedPrefs.getInt("markazes", 0) + "");

                    transferRequest.setS_name(obj.getString(pk.gov.valletia.cis.helpers.Constants.SCHOOL_NAME_KEY));
                    transferRequest.setS_emis_code(obj.getString(pk.gov.valletia.cis.helpers.Constants.EMIS_CODE_KEY));

                    allTransferRequests.add(transferRequest);

                }

                db.saveTransferRequests(allTransferRequests);
                result = true;
            } else {
                result = true;
            }

        } catch (JSONException e) {
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        boolean success = (Boolean) result;
        if (callback != null) callback.onResult(success, "");
    }
}
