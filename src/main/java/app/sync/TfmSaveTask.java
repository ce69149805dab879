/*
 * Caches the raw response string in preferences under "save_tfm" when "data" is neither null nor
 * boolean and "success" is true. The listener gets true in every case except a JSON parse error.
 */
package app.sync;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.prefs.SharedPrefs;

public class TfmSaveTask extends AsyncTask {

    private ResultCallback listener;
    private String json;

    public TfmSaveTask(String json, ResultCallback listener) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        boolean processResult = true;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // org.json's isNull is also true for a missing key. No data, null data and boolean
            // data all report true without storing anything.
            if (jsonObject.isNull("data") || jsonObject.get("data") instanceof Boolean) {
                return processResult;
            }

            // A false success flag stores nothing but still reports true.
            if (jsonObject.getBoolean("success")) {
                SharedPrefs.putString("save_tfm", json);
            }
        } catch (JSONException e) {
            processResult = false;
        }
        return processResult;
    }

    @Override
    protected void onPostExecute(Object o) {
        boolean isSuccess = (boolean) o;
        if (listener != null) listener.onResult(isSuccess, "");
    }
}
