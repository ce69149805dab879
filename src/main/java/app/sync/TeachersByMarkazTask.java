/*
 * Caches the whole raw response under the "teachers_by_markaz" preference when its "data" is
 * present, not null and not a boolean, and its "success" flag is true, then reports the outcome to
 * the callback.
 */
package app.sync;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;

public class TeachersByMarkazTask extends AsyncTask {
    private ResultCallback callback;
    private String responseJson;

    public TeachersByMarkazTask(String responseJson, ResultCallback callback) {
        this.callback = callback;
        this.responseJson = responseJson;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(responseJson);

            if (!jsonObject.isNull("data") && !(jsonObject.get("data") instanceof Boolean)) {
                // getBoolean throws when "success" is missing or not boolean-like, which lands in
                // the catch and reports false; a false flag stores nothing but still reports true.
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    app.prefs.SharedPrefs.putString("teachers_by_markaz", responseJson);
                }
            }
            result = true;
        } catch (JSONException ignored) {
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        boolean success = (Boolean) result;
        if (callback != null) callback.onResult(success, "");
    }
}
