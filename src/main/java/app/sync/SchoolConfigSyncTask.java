/*
 * Replaces the stored expense configuration with the receipt descriptions, expense categories and
 * expense subcategories from a response. All three arrays are parsed into model lists before the
 * three tables are cleared and refilled. A malformed entry therefore leaves the previous
 * configuration intact. The result is the response's success flag, or false on a parse error, and
 * it goes to the listener with an empty string.
 */
package app.sync;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.Description;
import pk.gov.valletia.cis.models.ExpenseCategory;
import pk.gov.valletia.cis.models.ExpenseSubCategory;

public class SchoolConfigSyncTask extends AsyncTask {

    private ResultCallback listener;
    private String json;

    public SchoolConfigSyncTask(String json, ResultCallback resultCallback) {
        this.listener = resultCallback;
        this.json = json;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Starts false, so invalid JSON or a missing "success" key reports failure.
        boolean result = false;
        try {
            // Processing school config JSON data
            JSONObject jsonObject = new JSONObject(json);  // providing input JSON string to object

            // The flag is only returned. The tables are still replaced when "success" is false but
            // "data" is an object.
            result = jsonObject.getBoolean("success");

            // A boolean "data" returns the flag without touching the tables.
            if (jsonObject.get("data") instanceof Boolean) {
                return result;
            }

            JSONObject data = jsonObject.getJSONObject("data");

            // All three arrays are required. A missing one throws before anything is cleared.
            JSONArray receiptDescriptions = data.getJSONArray("nsb_receipts_descriptions");
            JSONArray expenseCategories = data.getJSONArray("nsb_expense_categories");
            JSONArray expenseSubCategories = data.getJSONArray("nsb_expense_subcategories");

            ArrayList<Description> listDescs = new ArrayList<>();
            for (int i = 0; i < receiptDescriptions.length(); i++) {
                JSONObject object = receiptDescriptions.getJSONObject(i);
                Description description = new Description();
                description.setId(object.getString("snrd_id"));
                description.setName(object.getString("snrd_name"));
                description.setIsForNsb(object.getString("snrd_is_for_nsb"));
                listDescs.add(description);
            }

            ArrayList<ExpenseCategory> listCategory = new ArrayList<>();
            for (int i = 0; i < expenseCategories.length(); i++) {
                JSONObject object = expenseCategories.getJSONObject(i);
                ExpenseCategory expenseCategory = new ExpenseCategory();
                expenseCategory.setId(object.getString("snec_id"));
                expenseCategory.setName(object.getString("snec_name"));
                expenseCategory.setIsForNsb(object.getString("snec_is_for_nsb"));
                listCategory.add(expenseCategory);
            }

            ArrayList<ExpenseSubCategory> listSubCategory = new ArrayList<>();
            for (int i = 0; i < expenseSubCategories.length(); i++) {
                JSONObject object = expenseSubCategories.getJSONObject(i);
                ExpenseSubCategory subCategory = new ExpenseSubCategory();
                // Subcategories point at their category through "snec_parent_id", which matches a
                // category's "snec_id".
                subCategory.setCategoryId(object.getString("snec_parent_id"));
                subCategory.setId(object.getString("snec_id"));
                subCategory.setName(object.getString("snec_name"));
                subCategory.setIsForNsb(object.getString("snec_is_for_nsb"));
                listSubCategory.add(subCategory);
            }



            // Clearing happens only after every entry has parsed, and it runs before the save so
            // old rows do not mix with the new ones.
            CisDatabaseHelper.getInstance().clearTables("table_receipts_descs", "table_expense_categories", "table_expense_subcategories");
            CisDatabaseHelper.getInstance().saveExpenseConfigurations(listDescs, listCategory, listSubCategory);

        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
            String classNameWhereExceptionFound = "ProcessSchoolConfigTask";
            String exceptionMessage = e.getMessage();
            String ErrorMessage = "error while Processing School Config class Error: \n" + exceptionMessage;
            Log.e(classNameWhereExceptionFound, ErrorMessage);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object o) {
        // doInBackground always returns a Boolean, so this cast holds.
        boolean successful = (boolean) o;
        if (listener != null) listener.onResult(successful, "");
    }
}
