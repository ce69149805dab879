/*
 * Lists a school's NSB receipts and expenses for the selected year as one table, and lets the user
 * delete a row after confirming. loadData turns receipts and expenses from the local database into
 * NsbCommonDataModel rows in the entries list, with receipts first. A confirmed delete reverses
 * the entry's effect on the stored account balances. It then posts the delete with the new
 * balances to the server, or, when offline or when the entry has no server id, removes the row
 * locally and queues the request through AppUtils. Both paths save the entry and the account
 * locally and push the new balances to the hosting NsbSummaryActivity.
 */
package app.facility.form;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.NsbSummaryAdapter;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import callback.ActionListener;
import callback.ResponseListener;
import app.network.NetworkManager;
import app.report.ClassSectionFragment;
import app.prefs.ScreenScaler;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Account;
import pk.gov.valletia.cis.models.NsbCommonDataModel;
import pk.gov.valletia.cis.models.NsbExpense;
import pk.gov.valletia.cis.models.NsbReceipt;
import pk.gov.valletia.cis.views.school_info.NsbSummaryActivity;

public class NsbLedgerFragment extends ClassSectionFragment implements ActionListener {


    /**
     * Holds NsbCommonDataModel rows, dataType 1 for receipts and 2 for expenses. A row's position
     * here is the same position used by the adapter, and deleteItem and the delete handlers rely
     * on that.
     */
    ArrayList entries = new ArrayList();


    @Override
    public String getEmptyMessage() {
        return "";
    }




