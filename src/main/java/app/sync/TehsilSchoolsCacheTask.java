/*
 * Stores a tehsil school list reply as raw text in preferences under "schools_by_tehsil", but only
 * when it carries real data and a true "success" flag. The result is true whenever the text parses
 * as JSON, even when nothing is stored.
 */
package app.sync;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.prefs.SharedPrefs;

public class TehsilSchoolsCacheTask extends AsyncTask {
    private String json;
    private ResultCallback callback;

    public TehsilSchoolsCacheTask(String json, ResultCallback callback) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        boolean success = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Short-circuiting means "success" is read only when "data" is present and not a
            // boolean, and a missing or null "data" leaves the stored copy unchanged.
            if (!jsonObject.isNull("data") && !(jsonObject.get("data") instanceof Boolean) && jsonObject.getBoolean("success")) {
                SharedPrefs.putString("schools_by_tehsil", json);
            }
            success = true;
        } catch (JSONException e) {
        }

        return success;
    }

    @Override
    protected void onPostExecute(Object o) {
        boolean success = (boolean) o;
        if (callback != null) {
            callback.onResult(success, "");
        }
    }
}
