/*
 * Parses the tree details list from a server JSON response on a background thread, replaces the
 * stored rows with it, and passes the outcome to the callback on the main thread. No "success"
 * flag is read. The result is true only when "data" is an array, every entry in it parsed, and the
 * rows were saved.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import callback.ResultCallback;
import pk.gov.valletia.cis.models.TreeDetails;

public class TreeDetailsSyncTask extends AsyncTask {

    private ResultCallback callback;
    private String json;

    public TreeDetailsSyncTask(String json, ResultCallback callback) {
        this.json = json;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        boolean success = false;
        try {
            JSONObject response = new JSONObject(json);
            // A missing "data", or one that is not an array, returns false and leaves the stored
            // rows as they are.
            if (!response.has("data") || !(response.get("data") instanceof JSONArray)) {
                return success;
            }
            JSONArray data = response.getJSONArray("data");
            ArrayList<TreeDetails> treeDetailList = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                TreeDetails treeDetails = new TreeDetails();
                treeDetails.setTreeId(jsonObject.getString("t_id"));
                treeDetails.setTreeTypeId(jsonObject.getString("t_tree_type_idFk"));
                treeDetails.setPlantationYear(jsonObject.getString("t_plantation_year"));
                treeDetails.setPlantationMonth(jsonObject.getString("t_plantation_month"));
                treeDetails.setCount(jsonObject.getString("t_count"));

                treeDetailList.add(treeDetails);
            }
            // Clearing happens only after the whole list has parsed, so a malformed entry throws
            // before any stored row is removed.
            clearTreeDetails();
            CisDatabaseHelper.getInstance().saveTreeDetails(treeDetailList);
            success = true;
        } catch (JSONException e) {
            // malformed response: report failure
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

    /**
     * Deletes only rows that have a tree_id. A delete failure is printed, and the new rows are
     * still saved.
     */
    private void clearTreeDetails() {
        try {
            CisDatabaseHelper.getInstance().execSql("DELETE FROM table_tree_details WHERE tree_id IS NOT NULL");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
