/*
 * Shows and edits one school's NSB account for one fiscal year: the bank and account number, the
 * starting and current cash and bank balances, and an NsbLedgerFragment listing entries. onCreate
 * reads the year, then loadNsbData loads the Account row from CisDatabaseHelper for the school id
 * in SharedPrefs and fills the views. Receipts, expenditures and bank-to-petty-cash transfers each
 * pass through a dialog, a validate step and a confirm alert. They then reach saveReceipt or
 * saveExpense, which reload the account, adjust its balances, and either post to the server or,
 * without a connection, store the record and queue an offline request. Updating the account number
 * and clearing all data are server-first: local data changes only after the server answers with
 * success. The account field, selectedYear and dateTarget are shared across all these paths.
 */
package pk.gov.valletia.cis.views.school_info;

import app.adapters.ColoredSpinnerAdapter;
import app.adapters.SpinnerDatePickerHelper;
import app.adapters.StringSpinnerAdapter;
import app.db.CisDatabaseHelper;
import app.facility.form.NsbLedgerFragment;
import app.network.NetworkManager;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.tsongkha.spinnerdatepicker.DatePicker;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Account;
import pk.gov.valletia.cis.models.NsbExpense;
import pk.gov.valletia.cis.models.NsbReceipt;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

import callback.ResponseListener;

import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

/**
 * showProgress, showProgressWithText, changeAlertContent, dismissAlert, dismissAlertAnimated,
 * getAlertDialog and menuItem are not declared here and come from BaseActivity. Each server
 * request first shows a progress alert, and its listener later reports the outcome through
 * changeAlertContent.
 */
public class NsbSummaryActivity extends BaseActivity {


    @BindView(R.id.sp_bank_name)
    Spinner sp_bank_name;
    @BindView(R.id.et_nsbAccountNumber)
    HelveticaEditText et_nsbAccountNumber;
    @BindView(R.id.btn_clear_nsb)
    HelveticaButton btn_clear_nsb;
    @BindView(R.id.btn_update_nsb)
    HelveticaButton btn_update_nsb;
    @BindView(R.id.startingLabelView)
    HelveticaTextView startingLabelView;
    @BindView(R.id.startingCashBalanceEditor)
    HelveticaTextView startingCashBalanceEditor;
    @BindView(R.id.currentCashBalanceEditor)
    HelveticaTextView currentCashBalanceEditor;
    @BindView(R.id.startingAccountBalanceEditor)
    HelveticaTextView startingAccountBalanceEditor;
    @BindView(R.id.currentAccountBalanceEditor)
    HelveticaTextView currentAccountBalanceEditor;
    @BindView(R.id.totalStartingBalanceEditor)
    HelveticaTextView totalStartingBalanceEditor;
    @BindView(R.id.totalCurrentBalanceEditor)
    HelveticaTextView totalCurrentBalanceEditor;

    private final static String[] noSelectionOptions = {"Select option"};
    private final static String[] utilityOptions = {"Select option", "Electricity", "Gas", "Water", "Internet", "Others"};
    private final static String[] equipmentOptions = {"Select option", "Furniture", "Electrical Appliances", "Computer Equipment",
            "Laboratory Equipment", "Sports Equipment", "Others"};
    private final static String[] repairOptions = {"Select option", "Toilets", "Boundarywall", "Others"};
    private final static String[] buildingOptions = {"Select option", "Building", "Electrical Aappliances", "Boundarywall", "Others"};
    private final static String[] classroomOptions = {"Select option", "Classroom", "School Building", "Boundarywall", "Others"};
    private final static String[] coachOptions = {"Select option", "Part time coaches"};
    private final static String[] sweeperOptions = {"Select option", "Sweeper", "Others"};
    private final static String[] notesOptions = {"Select option", "Notes", "Photo copies", "Stationery Supplies", "Others"};
    private final static String[] teachingOptions = {"Select option", "Notes", "Photo copies", "Teaching Aids", "Whiteboard & Markers", "Others"};
    private final static String[] cleaningOptions = {"Select option", "Soaps", "Cleaning Materials", "Others"};
    private final static String[] caregiverOptions = {"Select option", "Caregiver", "Repair & Maintenance of Kits", "Room Paint & decoration", "Furniture", "Others"};
    private final static String[] securityOptions = {"Select option", "Security Cameras & Other Equipment", "Security Guard", "Others"};
    private final static String[] miscOptions = {"Select option", "Drinking Water", "Bank Charges", "Misc. Student Related Exp.", "Misc School Council Exp.", "Carriage & Transportation", "General Misc."};

    private final static String[][] allOptions = {noSelectionOptions, utilityOptions, equipmentOptions, repairOptions, buildingOptions, classroomOptions,
            coachOptions, sweeperOptions, notesOptions, teachingOptions, cleaningOptions, caregiverOptions, securityOptions, miscOptions};

    /**
     * Fiscal year being shown, set in onCreate from the intent. The year runs from 01-07 of
     * selectedYear - 1 to 30-06 of selectedYear, so 2021 covers 01-07-2020 to 30-06-2021. Every
     * dialog starts its date field at that first day.
     */
    private int selectedYear;
    /**
     * Set by a date field's click just before showDatePicker and read by dateSetListener to choose
     * which field gets the date. While it is empty, a picked date matches no case and goes
     * nowhere.
     */
    private String dateTarget = "";

    /**
     * Row for this school and year. loadNsbData, saveExpense and saveReceipt reload it from the
     * database, and the save paths then change its balances in place and write it back.
     */
    private Account account;
    /**
     * Stays null until setupBalances first runs, which is why refreshBalances checks it before
     * refreshing the list.
     */
    private NsbLedgerFragment accountsFragment;
    /**
     * Opening a dialog again replaces its reference here; dismissDialogs closes whichever of the
     * three exist.
     */
    private SweetAlertDialog expenditureDialog;
    private SweetAlertDialog receiptDialog;
    private SweetAlertDialog transferDialog;

    /**
     * Each is assigned when its dialog is built and read later by dateSetListener and the submit
     * methods. The dates they hold are always in dd-MM-yyyy form.
     */
    private HelveticaEditText expenditureDateField;
    private HelveticaEditText receiptDateField;
    private HelveticaEditText pettyCashDateField;

