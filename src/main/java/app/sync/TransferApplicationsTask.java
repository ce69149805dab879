/*
 * Replaces the locally stored transfer applications with those in a server response.
 * doInBackground parses every element of "data" into a TransferApplicationModel with its
 * preferences, documents and related-person details. Only after the whole array parses does it
 * clear earlier rows through clearLocalTransferRequests and save the new list, while a null or
 * boolean "data" just clears. A JSONException during parsing returns false before anything is
 * deleted or written, and onPostExecute passes the outcome to the callback.
 */
package app.sync;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.TransferApplicationModel;
import pk.gov.valletia.cis.models.TransferDocument;
import pk.gov.valletia.cis.models.TransferPrefModel;

public class TransferApplicationsTask extends AsyncTask {

    private ResultCallback callback;
    private String responseJson;

    public TransferApplicationsTask(String responseJson, ResultCallback callback) {
        this.responseJson = responseJson;
        this.callback = callback;
    }

    /**
     * Maps the server's integer flags: 1 gives true and every other value, such as 0 or 2, gives
     * false.
     */
    private static boolean parseFlag(int intValue) {
        return intValue == 1;
    }

    /**
     * Branches on the "r_level" preference, which defaults to DEFAULT_R_LEVEL when unset, so an
     * unset level takes the first branch. In the first branch a failing delete is only printed. In
     * the second the applicant id comes from the "st_id" preference, 0 when unset, and errors from
     * deleteTransferApplications are not caught here.
     */
    private void clearLocalTransferRequests() {
        String r_level = app.prefs.SharedPrefs.getString("r_level", pk.gov.valletia.cis.helpers.Constants.DEFAULT_R_LEVEL);

        if (r_level.equalsIgnoreCase(pk.gov.valletia.cis.helpers.Constants.DEFAULT_R_LEVEL)) {//remove all transfer requests
            try {
                SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
                db.delete("table_dynamic_transfer_requests", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//remove this applicant's submitted transfer requests
            String whereClause = "applicant_id='" + app.prefs.SharedPrefs.getInt("st_id", 0) + "' AND applicant_store_status='submitted'";
            CisDatabaseHelper.getInstance().deleteTransferApplications(whereClause);
        }
    }

    /**
     * Reads all eight keys with getString, so one missing key makes the whole preference null
     * instead of a partly filled model; the caller still stores that null.
     */
    private TransferPrefModel parsePreference(JSONObject jsonPref) {
        try {
            TransferPrefModel pref = new TransferPrefModel();
            pref.setDistrictId(jsonPref.getString("d_id"));
            pref.setSchoolId(jsonPref.getString("s_id"));
            pref.setPostId(jsonPref.getString("post_id"));
            pref.setSchoolName(jsonPref.getString("s_name"));
            pref.setSchoolEmisCode(jsonPref.getString("s_emis_code"));
            pref.setPostName(jsonPref.getString("post_name"));
            pref.setStatus(jsonPref.getString("stp_status"));
            pref.setStatusReason(jsonPref.getString("stp_rejected_reason"));
            return pref;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {

        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(responseJson);

            // Clearing happens only once the response is fully parsed, so a null or boolean
            // "data" leaves no applications stored.

            // get throws when "data" is absent, so such a response returns false and local rows
            // are kept.
            if (!(jsonObject.get("data") instanceof Boolean) && !jsonObject.isNull("data")) {
                // A "data" value that is neither null, boolean nor an array, such as a string,
                // makes getJSONArray throw and the task return false.
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                ArrayList<TransferApplicationModel> allTransferApplications = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    TransferApplicationModel model = new TransferApplicationModel();
                    // These ids and the four required flags below must exist; getString or getInt
                    // throws for a missing key and aborts the whole response, not just this
                    // element.
                    model.setTransferApplicationId(obj.getString("sttr_id"));
                    model.setApplicantId(obj.getString("sttr_teacher_idFk"));
                    model.setTransferType(obj.getString("sttr_type"));
                    model.setPromotionType(obj.getString("sttr_promotion_type"));
                    model.setSamePostDisplayMessage(obj.getString("same_post_display_message"));
                    model.setWidow(parseFlag(obj.getInt("sttr_is_widow")));
                    model.setWedlock(parseFlag(obj.getInt("sttr_is_wedlock")));
                    model.setDivorced(parseFlag(obj.getInt("sttr_is_divorce")));
                    model.setDisable(parseFlag(obj.getInt("sttr_is_disable")));

                    //optional flags, may be missing or "null"
                    if (obj.has("sttr_is_medical") && !obj.getString("sttr_is_medical").equalsIgnoreCase("null")) {
                        // A JSON null reads back from getString as the text "null", which the
                        // check above filters out; a skipped flag keeps whatever default the model
                        // has.
                        model.setMedical(parseFlag(obj.getInt("sttr_is_medical")));
                    }
                    if (obj.has("sttr_is_spouse_disability") && !obj.getString("sttr_is_spouse_disability").equalsIgnoreCase("null")) {
                        model.setSpouseDisable(parseFlag(obj.getInt("sttr_is_spouse_disability")));
                    }
                    if (obj.has("sttr_is_single_orphan_female_child") && !obj.getString("sttr_is_single_orphan_female_child").equalsIgnoreCase("null")) {
                        model.setSingleOrphanFemaleChild(parseFlag(obj.getInt("sttr_is_single_orphan_female_child")));
                    }

                    //preference_1 .. preference_50, read until the first one that fails
                    ArrayList<TransferPrefModel> prefList = new ArrayList<>();
                    // Collects the raw JSON text of each preference, comma separated, to rebuild a
                    // JSON array string. For example, two preferences give "[{...},{...}," whose
                    // trailing comma is cut below before "]" is added, while none gives "[" and
                    // then "[]".
                    StringBuilder builder = new StringBuilder("[");
                    for (int j = 0; j < 50; j++) {
                        try {
                            String preference = "preference_" + (j + 1);
                            JSONObject jsonPref = obj.getJSONObject(preference);
                            TransferPrefModel transferPrefModel = parsePreference(jsonPref);
                            // Adding at index j is an append, since the loop stops at the first
                            // failure and j always equals the list size here.
                            prefList.add(j, transferPrefModel);
                            builder.append(obj.getString(preference)).append(",");
                        } catch (Exception e) {
                            Log.e("error pref", e.toString());
                            break;
                        }
                    }
                    String prefString = builder.toString();

                    // prefString is builder's text, so builder.length() - 1 drops exactly the
                    // trailing comma.
                    if (prefString.endsWith(",")) {
                        prefString = prefString.substring(0, builder.length() - 1);
                    }

                    model.setTransferPreferencesJsonString(prefString + "]");
                    model.setTransferPreferencesList(prefList);

                    //document list
                    if (obj.has("documents")) {
                        // Without a "documents" key the model's document list is left unset; with
                        // one, every entry must carry all three keys or the response fails.
                        JSONArray document = obj.getJSONArray("documents");
                        ArrayList<TransferDocument> transferDocuments = new ArrayList<>();
                        for (int j = 0; j < document.length(); j++) {
                            JSONObject documentObj = document.getJSONObject(j);
                            TransferDocument transferDocument = new TransferDocument();
                            transferDocument.setDocumentName(documentObj.getString("trd_input_name"));
                            transferDocument.setDocumentType(documentObj.getString("trd_type"));
                            transferDocument.setDocumentUrl(documentObj.getString("doc_name_url"));
                            transferDocuments.add(transferDocument);
                        }
                        model.setTransferDocuments(transferDocuments);
                    }

                    //relevant mutual details inside application
                    model.setMutualPersonalNo(obj.has("st_personal_no") ? obj.getString("st_personal_no") : "");
                    // These person and order details are optional and default to empty text, and
                    // deletable defaults to false; a key present with JSON null still yields the
                    // text "null".
                    model.setMutualPersonName(obj.has("st_name") ? obj.getString("st_name") : "");
                    model.setMutualTehsilName(obj.has("t_name") ? obj.getString("t_name") : "");
                    model.setMutualDistrictName(obj.has("d_name") ? obj.getString("d_name") : "");
                    model.setMutualSchoolName(obj.has("s_name") ? obj.getString("s_name") : "");
                    model.setMutualTransferStatus(obj.has("sttr_status") ? obj.getString("sttr_status") : "");
                    model.setTransferOrderUrl(obj.has("sttr_transfer_order_url") ? obj.getString("sttr_transfer_order_url") : "");
                    model.setTransferOrderNumber(obj.has("sttr_transfer_order_number") ? obj.getString("sttr_transfer_order_number") : "");
                    model.setDeleteAble(obj.has("is_application_deletable") ? obj.getBoolean("is_application_deletable") : false);
                    model.setJoining(obj.has("is_joining") ? obj.getString("is_joining") : "");
                    model.setLeaving(obj.has("is_leaving") ? obj.getString("is_leaving") : "");
                    model.setType("etransfer");
                    model.setName(obj.has("st_name") ? obj.getString("st_name") : "");
                    model.setApplicationSubmissionDate(obj.has("sttr_created_at") ? obj.getString("sttr_created_at") : "");
                    model.setSpouseCnic(obj.has("sttr_spouse_cnic") ? obj.getString("sttr_spouse_cnic") : "");
                    model.setSpouseStatus(obj.has("sttr_applicant_spouse_status") ? obj.getString("sttr_applicant_spouse_status") : "");

                    // Marks each saved row as 'submitted', the same value the non-default branch
                    // of clearLocalTransferRequests deletes by on the next sync.
                    model.setApplication_store_status("submitted");
                    allTransferApplications.add(model);
                }

                // Clearing before saving keeps the new rows from being removed by the delete; an
                // empty array clears and saves an empty list.
                clearLocalTransferRequests();
                CisDatabaseHelper.getInstance().saveTransferApplicationsList(allTransferApplications);
                result = true;
            } else {
                clearLocalTransferRequests();
                result = true;
            }

        } catch (JSONException e) {
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        boolean success = (Boolean) result;
        if (callback != null) callback.onResult(success, "");
    }
}
