/*
 * Stores the transfer applications sent for comments from a server response. Each element of
 * "data" becomes a TransferApplicationsForCommentsModel whose fields are read through the key
 * names in Constants, and the whole list goes to saveTransferApplicationsForComments in one call.
 * This task deletes no local rows itself, and a null or boolean "data" saves nothing yet reports
 * true. A malformed response returns false before anything is saved, and onPostExecute passes the
 * outcome to the callback.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.TransferApplicationsForCommentsModel;

public class TransferCommentsTask extends AsyncTask {

    private ResultCallback callback;
    private String responseJson;

    public TransferCommentsTask(String responseJson, ResultCallback callback) {
        this.responseJson = responseJson;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(responseJson);

            // get throws when "data" is absent, so that response reports false; a "data" that is a
            // string or object makes getJSONArray throw with the same result.
            if (!(jsonObject.get("data") instanceof Boolean) && !jsonObject.isNull("data")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                ArrayList<TransferApplicationsForCommentsModel> allTransferApplications = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    // An element that is not a JSON object makes getJSONObject throw, which drops
                    // the whole batch, including elements already parsed.
                    JSONObject obj = jsonArray.getJSONObject(i);


                    TransferApplicationsForCommentsModel model = new TransferApplicationsForCommentsModel();


                    // Every field is optional and defaults to empty text when its key is absent. A
                    // key present with JSON null passes has and comes back from getString as
                    // "null", so that text is stored instead.
                    model.setSchool_id((obj.has(pk.gov.valletia.cis.helpers.Constants.SCHOOL_ID_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.SCHOOL_ID_KEY) : ""));
                    model.setMarkaz_id((obj.has(pk.gov.valletia.cis.helpers.Constants.MARKAZ_ID_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.MARKAZ_ID_KEY) : ""));
                    model.setApplication_from_emis_code((obj.has(pk.gov.valletia.cis.helpers.Constants.EMIS_CODE_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.EMIS_CODE_KEY) : ""));
                    model.setApplication_from_school_name((obj.has(pk.gov.valletia.cis.helpers.Constants.SCHOOL_NAME_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.SCHOOL_NAME_KEY) : ""));
                    model.setApplication_id((obj.has(pk.gov.valletia.cis.helpers.Constants.APPLICATION_ID_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.APPLICATION_ID_KEY) : ""));
                    model.setApplicant_name((obj.has(pk.gov.valletia.cis.helpers.Constants.APPLICANT_NAME_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.APPLICANT_NAME_KEY) : ""));
                    model.setApplicant_cnic((obj.has(pk.gov.valletia.cis.helpers.Constants.APPLICANT_CNIC_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.APPLICANT_CNIC_KEY) : ""));
                    model.setApplicant_personal_number((obj.has(pk.gov.valletia.cis.helpers.Constants.APPLICANT_PERSONAL_NUMBER_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.APPLICANT_PERSONAL_NUMBER_KEY) : ""));
                    model.setApplicant_designation((obj.has(pk.gov.valletia.cis.helpers.Constants.APPLICANT_DESIGNATION_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.APPLICANT_DESIGNATION_KEY) : ""));
                    model.setApplicant_subject((obj.has(pk.gov.valletia.cis.helpers.Constants.APPLICANT_SUBJECT_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.APPLICANT_SUBJECT_KEY) : ""));
                    model.setApplicant_grade((obj.has(pk.gov.valletia.cis.helpers.Constants.APPLICANT_GRADE_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.APPLICANT_GRADE_KEY) : ""));
                    model.setApplication_type((obj.has(pk.gov.valletia.cis.helpers.Constants.APPLICATION_TYPE_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.APPLICATION_TYPE_KEY) : ""));
                    model.setApplication_category((obj.has(pk.gov.valletia.cis.helpers.Constants.APPLICATION_CATEGORY_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.APPLICATION_CATEGORY_KEY) : ""));
                    model.setApplication_remarks((obj.has(pk.gov.valletia.cis.helpers.Constants.APPLICATION_REMARKS_KEY) ? obj.getString(pk.gov.valletia.cis.helpers.Constants.APPLICATION_REMARKS_KEY) : ""));

                    allTransferApplications.add(model);

                }

                // An empty array still reaches this call with an empty list and reports true.
                CisDatabaseHelper.getInstance().saveTransferApplicationsForComments(allTransferApplications);
                result = true;
            } else {
                // Null or boolean "data" means nothing to store, which is treated as success.
                result = true;
            }

        } catch (JSONException e) {
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        // doInBackground returns a Boolean on every path, so this cast holds; onPostExecute runs
        // on the main thread, where the callback is invoked.
        boolean success = (Boolean) result;
        if (callback != null) callback.onResult(success, "");
    }
}
