/*
 * Replaces the locally stored admin transfer orders with the list in a server JSON response on a
 * background thread, and hands a boolean result to the callback on the main thread. The result is
 * the response's "success" flag, or false when the JSON cannot be parsed or an order record lacks
 * a field. The table is emptied in two cases: when the server succeeds without a list, or just
 * before a freshly parsed list is saved. A malformed list therefore leaves the old orders in
 * place.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import callback.ResultCallback;
import pk.gov.valletia.cis.models.TransferOrderItem;

public class TransferOrderSyncTask extends AsyncTask {

    private ResultCallback callback;
    private String json;

    public TransferOrderSyncTask(String json, ResultCallback callback) {
        this.json = json;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        boolean success = false;
        try {
            JSONObject response = new JSONObject(json);
             success = response.getBoolean("success");
             // Failures of this delete are printed and ignored, so the rest of the response is
             // still handled.
             try {
                // The table is emptied here only when the server reports success and "data" holds no
                // list. A list is cleared below, once every entry has been read.
                if (success && response.optJSONArray("data") == null) {
                    CisDatabaseHelper.getInstance().getReadableDatabase().delete("table_admin_orders", null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing or null "data" returns the server flag, as does a boolean "data" (no
            // orders).
            if (response.isNull("data") || response.optJSONArray("data") == null) {
                // Nothing else is read after this, so a failed response without a list keeps the
                // stored orders.
                return success;
            }
            if (!(response.get("data") instanceof Boolean)) {
                JSONArray data = response.getJSONArray("data");
                ArrayList<TransferOrderItem> transferOrderItemList = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    TransferOrderItem transferOrderItem = new TransferOrderItem();
                    transferOrderItem.setTeacherId(jsonObject.getString("stta_teacher_idFk"));
                    transferOrderItem.setOrderNumber(jsonObject.getString("stta_transfer_order_no"));
                    transferOrderItem.setOrderUrl(jsonObject.getString("stta_transfer_order_url"));
                    transferOrderItem.setApplicationId(jsonObject.getString("stta_id"));
                    transferOrderItem.setJoining(jsonObject.getString("is_joining"));
                    transferOrderItem.setLeaving(jsonObject.getString("is_leaving"));
                    // Every order from this response is tagged "admin".
                    transferOrderItem.setType("admin");
                    transferOrderItem.setName(jsonObject.getString("stta_teacher_name"));
                    transferOrderItemList.add(transferOrderItem);
                }
                // This delete runs whatever the server flag says, so a list replaces the table
                // even when "success" is false.
                CisDatabaseHelper.getInstance().getReadableDatabase().delete("table_admin_orders", null, null);
                CisDatabaseHelper.getInstance().saveAdminOrders(transferOrderItemList);
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here, and they turn the returned flag into false.
            success = false;
        }
        return success;
    }

    @Override
    protected void onPostExecute(Object o) {
        boolean result = (boolean) o;
        if (callback != null) {
            callback.onResult(result, "");
        }
    }
}
