/*
 * Keeps the raw list response in preferences under "tfm_list" on a background thread and reports
 * the outcome to the callback. It is stored only when "data" is present, not boolean, and
 * "success" is true.
 */
package app.sync;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.SharedPrefs;
import callback.ResultCallback;

public class TfmListTask extends AsyncTask {

    private ResultCallback listener;
    private String json;

    public TfmListTask(String json, ResultCallback listener) {
        this.listener = listener;
        this.json = json;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        boolean success = false;

        JSONObject jObj;
        try {
            jObj = new JSONObject(json);
            // "success" is read only when "data" qualifies. Any other parseable response still
            // reports success without storing.
            if (!jObj.isNull("data") && !(jObj.get("data") instanceof Boolean)
                    && jObj.getBoolean("success"))
                SharedPrefs.putString("tfm_list", json);

            success = true;

        } catch (JSONException e) {
        }
        return success;
    }


    @Override
    protected void onPostExecute(Object result) {
        if (listener != null)
            listener.onResult((boolean) result, "");

    }
}
