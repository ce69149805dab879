/*
 * Stores support staff records from a server response on a background thread. Active staff are
 * saved through SupportStaffTable, and staff whose status is "0" are deleted by id. When the task
 * succeeds, the server message is kept in SharedPrefs before the callback hears the result.
 */
package app.sync;

import app.database.SupportStaffTable;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SupportStaff;

public class SupportStaffSaveTask extends AsyncTask {

    private ResultCallback callback;
    private String jsonResponse;
    /**
     * Written during doInBackground and read in onPostExecute; it is stored only when the task
     * succeeds.
     */
    private String message = "";

    public SupportStaffSaveTask(String jsonResponse, ResultCallback callback) {
        this.jsonResponse = jsonResponse;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        boolean success = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            success = jsonObject.getBoolean("success");


            // Required: a missing message key throws and makes the task fail.
            message = jsonObject.getString(Constants.KEY_MESSAGE);


            // With Boolean data nothing is saved or deleted, but the message was already read and
            // is still stored on success.
            if (jsonObject.get("data") instanceof Boolean) {
                return success;
            }


            JSONArray dataArray = jsonObject.getJSONArray("data");
            ArrayList<SupportStaff> staffList = new ArrayList<>();
            ArrayList<String> staffIdList = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject staffObject = dataArray.getJSONObject(i);
                SupportStaff supportStaff = new SupportStaff();
                AppUtils.parseSupportStaff(supportStaff, staffObject);
                supportStaff.setGrade_name(supportStaff.getGrade());
                // Staff with status "0" are removed locally instead of saved
                if (supportStaff.getS_status().equals("0")) {
                    // The contains check keeps repeated ids out, so each id appears once among the
                    // delete arguments.
                    if (!staffIdList.contains(supportStaff.getPerson_id())) {
                        staffIdList.add(supportStaff.getPerson_id());
                    }
                } else {
                    staffList.add(supportStaff);
                }
            }


            CisDatabaseHelper dbHelper = CisDatabaseHelper.getInstance();
            try {
                SupportStaffTable.saveAll(staffList, dbHelper.getWritableDatabase());
            } catch (Exception e) {
                // A failed save marks the task failed, yet the deletes below still run.
                success = false;
            }
            if (staffIdList.size() > 0) {
                try {
                    // Builds one placeholder per id; three ids give "?, ?, ?", and each id is
                    // bound as an argument.
                    String placeholders = TextUtils.join(", ", Collections.nCopies(staffIdList.size(), "?"));
                    dbHelper.getWritableDatabase().delete("SupportStaff", "id IN (" + placeholders + ")",
                            staffIdList.toArray(new String[0]));
                } catch (Exception e) {
                    // A failed delete is only logged and does not change success.
                    e.printStackTrace();
                }
            }

        } catch (JSONException ex) {
            success = false;
        }

        return success;
    }

    @Override
    protected void onPostExecute(Object o) {
        boolean success = (boolean) o;

        if (success) {
            SharedPrefs.putString(Constants.PREF_SUPPORT_STAFF_MESSAGE, message);
        }

        if (callback != null) {
            callback.onResult(success, "");
        }

    }
}
