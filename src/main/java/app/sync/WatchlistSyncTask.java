/*
 * Replaces the cached watchlist rows for the currently selected administrative level with the
 * entries of a server JSON response on a background thread, then reports the server's flag to the
 * callback on the main thread. Each parsed entry has its district, tehsil, markaz and school ids
 * rewritten from shared preferences. The delete before saving is scoped through a where clause
 * built from the same level and id. The server's last-sync text is stored only after a successful
 * sync.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import callback.ResultCallback;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.CommonInfo;
import pk.gov.valletia.cis.models.Watchlist;

public class WatchlistSyncTask extends AsyncTask {

    private ResultCallback callback;
    private String json;
    /**
     * Written in doInBackground and read in onPostExecute; it stays "" when the response has no
     * last-sync key.
     */
    String message="";

    public WatchlistSyncTask(String json, ResultCallback callback) {
        this.json = json;
        this.callback = callback;
    }

    /**
     * Get corresponding id from shared preferences for selected level
     */
    private String getSelectedLevelId(String level) {
        if (level.equals(Constants.LEVEL_MARKAZ)) {
            return "" + SharedPrefs.getInt("markazes", 0);
        } else if (level.equals(Constants.LEVEL_DISTRICT)) {
            return "" + SharedPrefs.getInt("districts", 0);
        } else if(level.equals(Constants.LEVEL_TEHSIL)){
            return "" + SharedPrefs.getInt("tehsils", 0);
        }
        return "0";
    }

    /**
     * set appropriate districtId, markazId, tehsilId and schoolId to
     * watchlist depending upon selected level
     */
    private void applySelectedLevel(CommonInfo item) {
        // A level that matches none of the three constants leaves the item's ids untouched.
        String level = SharedPrefs.getString("selected_level", "markaz");

        // Each branch sets the other three ids to "0", so a row carries its real id only at the
        // selected level.
        if (level.equals(Constants.LEVEL_MARKAZ)) {

            item.setS_markaz_idFk("" + SharedPrefs.getInt("markazes", 0));
            item.setS_district_idFk("0");
            item.setS_tehsil_idFk("0");
            item.setSchool_idFK("0");

        } else if (level.equals(Constants.LEVEL_DISTRICT)) {

            item.setS_district_idFk("" + SharedPrefs.getInt("districts", 0));
            item.setS_tehsil_idFk("0");
            item.setS_markaz_idFk("0");
            item.setSchool_idFK("0");

        } else if (level.equals(Constants.LEVEL_TEHSIL)) {

            item.setS_tehsil_idFk("" + SharedPrefs.getInt("tehsils", 0));
            item.setS_district_idFk("0");
            item.setS_markaz_idFk("0");
            item.setSchool_idFK("0");
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        boolean success = false;
        try {
            JSONObject jsonObject  = new JSONObject(json);
            success = jsonObject.getBoolean("success");
            // The last-sync key is optional here, whereas the account sync requires it.
            if (jsonObject.has(Constants.LAST_SYNC)) {
                message = jsonObject.getString(Constants.LAST_SYNC);
            }

            // get throws for a missing "data", which fails the sync.
            Object o = jsonObject.get("data");

            // A boolean "data" means there are no entries, so the server flag is returned and the
            // stored rows are kept.
            if (o instanceof Boolean) {
                return success;
            }
            // getJSONArray throws JSONException for any other non-array value, such as a string,
            // and the catch turns that into false.
            if (jsonObject.isNull("data") || jsonObject.getJSONArray("data") == null) {
                return success;
            }
            JSONArray data = jsonObject.getJSONArray("data");

            // any malformed item fails the whole sync
            ArrayList<Watchlist> watchlists = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                Watchlist watchlist = new Watchlist();
                JSONObject jsonWatchList = data.getJSONObject(i);

                String id = jsonWatchList.getString("id");
                String x_name = jsonWatchList.getString("x_name");
                String hover_name = jsonWatchList.getString("hover_name");
                String sss_school_emis_code = jsonWatchList.getString("sss_school_emis_code");
                String sss_school_name = jsonWatchList.getString("sss_school_name");
                String teachers_incomplete_data = jsonWatchList.getString("teachers_incomplete_data");
                String teachers_no_personal_no = jsonWatchList.getString("teachers_no_personal_no");
                String teachers_rejected = jsonWatchList.getString("teachers_rejected");
                String total_teachers = jsonWatchList.getString("total_teachers");

                String students_incomplete_data = jsonWatchList.getString("students_incomplete_data");
                String students_unpromoted = jsonWatchList.getString("students_unpromoted");
                String tabs = jsonWatchList.getString("tabs");
                String tabs_schools = jsonWatchList.getString("tabs_schools");
                String school_incomplete_information = jsonWatchList.getString("school_incomplete_information");


                String pending = jsonWatchList.getString("pending");
                String enrolled = jsonWatchList.getString("enrolled");
                String rejected = jsonWatchList.getString("rejected");
                String school_information_incomplete = jsonWatchList.getString("school_information_incomplete");
                String school_facility_incomplete = jsonWatchList.getString("school_facility_incomplete");
                String school_account_incomplete = jsonWatchList.getString("school_account_incomplete");


                watchlist.setId(id);
                watchlist.setX_name(x_name);
                watchlist.setHover_name(hover_name);
                watchlist.setSss_school_emis_code(sss_school_emis_code);
                watchlist.setSss_school_name(sss_school_name);
                watchlist.setTeachers_incomplete_data(teachers_incomplete_data);
                watchlist.setTeachers_no_personal_no(teachers_no_personal_no);
                watchlist.setTeachers_rejected(teachers_rejected);

                watchlist.setStudents_incomplete_data(students_incomplete_data);
                watchlist.setStudents_unpromoted(students_unpromoted);
                watchlist.setTabs(tabs);
                watchlist.setTabs_schools(tabs_schools);
                watchlist.setSchool_incomplete_information(school_incomplete_information);

                watchlist.setPending_count(pending);
                watchlist.setEnrolled_count(enrolled);
                watchlist.setRejected_count(rejected);
                watchlist.setSchool_information_incomplete(school_information_incomplete);
                watchlist.setSchool_facility_incomplete(school_facility_incomplete);
                watchlist.setSchool_account_incomplete(school_account_incomplete);

                watchlist.setTotal_teachers(total_teachers);

                // Overwrites whatever ids the entry had, using the level that is selected at the
                // time of the sync.
                applySelectedLevel(watchlist);
                watchlists.add(watchlist);
            }
            // Read again with the same default as in applySelectedLevel, so the delete and the
            // saved rows refer to the same level.
            String selectedLevel = SharedPrefs.getString("selected_level", "markaz");
            String selectedLevelId = getSelectedLevelId(selectedLevel);
            String whereClause = AppUtils.buildWhereClause(selectedLevel, selectedLevelId);
            // The clause is appended straight after the table name, so it must supply its own
            // leading space. Parsing has already finished at this point, so a malformed entry
            // never removes stored rows.
            CisDatabaseHelper.getInstance().execSql("DELETE FROM watchlist" + whereClause);
            CisDatabaseHelper.getInstance().saveWatchList(watchlists);
        } catch (JSONException e) {
            success = false;
        }
        return success;
    }

    @Override
    protected void onPostExecute(Object o) {
        boolean result = (boolean) o;
        if(result){
            // Stored under LAST_SYNC only on success; a successful response that lacks that key
            // writes "".
            SharedPrefs.putString(Constants.LAST_SYNC,message);
        }
        if (callback != null) {
            callback.onResult(result, "");
        }
    }
}
