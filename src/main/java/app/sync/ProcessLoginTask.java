/*
 * Stores a login response in shared preferences on a background thread and prepares the local
 * database for the user who logged in. When the response's u_id differs from the id saved under
 * KEY_SAVED_USER_ID, data is first cleared according to the previously saved level. Next come the
 * common account fields, promotion details and district, tehsil and markaz counts. Then one of
 * three branches runs, chosen by r_level: the teacher save, the school save or the person-info
 * import. u_id is written only after every step has parsed, and the callback receives the
 * resulting boolean with an empty message.
 */
package app.sync;

import app.database.StudentTablesSchema;
import app.database.TeacherSummaryTable;
import app.database.ClassSummaryTable;
import app.database.SchoolTablesSchema;
import app.database.AeoTeacherTable;
import app.database.ReceiptTablesSchema;
import app.database.StaffTablesSchema;
import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;
import app.prefs.AppUtils;
import app.util.JsonParsers;
import app.store.PreferenceStore;
import callback.ResultCallback;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.helpers.Constants;

public class ProcessLoginTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * The login response, read in doInBackground and handed whole to the level-specific save
     * methods.
     */
    private JSONObject loginJson;
    private ResultCallback callback;
    /**
     * Used only to build the PreferenceStore in the branch for levels other than teacher and
     * school.
     */
    private Activity activity;

    public ProcessLoginTask(ResultCallback callback, JSONObject json, Activity myActivity) {
        this.loginJson = json;
        this.callback = callback;
        this.activity = myActivity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // A missing or non-integer u_id throws JSONException here, before any preference is
            // written, and the task returns false.
            int uId = loginJson.getInt("u_id");
            // A different user logged in: clear the previous user's data
            if (uId != SharedPrefs.getInt(Constants.KEY_SAVED_USER_ID, 0)) {
                resetOnUserChange();
            }
            // r_level is stored both as the current and as the selected level, and later picks the
            // level-specific branch.
            String rl = loginJson.getString("r_level");
            SharedPrefs.putString("selected_level", rl);
            SharedPrefs.putString("r_level", rl);
            SharedPrefs.putString("u_role_idFk", loginJson.getString("u_role_idFk"));
            if (loginJson.has("edit_teacher")) {
                SharedPrefs.putInt("edit_teacher", loginJson.getInt("edit_teacher"));
            } else {
                SharedPrefs.putInt("edit_teacher", 0);
            }
            if (loginJson.has("csl_status")) {
                loginJson.getString("csl_status");
            }
            // These seven keys are required. If one is missing, the task fails after r_level,
            // u_role_idFk and edit_teacher have already been written.
            String districtName = loginJson.getString("district_name");
            String userName = loginJson.getString("u_name");
            String username = loginJson.getString("u_username");
            String uEmail = loginJson.getString("u_email");
            String uCNIC = loginJson.getString("u_cnic");
            String uContactNo = loginJson.getString("u_contact_no");
            String uSessionId = loginJson.getString("u_session_id");
            // Optional fields default to "" or 0 and are written even when absent, so a previous
            // user's values are overwritten rather than kept.
            String sif_available = "";
            if (loginJson.has("is_sif_available")) {
                sif_available = loginJson.getString("is_sif_available");
            }

            String csl_status = "";
            if (loginJson.has(Constants.KEY_CSL_STATUS)) {
                csl_status = loginJson.getString(Constants.KEY_CSL_STATUS);
            }

            String student_name = "";
            if (loginJson.has(Constants.KEY_STUDENT_NAME)) {
                student_name = loginJson.getString(Constants.KEY_STUDENT_NAME);
            }

            String teacher_name = "";
            if (loginJson.has(Constants.KEY_TEACHER_NAME)) {
                teacher_name = loginJson.getString(Constants.KEY_TEACHER_NAME);
            }

            int district_count = 0;
            if (loginJson.has(Constants.KEY_DISTRICT_COUNT)) {
                district_count = loginJson.getInt(Constants.KEY_DISTRICT_COUNT);
            }
            if (loginJson.has("teacher_markaz")) {
                loginJson.getString("teacher_markaz");
            }
            // A present but non-integer s_pec_status leaves pecStatus at 0 instead of failing the
            // login.
            int pecStatus = 0;
            if (loginJson.has("s_pec_status")) {
                try {
                    pecStatus = loginJson.getInt("s_pec_status");
                } catch (Exception ex) {

                }
            }


            SharedPrefs.putString("u_session_id", uSessionId);
            SharedPrefs.putString("u_name", userName);
            SharedPrefs.putString("u_username", username);
            SharedPrefs.putString("u_email", uEmail);
            SharedPrefs.putString("u_cnic", uCNIC);
            SharedPrefs.putString("u_contact_no", uContactNo);
            SharedPrefs.putString("district_name", districtName);
            SharedPrefs.putString("csl_status", csl_status);
            SharedPrefs.putInt("s_pec_status", pecStatus);

            SharedPrefs.putString(Constants.KEY_CSL_STATUS, csl_status);
            SharedPrefs.putInt(Constants.KEY_DISTRICT_COUNT, district_count);
            SharedPrefs.putString(Constants.KEY_STUDENT_NAME, student_name);
            SharedPrefs.putString(Constants.KEY_TEACHER_NAME, teacher_name);

            // Promotion details are parsed in their own try, so an error here is only logged and
            // the login continues.
            try {

                // If "promoted" is present but not an object, getJSONObject throws before
                // isPromotee is written, and the earlier value of isPromotee stays.
                if (loginJson.has("promoted") && !loginJson.isNull("promoted")) {
                    JSONObject myLoginInfo = loginJson.getJSONObject("promoted");
                    SharedPrefs.putBoolean("isPromotee", myLoginInfo != null);
                    String stp_designation = "";
                    if (myLoginInfo.has("stp_designation")) {
                        stp_designation = myLoginInfo.getString("stp_designation");
                    }

                    String stp_subject = "";
                    if (myLoginInfo.has("stp_subject")) {
                        stp_subject = myLoginInfo.getString("stp_subject");
                    }

                    String stp_grade = "";
                    if (myLoginInfo.has("stp_grade")) {
                        stp_grade = myLoginInfo.getString("stp_grade");
                    }

                    String stp_min_prefrences = "";
                    if (myLoginInfo.has("stp_min_prefrences")) {
                        stp_min_prefrences = myLoginInfo.getString("stp_min_prefrences");
                    }

                    // The stp_ values are written only in this branch. When no promotion is sent,
                    // any stp_ values saved earlier stay in preferences.
                    SharedPrefs.putString("stp_designation", stp_designation);
                    SharedPrefs.putString("stp_subject", stp_subject);
                    SharedPrefs.putString("stp_grade", stp_grade);
                    SharedPrefs.putString("stp_min_prefrences", stp_min_prefrences);

                } else {

                    SharedPrefs.putBoolean("isPromotee", false);

                }
            } catch (Exception ex) {
                Log.e(getClass().getName(), "error = " + ex.getMessage());
            }


            SharedPrefs.putString("is_sif_available", sif_available);
            String userDistrictNames = "";
            // The district names are stored only when the key exists and its value, passed through
            // AppUtils.emptyIfNullOrNull, is non-empty; otherwise "" is stored.
            if (loginJson.has(Constants.KEY_USER_DISTRICT_NAMES) && !AppUtils.emptyIfNullOrNull(loginJson.getString(Constants.KEY_USER_DISTRICT_NAMES)).isEmpty()) {
                userDistrictNames = loginJson.getString(Constants.KEY_USER_DISTRICT_NAMES);
            }
            // "districts" is required, while tehsils and markazes use optInt and fall back to 0.
            // Each count also seeds its selected_ counterpart.
            int districtsCount = loginJson.getInt("districts");
            SharedPrefs.putString(Constants.KEY_USER_DISTRICT_NAMES, userDistrictNames);
            SharedPrefs.putInt("districts", districtsCount);
            SharedPrefs.putInt("selected_districts", districtsCount);
            SharedPrefs.putInt("tehsils", loginJson.optInt("tehsils"));
            SharedPrefs.putInt("selected_tehsils", loginJson.optInt("tehsils"));
            SharedPrefs.putInt("markazes", loginJson.optInt("markazes"));
            SharedPrefs.putInt("selected_markazes", loginJson.optInt("markazes"));

            // LEVEL_TEACHER and LEVEL_SCHOOL each get their own save method. Every other level
            // imports the person-info list and sets the selected district to the user's own
            // district.
            if (rl.equals(Constants.LEVEL_TEACHER)) {
                saveStudentLogin(loginJson);
            } else if (rl.equals(Constants.LEVEL_SCHOOL)) {
                saveSchoolLogin(loginJson);
            } else {
                if (loginJson.has("loginInfo")) {
                    // Existing person infos are deleted before the new array is parsed, and the
                    // login info is marked as not sent. This happens only when "loginInfo" is
                    // present.
                    JsonParsers.deletePersonInfos();
                    JsonParsers.parsePersonInfos(loginJson.getJSONArray("loginInfo"));
                    new PreferenceStore(activity).setLoginInfoSent(false);
                }
                SharedPrefs.putString(Constants.KEY_SELECTED_DISTRICT, districtName);
            }
            // Written last, so u_id is saved only when all required fields and the level-specific
            // save have succeeded.
            SharedPrefs.putInt("u_id", uId);

            return true;
        } catch (JSONException ex) {
            Log.wtf("ProcessLoginTask", "" + ex.getMessage());
            ex.printStackTrace();
            return false;
        } catch (Exception ex) {
            Log.d("ProcessLoginTask", "" + ex);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (callback != null) {
            callback.onResult(success, "");

        }
    }

    /**
     * Picks the cleanup by the level saved for the previous user. School level clears school data,
     * and teacher level clears teachers, districts and tehsils. Any other value, including "" when
     * none was saved, recreates all tables. Sync counters and app_initialized are reset in every
     * case.
     */
    private void resetOnUserChange() {
        String rl = SharedPrefs.getString(Constants.KEY_SAVED_LEVEL, "");
        if (rl.contentEquals(Constants.LEVEL_SCHOOL)) {
            clearSchoolData();
        } else if (rl.contentEquals(Constants.LEVEL_TEACHER)) {
            clearTeacherData();
        } else {
            createAllTables();
        }
        AppUtils.resetSyncCounters();
        SharedPrefs.putBoolean("app_initialized", false);
    }

    /**
     * Deletes the school's rows table by table. The "is not null" conditions remove only rows
     * whose key column has a value. The per-area initialized flags are reset so those areas load
     * again.
     */
    private void clearSchoolData() {
        CisDatabaseHelper helper = CisDatabaseHelper.getInstance();
        helper.execSql("DELETE FROM ClassData");
        helper.execSql("DELETE FROM StudentsData WHERE student_id is not null");
        helper.execSql("DELETE FROM Teachers WHERE teacher_id is not null");
        helper.execSql("DELETE FROM Tablets WHERE srt_id is not null");
        helper.execSql("DELETE FROM School_Facilities WHERE si_id is not null");
        helper.execSql("DELETE FROM SupportStaff WHERE id is not null");
        helper.execSql("DELETE FROM SanctionedPosts WHERE ssp_id is not null");
        helper.execSql("DELETE FROM table_enrollment_target");
        helper.execSql("DELETE FROM table_tree_details");
        helper.execSql("DELETE FROM table_attendance_revamped");
        helper.execSql("DELETE FROM table_teachers_attendance");
        helper.execSql("DELETE FROM table_nsb_receipts");
        helper.execSql("DELETE FROM table_nsb_expenditures");
        SharedPrefs.putBoolean("app_initialized", false);
        SharedPrefs.putBoolean("student_initialized", false);
        SharedPrefs.putBoolean("teacher_initialized", false);
        SharedPrefs.putBoolean("support_staff_initialized", false);
    }

    /**
     * Only the teacher, district and tehsil tables are cleared for a teacher-level user. Other
     * tables keep their rows.
     */
    private void clearTeacherData() {
        CisDatabaseHelper.getInstance().execSql("DELETE FROM Teachers WHERE teacher_id is not null");
        CisDatabaseHelper.getInstance().execSql("DELETE FROM table_districts");
        CisDatabaseHelper.getInstance().execSql("DELETE FROM table_tehsils");
    }

    /**
     * Recreates the table groups through their schema helpers on the writable database, rather
     * than deleting rows.
     */
    private void createAllTables() {
        SQLiteDatabase db = CisDatabaseHelper.getInstance().getWritableDatabase();
        StudentTablesSchema.recreateStudentTables(db);
        ClassSummaryTable.recreateTable(db);
        SchoolTablesSchema.recreateSchoolTables(db);
        TeacherSummaryTable.recreateTeacherSummary(db);
        AeoTeacherTable.recreateAeoTeachers(db);
        ReceiptTablesSchema.recreateReceiptTables(db);
        StaffTablesSchema.recreateStaffTables(db);
    }

    /**
     * Every field read with getInt or getString is required. A missing one throws JSONException to
     * doInBackground, which returns false before u_id is stored.
     */
    private void saveSchoolLogin(JSONObject json) throws JSONException {
        int schools = json.getInt("schools");
        int schoolId = json.getInt(Constants.KEY_SCHOOL_ID);
        String schoolName = json.getString("school_name");
        String schoolLevel = json.getString("schools_type");
        String schoolCode = json.getString(Constants.KEY_SCHOOL_CODE);
        String schoolCategory = json.getString(Constants.KEY_SCHOOL_CATEGORY);
        String schoolAddress = json.getString(Constants.KEY_SCHOOL_ADDRESS);
        String schoolTehsil = json.getString(Constants.KEY_SCHOOL_TEHSIL);
        String schoolMarkaz = json.getString(Constants.KEY_SCHOOL_MARKAZ);

        // Grading is stored as true only when the value is 1. When the key is absent, the saved
        // flag keeps its earlier value.
        if (json.has(Constants.KEY_GRADING_ENABLED)) {
            int gradingY = json.getInt(Constants.KEY_GRADING_ENABLED);
            SharedPrefs.putBoolean(Constants.KEY_GRADING_ENABLED, gradingY == 1);
        }
        SharedPrefs.putInt("schools", schools);
        SharedPrefs.putInt("selected_schools", schools);

        SharedPrefs.putInt(Constants.KEY_SCHOOL_ID, schoolId);
        SharedPrefs.putString(Constants.KEY_SCHOOL_ADDRESS, schoolAddress != null ? schoolAddress : "");

        SharedPrefs.putString(Constants.KEY_SCHOOL_CATEGORY, schoolCategory);
        SharedPrefs.putString("schools_type", schoolLevel);
        SharedPrefs.putString("school_name", schoolName);
        SharedPrefs.putString(Constants.KEY_SCHOOL_CODE, schoolCode);
        SharedPrefs.putString(Constants.KEY_SCHOOL_TEHSIL, schoolTehsil);
        SharedPrefs.putString(Constants.KEY_SCHOOL_MARKAZ, schoolMarkaz);
        // The school's location and whether it may be picked on the map (the school details form).
        SharedPrefs.putInt(Constants.MAP_ENABLED, json.optInt(Constants.MAP_ENABLED, 0));
        // Latitude and longitude default to "", and the map flag defaults to 0, when absent.
        SharedPrefs.putString(Constants.LATITUDE, json.optString(Constants.LATITUDE, ""));
        SharedPrefs.putString(Constants.LONGITUDE, json.optString(Constants.LONGITUDE, ""));
    }

    /**
     * Called for the teacher level. Every key except st_update_coords is required, and
     * st_update_coords defaults to 0.
     */
    private void saveStudentLogin(JSONObject json) throws JSONException {
        String schoolName = json.getString("school_name");
        String schoolCode = json.getString(Constants.KEY_SCHOOL_CODE);
        int schools = json.getInt("schools");
        int st_id = json.getInt("st_id");

        int updateCoords = 0;
        if (json.has("st_update_coords")) {
            updateCoords = json.getInt("st_update_coords");
        }
        String markMarking = json.getString("st_mark_status");
        String showProfileDetails = json.getString("st_show_detail_profile");
        String isHead = json.getString("st_is_head");

        // st_is_head is stored after conversion by AppUtils.flagFromYesNo, not as received.
        SharedPrefs.putString("st_is_head", AppUtils.flagFromYesNo(isHead));
        SharedPrefs.putString("school_name", schoolName);
        SharedPrefs.putString(Constants.KEY_SCHOOL_CODE, schoolCode);
        SharedPrefs.putInt("schools", schools);
        SharedPrefs.putInt("selected_schools", schools);
        SharedPrefs.putInt("st_id", st_id);
        SharedPrefs.putString("st_mark_status", markMarking);
        SharedPrefs.putString("st_show_detail_profile", showProfileDetails);
        SharedPrefs.putInt("st_update_coords", updateCoords);
    }
}
