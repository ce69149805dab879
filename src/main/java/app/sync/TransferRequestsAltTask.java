/*
 * Replaces the locally stored requests of the ALT_TRANSFER_REQUEST_TYPE kind with those in a
 * server response. Rows of that type are deleted from TRANSFER_REQUEST before "data" is read, so
 * rows of other request types in the same table stay. Each element of "data" then becomes a
 * TransferRequest tagged with that type and stamped with the location ids saved in preferences,
 * and the list is saved in one call.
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

public class TransferRequestsAltTask extends AsyncTask {

    private ResultCallback callback;
    private String responseJson;

    public TransferRequestsAltTask(String responseJson, ResultCallback callback) {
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
                // A failed delete is only printed. Because the delete precedes parsing, a response
                // whose elements fail to parse returns false with this type's rows already gone.
                db.getWritableDatabase().execSQL("DELETE FROM TRANSFER_REQUEST WHERE request_type = '" + pk.gov.valletia.cis.helpers.Constants.ALT_TRANSFER_REQUEST_TYPE + "'");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // isNull is true for a missing key and is checked first, so absent, null or boolean
            // "data" skips saving and reports true with the rows cleared.
            if (!jsonObject.isNull("data") && !(jsonObject.get("data") instanceof Boolean)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                ArrayList<TransferRequest> allTransferRequests = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    TransferRequest transferRequest = new TransferRequest();

                    app.prefs.AppUtils.parseStudentFromJson(obj, transferRequest);

                    transferRequest.setRequest_type(pk.gov.valletia.cis.helpers.Constants.ALT_TRANSFER_REQUEST_TYPE);
                    transferRequest.setStl_id(obj.getString(pk.gov.valletia.cis.helpers.Constants.STL_ID_KEY));

                    // Each id comes from an int preference, 0 when unset, turned into text, so an
                    // unset school gives "0".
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