    private com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener dateSetListener =
            new com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear counts from 0, hence the + 1. For example, 5 March 2021 arrives
                    // as (2021, 2, 5) and becomes 05-03-2021, the form the submit methods split.
                    String selectedDate = formatTwoDigits(dayOfMonth) + "-"
                            + formatTwoDigits(monthOfYear + 1) + "-" + formatTwoDigits(year);
                    switch (dateTarget) {
                        case "TAG_PAYMENT":
                            receiptDateField.setText(selectedDate);
                            break;
                        case "TAG_EXPENDITURE":
                            expenditureDateField.setText(selectedDate);
                            break;
                        case "TAG_TRANSFER_PETTY_CASH":
                            pettyCashDateField.setText(selectedDate);
                            break;
                    }
                }
            };

    /**
     * Validates the receipt dialog and is called by submitReceipt. Checks run in order, and the
     * first failure shows its own toast and returns false, so only one message appears. It fails
     * on a missing NSB answer, the placeholder description, or an amount that parses to 0.
     */
    private boolean validateExpenditure(HelveticaEditText amount, Spinner desc, RadioGroup rg_isNsb) {
        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        if(rg_isNsb.getCheckedRadioButtonId() == -1){
            Toast.makeText(this, "Please specify whether this transaction is related to NSB or not.", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The <= test rejects both -1, the position when nothing is selected, and 0, the
        // placeholder that populateSpinner puts first.
        if (desc.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, "Please specify description of receipt.", Toast.LENGTH_SHORT).show();
            return false;
        }
        int amountVal = AppUtils.parseInt(AppUtils.getText(amount));
        if (amountVal == 0) {
            Toast.makeText(this, "Amount should be greater than 0", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Validates a bank-to-petty-cash transfer using the NsbExpense already built from the dialog.
     * The amount is compared with the bank balance of the account in memory, as last loaded or
     * saved. With 5000 in the bank, a transfer of 6000 is refused and 5000 passes.
     */
    private boolean validateTransfer(NsbExpense expense, RadioGroup rg_isNsb) {
        if(rg_isNsb.getCheckedRadioButtonId() == -1){
            Toast.makeText(this, "Please specify whether this transaction is related to NSB or not.", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The cheque number and amount were set from the dialog text in submitPettyCashTransfer,
        // so these checks see the raw input.
        if (expense.getChequeNumber().isEmpty()) {
            Toast.makeText(this, "Cheque number cannot be empty", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The empty check comes before parsing, so a blank amount is reported as empty and not as
        // a zero amount.
        if (expense.getAmount().isEmpty()) {
            Toast.makeText(this, "Amount cannot be empty", Toast.LENGTH_SHORT).show();
            return false;
        }
        int amountVal = AppUtils.parseInt(expense.getAmount());
        int currentBalance = AppUtils.parseInt(account.getNsbCurrentAccountBalance());
        if (amountVal == 0) {
            Toast.makeText(this, "Amount should be greater than 0", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (amountVal > currentBalance) {
            String message = "You cannot transfer amount greater than current bank balance.";
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void setupBalances() {
        // If both starting balances are missing or empty, the starting views are blanked and the
        // current balances are shown from empty strings, not from the stored values.
        if (AppUtils.nullSafe(account.getNsbStartingCashBalance()).isEmpty()
                && AppUtils.nullSafe(account.getNsbStartingAccountBalance()).isEmpty()) {

            startingCashBalanceEditor.setText("");
            startingAccountBalanceEditor.setText("");
            totalStartingBalanceEditor.setText("");
            refreshBalances("", "");

        } else {

            // The total is the sum of both parsed sides, so cash 1500 and account 3500 give 5000.
            // A view is written only when its own side was stored, so a blank side leaves that
            // view's earlier text.
            int cashV = AppUtils.parseInt(account.getNsbStartingCashBalance());
            int accountV = AppUtils.parseInt(account.getNsbStartingAccountBalance());
            int total = cashV + accountV;

            if (!AppUtils.nullSafe(account.getNsbStartingCashBalance()).isEmpty()) {
                startingCashBalanceEditor.setText("" + cashV);
            }

            if (!AppUtils.nullSafe(account.getNsbStartingAccountBalance()).isEmpty()) {
                startingAccountBalanceEditor.setText("" + accountV);
            }

            totalStartingBalanceEditor.setText("" + total);

            refreshBalances(account.getNsbCurrentCashBalance(), account.getNsbCurrentAccountBalance());
        }

        // A new fragment is built on every call, so a reload rebuilds the ledger; the year and the
        // ACCOUNTS report type are passed to it as arguments.
        accountsFragment = new NsbLedgerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_nsb_selected_year", selectedYear);
        bundle.putInt(Constants.KEY_REPORT_TYPE, Constants.ReportType.ACCOUNTS.ordinal());
        accountsFragment.setArguments(bundle);

        // commitAllowingStateLoss lets the replace run even after the activity's state has been
        // saved, accepting that the change may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nsb_container, accountsFragment)
                .commitAllowingStateLoss();
    }

    private void loadNsbData() {
        // Loads the stored account and fills every view. It runs from onCreate after binding
        // because it writes to the bound views.
        updateClearButtonVisibility();
        // The school id comes from SharedPrefs with 0 as the default, and the year is compared as
        // text. For example, school 12 and year 2021 give school_idFk = 12 AND year ='2021'.
        String criteria = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND year ='" + selectedYear + "'";
        account = CisDatabaseHelper.getInstance().getAccount(criteria);
        // For 2021 the label reads Starting (as of 01-07-2020), the first day of the fiscal year.
        String startLabel = "Starting (as of 01-07-" + (selectedYear - 1) + ")";
        startingLabelView.setText(startLabel);

        ArrayList<String> bankOptions = new ArrayList<>(
                Arrays.asList(getResources().getStringArray(R.array.choose_bank)));
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                bankOptions,
                false);
        sp_bank_name.setAdapter(adapter);
        // The saved bank name picks the spinner row, and the spinner is then disabled, so
        // validateAccountNumber always sees the stored bank and never a user choice.
        sp_bank_name.setSelection(AppUtils.indexOfString(
                getResources().getStringArray(R.array.choose_bank),
                account.getSa_nsb_bank_name()));
        sp_bank_name.setEnabled(false);

        et_nsbAccountNumber.setText(AppUtils.nullSafe(account.getSa_nsb_account_no()));
        // A full 24 character IBAN can no longer be edited
        if (et_nsbAccountNumber.length() == 24) {
            et_nsbAccountNumber.setEnabled(false);
            et_nsbAccountNumber.setBackgroundResource(R.drawable.bg_edittext_no_edit);
            btn_update_nsb.setVisibility(View.GONE);
        } else {
            // Any stored number shorter or longer than 24 characters leaves the field editable and
            // the update button shown.
            btn_update_nsb.setVisibility(View.VISIBLE);
        }
        setupBalances();
    }

    /**
     * Runs only from postNsbData after the server reports success. It deletes this year's local
     * expenses and receipts, blanks the four balances, saves the account, and shows an alert whose
     * OK closes the screen.
     */
    private void clearNsbData() {
        CisDatabaseHelper.getInstance().clearNsbExpenses(selectedYear);
        CisDatabaseHelper.getInstance().clearNsbReceipts(selectedYear);

        account.setNsbStartingCashBalance("");
        account.setNsbStartingAccountBalance("");
        account.setNsbCurrentCashBalance("");
        account.setNsbCurrentAccountBalance("");

        CisDatabaseHelper.getInstance().saveAccount(account);
        dismissAlert();
        showClearSuccess();
    }

    /**
     * The button is shown only when the stored CLEAR_OPTION string equals true in any letter case.
     * A missing value reads as an empty string and hides the button.
     */
    private void updateClearButtonVisibility() {
        if (SharedPrefs.getString(Constants.CLEAR_OPTION, "")
                .equalsIgnoreCase("true")) {
            btn_clear_nsb.setVisibility(View.VISIBLE);
        } else {
            btn_clear_nsb.setVisibility(View.GONE);
        }
    }

    /**
     * Pads a single digit with a leading zero: 7 gives 07, 12 stays 12, and a four-digit year
     * passes unchanged.
     */
    private String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : "" + value;
    }

    /**
     * Identifies the school and year to clear, using ids read from SharedPrefs that each default
     * to 0 when absent.
     */
    private HashMap buildClearParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        params.put("schools_id", "" + SharedPrefs.getInt("schools", 0));
        params.put("year", "" + selectedYear);
        return params;
    }

    /**
     * The account's current balances are sent along with the entry, so applyExpenseToBalances must
     * run first for the server to receive the balances after this expense; saveExpense keeps that
     * order.
     */
    private HashMap buildExpenseParams(NsbExpense expense) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sna_is_related_to_nsb", expense.getIsNsbTransaction());
        params.put("sna_transfer_type", expense.getTransferType());
        params.put("sna_cheque_type", expense.getChequeType());
        params.put("sna_amount", expense.getAmount());
        params.put("sna_category", expense.getCategory());
        params.put("sna_sub_category", expense.getSubCategory());
        params.put("sna_date", expense.getDate());
        params.put("sna_voucher", expense.getVoucherNumber());
        params.put("sna_cheque_number", expense.getChequeNumber());
        params.put("sna_description", expense.getDescription());
        params.put("sa_nsb_current_cash_balance", account.getNsbCurrentCashBalance());
        params.put("sa_nsb_current_account_balance", account.getNsbCurrentAccountBalance());
        params.put("schools_id", account.getSchool_idFK());
        params.put("markazes_id", account.getS_markaz_idFk());
        params.put("tehsils_id", account.getS_tehsil_idFk());
        params.put("districts_id", account.getS_district_idFk());
        return params;
    }

    /**
     * As with expenses, the balances sent are the ones saveReceipt has already raised by the
     * receipt's amount.
     */
    private HashMap buildReceiptParams(NsbReceipt receipt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sna_is_related_to_nsb", receipt.getIsNsbTransaction());
        params.put("sna_amount", receipt.getAmount());
        params.put("sna_date", receipt.getDate());
        params.put("sna_voucher", receipt.getVoucher());
        params.put("sna_description", receipt.getDescription());
        params.put("sa_nsb_current_cash_balance", account.getNsbCurrentCashBalance());
        params.put("sa_nsb_current_account_balance", account.getNsbCurrentAccountBalance());
        params.put("schools_id", account.getSchool_idFK());
        params.put("markazes_id", account.getS_markaz_idFk());
        params.put("tehsils_id", account.getS_tehsil_idFk());
        params.put("districts_id", account.getS_district_idFk());
        return params;
    }

    /**
     * The progress alert shown here is later replaced by the outcome in postNsbData's listener.
     */
    private void clearNsbRequest() {
        showProgress("Clearing data");
        postNsbData(Constants.URL_CLEAR_NSB, buildClearParams());
    }

    /**
     * Closes the shared alert and each of the three entry dialogs that has been created; a dialog
     * that was never opened is still null and is skipped.
     */
    private void dismissDialogs() {
        dismissAlert();
        if (expenditureDialog != null) {
            expenditureDialog.dismissWithAnimation();
        }
        if (receiptDialog != null) {
            receiptDialog.dismissWithAnimation();
        }
        if (transferDialog != null) {
            transferDialog.dismissWithAnimation();
        }
    }

    /**
     * Collects the expenditure dialog's fields and checks them with validateExpense. It then
     * converts the date and asks for confirmation before anything is saved.
     */
    private void submitExpenditure(final HelveticaEditText amount, HelveticaEditText voucher,
                                   HelveticaEditText cheque,
                                   HelveticaEditText desc,
                                   RadioGroup transferType,
                                   Spinner category,
                                   Spinner subCategory,
                                   RadioGroup rg_isNsb) {

        String amountVal = AppUtils.getText(amount);
        String voucherVal = AppUtils.getText(voucher);
        String chequeVal = AppUtils.getText(cheque);
        String descVal = AppUtils.getText(desc);
        // Both spinners hold SpinnerItems, so their selections are cast. The subcategory spinner
        // is filled by the category listener in addExpenditureClicked.
        String category_item = ((SpinnerItem) category.getSelectedItem()).getItem_name();
        String subCategory_item = ((SpinnerItem) subCategory.getSelectedItem()).getItem_name();
        String expenseDate = expenditureDateField.getText().toString();
        String chequeType;
        // The checked radio button maps to Cheque or Cash. With neither checked, the empty string
        // makes validateExpense stop at its first check.
        if (transferType.getCheckedRadioButtonId() == R.id.rb_cheque) {
            chequeType = "Cheque";
        } else if (transferType.getCheckedRadioButtonId() == R.id.rb_cash) {
            chequeType = "Cash";
        } else {
            chequeType = "";
        }

        if (validateExpense(chequeType, descVal, amountVal, chequeVal,
                category, subCategory, rg_isNsb)) {
            String isNsbTransaction = "0";
            // The first child of the NSB radio group means yes and gives 1; any other choice gives
            // 0.
            if (rg_isNsb.getCheckedRadioButtonId() == rg_isNsb.getChildAt(0).getId()) {
                isNsbTransaction = "1";
            }

            // dd-MM-yyyy to yyyy-MM-dd
            String[] dateSplit = expenseDate.split("-");
            // For example, 05-03-2021 splits into 05, 03 and 2021, which are rebuilt as
            // 2021-03-05. The field only ever holds this form, either from its default or from
            // dateSetListener.
            String date = dateSplit[2] + "-" + dateSplit[1] + "-" + dateSplit[0];

            NsbExpense expense = new NsbExpense();
            expense.setAmount(amountVal);
            expense.setChequeNumber(chequeVal);
            expense.setVoucherNumber(voucherVal);
            expense.setDescription(descVal);
            expense.setTransferType(chequeType);
            // Expenditures use the cheque type Other, so applyExpenseToBalances either takes its
            // Cash branch or lowers only the bank balance.
            expense.setChequeType("Other");
            expense.setCategory(category_item);
            expense.setSubCategory(subCategory_item);
            expense.setDate(date);
            expense.setIsNsbTransaction(isNsbTransaction);

            AppUtils.hideKeyboard(voucher, this);
            confirmExpense(expense, getString(R.string.expenditure_from_nsb_bank),
                    getString(R.string.expenditure_from_nsb_bank_success));
        }
    }

    /**
     * validateExpenditure checks the receipt dialog, and the chosen description's name becomes the
     * receipt description. The date is reordered as in submitExpenditure before confirmReceipt is
     * called.
     */
    private void submitReceipt(final HelveticaEditText amount, HelveticaEditText voucher,
                               Spinner category, RadioGroup rg_isNsb) {
        if (validateExpenditure(amount, category, rg_isNsb)) {
            String amountVal = AppUtils.getText(amount);
            String voucherVal = AppUtils.getText(voucher);
            String category_item = ((SpinnerItem) category.getSelectedItem()).getItem_name();
            String expenseDate = receiptDateField.getText().toString();

            String isNsbTransaction = "0";
            if (rg_isNsb.getCheckedRadioButtonId() == rg_isNsb.getChildAt(0).getId()) {
                isNsbTransaction = "1";
            }

            String[] dateSplit = expenseDate.split("-");
            String date = dateSplit[2] + "-" + dateSplit[1] + "-" + dateSplit[0];

            NsbReceipt receipt = new NsbReceipt();
            receipt.setDate(date);
            receipt.setDescription(category_item);
            receipt.setVoucher(voucherVal);
            receipt.setAmount(amountVal);
            receipt.setIsNsbTransaction(isNsbTransaction);

            AppUtils.hideKeyboard(voucher, this);
            confirmReceipt(receipt);
        }
    }

    /**
     * The transfer is built before it is validated because validateTransfer reads the cheque
     * number and amount from the NsbExpense itself.
     */
    private void submitPettyCashTransfer(final HelveticaEditText amount, HelveticaEditText cheque,
                                         RadioGroup rg_isNsb) {

        String amountVal = AppUtils.getText(amount);
        String expenseDate = pettyCashDateField.getText().toString();
        String chequeVal = cheque.getText().toString();
        String isNsbTransaction = "0";
        if (rg_isNsb.getCheckedRadioButtonId() == rg_isNsb.getChildAt(0).getId()) {
            isNsbTransaction = "1";
        }
        String[] dateSplit = expenseDate.split("-");
        String date = dateSplit[2] + "-" + dateSplit[1] + "-" + dateSplit[0];

        NsbExpense expense = new NsbExpense();
        expense.setAmount(amountVal);
        // A Cheque with the type Self is what applyExpenseToBalances treats as moving money from
        // the bank into petty cash.
        expense.setTransferType("Cheque");
        expense.setChequeType("Self");
        expense.setDate(date);
        expense.setChequeNumber(chequeVal);
        expense.setCategory("");
        expense.setSubCategory("");
        expense.setDescription("Petty Cash");
        expense.setVoucherNumber("");
        expense.setIsNsbTransaction(isNsbTransaction);

        if (validateTransfer(expense, rg_isNsb)) {
            AppUtils.hideKeyboard(amount, this);
            confirmExpense(expense, getString(R.string.transfer_bank_to_petty_cash),
                    getString(R.string.amount_transferred_bank_to_petty_cash_success));
        }
    }

    /**
     * OK dismisses the alert and finishes the activity.
     */
    private void showUpdateSuccess(String message) {
        SweetAlertDialog.OnSweetClickListener okListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                finish();
            }
        };
        AppUtils.showSweetDialog(this, message, getString(R.string.success),
                getString(R.string.text_dialog_ok), okListener, null, null, 2);
    }

    /**
     * Sends the number exactly as typed in the field. Without a connection, the progress alert's
     * content changes to the network error and no request is made.
     */
    private void updateAccountNumber() {
        showProgressWithText(getString(R.string.updating), getString(R.string.loading));
        String baseUrl = Constants.URL_UPDATE_NSB_ACCOUNT;
        HashMap<String, String> params = new HashMap<>();
        params.put(Constants.KEY_NSB_ACCOUNT_NO, et_nsbAccountNumber.getText().toString());
        getString(R.string.no_internet);
        if (!NetworkUtils.isConnected(this)) {
            changeAlertContent(3, getString(R.string.error_network));
            return;
        }
        postAccountUpdate(baseUrl, params);
    }

    /**
     * The account is read again from the database first, so the balances changed here start from
     * the stored values and not from the copy in memory.
     */
    private void saveExpense(NsbExpense expense, String loadingTitle, String successDesc) {
        String criteria = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND year ='" + selectedYear + "'";
        account = CisDatabaseHelper.getInstance().getAccount(criteria);
        applyExpenseToBalances(expense);

        // Progress is shown after the balances change and before the branch, so both paths start
        // with it on screen; the offline path closes it through dismissDialogs.
        showProgressWithText(loadingTitle, getString(R.string.loading));
        HashMap<String, String> params = buildExpenseParams(expense);
        String baseUrl = Constants.NSB_EXPENSE_ACTION;
        // Offline path: the expense row and the new balances are written at once, and the request
        // is queued through saveOfflineRequest with the row's local id. The insert comes before
        // the queue call, which reads that id.
        if (!NetworkUtils.isConnected(this)) {
            dismissDialogs();
            CisDatabaseHelper.getInstance().insertNsbExpense(expense);
            CisDatabaseHelper.getInstance().saveAccount(account);
            refreshBalances(account.getNsbCurrentCashBalance(), account.getNsbCurrentAccountBalance());
            AppUtils.saveOfflineRequest(this, baseUrl, params, successDesc, getString(R.string.success), (int) expense.getLocalDbId(), false);
            return;
        }
        // Online path: nothing is written yet. postTransaction saves the account and the row when
        // the server answers with success, or when the request fails for lack of a connection.
        postTransaction(Constants.URL_NSB_EXPENSE, params, baseUrl, successDesc, null, expense);
    }

    private void saveReceipt(NsbReceipt receipt) {
        String criteria = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND year ='" + selectedYear + "'";
        account = CisDatabaseHelper.getInstance().getAccount(criteria);
        // A receipt raises only the bank balance: 4000 stored plus a receipt of 1500 gives 5500,
        // and the cash balance is untouched.
        int existingReceipts = AppUtils.parseInt(account.getNsbCurrentAccountBalance());
        int newReceipts = AppUtils.parseInt(receipt.getAmount());
        int totalReceipts = existingReceipts + newReceipts;
        account.setNsbCurrentAccountBalance(totalReceipts + "");

        showProgressWithText(getString(R.string.deposit_transfer_bank_account), getString(R.string.loading));
        HashMap<String, String> params = buildReceiptParams(receipt);
        String baseUrl = Constants.NSB_RECEIPT_ACTION;
        String successDesc = getString(R.string.amount_added_in_nsb_account);
        // This offline branch mirrors the one in saveExpense: the dialogs close, the receipt row
        // and account are saved, the balances are shown, and the request is queued with the row's
        // local id.
        if (!NetworkUtils.isConnected(this)) {
            dismissDialogs();
            CisDatabaseHelper.getInstance().insertNsbReceipt(receipt);
            CisDatabaseHelper.getInstance().saveAccount(account);
            refreshBalances(account.getNsbCurrentCashBalance(), account.getNsbCurrentAccountBalance());
            AppUtils.saveOfflineRequest(this, baseUrl, params, successDesc, getString(R.string.success), (int) receipt.getLocalDbId(), false);
            return;
        }
        postTransaction(Constants.URL_NSB_RECEIPT, params, baseUrl, successDesc, receipt, null);
    }

    /**
     * The dialog's own confirm and cancel buttons are hidden, so the only buttons shown are the
     * ones in the inflated layout.
     */
    private SweetAlertDialog createDialog(View dialogView) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        dialog.setCustomView(dialogView);
        dialog.hideConfirmButton();
        dialog.showCancelButton(false);
        return dialog;
    }

    /**
     * The items are copied into a new list, so inserting the placeholder leaves the caller's list
     * unchanged. A non-empty title becomes item 0 with id -1, which the validators treat as no
     * choice; for example, three categories plus a title give four rows.
     */
    private void populateSpinner(Spinner spinner, String zeroItemTitle, ArrayList<SpinnerItem> items) {
        ArrayList<SpinnerItem> allItems = new ArrayList<>();
        allItems.addAll(items);
        if (zeroItemTitle != null && !zeroItemTitle.isEmpty()) {
            SpinnerItem zeroItem = new SpinnerItem();
            zeroItem.setItem_id("-1");
            zeroItem.setItem_name(zeroItemTitle);
            allItems.add(0, zeroItem);
        }
        ColoredSpinnerAdapter adapter = new ColoredSpinnerAdapter(this,
                android.R.layout.simple_spinner_dropdown_item, allItems, false);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The account number is sent only after OK; Cancel just closes the warning.
     */
    private void confirmUpdateAccount(String message) {
        SweetAlertDialog.OnSweetClickListener okListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                updateAccountNumber();
            }
        };
        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(this, message, getString(R.string.ttl_warning),
                getString(R.string.text_dialog_ok), okListener,
                getString(R.string.text_dialog_cancel), cancelListener, 3);
    }

    /**
     * OK passes the expense and both texts on to saveExpense. Cancel closes only the warning and
     * leaves the entry dialog open for editing.
     */
    private void confirmExpense(final NsbExpense expense, final String loadingTitle, final String successDesc) {
        SweetAlertDialog.OnSweetClickListener okListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                saveExpense(expense, loadingTitle, successDesc);
            }
        };
        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(this, "Are you sure that all data is correct?", getString(R.string.ttl_warning),
                getString(R.string.text_dialog_ok), okListener,
                getString(R.string.text_dialog_cancel), cancelListener, 3);
    }

    /**
     * Uses the same two-step confirmation as confirmExpense, but for receipts.
     */
    private void confirmReceipt(final NsbReceipt receipt) {

        SweetAlertDialog.OnSweetClickListener okListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                saveReceipt(receipt);
            }
        };
        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(this, "Are you sure to submit? Please verify that all fields have correct values.",
                getString(R.string.ttl_warning),
                getString(R.string.text_dialog_ok), okListener,
                getString(R.string.text_dialog_cancel), cancelListener, 3);
    }

    /**
     * Clearing needs this confirmation because it removes the year's data on the server and then
     * locally.
     */
    private void confirmClear() {
        SweetAlertDialog.OnSweetClickListener okListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                clearNsbRequest();
            }
        };
        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        String message = "Are you sure you want to clear all data of NSB account?";
        AppUtils.showSweetDialog(this, message, getString(R.string.ttl_warning),
                getString(R.string.text_dialog_ok), okListener,
                getString(R.string.text_dialog_cancel), cancelListener, 3);
    }

    /**
     * OK finishes the activity once the clear is done.
     */
    private void showClearSuccess() {
        SweetAlertDialog.OnSweetClickListener okListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                finish();
            }
        };
        String success = "Nsb data has been cleared successfully";
        AppUtils.showSweetDialog(this, success, "Success",
                getString(R.string.text_dialog_no_network), okListener, null, null, 3);
    }

    /**
     * Applies an expense to the in-memory account, which the caller must have loaded. Cash lowers
     * only the cash balance, a Self cheque moves the amount from bank to cash, and any other
     * cheque lowers only the bank balance. For example, with cash 200 and bank 5000, a 1000 Self
     * cheque gives cash 1200 and bank 4000.
     */
    private void applyExpenseToBalances(NsbExpense expense) {
        int cash = AppUtils.parseInt(account.getNsbCurrentCashBalance());
        int acct = AppUtils.parseInt(account.getNsbCurrentAccountBalance());
        int deduct = AppUtils.parseInt(expense.getAmount());
        // Cash is matched with exact case, while Self is matched in any case.
        if (expense.getTransferType().equals("Cash")) {
            cash -= deduct;
        } else if (expense.getChequeType().equalsIgnoreCase("Self")) {
            // self cheque moves money from the bank account to petty cash
            acct -= deduct;
            cash += deduct;
        } else {
            acct -= deduct;
        }
        account.setNsbCurrentAccountBalance(acct + "");
        account.setNsbCurrentCashBalance(cash + "");
    }

    /**
     * Validates the trimmed number against the bank in the disabled spinner. For position 1, 16 or
     * 24 characters pass the length check; for any other bank only 24 do. A 16-digit number then
     * fails anyway with a prompt for a 24-character IBAN, so only a 24-character value that is not
     * all digits can return true.
     */
    private boolean validateAccountNumber() {
        String accountNumber = AppUtils.getText(et_nsbAccountNumber).trim();
        if (sp_bank_name.getSelectedItemPosition() == 1) {
            if (accountNumber.length() != 16 && accountNumber.length() != 24) {
                AppUtils.showFieldError(this, et_nsbAccountNumber, "16 digits of BOP account or 24 characters IBAN");
                String msg = "Enter 16 digits of BOP account or 24 characters IBAN";
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (accountNumber.length() != 24) {
                AppUtils.showFieldError(this, et_nsbAccountNumber, "24 characters IBAN");
                Toast.makeText(this, "Enter 24 characters IBAN.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (sp_bank_name.getSelectedItemPosition() == 1 && accountNumber.length() == 16) {
            if (!accountNumber.matches("\\d+")) {
                AppUtils.showFieldError(this, et_nsbAccountNumber, "valid 16 digits");
                Toast.makeText(this, "16 digit bank account number cannot have characters.", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (accountNumber.length() == 16) {
                AppUtils.showFieldError(this, et_nsbAccountNumber, "valid IBAN of 24 characters in order to update.");
                return false;
            }
        } else {
            if (accountNumber.length() == 24 && accountNumber.matches("\\d+")) {
                AppUtils.showFieldError(this, et_nsbAccountNumber, "valid 24 characters IBAN to order to update..");
                Toast.makeText(this, "24 characters IBAN cannot have all digits.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Validates the expenditure dialog in a fixed order and stops at the first failure with its
     * own toast.
     */
    private boolean validateExpense(String type, String description, String amount,
                                    String cheque, Spinner category, Spinner subCategory, RadioGroup rg_isNsb) {
        if (AppUtils.nullSafe(type).isEmpty()) {
            Toast.makeText(this, "Choose transfer type", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(rg_isNsb.getCheckedRadioButtonId() == -1){
            Toast.makeText(this, "Please specify whether this transaction is related to NSB or not.", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Position 0 is the placeholder added by populateSpinner.
        if (category.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Select category of expense", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (subCategory.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Select subcategory of expense", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (AppUtils.nullSafe(description).isEmpty()) {
            Toast.makeText(this, "Description cannot be empty", Toast.LENGTH_SHORT).show();
            return false;
        }
        int amountValToSubmit = AppUtils.parseInt(amount);
        if (amountValToSubmit == 0) {
            Toast.makeText(this, "Amount should be greater than 0", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A cheque expense needs a cheque number unless the subcategory is Bank Charges, and may
        // not exceed the bank balance. A cash expense may not exceed the cash balance; for
        // example, with cash 300, a cash expense of 500 is refused.
        if (type.equalsIgnoreCase("Cheque")) {
            String selected_item = ((SpinnerItem) subCategory.getSelectedItem()).getItem_name();
            if (cheque.isEmpty() && !selected_item.contentEquals("Bank Charges")) {
                Toast.makeText(this, "Cheque number cannot be empty", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The balance compared here comes from the account as last loaded or saved in memory,
            // not from a fresh database read.
            int chequeValToSubmit = AppUtils.parseInt(account.getNsbCurrentAccountBalance());
            if (amountValToSubmit > chequeValToSubmit) {
                String message = "Amount of expense cannot be greater than current account balance";
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            int cashValToSubmit = AppUtils.parseInt(account.getNsbCurrentCashBalance());
            if (amountValToSubmit > cashValToSubmit) {
                String message = "Amount of expense cannot be greater than current cash balance";
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    /**
     * Builds the expenditure dialog, whose details stay hidden until the NSB question is answered.
     * That answer loads the categories, a category loads its subcategories, and the subcategory
     * and transfer type together decide whether the cheque number row is shown.
     */
    @OnClick(R.id.nsb_btn_add_expenditure)
    public void addExpenditureClicked() {
        View dialogView = View.inflate(this, R.layout.dialog_nsb_add_expenditure, null);
        attachTouchListener(dialogView);

        final LinearLayout detailsLayout = dialogView.findViewById(R.id.ll_details);
        detailsLayout.setVisibility(View.GONE);
        final RadioGroup rg_isNsb = dialogView.findViewById(R.id.rg_isNsb);
        final RadioGroup transferType = dialogView.findViewById(R.id.rg_transfer_type);
        final RelativeLayout chequeNumberContainer = dialogView.findViewById(R.id.rl_cheque_number);
        final HelveticaEditText amount = dialogView.findViewById(R.id.et_amount);
        final HelveticaEditText voucher = dialogView.findViewById(R.id.et_voucher);
        final HelveticaEditText cheque = dialogView.findViewById(R.id.et_cheque_number);
        final Spinner category_spinner = dialogView.findViewById(R.id.sp_category);
        final Spinner subCategory_spinner = dialogView.findViewById(R.id.sp_subcategory);
        expenditureDateField = dialogView.findViewById(R.id.et_date);
        final HelveticaEditText desc = dialogView.findViewById(R.id.et_description);
        HelveticaButton btn_save = dialogView.findViewById(R.id.btn_save);

        // Categories are read for the chosen NSB flag, so changing the answer refills the category
        // list.
        rg_isNsb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String isNsbTransaction = "0";
                if (rg_isNsb.getCheckedRadioButtonId() == rg_isNsb.getChildAt(0).getId()) {
                    isNsbTransaction = "1";
                }
                ArrayList<SpinnerItem> expenditureNames = CisDatabaseHelper.getInstance().getExpenseCategories(isNsbTransaction);
                populateSpinner(category_spinner, "Select Category", expenditureNames);
                detailsLayout.setVisibility(View.VISIBLE);
            }
        });

        category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder row resets the subcategories to their placeholder alone, so an
                // earlier subcategory cannot stay selected.
                if (position == 0) {
                    populateSpinner(subCategory_spinner, "Select Subcategory", new ArrayList<SpinnerItem>());
                    return;
                }
                String isNsbTransaction = "0";
                if (rg_isNsb.getCheckedRadioButtonId() == rg_isNsb.getChildAt(0).getId()) {
                    isNsbTransaction = "1";
                }
                SpinnerItem item = (SpinnerItem) category_spinner.getSelectedItem();
                // Subcategories are looked up by the chosen category's id and the same NSB flag.
                ArrayList<SpinnerItem> subCategoryNames =
                        CisDatabaseHelper.getInstance().getExpenseSubCategories(item.getItem_id(), isNsbTransaction);
                populateSpinner(subCategory_spinner, "Select Subcategory", subCategoryNames);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        subCategory_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected_item = ((SpinnerItem) subCategory_spinner.getSelectedItem()).getItem_name();
                // Bank Charges needs no cheque number, so the row is hidden even for a cheque. For
                // other subcategories the row reappears only when Cheque is checked.
                if (selected_item.contentEquals("Bank Charges")) {
                    chequeNumberContainer.setVisibility(View.GONE);
                } else if (transferType.getCheckedRadioButtonId() == R.id.rb_cheque) {
                    chequeNumberContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        transferType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking Cheque shows the row even if Bank Charges is already the subcategory;
                // validateExpense still allows an empty cheque number in that case.
                if (checkedId == R.id.rb_cash) {
                    chequeNumberContainer.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_cheque) {
                    chequeNumberContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        // The date starts at the first day of the fiscal year. The field cannot take focus, so a
        // tap opens the picker instead of the keyboard.
        String expenseDate = "01-07-" + (selectedYear - 1);
        expenditureDateField.setFocusable(false);
        expenditureDateField.setFocusableInTouchMode(false);
        expenditureDateField.setText(expenseDate);
        expenditureDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTarget = "TAG_EXPENDITURE";
                showDatePicker();
            }
        });

        amount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard in the amount field submits the same way as the save
                // button. Other actions return false and are not consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitExpenditure(amount, voucher, cheque, desc, transferType,
                            category_spinner, subCategory_spinner, rg_isNsb);
                    return true;
                }
                return false;
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExpenditure(amount, voucher, cheque, desc, transferType,
                        category_spinner, subCategory_spinner, rg_isNsb);
            }
        });
        // The dialog is kept so dismissDialogs can close it after a save.
        expenditureDialog = createDialog(dialogView);
        expenditureDialog.show();
    }

    /**
     * Builds the receipt dialog, whose date starts at the fiscal year's first day. The NSB answer
     * loads the descriptions and reveals the details, and either Done on the voucher field or the
     * save button submits.
     */
    @OnClick(R.id.nsb_btn_add_receipt)
    public void addReceiptClicked() {
        View dialogView = View.inflate(this, R.layout.dialog_nsb_add_receipt, null);
        attachTouchListener(dialogView);

        final LinearLayout detailsLayout = dialogView.findViewById(R.id.ll_details);
        detailsLayout.setVisibility(View.GONE);
        final RadioGroup rg_isNsb = dialogView.findViewById(R.id.rg_isNsb);
        receiptDateField = dialogView.findViewById(R.id.et_date);
        final Spinner category_spinner = dialogView.findViewById(R.id.sp_description);
        final HelveticaEditText amount = dialogView.findViewById(R.id.et_amount);
        final HelveticaEditText voucher = dialogView.findViewById(R.id.et_voucher);
        HelveticaButton btn_submit = dialogView.findViewById(R.id.btn_save);

        rg_isNsb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String isNsbTransaction = "0";
                if (rg_isNsb.getCheckedRadioButtonId() == rg_isNsb.getChildAt(0).getId()) {
                    isNsbTransaction = "1";
                }
                // Receipt descriptions come from getExpenseHeads for the chosen NSB flag and are
                // refilled whenever the answer changes.
                ArrayList<SpinnerItem> receiptNames = CisDatabaseHelper.getInstance().getExpenseHeads(isNsbTransaction);
                populateSpinner(category_spinner, "Select Description", receiptNames);
                detailsLayout.setVisibility(View.VISIBLE);
            }
        });

        String expenseDate = "01-07-" + (selectedYear - 1);
        receiptDateField.setFocusable(false);
        receiptDateField.setFocusableInTouchMode(false);
        receiptDateField.setText(expenseDate);
        receiptDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTarget = "TAG_PAYMENT";
                showDatePicker();
            }
        });
        voucher.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitReceipt(amount, voucher, category_spinner, rg_isNsb);
                    return true;
                }
                return false;
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReceipt(amount, voucher, category_spinner, rg_isNsb);
            }
        });
        receiptDialog = createDialog(dialogView);
        // Kept so dismissDialogs can close it after a save.
        receiptDialog.show();
    }

    /**
     * Walks the view tree recursively. Every view except an EditText gets the touch listener, and
     * returning false leaves the touch unconsumed so the view still handles it as usual.
     */
    public void attachTouchListener(View documentView) {
        // touching anywhere outside an input hides the keyboard
        if (!(documentView instanceof EditText)) {
            documentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    AppUtils.hideKeyboard(documentView, NsbSummaryActivity.this);
                    return false;
                }
            });
        }
        if (documentView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) documentView).getChildCount(); i++) {
                View innerView = ((ViewGroup) documentView).getChildAt(i);
                attachTouchListener(innerView);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is scaled before it is set, and ButterKnife.bind must run before loadNsbData,
        // which writes to the bound views.
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_nsb_summary, null);
        new ScreenScaler(this).scaleView(view);
        setContentView(view);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // Without the extra, the year defaults to 2020; the same key is passed on to the
            // ledger fragment in setupBalances.
            selectedYear = getIntent().getIntExtra("key_nsb_selected_year", 2020);
        }
        loadNsbData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuItem is hidden only when the base class reports that it built the menu, and true is
        // returned either way.
        if (super.onCreateOptionsMenu(menu)) {
            menuItem.setVisible(false);
        }
        return true;
    }

    @OnClick(R.id.btn_clear_nsb)
    public void onClearButtonClick() {
        // Clearing is server-first, so without a connection only an error alert is shown and no
        // confirmation is asked.
        if (!NetworkUtils.isConnected(this)) {
            AppUtils.showSweetDialog(this, "Connect with internet first",
                    "Error", getString(R.string.text_dialog_no_network), null, null, null, 3);
            return;
        }
        confirmClear();
    }

    @OnClick(R.id.btn_update_nsb)
    public void onNsbUpdateButtonClick() {
        saveNsbAccountData();
    }

    /**
     * Validation runs before the confirmation, so an invalid number never reaches the warning
     * alert.
     */
    public void saveNsbAccountData() {
        if (validateAccountNumber()) {
            confirmUpdateAccount("Are you sure you want to update NSB AccountNo / IBAN ?");
        }
    }

    /**
     * Builds the transfer dialog, whose date starts at the fiscal year's first day. Any answer to
     * the NSB question reveals the details, and only the submit button sends, since no field has a
     * Done action.
     */
    @OnClick(R.id.btn_transfer_bank_to_pettycash)
    public void transferFromBankToPettyCashClicked() {
        View dialogView = View.inflate(this, R.layout.dialog_transfer_petty_cash, null);
        attachTouchListener(dialogView);

        final LinearLayout detailsLayout = dialogView.findViewById(R.id.ll_details);
        detailsLayout.setVisibility(View.GONE);
        final RadioGroup rg_isNsb = dialogView.findViewById(R.id.rg_isNsb);
        // Unlike the other two dialogs, this answer loads no list; it only reveals the details,
        // and submitPettyCashTransfer reads it later.
        rg_isNsb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                detailsLayout.setVisibility(View.VISIBLE);
            }
        });
        final HelveticaEditText amount = dialogView.findViewById(R.id.et_amount);
        pettyCashDateField = dialogView.findViewById(R.id.et_date);
        final HelveticaEditText cheque = dialogView.findViewById(R.id.et_cheque_number);
        String expenseDate = "01-07-" + (selectedYear - 1);
        pettyCashDateField.setFocusable(false);
        pettyCashDateField.setFocusableInTouchMode(false);
        pettyCashDateField.setText(expenseDate);
        pettyCashDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTarget = "TAG_TRANSFER_PETTY_CASH";
                showDatePicker();
            }
        });
        HelveticaButton btn_submit = dialogView.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPettyCashTransfer(amount, cheque, rg_isNsb);
            }
        });
        transferDialog = createDialog(dialogView);
        // Kept so dismissDialogs can close it after a save.
        transferDialog.show();
    }

    public void showDatePicker() {
        // dates are limited to the fiscal year 01-07 of the previous year to 30-06 of the selected year
        Calendar minDate = Calendar.getInstance();
        // Calendar months count from 0, so 6 is July and 5 is June. For 2021 the range is 1 July
        // 2020 to 30 June 2021.
        minDate.set(selectedYear - 1, 6, 1);
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(selectedYear, 5, 30);

        new SpinnerDatePickerHelper(this, dateSetListener, minDate.getTime(),
                minDate.getTime(), maxDate.getTime()).show();
    }

    /**
     * Posts the clear request, and the local wipe happens only when the server returns success as
     * true. A false answer shows the server's message instead.
     */
    protected void postNsbData(String baseUrl, HashMap<String, String> params) {
        try {

            ResponseListener listener = new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean throws when success is missing or not a boolean, which lands
                        // in the parsing-error branch.
                        if (jsonObject.getBoolean("success")) {
                            clearNsbData();
                        } else {
                            changeAlertContent(1, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        changeAlertContent(1, getString(R.string.error_parsing));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Every transport error, of any kind, gets the same no-internet text here,
                    // unlike in the other two post methods.
                    changeAlertContent(1, getString(R.string.error_no_internet));
                }
            };
            NetworkManager.getInstance().postRequestToServer(
                    params,
                    baseUrl,
                    listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the new account number. The local account is saved only on success. Errors of classes
     * NoConnectionError or TimeoutError, or caused by an UnknownHostException, show the no-internet message, and others
     * go to handleError.
     */
    protected void postAccountUpdate(String baseUrl, final HashMap<String, String> params) {
        try {

            ResponseListener listener = new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // On success the progress alert is closed first; then the number is stored
                        // and a separate success alert is shown.
                        if (jsonObject.getBoolean("success")) {
                            dismissAlertAnimated();
                            // The saved number is read from the field when the answer arrives, not
                            // from params.
                            account.setSa_nsb_account_no(et_nsbAccountNumber.getText().toString());
                            CisDatabaseHelper.getInstance().saveAccount(account);
                            showUpdateSuccess(jsonObject.getString("message"));
                        } else {
                            changeAlertContent(1, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        changeAlertContent(1, getString(R.string.error_parsing));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // && binds tighter than ||, so this is three alternatives, each with its own
                    // null check. A null error therefore goes to handleError.
                    if (error != null && error instanceof NoConnectionError
                            || error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException
                            || error != null && error instanceof TimeoutError) {
                        changeAlertContent(1, getString(R.string.error_no_internet));
                        return;
                    }
                    handleError(params, error, false);
                }
            };
            NetworkManager.getInstance().postRequestToServer(
                    params,
                    baseUrl,
                    listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a receipt or an expense. Callers pass exactly one of receipt and expense, and a null
     * receipt means the expense is used. The in-memory account already holds the new balances when
     * this is called.
     */
    protected void postTransaction(String baseUrl, final HashMap<String, String> params, final String action,
                                   final String message, final NsbReceipt receipt, final NsbExpense expense) {
        try {

            ResponseListener listener = new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success")) {
                            // The server id is read from data.sna_id and set on the row. Only now
                            // are the row and the account written to the database.
                            String server_id = jsonObject.getJSONObject("data").getString("sna_id");
                            CisDatabaseHelper.getInstance().saveAccount(account);
                            if (receipt != null) {
                                receipt.setServerId(server_id);
                                CisDatabaseHelper.getInstance().insertNsbReceipt(receipt);
                            } else {
                                expense.setServerId(server_id);
                                CisDatabaseHelper.getInstance().insertNsbExpense(expense);
                            }
                            refreshBalances(account.getNsbCurrentCashBalance(), account.getNsbCurrentAccountBalance());

                            // The alert's content becomes the server's success message, and its
                            // confirm button then closes the alert and all entry dialogs.
                            changeAlertContent(2, jsonObject.getString("message"));
                            getAlertDialog().setConfirmText(getString(R.string.text_dialog_no_network));
                            getAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    dismissDialogs();
                                }
                            });
                        } else {
                            changeAlertContent(1, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        changeAlertContent(1, getString(R.string.error_parsing));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // The three error kinds are grouped as in postAccountUpdate. The branch below
                    // keeps the entry the same way as the offline paths of saveExpense and
                    // saveReceipt.
                    if (error != null && error instanceof NoConnectionError
                            || error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException
                            || error != null && error instanceof TimeoutError) {

                        // no connection: keep the transaction locally for a later upload
                        dismissDialogs();
                        if (receipt != null) {
                            CisDatabaseHelper.getInstance().insertNsbReceipt(receipt);
                            AppUtils.saveOfflineRequest(NsbSummaryActivity.this, action, params, message, getString(R.string.success),
                                    (int) receipt.getLocalDbId(), false);
                        } else {
                            CisDatabaseHelper.getInstance().insertNsbExpense(expense);
                            AppUtils.saveOfflineRequest(NsbSummaryActivity.this, action, params, message, getString(R.string.success),
                                    (int) expense.getLocalDbId(), false);
                        }
                        // The account's new balances are saved here too, so the local totals
                        // include the queued entry.
                        CisDatabaseHelper.getInstance().saveAccount(account);
                        refreshBalances(account.getNsbCurrentCashBalance(), account.getNsbCurrentAccountBalance());
                        return;
                    }
                    // Any other error writes nothing locally. The next saveExpense or saveReceipt
                    // reloads the account from the database, so the balances changed in memory do
                    // not carry into it.
                    handleError(params, error, false);
                }
            };
            NetworkManager.getInstance().postRequestToServer(
                    params,
                    baseUrl,
                    listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses both balances, shows them and their sum, then refreshes the ledger list if the
     * fragment exists. Inside this method the local int named account hides the account field. For
     * example, with cash 1200 and bank 4000 the total shown is 5200.
     */
    public void refreshBalances(String cashBal, String accountBal) {
        int cash = AppUtils.parseInt(cashBal);
        int account = AppUtils.parseInt(accountBal);
        currentCashBalanceEditor.setText(cash + "");
        currentAccountBalanceEditor.setText(account + "");
        totalCurrentBalanceEditor.setText((cash + account) + "");

        if (accountsFragment != null) {
            accountsFragment.refreshList();
        }
    }

    /**
     * Shows the error in the shared alert. When the error is an AuthFailureError, OK also logs the user out and
     * opens the login screen.
     */
    protected void handleError(final HashMap<String, String> params, VolleyError error, boolean hasResponce) {

        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if (error instanceof com.android.volley.AuthFailureError) {
                    AppUtils.logoutUser(getApplicationContext());
                    AppUtils.redirectToLogin(NsbSummaryActivity.this);
                }
            }
        };
        // The alert from getAlertDialog is handed to showErrorDialog, and hasResponce is passed
        // straight through.
        AppUtils.showErrorDialog(error, this, getAlertDialog(), listener, hasResponce);
    }
}
