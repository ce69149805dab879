package app.sync;

import app.database.TabletTable;
import app.db.CisDatabaseHelper;
import callback.ResultCallback;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.models.Tablet;

/**
 * Replaces the local Tablets table with the server's tablets, leaving out those with status "0".
 * Returns false only when the JSON cannot be parsed.
 */
public class TabletSyncTask extends AsyncTask<Object, Object, Boolean> {

    private ResultCallback callback;
    private String jsonText;

    public TabletSyncTask(String json, ResultCallback callback) {
        this.jsonText = json;
        this.callback = callback;
    }


    @Override
    protected Boolean doInBackground(Object... objects) {
        try {
            JSONObject json_response = new JSONObject(jsonText);

            Object data = json_response.get("data");
            // A boolean "data" counts as success and leaves the Tablets table as it is.
            if (data instanceof Boolean) {
                return true;
            }

            JSONArray json_array = json_response.getJSONArray("data");

            ArrayList<Tablet> tablets = new ArrayList<Tablet>();
            // Ids of tablets with status "0"; these are not saved
            ArrayList<String> inaredTablets = new ArrayList<String>();

            for (int i = 0; i < json_array.length(); i++) {

                JSONObject item = json_array.getJSONObject(i);

                Tablet tablet = new Tablet();

                // Every key below is required. A missing one fails the whole parse before the
                // table is cleared.
                String srt_id = item.getString("srt_id");
                String imei = item.getString("srt_imei");
                String os_version_name = item.getString("srt_android_version");
                String screenSize = item.getString("srt_screen_size");
                String make = item.getString("srt_company");
                String phone_number = item.getString("srt_mobile_no");
                String purchase_date = item.getString("srt_purchase_date");
                String model = item.getString("srt_model");
                String school_idFK = item.getString("srt_school_idFk");
                String s_district_idFk = item.getString("srt_district_idFk");
                String s_tehsil_idFk = item.getString("srt_tehsil_idFk");
                String s_markaz_idFk = item.getString("srt_markaz_idFk");
                String s_status = item.getString("srt_status");
                String s_created_at = item.getString("srt_created_at");
                String s_created_by = item.getString("srt_created_by_idFk");
                String s_updated_at = item.getString("srt_updated_at");
                String s_updated_by = item.getString("srt_updated_by_idFk");
                String s_emis_code = item.getString("s_emis_code");
                String srt_register = item.getString("srt_register");

                tablet.setImei(imei);
                tablet.setOs_version_name(os_version_name);
                tablet.setMake(make);
                tablet.setPurchase_data(purchase_date);
                tablet.setPhone_number(phone_number);
                // srt_screen_size is split on "x": the first part is height, the second width. For
                // example "1280x800" gives height 1280 and width 800.
                tablet.setScreen_height(screenSize.split("x")[0]);
                tablet.setScreen_width(screenSize.split("x")[1]);
                tablet.setModel(model);
                tablet.setS_status(s_status);
                tablet.setSchool_idFK(school_idFK);
                tablet.setSrt_id(srt_id);
                tablet.setS_district_idFk(s_district_idFk);
                tablet.setS_tehsil_idFk(s_tehsil_idFk);
                tablet.setS_markaz_idFk(s_markaz_idFk);
                tablet.setS_created_at(s_created_at);
                tablet.setS_created_by(s_created_by);
                tablet.setS_updated_at(s_updated_at);
                tablet.setS_updated_by(s_updated_by);
                tablet.setEmis_code(s_emis_code);
                tablet.setSrt_register(srt_register);

                if (tablet.getS_status().equals("0")) {
                    // Each srt_id appears at most once in the list.
                    if (!inaredTablets.contains(srt_id))
                        inaredTablets.add(srt_id);
                } else {
                    tablets.add(tablet);
                }

            }

            CisDatabaseHelper openHelper = CisDatabaseHelper.getInstance();

            try {
                // Delete then insert. A failure in either step is only logged and the task still
                // returns true, so the table can be left empty or partly filled.
                openHelper.getWritableDatabase().execSQL("DELETE FROM Tablets");
                TabletTable.insertTablets(tablets, openHelper.getWritableDatabase());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean o) {
        boolean success = (boolean) o;


        if (callback != null) {
            callback.onResult(success, "");
        }
    }
}
