/*
 * Replaces the local CPD school records and CPD months with the contents of a server response, on
 * a background thread. The server's success flag becomes the result. Both tables are emptied
 * before "data" is inspected, so a null or boolean "data" leaves them empty. Each array entry
 * becomes a CpdSchool, and the entries are saved in one batch. The month rows are then derived
 * from the month/year pairs the database returns.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import callback.ResultCallback;
import pk.gov.valletia.cis.models.CpdMonth;
import pk.gov.valletia.cis.models.CpdSchool;

public class CpdSyncTask extends AsyncTask {

    private ResultCallback listener;
    private String json;

    public CpdSyncTask(String json, ResultCallback listener) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        boolean success = false;

        JSONObject copy;
        try {
            copy = new JSONObject(json);
            success = copy.getBoolean("success");
        } catch (JSONException e) {
            // Unparseable JSON or a missing "success" field returns false before any table is
            // touched.
            return success;
        }

        try {
            // School records and months are cleared together. A failure here is only logged and
            // parsing goes on.
            CisDatabaseHelper.getInstance().getWritableDatabase().execSQL("DELETE FROM cpd_school_records_table");
            CisDatabaseHelper.getInstance().getWritableDatabase().execSQL("DELETE FROM cpd_months_table");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!copy.isNull("data")) {

                // A boolean "data" returns the server flag with both tables left empty.
                if (copy.get("data") instanceof Boolean)
                    return success;

                JSONArray jsonArray = copy.getJSONArray("data");
                CpdSchool cpdSchool;
                ArrayList<CpdSchool> arrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    cpdSchool=new CpdSchool();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    cpdSchool.setMonthNum(jsonObject.getString("mat_month"));
                    cpdSchool.setYear(jsonObject.getString("mat_year"));

                    cpdSchool.setSchoolId(jsonObject.getString("mat_school_idFk"));

                    cpdSchool.setInvitedTeacherIds(jsonObject.getString("mat_invited_teachers_ids"));
                    cpdSchool.setPresentTeachersIds(jsonObject.getString("mat_present_teachers_ids"));
                    cpdSchool.setOnLeaveTeachersIds(jsonObject.getString("mat_on_leave_teacher_ids"));
                    cpdSchool.setAbsentTeachersIds(jsonObject.getString("mat_absent_teachers_ids"));

                    arrayList.add(cpdSchool);
                }

                // Months are read back only after this save, so they reflect the records just
                // written.
                CisDatabaseHelper.getInstance().saveCpdSchools(arrayList);

                // adding months in table
                ArrayList<CpdSchool> cpdSchools = CisDatabaseHelper.getInstance().getCpdMonthYears();
                // Months are rebuilt from the month/year pairs read back from the database, with
                // one saveCpdMonth call per pair.
                if (cpdSchools != null) {

                    CpdMonth cpdMonth;
                    for (CpdSchool cpdSchool_db : cpdSchools) {
                        cpdMonth = new CpdMonth();
                        cpdMonth.setMonthNumber(Integer.parseInt(cpdSchool_db.getMonthNum()));
                        cpdMonth.setYear(cpdSchool_db.getYear());
                        cpdMonth.setMonthName(cpdSchool_db.getMonthNum());
                        CisDatabaseHelper.getInstance().saveCpdMonth(cpdMonth);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry ends parsing before any save. The tables stay empty and the result
            // is false.
            success = false;
        }
        return success;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener != null) {
            listener.onResult((boolean) result, "");
        }

    }

}
