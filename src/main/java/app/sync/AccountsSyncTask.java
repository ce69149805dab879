/*
 * Turns a server JSON response into local school account and NSB receipt and expense rows on a
 * background thread, then reports the result to the callback on the main thread. doInBackground
 * first deletes the server-sourced NSB rows and saves the fresh receipts and expenses. Only then
 * does it parse and save the accounts, because parsing each account reads those receipts and
 * expenses back from the database to compute its current cash and account balances. Any exception
 * during parsing or saving turns the result into false. On success the server's last-sync text is
 * stored in shared preferences before the callback runs.
 */
package app.sync;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import callback.ResultCallback;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Account;
import pk.gov.valletia.cis.models.NsbExpense;
import pk.gov.valletia.cis.models.NsbReceipt;

public class AccountsSyncTask extends AsyncTask {

    private ResultCallback callback;
    private String json;
    /**
     * Set from the response in doInBackground and read in onPostExecute, which stores it only when
     * the sync succeeded; it stays empty if parsing fails before it is assigned.
     */
    private String message = "";

    public AccountsSyncTask(String json, ResultCallback callback) {
        this.json = json;
        this.callback = callback;
    }

    /**
     * Computes the current balances as the starting balances, plus every receipt of the account's
     * year, minus every expense, with each expense routed by its transfer type. Example: starting
     * cash 1000 and account 5000, one receipt of 200, a cash expense of 100 and a self-cheque
     * expense of 300 give account 5000+200-300 = 4900 and cash 1000-100+300 = 1200. The results
     * are stored as text, so 1200 becomes "1200.0".
     */
    private void updateAccountBalances(Account account, String internalCashBalance, String internalAccountBalance) {
        // Start from the starting balances
        double nsbCashBalance = AppUtils.parseDouble(internalCashBalance);
        double nsbAccountBalance = AppUtils.parseDouble(internalAccountBalance);

        // Receipts and expenses are fetched by this year, so each account is balanced against the
        // rows of its own year.
        int year = AppUtils.parseInt(account.getYear());

        // Load receipts/expenses of the account's year
        ArrayList<NsbReceipt> nsbReceipts = CisDatabaseHelper.getInstance().getNsbReceipts(year);
        ArrayList<NsbExpense> nsbExpenses = CisDatabaseHelper.getInstance().getNsbExpenses(year);

        if (nsbReceipts != null && nsbReceipts.size() > 0) {
            // Receipts add to the account balance
            for (NsbReceipt receipt : nsbReceipts) {
                nsbAccountBalance += AppUtils.parseDouble(receipt.getAmount());
            }
        }

        if (nsbExpenses != null && nsbExpenses.size() > 0) {
            // Update account balance
            for (NsbExpense expense : nsbExpenses) {
                double expenseAmount = AppUtils.parseDouble(expense.getAmount());
                // Check if expense is withdrawn from Cash or Account
                if (expense.getTransferType().equalsIgnoreCase("Cash")) {
                    nsbCashBalance -= expenseAmount;
                } else {
                    // deducted from account balance
                    nsbAccountBalance -= expenseAmount;
                    // a self cheque moves the amount to cash
                    if (expense.getChequeType().equalsIgnoreCase("Self")) {
                        nsbCashBalance += expenseAmount;
                    }
                }
            }
        }

        // Set Account Balances
        account.setNsbCurrentCashBalance(nsbCashBalance + "");
        account.setNsbCurrentAccountBalance(nsbAccountBalance + "");
    }

