/*
 * Parses a JSON response on a background thread into student edit requests, saves them through the
 * shared database helper, and reports the outcome to an optional callback on the main thread. The
 * JSON text and callback are fixed at construction. doInBackground returns a Boolean that
 * onPostExecute unboxes.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import callback.ResultCallback;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.models.StudentEditRequest;

public class StudentEditTask extends AsyncTask {
        private ResultCallback callback;
        private String responseJson;

        public StudentEditTask(String json, ResultCallback callback) {
            this.callback = callback;
            this.responseJson = json;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            boolean success = false;
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                CisDatabaseHelper dbHelper = CisDatabaseHelper.getInstance();
                // A missing, null or Boolean "data" value means there is nothing to store, and the
                // task still counts as successful.
                if (!jsonObject.isNull("data")
                        && !(jsonObject.get("data") instanceof Boolean)) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    ArrayList<StudentEditRequest> data = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject requestObject = dataArray.getJSONObject(i);
                        StudentEditRequest editRequest = new StudentEditRequest();
                        AppUtils.parseEditRequest(requestObject, editRequest);
                        data.add(editRequest);
                    }
                    dbHelper.saveStudentEditRequests(data);
                    success = true;
                } else {
                    success = true;
                }
            } catch (JSONException e) {

            }
            // Stays false only when a JSONException is thrown, for example on malformed text, a
            // non-array "data" value or a non-object array entry.
            return success;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The cast holds because doInBackground returns a boolean on every path.
            boolean success = (boolean)result;
            if (callback != null) {
                // The callback always receives an empty message.
                callback.onResult(success, "");
            }

        }
    }
