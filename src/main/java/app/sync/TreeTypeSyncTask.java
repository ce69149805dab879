/*
 * Replaces the stored tree types with the "data" array of a server JSON response on a background
 * thread, and reports true to the callback only when every entry parsed and the list was saved.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import callback.ResultCallback;
import pk.gov.valletia.cis.models.TreeType;

public class TreeTypeSyncTask extends AsyncTask {

    private ResultCallback callback;
    private String json;

    public TreeTypeSyncTask(String json, ResultCallback callback) {
        this.json = json;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        boolean success = false;
        try {
            JSONObject response = new JSONObject(json);
            // No server flag is read; a missing or non-array "data" gives false and leaves the
            // table unchanged.
            if (!response.has("data") || !(response.get("data") instanceof JSONArray)) {
                return success;
            }
            JSONArray data = response.getJSONArray("data");
            ArrayList<TreeType> treeTypeList = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                TreeType treeType = new TreeType();
                // The English name is stored as the item name, alongside the separate Urdu name.
                treeType.setItem_id(jsonObject.getString("tt_id"));
                treeType.setItem_name(jsonObject.getString("tt_english_name"));
                treeType.setUrduName(jsonObject.getString("tt_urdu_name"));
                treeType.setImageUrl(jsonObject.getString("tt_image"));

                treeTypeList.add(treeType);
            }
            // Runs only after the whole array has parsed, so a malformed entry leaves the old
            // types in place.
            clearTreeTypes();
            CisDatabaseHelper.getInstance().saveTreeTypes(treeTypeList);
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

    private void clearTreeTypes() {
        try {
            // Deletes every row with no filter; errors are printed and swallowed.
            CisDatabaseHelper.getInstance().execSql("DELETE FROM table_tree_types");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
