/*
 * Replaces the whole transfer_log table with the records in a server response. The table is
 * emptied first, before "data" is examined. Each element of "data" then becomes a TransferLog
 * built from eleven required string fields, and the list is saved only when it is non-empty.
 * onPostExecute reports the outcome to the callback.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.TransferLog;

public class TransferLogTask extends AsyncTask {

    private ResultCallback callback;
    private String responseJson;

    public TransferLogTask(String responseJson, ResultCallback callback) {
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
                // Runs unconditionally and before parsing, so a null or boolean "data" leaves the
                // table empty; a failed delete is only printed, letting the sync go on over any
                // old rows.
                db.getWritableDatabase().execSQL("DELETE FROM transfer_log");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!jsonObject.isNull("data") && !(jsonObject.get("data") instanceof Boolean)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                ArrayList<TransferLog> allTransferLogs = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    // All eleven keys are read with getString, which throws for a missing one. The
                    // task then returns false after the table has already been emptied, and
                    // nothing from this response is saved.
                    String stCnic = obj.getString("st_cnic");
                    String stName = obj.getString("st_name");
                    String stUrduName = obj.getString("st_urdu_name");
                    String stGender = obj.getString("st_gender");
                    String stDob = obj.getString("st_dob");
                    String stContactNo = obj.getString("st_contact_no");
                    String sttJoiningDate = obj.getString("stt_joining_date");
                    String sttJoiningOrderNo = obj.getString("stt_joining_order_no");
                    String sttLeavingDate = obj.getString("stt_leaving_date");
                    String sttLeavingOrderNo = obj.getString("stt_leaving_order_no");
                    String sttId=obj.getString("stt_id");


                    TransferLog transferLog = new TransferLog();

                    transferLog.setSt_cnic(stCnic);
                    transferLog.setSt_name(stName);
                    transferLog.setSt_urdu_name(stUrduName);
                    transferLog.setSt_gender(stGender);
                    transferLog.setSt_dob(stDob);
                    transferLog.setSt_contact_no(stContactNo);

                    transferLog.setStt_joining_date(sttJoiningDate);
                    transferLog.setStt_joining_order_no(sttJoiningOrderNo);

                    transferLog.setStt_leaving_date(sttLeavingDate);
                    transferLog.setStt_leaving_order_no(sttLeavingOrderNo);

                    transferLog.setStt_id(sttId);

                    allTransferLogs.add(transferLog);

                }

                // An empty array skips the save but still reports true, leaving the table empty.
                if(allTransferLogs.size()>0) {
                    db.saveTransferLogs(allTransferLogs);
                }
                result = true;
            } else {
                // Absent, null or boolean "data" all land here, because isNull is true for a
                // missing key and is checked before get; the table stays empty and the task
                // reports true.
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
