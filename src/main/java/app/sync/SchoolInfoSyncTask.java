/*
 * Parses a single school's profile reply, including its first council record, into a SchoolInfo
 * that is saved to the local database, and reports the result to a callback. The reply's "success"
 * flag and message are read first. When "data" is a boolean or JSON null, nothing is saved and the
 * server flag is returned as it is. A parsed "data" object returns true regardless of that flag.
 * The message is written to preferences in onPostExecute only when the result is true, and any
 * missing key makes the task report false.
 */
package app.sync;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SchoolInfo;

public class SchoolInfoSyncTask extends AsyncTask {

    private ResultCallback callback;
    private String json;
    /**
     * Set during doInBackground and read by onPostExecute, which AsyncTask runs on the main thread
     * after the background work finishes; it stays "" if parsing fails before the message is read.
     */
    private String serverMessage = "";

    public SchoolInfoSyncTask(String json, ResultCallback callback) {
        this.json = json;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            JSONObject obj = new JSONObject(json);
            // getBoolean and getString throw when "success" or the message key is absent, so a
            // reply lacking either is treated as a failure before "data" is examined.
            boolean success = obj.getBoolean("success");
            serverMessage = obj.getString(Constants.KEY_MESSAGE);
            // A boolean "data" carries no school record, so the server's own flag becomes the
            // result. For example, {"success":true,"message":"...","data":false} reports success
            // without touching the database.
            if (obj.get("data") instanceof Boolean) {
                return success;
            }
            // isNull is true for JSON null, and control then falls through to return the server
            // flag. An array or a string here makes getJSONObject throw, and the task reports
            // false.
            if (!obj.isNull("data") && obj.getJSONObject("data") != null) {
                JSONObject data = obj.getJSONObject("data");

                // Both sections are required. A reply without "school_council_detail" or
                // "school_info" fails the whole sync, though an empty council array is accepted.
                JSONArray school_council_detail = data.getJSONArray("school_council_detail");
                JSONObject school_info = data.getJSONObject("school_info");

                // Each getString below throws on an absent key, so every listed field must be
                // present in school_info for anything to be saved.
                String canAddTeacher = school_info.getString("s_can_add_teacher");
                String s_moza = school_info.getString("s_moza");
                String s_permanent_address = school_info.getString("s_permanent_address");
                String s_street_name = school_info.getString("s_street_name");
                String s_uc_name = school_info.getString("s_uc_name");
                String s_uc_no = school_info.getString("s_uc_no");
                String s_na = school_info.getString("s_na");
                String s_pp = school_info.getString("s_pp");
                String s_phone_no = school_info.getString("s_phone_no");
                String s_email = school_info.getString("s_email");
                String s_condition = school_info.getString("s_condition");
                String s_medium = school_info.getString("s_medium");
                String s_close_reason = school_info.getString("s_close_reason");
                String s_shift = school_info.getString("s_shift");
                // The second-shift level is optional and becomes "" when its key is absent, unlike
                // the surrounding fields.
                String s2ndLevelShift = school_info.has("s_second_shift_level") ? school_info.getString("s_second_shift_level") : "";
                String s_area = school_info.getString("s_area");
                String s_official_school_type = school_info.getString("s_type");
                String s_current_school_type = school_info.getString("s_current_school_type");
                String s_kind = school_info.getString("s_kind");
                String s_build_year = school_info.getString("s_build_year");
                String s_upgrade_primary_year = school_info.getString("s_upgrade_primary_year");
                String s_upgrade_middle_year = school_info.getString("s_upgrade_middle_year");
                String s_upgrade_high_year = school_info.getString("s_upgrade_high_year");
                String s_upgrade_high_sec_year = school_info.getString("s_upgrade_high_sec_year");

                // These local-government fields are read with key names taken from Constants, so
                // those constants decide which reply keys must be present.
                String s_metro_corp = school_info.getString(Constants.KEY_S_METRO_CORP);
                String s_municipal_corp = school_info.getString(Constants.KEY_S_MUNICIPAL_CORP);
                String s_municipal_committee = school_info.getString(Constants.KEY_S_MUNICIPAL_COMMITTEE);
                String s_joint_edu_auth = school_info.getString(Constants.KEY_S_JOINT_EDU_AUTH);
                String s_town_committee = school_info.getString(Constants.KEY_S_TOWN_COMMITTEE);
                String s_tehsil_council = school_info.getString(Constants.KEY_S_TEHSIL_COUNCIL);

                String s_neighbor_council = school_info.getString(Constants.KEY_S_NEIGHBOR_COUNCIL);
                String s_punchayat_council = school_info.getString(Constants.KEY_S_PUNCHAYAT_COUNCIL);
                // Council fields start as "" so that a school with an empty council list is still
                // saved, with blank council values.
                String s_council_category_parents_female = "";
                String s_council_category_parents_male = "";
                String s_council_category_teachers_female = "";
                String s_council_category_teachers_male = "";
                String s_council_category_general_female = "";
                String s_council_category_general_male = "";
                String s_council_meetings = "";
                String s_council_members_total = "";
                String s_council_notification_date = "";
                String s_key_decisions = "";

                // Only the first council record is used, and any further entries in the array are
                // ignored.
                if (school_council_detail.length() > 0) {
                    JSONObject councilInfo = school_council_detail.getJSONObject(0);
                    s_council_category_parents_female = councilInfo.getString("scd_category_parents_female");
                    s_council_category_parents_male = councilInfo.getString("scd_category_parents_male");
                    s_council_category_teachers_female = councilInfo.getString("scd_category_teachers_female");
                    s_council_category_teachers_male = councilInfo.getString("scd_category_teachers_male");
                    s_council_category_general_female = councilInfo.getString("scd_category_general_female");
                    s_council_category_general_male = councilInfo.getString("scd_category_general_male");
                    s_council_meetings = councilInfo.getString("scd_meetings");
                    s_council_members_total = councilInfo.getString("scd_members_total");
                    s_council_notification_date = councilInfo.getString("scd_council_notification_date") != null ? councilInfo.getString("scd_council_notification_date") : "";
                    s_key_decisions = councilInfo.getString("scd_key_decisions") != null ? councilInfo.getString("scd_key_decisions") : "";
                }

                // The model is filled only after every field has been read, so a parse error never
                // leaves a partly written record in the database.
                SchoolInfo schoolInfo = new SchoolInfo();
                schoolInfo.setCanAddTeacher(canAddTeacher);
                schoolInfo.setS_moza(s_moza);
                schoolInfo.setS_permanent_address(s_permanent_address);
                schoolInfo.setS_street_name(s_street_name);
                schoolInfo.setS_uc_name(s_uc_name);
                schoolInfo.setS_uc_no(s_uc_no);
                schoolInfo.setS_na(s_na);
                schoolInfo.setS_pp(s_pp);
                schoolInfo.setS_phone_no(s_phone_no);
                schoolInfo.setS_email(s_email);
                schoolInfo.setS_condition(s_condition);
                schoolInfo.setS_medium(s_medium);
                schoolInfo.setS_close_reason(s_close_reason);
                schoolInfo.setS_shift(s_shift);
                schoolInfo.setSecondLevelShift(s2ndLevelShift);
                schoolInfo.setS_area(s_area);
                schoolInfo.setS_official_school_type(s_official_school_type);
                schoolInfo.setS_current_school_type(s_current_school_type);
                schoolInfo.setS_kind(s_kind);
                schoolInfo.setS_build_year(s_build_year);
                schoolInfo.setS_upgrade_primary_year(s_upgrade_primary_year);
                schoolInfo.setS_upgrade_middle_year(s_upgrade_middle_year);
                schoolInfo.setS_upgrade_high_year(s_upgrade_high_year);
                schoolInfo.setS_upgrade_high_sec_year(s_upgrade_high_sec_year);
                schoolInfo.setS_council_category_parents_female("");
                schoolInfo.setS_council_category_parents_male("");
                schoolInfo.setS_council_category_teachers_female("");
                schoolInfo.setS_council_category_teachers_male("");
                schoolInfo.setS_council_category_general_female("");
                schoolInfo.setS_council_category_general_male("");
                schoolInfo.setS_council_meetings("");
                schoolInfo.setS_council_members_total("");
                schoolInfo.setS_council_category_parents_female(s_council_category_parents_female);
                schoolInfo.setS_council_category_parents_male(s_council_category_parents_male);
                schoolInfo.setS_council_category_teachers_female(s_council_category_teachers_female);
                schoolInfo.setS_council_category_teachers_male(s_council_category_teachers_male);
                schoolInfo.setS_council_category_general_female(s_council_category_general_female);
                schoolInfo.setS_council_category_general_male(s_council_category_general_male);
                schoolInfo.setS_council_meetings(s_council_meetings);
                schoolInfo.setS_council_members_total(s_council_members_total);
                // District, tehsil, markaz and school ids come from preferences rather than the
                // reply, so they reflect the current selection; an unset key becomes "0".
                schoolInfo.setS_district_idFk(SharedPrefs.getInt("districts", 0) + "");
                schoolInfo.setS_tehsil_idFk(SharedPrefs.getInt("tehsils", 0) + "");
                schoolInfo.setS_markaz_idFk(SharedPrefs.getInt("markazes", 0) + "");
                schoolInfo.setSchool_idFK(SharedPrefs.getInt("schools", 0) + "");

                /** Storing s_medium value in prefs */
                SharedPrefs.putString(Constants.PREF_SCHOOL_MEDIUM, s_medium != null ? s_medium : "");
                schoolInfo.setS_council_notification_date(s_council_notification_date);
                schoolInfo.setS_key_decisions(s_key_decisions);
                schoolInfo.setS_metro_corp(s_metro_corp);
                schoolInfo.setS_municipal_corp(s_municipal_corp);
                schoolInfo.setS_municipal_committee(s_municipal_committee);
                schoolInfo.setS_joint_edu_auth(s_joint_edu_auth);
                schoolInfo.setS_town_committee(s_town_committee);
                schoolInfo.setS_tehsil_council(s_tehsil_council);
                schoolInfo.setS_neighbor_council(s_neighbor_council);
                schoolInfo.setS_punchayat_council(s_punchayat_council);
                // Saving is the last step, and the task reports true once it returns, whatever the
                // server's "success" flag said.
                CisDatabaseHelper.getInstance().saveSchoolInfo(schoolInfo);
                return true;
            }

            // Reached only when "data" is JSON null, since a missing key throws at the earlier get
            // call; the server's flag decides the outcome here.
            return success;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Every path in doInBackground returns a boolean, so this unboxing never receives null.
        boolean success = (boolean) result;
        // The server message is stored only for successful runs, so a failed sync leaves the
        // previously stored message in place.
        if (success) {
            SharedPrefs.putString(Constants.PREF_SCHOOL_INFO_SYNC_MESSAGE, serverMessage);
        }
        if (callback != null) {
            callback.onResult(success, "");
        }
    }


}
