/*
 * Runs in two stages. The background step first stores the add and edit/delete flags from "config"
 * in preferences. It then splits the posts into rows to save and ids to delete, and applies both
 * through the database helper. The response message is kept in a field and written to preferences
 * on the UI thread only when the final result is true. The listener receives that result with an
 * empty string.
 */
package app.sync;

import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SancPost;

/**
 * Applies a sanctioned-posts response: stores the add and edit/delete flags, saves posts whose
 * status is not "0" and deletes posts whose status is "0". The result is a Boolean: the response's
 * success flag, turned false by any parse error or a failed save.
 */
public class SancPostSyncTask extends AsyncTask {

    private String json;
    /**
     * Written in doInBackground and read in onPostExecute. It stays "" when parsing fails before
     * the message key is read.
     */
    private String message = "";
    private ResultCallback listener;

    public SancPostSyncTask(String json, ResultCallback listener) {
        this.json = json;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The starting value is replaced by the response's success flag. Later failures can only
        // lower it to false.
        boolean processed = true;
        try {

            // extracting message and success from Json string
            JSONObject jsonObject = new JSONObject(json);

            // A missing "success" key throws, and the task reports false.
            boolean isSuccess = jsonObject.getBoolean("success");
            processed = isSuccess;
            message = jsonObject.getString(Constants.RESPONSE_MESSAGE_KEY);

            // The early exits below return the success flag without touching the flags or the
            // posts.
            if (jsonObject.get("data") instanceof Boolean) {
                return isSuccess;
            }

            if (jsonObject.isNull("data")) {
                return isSuccess;
            }

            if (jsonObject.getJSONObject("data") == null) {
                return isSuccess;
            }

            JSONObject postObject = jsonObject.getJSONObject("data");

            // extracting shared preference details from response
            JSONObject configObject = postObject.getJSONObject("config");

            int isSyncAllowForAddMode = configObject.getInt("add_flag");
            int isSyncAllowForEditAndDelete = configObject.getInt("edit_delete_flag");

            // storing shared prefs
            SharedPrefs.putInt(Constants.PREF_ADD_FLAG, isSyncAllowForAddMode);
            SharedPrefs.putInt(Constants.PREF_EDIT_DELETE_FLAG, isSyncAllowForEditAndDelete);

            // A boolean "posts" ends the task after the flags are saved.
            if (postObject.get("posts") instanceof Boolean) {
                return isSuccess;
            }
            JSONArray array = postObject.getJSONArray("posts");

            ArrayList<String> deleteList = new ArrayList<>();
            ArrayList<SancPost> list = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                // a malformed post marks the result as failed, the remaining posts are still processed
                try {
                    SancPost sancPost = new SancPost();

                    String ssp_id = object.getString("ssp_id");
                    String ssp_type = object.getString("ssp_type");
                    String ssp_count = object.getString("ssp_count");
                    // Optional fields get defaults: filled "0", grade id and grade "", and status
                    // "1".
                    String ssp_filled = object.has("ssp_filled") ? object.getString("ssp_filled") : "0";
                    String designation = object.getString("designation");
                    String subject = object.getString("subject");
                    String ssp_designation_idFk = object.getString("ssp_designation_idFk");
                    String ssp_subject_idFk = object.getString("ssp_subject_idFk");
                    String ssp_grade_idFk = object.has("ssp_grade_idFk") ? object.getString("ssp_grade_idFk") : "";
                    String grade = object.has("grade") ? object.getString("grade") : "";
                    String ssp_status = object.has("ssp_status") ? object.getString("ssp_status") : "1";

                    sancPost.setSsp_id(ssp_id);
                    // Location ids come from preferences and default to 0. The school id uses the
                    // "schools" key.
                    sancPost.setS_district_idFk(SharedPrefs.getInt("districts", 0) + "");
                    sancPost.setS_tehsil_idFk(SharedPrefs.getInt("tehsils", 0) + "");
                    sancPost.setS_markaz_idFk(SharedPrefs.getInt("markazes", 0) + "");
                    sancPost.setSchool_idFK(SharedPrefs.getInt("schools", 0) + "");
                    sancPost.setS_status(ssp_status);

                    sancPost.setSsp_type(ssp_type);
                    sancPost.setDesignation(designation);
                    sancPost.setSsp_count(ssp_count);
                    sancPost.setSsp_filled(ssp_filled);
                    sancPost.setSubject(subject);
                    sancPost.setSsp_designation_idFk(ssp_designation_idFk);
                    sancPost.setSsp_subject_idFk(ssp_subject_idFk);
                    sancPost.setGrade(grade);
                    sancPost.setSsp_grade_idFk(ssp_grade_idFk);
                    // A status of "0" sends the post's id to the delete list, and repeated ids are
                    // added once. Any other status queues the post for saving.
                    if (!sancPost.getS_status().equals("0"))
                        list.add(sancPost);
                    else if (!deleteList.contains(sancPost.getSsp_id())) {
                        deleteList.add(sancPost.getSsp_id());
                    }
                } catch (JSONException e) {
                    processed = false;
                }
            }

            CisDatabaseHelper databaseHelper = CisDatabaseHelper.getInstance();
            // A failed save makes the result false, but the deletes below are still attempted.
            if (list.size() > 0) {
                try {
                    databaseHelper.saveSanctionedPosts(list);
                } catch (Exception e) {
                    processed = false;
                }
            }
            if (deleteList.size() > 0) {
                // sqlEscapeString wraps each id in single quotes and escapes embedded quotes. Ids
                // 12 and 15 give "DELETE FROM SanctionedPosts WHERE ssp_id IN ('12', '15');".
                ArrayList<String> quotedIds = new ArrayList<>();
                for (String id : deleteList) {
                    quotedIds.add(DatabaseUtils.sqlEscapeString(id));
                }
                String placeholders = TextUtils.join(", ", quotedIds);
                String deleteQuery = String.format("DELETE FROM SanctionedPosts WHERE ssp_id IN (%s);", placeholders);
                try {
                    // A failed delete is only logged and does not change the result.
                    databaseHelper.execSql(deleteQuery);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            processed = false;
        }

        return processed;
    }

    @Override
    protected void onPostExecute(Object o) {
        // Every return in doInBackground yields a Boolean, so this unboxing cast holds.
        boolean isAllProcessed = (boolean) o;

        // storing message in shared preferences
        if (isAllProcessed) {
            SharedPrefs.putString(Constants.PREF_SANC_POSTS_MESSAGE, message);
        }

        if (listener != null) listener.onResult(isAllProcessed, "");

    }
}