    /**
     * Posts an expense delete that deleteExpense has already prepared, so postBody already carries
     * the projected balances held in account. On success or on a network-type failure, the row at
     * position is removed, the expense is saved with status 1 and the account is saved. Other
     * failures go to showErrorDialog.
     */
    private void submitExpenseDelete(String postUrl, final HashMap<String, String> postBody, String offlineUrl, String loadingTitle, String loadingMsg, final NsbExpense expense, final int position, final Account account) {

        final ResponseListener nsbListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Responses that arrive after the fragment has been detached are ignored, since
                // the code below needs the activity and its resources.
                if (isAdded()) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getBoolean("success")) {

                            // Each list is checked against its own size. A stale position past the
                            // end of either list skips that removal instead of throwing
                            // IndexOutOfBoundsException.
                            if (position < adapter.getItemCount()) {
                                adapter.removeItem(position);
                                adapter.notifyDataSetChanged();
                            }
                            if (position < entries.size())
                                entries.remove(position);

                            // Status 1 is set on the expense before saving it. The account saved
                            // next already holds the balances projected in deleteExpense.
                            expense.setStatus(1);
                            CisDatabaseHelper.getInstance().saveNsbExpense(expense);
                            CisDatabaseHelper.getInstance().saveAccount(account);
                            ((NsbSummaryActivity) getActivity()).refreshBalances(account.getNsbCurrentCashBalance(), account.getNsbCurrentAccountBalance());

                            // The progress dialog opened by deleteExpense is reused here. It is
                            // turned into a success message showing the server's text, with an OK
                            // button that dismisses it.
                            alertDialog.setConfirmText(getString(R.string.ok));
                            alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            alertDialog.setContentText(obj.getString("message"));

                            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();

                                }
                            });
                        } else {
                            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            alertDialog.setContentText(obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is logged, and the loading dialog
                        // switches to type 1 with a notice.
                        e.printStackTrace();
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        alertDialog.setContentText("The server reply could not be read.");
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (isAdded()) {
                    // No connection, an UnknownHostException cause or a timeout are handled the
                    // same way as offline mode. Any other error, including AuthFailureError, is
                    // shown through showErrorDialog.
                    if ((error instanceof NoConnectionError) ||
                            (error != null && error.getCause() instanceof UnknownHostException) || (error instanceof TimeoutError)) {


                        // No connection: remove locally and queue the request for later
                        if (alertDialog != null) alertDialog.dismiss();
                        if (position < adapter.getItemCount()) {
                            adapter.removeItem(position);
                            adapter.notifyDataSetChanged();
                        }
                        if (position < entries.size())
                            entries.remove(position);

                        if (getActivity() != null && account != null) {
                            expense.setStatus(1);
                            CisDatabaseHelper.getInstance().saveNsbExpense(expense);
                            CisDatabaseHelper.getInstance().saveAccount(account);
                            // Hands the offline URL, the same post body and the expense's local
                            // database id, cast to int, to AppUtils for later submission.
                            AppUtils.submitOfflineAndShowDialog(getActivity(), offlineUrl, postBody, loadingMsg, loadingTitle, (int) expense.getLocalDbId(), false);
                            ((NsbSummaryActivity) getActivity()).refreshBalances(account.getNsbCurrentCashBalance(), account.getNsbCurrentAccountBalance());
                        }

                    } else
                        showErrorDialog(postBody, error, false);
                }
            }
        };

        // A JSONException from building the request is only logged, and the progress dialog is
        // left unchanged.
        try {
        NetworkManager.getInstance().postRequestToServer(postBody, postUrl, nsbListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Receipt counterpart of submitExpenseDelete, with the same success, failure and offline
     * handling. In its offline branch, the request is queued before the receipt and account are
     * saved.
     */
    private void submitReceiptDelete(String postUrl, final HashMap<String, String> postBody, String offlineUrl, String loadingTitle, String loadingMsg, final NsbReceipt receipt, final int position, final Account account) {

        final ResponseListener nsbListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (isAdded()) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getBoolean("success")) {

                            if (position < adapter.getItemCount()) {
                                adapter.removeItem(position);
                                adapter.notifyDataSetChanged();
                            }
                            if (position < entries.size())
                                entries.remove(position);

                            receipt.setStatus(1);
                            CisDatabaseHelper.getInstance().saveNsbReceipt(receipt);
                            CisDatabaseHelper.getInstance().saveAccount(account);
                            ((NsbSummaryActivity) getActivity()).refreshBalances(account.getNsbCurrentCashBalance(), account.getNsbCurrentAccountBalance());

                            alertDialog.setConfirmText(getString(R.string.ok));
                            alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            alertDialog.setContentText(obj.getString("message"));

                            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();

                                }
                            });
                        } else {
                            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            alertDialog.setContentText(obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        alertDialog.setContentText("The server reply could not be read.");
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (isAdded()) {
                    if ((error instanceof NoConnectionError) ||
                            (error != null && error.getCause() instanceof UnknownHostException) || (error instanceof TimeoutError)) {


                        // No connection: remove locally and queue the request for later
                        if (alertDialog != null) alertDialog.dismiss();
                        if (position < adapter.getItemCount()) {
                            adapter.removeItem(position);
                            adapter.notifyDataSetChanged();
                        }
                        if (position < entries.size())
                            entries.remove(position);

                        if (getActivity() != null && account != null) {
                            AppUtils.submitOfflineAndShowDialog(getActivity(), offlineUrl, postBody, loadingMsg, loadingTitle, (int) receipt.getLocalDbId(), false);
                            receipt.setStatus(1);
                            CisDatabaseHelper.getInstance().saveNsbReceipt(receipt);
                            CisDatabaseHelper.getInstance().saveAccount(account);
                            ((NsbSummaryActivity) getActivity()).refreshBalances(account.getNsbCurrentCashBalance(), account.getNsbCurrentAccountBalance());
                        }

                    } else
                        showErrorDialog(postBody, error, false);
                }
            }
        };

        try {
        NetworkManager.getInstance().postRequestToServer(postBody, postUrl, nsbListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the delete request body. sa_id identifies the account, sna_id carries the entry's
     * server id, and the two balance fields carry the balances already projected for after the
     * delete.
     */
    private HashMap<String, String> buildParams(String sa_id, String sna_id, String nsb_current_cash_balance, String nsb_current_acc_balance) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("sa_id", sa_id);
        parameters.put("sna_id", sna_id);
        parameters.put("sa_nsb_current_cash_balance", nsb_current_cash_balance);
        parameters.put("sa_nsb_current_account_balance", nsb_current_acc_balance);
        return parameters;
    }

    /**
     * Returns the bank balance once the expense is undone. A Cash expense leaves it unchanged, and
     * any other expense adds the amount back. A balance or amount that is null or not a number
     * counts as 0. Example: a bank balance of 5000 and a cheque expense of 300 give 5300.0. The
     * transfer type must be non-null.
     */
    private double projectBankBalanceAfterExpense(Account account, NsbExpense expense) {
        double bankBalance = 0;
        double expenseAmount = 0;
        try {
            bankBalance = Double.valueOf(account.getNsbCurrentAccountBalance());
        } catch (Exception e) {
        }
        try {
            expenseAmount = Double.valueOf(expense.getAmount());
        } catch (Exception e) {
        }
        if(expense.getTransferType().equals("Cash"))
            return bankBalance;
        else
            return bankBalance + expenseAmount;
    }

    /**
     * Undoing a receipt takes its amount off the bank balance, so a bank balance of 5000 and a
     * receipt of 1000 give 4000.0. Unparseable values count as 0. Cash is not involved, because
     * deleteReceipt only updates the account balance.
     */
    private double projectBankBalanceAfterReceipt(Account account, NsbReceipt receipt) {
        double bankBalance = 0;
        double receiptAmount = 0;
        try {
            bankBalance = Double.valueOf(account.getNsbCurrentAccountBalance());
        } catch (Exception e) {
        }
        try {
            receiptAmount = Double.valueOf(receipt.getAmount());
        } catch (Exception e) {
        }
        return bankBalance - receiptAmount;
    }

    /**
     * Returns the cash balance once the expense is undone. A Cash expense adds the amount back, a
     * non-cash expense with cheque type Self (in any letter case) takes it off, and other cheque
     * types leave cash unchanged. Example: cash of 800 and a Self cheque of 300 give 500.0, while
     * a Cash expense of 300 gives 1100.0. The cheque type is read only when the transfer type is
     * not Cash.
     */
    private double projectCashBalanceAfterExpense(Account account, NsbExpense expense) {
        double cashBalance = 0;
        double expenseAmount = 0;
        try {
            cashBalance = Double.valueOf(account.getNsbCurrentCashBalance());
        } catch (Exception e) {
        }
        try {
            expenseAmount = Double.valueOf(expense.getAmount());
        } catch (Exception e) {
        }
        if(expense.getTransferType().equals("Cash"))
            return cashBalance + expenseAmount;
        else if(expense.getChequeType().equalsIgnoreCase("Self"))
            return cashBalance - expenseAmount;
        else
            return cashBalance;
    }

    /**
     * Appends to entries without clearing it, so loadData clears the list first. Null or empty
     * lists add nothing. All receipts come before all expenses, and each row copies the ids,
     * amount and date.
     */
    private void populateItems(ArrayList<NsbReceipt> receipts, ArrayList<NsbExpense> expenses) {
        if (receipts != null && receipts.size() > 0)
            for (NsbReceipt m : receipts) {
                NsbCommonDataModel model = new NsbCommonDataModel();
                model.dataType = 1;
                model.localDbId = m.getLocalDbId();
                model.serverId = m.getServerId();
                model.amount = m.getAmount();
                model.date = m.getDate();
                model.description = m.getDescription();
                entries.add(model);
            }
        if (expenses != null && expenses.size() > 0)
            for (NsbExpense m : expenses) {
                NsbCommonDataModel model = new NsbCommonDataModel();
                model.dataType = 2;
                model.localDbId = m.getLocalDbId();
                model.serverId = m.getServerId();
                model.amount = m.getAmount();
                model.date = m.getDate();
                model.transferType = m.getTransferType();
                model.chequeType = m.getChequeType();
                // An expense with no category is shown as a bank-to-petty-cash transfer. Otherwise
                // the description is the category and subcategory joined by a slash, such as
                // Repairs/Roof.
                if(AppUtils.emptyIfNullOrNull(m.getCategory()).isEmpty())
                    model.description = "Transfer from Bank to Petty Cash";
                else
                    model.description = m.getCategory() + "/" + m.getSubCategory();
                entries.add(model);
            }
    }


    private void deleteExpense(NsbExpense expense, int position) {
        // The account is looked up by the school id stored under the schools preference and by the
        // selected year.
        String where = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND year ='" + selectedYear + "'";
        Account account = CisDatabaseHelper.getInstance().getAccount(where);
        // The balances are projected and written into account before buildParams reads them. That
        // way both the server request and the local save carry the post-delete balances, such as
        // 5300.0 and 500.0 for a Self cheque of 300.
        account.setNsbCurrentAccountBalance("" + projectBankBalanceAfterExpense(account, expense));
        account.setNsbCurrentCashBalance("" + projectCashBalanceAfterExpense(account, expense));
        final HashMap<String, String> postBody = buildParams(account.getSa_id(), expense.getServerId(), account.getNsbCurrentCashBalance(), account.getNsbCurrentAccountBalance());
        String loadingTitle = getString(R.string.deleting_nsb_expense);
        String loadingMsg = getString(R.string.please_wait_while_deleting_nsb_expense);
        Log.d("NsbDebug", "" + expense.getServerId());
        // Goes to the server only when a network is available and the expense has a server id.
        // Otherwise it follows the same local removal and offline queue as a network failure in
        // submitExpenseDelete.
        if (NetworkUtils.isNetworkAvailable(getActivity()) && !AppUtils.emptyIfNullOrNull(expense.getServerId()).isEmpty()) {
            showProgressDialog(loadingTitle, loadingMsg);
            submitExpenseDelete(Constants.NSB_DELETE_URL, postBody, Constants.NSB_EXPENSE_DELETE, loadingTitle, loadingMsg, expense, position, account);
        } else {
            if (alertDialog != null) alertDialog.dismiss();
            if (position < adapter.getItemCount()) {
                adapter.removeItem(position);
                adapter.notifyDataSetChanged();
            }
            if (position < entries.size())
                entries.remove(position);
            if (getActivity() != null) {
                expense.setStatus(1);
                CisDatabaseHelper.getInstance().saveNsbExpense(expense);
                CisDatabaseHelper.getInstance().saveAccount(account);
                AppUtils.submitOfflineAndShowDialog(getActivity(), Constants.NSB_EXPENSE_DELETE, postBody, loadingMsg, loadingTitle, (int) expense.getLocalDbId(), false);
                ((NsbSummaryActivity) getActivity()).refreshBalances(account.getNsbCurrentCashBalance(), account.getNsbCurrentAccountBalance());
            }
        }
    }

    private void deleteReceipt(NsbReceipt receipt, int position) {
        String where = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND year ='" + selectedYear + "'";
        Account account = CisDatabaseHelper.getInstance().getAccount(where);
        // Only the bank balance changes for a receipt, and the cash balance is posted as currently
        // stored.
        account.setNsbCurrentAccountBalance("" + projectBankBalanceAfterReceipt(account, receipt));
        final HashMap<String, String> postBody = buildParams(account.getSa_id(), receipt.getServerId(), account.getNsbCurrentCashBalance(), account.getNsbCurrentAccountBalance());
        String loadingTitle = getString(R.string.deleting_nsb_receipt);
        String loadingMsg = getString(R.string.please_wait_while_deleting_nsb_receipt);
        // Same choice as in deleteExpense: the request goes to the server only when online and
        // when the receipt has a server id, and otherwise it is removed locally and queued.
        if (NetworkUtils.isNetworkAvailable(getActivity()) && !AppUtils.emptyIfNullOrNull(receipt.getServerId()).isEmpty()) {
            showProgressDialog(loadingTitle, loadingMsg);
            submitReceiptDelete(Constants.NSB_DELETE_URL, postBody, Constants.NSB_RECEIPT_DELETE, loadingTitle, loadingMsg, receipt, position, account);
        } else {
            if (alertDialog != null) alertDialog.dismiss();
            if (position < adapter.getItemCount()) {
                adapter.removeItem(position);
                adapter.notifyDataSetChanged();
            }
            if (position < entries.size())
                entries.remove(position);
            if (getActivity() != null) {
                receipt.setStatus(1);
                CisDatabaseHelper.getInstance().saveNsbReceipt(receipt);
                CisDatabaseHelper.getInstance().saveAccount(account);
                AppUtils.submitOfflineAndShowDialog(getActivity(), Constants.NSB_RECEIPT_DELETE, postBody, loadingMsg, loadingTitle, (int) receipt.getLocalDbId(), false);
                ((NsbSummaryActivity) getActivity()).refreshBalances(account.getNsbCurrentCashBalance(), account.getNsbCurrentAccountBalance());
            }
        }
    }

    /**
     * Positions at or past the end of entries are ignored. dataType 1 means receipt, and any other
     * value is handled as an expense.
     */
    private void deleteItem(int position) {
        if (position < entries.size()) {
            NsbCommonDataModel model = (NsbCommonDataModel) entries.get(position);
            if (model.dataType == 1)
                deleteReceipt(model.getNsbReceipt(), position);
            else
                deleteExpense(model.getNsbExpense(), position);
        }
    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Four columns at 21%, 46%, 18% and 14% of screen width, each row 10% of it tall. On a
        // 1080-pixel screen that gives 226, 496, 194 and 151 by 108 pixels. The columns after the
        // first get a 2-pixel left margin.
        LinearLayout.LayoutParams[] params = {
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.21), (int) (ScreenScaler.screenWidth * 0.10)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.46), (int) (ScreenScaler.screenWidth * 0.10)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.18), (int) (ScreenScaler.screenWidth * 0.10)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.14), (int) (ScreenScaler.screenWidth * 0.10))
        };

        for (int i = 1; i < params.length; i++) {
            params[i].setMargins(2, 0, 0, 0);
        }

        return (LinearLayout.LayoutParams[]) params;
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"Date", "Description", "Amount", "Action"};
    }

    @Override
    public ArrayList getItems() {
        return entries;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        return new NsbSummaryAdapter(getActivity(), buildLayoutParams(), entries, this);
    }

    @Override
    public void loadData() {
        // Clears the list before reloading, so repeated loads do not duplicate rows.
        entries.clear();
        ArrayList<NsbReceipt> nsbReceipts = CisDatabaseHelper.getInstance().getNsbReceipts(selectedYear);
        ArrayList<NsbExpense> nsbExpenses = CisDatabaseHelper.getInstance().getNsbExpenses(selectedYear);
        populateItems(nsbReceipts, nsbExpenses);

    }

    /**
     * Reloads entries for the selected year and rebinds them to the table.
     */
    public void refreshList() {
        loadData();
        bindItems(entries);
    }


    protected void showErrorDialog(final HashMap<String, String> postBody, final VolleyError error, final boolean canExcel) {
        SweetAlertDialog.OnSweetClickListener ok = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                // For an AuthFailureError error, dismissing the dialog also logs the user out and redirects to
                // login.
                if (error instanceof AuthFailureError) {
                    AppUtils.logoutUser(getActivity());
                    AppUtils.redirectToLogin(getActivity());
                }
            }
        };
        // Hands the error to AppUtils together with this fragment's alertDialog and the OK action
        // above. canExcel is passed through unchanged.
        AppUtils.showErrorDialog(error, getActivity(), alertDialog, ok, canExcel);
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        // The empty view is hidden and its text cleared, so an empty ledger shows no message.
        emptyView.setVisibility(View.GONE);
        emptyView.setText("");
        nextButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        // Hides the inherited header and footer layouts once the base views are set up.
        super.initViews();
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
    }


    @Override
    public void onRowClick(final int position, View view) {

        // Deletion runs only from the delete button, after the warning dialog is dismissed. Cancel
        // just closes the dialog.
        SweetAlertDialog.OnSweetClickListener delete = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                deleteItem(position);
            }
        };

        SweetAlertDialog.OnSweetClickListener cancel = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(getActivity(), "Do you really want to delete this entry?",
                getString(R.string.warning), getString(R.string.delete), delete, getString(R.string.cancel), cancel, SweetAlertDialog.WARNING_TYPE);

    }
}