    /**
     * Only rows carrying a server id in sna_id are deleted; rows whose sna_id is null stay in the
     * table. Failures are printed and swallowed, so the sync continues even if the delete fails.
     */
    private void clearNsbExpenditures() {
        try {
            CisDatabaseHelper.getInstance().execSql("DELETE FROM table_nsb_expenditures WHERE sna_id IS NOT NULL");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors clearNsbExpenditures for the receipts table, with the same sna_id filter and the
     * same swallowed errors.
     */
    private void clearNsbReceipts() {
        try {
            CisDatabaseHelper.getInstance().execSql("DELETE FROM table_nsb_receipts WHERE sna_id IS NOT NULL");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one server record into an Account and computes its current NSB balances. Keys read
     * with getString are required, and a missing one throws JSONException. Status and the three
     * NSB starting values are optional and default to an empty string.
     */
    private Account parseAccount(JSONObject jsonObject) throws JSONException {
        Account account = new Account();

        String saId = jsonObject.getString("sa_id");
        // get school account details
        String bankName = jsonObject.getString("sa_sc_bank_name");
        String accountNo = jsonObject.getString("sa_sc_account_no");
        String totalAmount = jsonObject.getString("sa_sc_total_amount");
        String depositAmount = jsonObject.getString("sa_sc_deposit_amount");
        String govtDepositAmount = jsonObject.getString("sa_sc_govt_deposit_amount");
        String nonGovtDepositAmount = jsonObject.getString("sa_sc_non_govt_deposit_amount");
        String expendedAmount = jsonObject.getString("sa_sc_expended_amount");

        // Get NSB details
        String nsbEntitlementAmount = jsonObject.getString("sa_nsb_entitlement_amount");
        String nsbBankName = jsonObject.getString("sa_nsb_bank_name");
        String nsbAccountNo = jsonObject.getString("sa_nsb_account_no");
        String nsbTotalAmountCurrentYear = jsonObject.getString("sa_nsb_total_amount_current_year");

        String nsbReceivedAmount = jsonObject.getString("sa_nsb_received_amount");
        String nsbTotalAmountPreviousYear = jsonObject.getString("sa_nsb_total_amount_previous_year");
        String nsbExpendedAmount = jsonObject.getString("sa_nsb_expended_amount");


        String s_status1 = jsonObject.has("sa_status") ? jsonObject.getString("sa_status") : "";

        // NSB starting values
        String nsbStartingDate = jsonObject.has("sa_nsb_starting_date") ? jsonObject.getString("sa_nsb_starting_date") : "";
        String nsbStartingCashBalance = jsonObject.has("sa_nsb_starting_cash_balance") ? jsonObject.getString("sa_nsb_starting_cash_balance") : "";
        String nsbStartingAccountBalance = jsonObject.has("sa_nsb_starting_account_balance") ? jsonObject.getString("sa_nsb_starting_account_balance") : "";

        // Use setter methods to set all data
        account.setSa_id(saId);
        account.setS_district_idFk(jsonObject.getString("sa_district_idFk"));
        account.setS_tehsil_idFk(jsonObject.getString("sa_tehsil_idFk"));
        account.setS_markaz_idFk(jsonObject.getString("sa_markaz_idFk"));
        account.setSchool_idFK(jsonObject.getString("sa_school_idFk"));
        account.setYear(jsonObject.getString("sa_year"));
        account.setIsUsedForNsbOnly(jsonObject.getString("is_only_for_nsb"));

        account.setSa_sc_bank_name(bankName);
        account.setSa_sc_account_no(accountNo);
        account.setSa_sc_total_amount(totalAmount);
        account.setSa_sc_deposit_amount(depositAmount);
        account.setSa_sc_govt_deposit_amount(govtDepositAmount);
        account.setSa_sc_non_govt_deposit_amount(nonGovtDepositAmount);
        account.setSa_sc_expended_amount(expendedAmount);

        account.setSa_nsb_entitlement_amount(nsbEntitlementAmount);
        account.setSa_nsb_bank_name(nsbBankName);
        account.setSa_nsb_account_no(nsbAccountNo);
        account.setSa_nsb_total_amount_current_year(nsbTotalAmountCurrentYear);

        account.setSa_nsb_received_amount(nsbReceivedAmount);
        account.setSa_nsb_total_amount_previous_year(nsbTotalAmountPreviousYear);
        account.setSa_nsb_expended_amount(nsbExpendedAmount);
        account.setS_status(s_status1);

        account.setNsbStartingDate(nsbStartingDate);
        account.setNsbStartingCashBalance(nsbStartingCashBalance);
        account.setNsbStartingAccountBalance(nsbStartingAccountBalance);


        // Must run after the receipts and expenses have been saved, because the balance
        // calculation reads them from the database.
        updateAccountBalances(account, nsbStartingCashBalance, nsbStartingAccountBalance);

        return account;

    }
    /**
     * Replaces the whole School_Accounts table with the records whose sa_status is not "0".
     */
    private void saveAccounts(JSONArray schoolAccounts) {

        ArrayList<Account> accounts = new ArrayList<>();

        // a malformed record fails the sync before the stored accounts are replaced
        try {
            for (int i = 0; i < schoolAccounts.length(); i++) {
                JSONObject jsonObject = schoolAccounts.getJSONObject(i);
                String s_status1 = jsonObject.has("sa_status") ? jsonObject.getString("sa_status") : "";

                // skip accounts whose status is "0"
                if (!s_status1.equals("0")) {
                    accounts.add(parseAccount(jsonObject));
                }
            }
        } catch (Exception exception) {
            // The checked JSONException is wrapped so it fits this method's signature;
            // doInBackground catches it and reports false.
            throw new RuntimeException(exception);
        }

        // Remove all previous records and insert fresh records.
        CisDatabaseHelper.getInstance().getReadableDatabase().delete("School_Accounts", null, null);

        CisDatabaseHelper.getInstance().saveAccountRecords(accounts);

    }

    /**
     * An absent or empty array returns early, so no expense rows are written. Because
     * doInBackground has already cleared the server rows, the table is then left without server
     * expenses. Every field is required, and a missing key throws JSONException up to
     * doInBackground.
     */
    private void saveExpenses(JSONArray jsonArray) throws JSONException {

        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }
        // Load expenses
        ArrayList<NsbExpense> expenses = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject json = jsonArray.getJSONObject(index);

            NsbExpense expense = new NsbExpense();
            expense.setServerId(json.getString("sna_id"));
            expense.setAmount(json.getString("sna_amount"));
            expense.setVoucherNumber(json.getString("sna_voucher"));
            expense.setDescription(json.getString("sna_description"));
            expense.setDate(json.getString("sna_date"));

            expense.setTransferType(json.getString("sna_transfer_type"));
            expense.setChequeType(json.getString("sna_cheque_type"));
            expense.setChequeNumber(json.getString("sna_cheque_number"));

            expense.setCategory(json.getString("sna_category"));
            expense.setSubCategory(json.getString("sna_sub_category"));

            expenses.add(expense);
        }
        Log.d("NsbDebug", "ExpensesFromServer=" + expenses.size());
        CisDatabaseHelper.getInstance().saveNsbExpenses(expenses);
    }

    /**
     * Works like saveExpenses for receipts, which carry no transfer, cheque or category fields.
     */
    private void saveReceipts(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }
        // Load receipts
        ArrayList<NsbReceipt> receipts = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            NsbReceipt receipt = new NsbReceipt();
            receipt.setServerId(jsonObject.getString("sna_id"));
            receipt.setAmount(jsonObject.getString("sna_amount"));
            receipt.setVoucher(jsonObject.getString("sna_voucher"));
            receipt.setDescription(jsonObject.getString("sna_description"));
            receipt.setDate(jsonObject.getString("sna_date"));
            receipts.add(receipt);
        }
        Log.d("NsbDebug", "ReceiptsFromServer=" + receipts.size());
        CisDatabaseHelper.getInstance().saveNsbReceipts(receipts);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Needs no initial value, because each path assigns it, either in the try or in the catch,
        // before it is returned.
        boolean success ;
        try {
            JSONObject response = new JSONObject(json);
            success = response.getBoolean("success");
            // getString throws when the last-sync key is absent, so a response without it fails
            // the whole sync.
            message = response.getString(Constants.LAST_SYNC);
            // Get account details
            Object calculations = response.get("account_data");

            // Get payments, saved as receipts
            Object expenditures = response.get("payment_data");

            // Get expenditures, saved as expenses
            Object receipts = response.get("expenditure_data");

            // Store the flag telling whether NSB needs to be cleared
            String clearNsbMarker = response.has("clear_nsb") ? response.getString("clear_nsb") : "";
            // Stored before anything is written to the database, so the marker is kept even if a
            // later step fails; an absent key stores "".
            SharedPrefs.putString(Constants.CLEAR_NSB, clearNsbMarker);

            // Delete old data
            clearNsbReceipts();
            clearNsbExpenditures();

            // Save Receipts
            if (expenditures instanceof JSONArray) {
                saveReceipts((JSONArray) expenditures);
            }
            // Save Expenses
            if (receipts instanceof JSONArray) {
                saveExpenses((JSONArray) receipts);
            }
            // Save Accounts
            if (calculations instanceof JSONArray) {
                saveAccounts((JSONArray)calculations);
            }

            Log.d("NsbDebug", "Accounts END====================");
            // Reached only when every step above finished without an exception.
            SharedPrefs.putBoolean("app_initialized", true);
        } catch (Exception e) {
            success = false;
       }
        return success;
    }

    @Override
    protected void onPostExecute(Object o) {
        // The cast relies on doInBackground returning a Boolean on every path, which it does.
        boolean result = (boolean) o;
        if(result){
            SharedPrefs.putString(Constants.ACCOUNTS_LAST_SYNC,message);
        }
        if (callback != null) {
            callback.onResult(result, "");
        }
    }
}
