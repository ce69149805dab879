/*
 * Lets the user enter a school's NSB bank details for one year: the bank, an account number or
 * IBAN, a yes/no on whether the account is only for NSB, and starting cash and account balances
 * with a running total. onCreate inflates and scales the layout, binds the views, reads the year
 * from the intent and calls loadInitialData, which prefills the form from the locally stored
 * Account for the current school and year. The save button runs validateForm, then a confirmation
 * dialog whose text depends on balancesMatch. Confirming calls submitAccount, which copies the
 * form into the account, builds the request parameters and posts them when the network is up. A
 * successful reply carrying an sa_id is written back to the account, saved locally, and a success
 * dialog closes the screen.
 */
package pk.gov.valletia.cis.views.school_info;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.StringSpinnerAdapter;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import callback.ResponseListener;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Account;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

public class NsbInputActivity extends BaseActivity {


    @BindView(R.id.nsbDateLabelView)
    HelveticaTextView nsbDateLabelView;
    @BindView(R.id.accountNumberLabelView)
    HelveticaTextView accountNumberLabelView;
    @BindView(R.id.sp_bank_name)
    Spinner sp_bank_name;
    @BindView(R.id.initialDetailsLayout)
    LinearLayout initialDetailsLayout;
    @BindView(R.id.rg_account_use)
    RadioGroup rg_account_use;
    @BindView(R.id.rb_yes)
    RadioButton rb_yes;
    @BindView(R.id.rb_no)
    RadioButton rb_no;
    @BindView(R.id.et_nsbAccountNumber)
    HelveticaEditText et_nsbAccountNumber;
    @BindView(R.id.et_nsbStartingCashBalance)
    HelveticaEditText et_nsbStartingCashBalance;
    @BindView(R.id.et_nsbStartingAccountBalance)
    HelveticaEditText et_nsbStartingAccountBalance;
    @BindView(R.id.et_nsbTotalStartingBalance)
    HelveticaEditText et_nsbTotalStartingBalance;
    /**
     * Year from the intent extra, defaulting to 2020 when the extra is absent. It drives the date
     * label, the database filter and the year stored on the account.
     */
    private int selectedYear;
    /**
     * Null when no stored row matches the school and year; fillAccountFromForm then creates a new
     * Account, which buildSaveParams and the response handler read.
     */
    private Account account;
    /**
     * Stays false until the first selection callback, so the account number prefilled by
     * loadInitialData survives that first callback, while every later bank change clears the
     * number and its error.
     */
    private boolean bankSpinnerInitialized = false;

    /**
     * Attached to both balance fields. It detaches itself from both before calling
     * updateBalanceTotals, because that method calls setText on those same fields and would
     * otherwise re-enter this callback without end. updateBalanceTotals re-attaches it at the end,
     * so the removes and adds must stay paired.
     */
    private TextWatcher balanceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            et_nsbStartingCashBalance.removeTextChangedListener(balanceWatcher);
            et_nsbStartingAccountBalance.removeTextChangedListener(balanceWatcher);
            updateBalanceTotals();
        }
    };

    private AdapterView.OnItemSelectedListener bankSpinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (bankSpinnerInitialized) {
                et_nsbAccountNumber.setText("");
                et_nsbAccountNumber.setError(null);
            }
            bankSpinnerInitialized = true;

            // Position 0 means no bank is chosen, which validateForm also rejects, so the detail
            // fields are hidden. Position 1 gets the BOP-or-IBAN prompt and every other position
            // gets the IBAN-only prompt.
            if (i == 0) {
                initialDetailsLayout.setVisibility(View.GONE);
            } else if (i == 1) {
                accountNumberLabelView.setText(getString(R.string.prompt_bop_account_or_iban));
                // A cap of 24 characters fits both forms validateForm accepts for position 1: a
                // 16-digit account number or a 24-character IBAN.
                et_nsbAccountNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                et_nsbAccountNumber.setInputType(InputType.TYPE_CLASS_TEXT);
                initialDetailsLayout.setVisibility(View.VISIBLE);
            } else {
                accountNumberLabelView.setText(getString(R.string.prompt_iban));
                et_nsbAccountNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                et_nsbAccountNumber.setInputType(InputType.TYPE_CLASS_TEXT);
                initialDetailsLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent and scaled before setContentView. ButterKnife.bind
        // must come after setContentView so the ids can be found.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_nsb_input, null);
        ScreenScaler scaler = new ScreenScaler(this);
        scaler.scaleView(rootView);
        setContentView(rootView);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            selectedYear = getIntent().getIntExtra("key_nsb_selected_year", 2020);
        }
        // Runs after binding because it writes straight into the bound views.
        loadInitialData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inherited menuItem is hidden only when the base class reports that a menu was built;
        // returning true still shows the rest of the menu.
        if (super.onCreateOptionsMenu(menu)) {
            menuItem.setVisible(false);
        }
        return true;
    }

    private void loadInitialData() {
        // The date shown is 1 July of the previous year; for example, selectedYear 2021 gives "NSB
        // balance as of 01-07-2020".
        nsbDateLabelView.setText("NSB balance as of 01-07-" + (selectedYear - 1));
        // The filter combines the school id stored under "schools" (default 0) with the quoted
        // year; for example, school 15 and year 2021 give "school_idFk = 15 AND year ='2021'".
        String schoolYearFilter = "school_idFk = " + SharedPrefs.getInt("schools", 0) +
                " AND year ='" + selectedYear + "'";
        account = CisDatabaseHelper.getInstance().getAccount(schoolYearFilter);
        // The watchers are attached before prefilling, so the setText calls on the balance fields
        // below also run updateBalanceTotals and fill the total field.
        et_nsbStartingCashBalance.addTextChangedListener(balanceWatcher);
        et_nsbStartingAccountBalance.addTextChangedListener(balanceWatcher);
        List<String> userList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.bank_names)));
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item,
                userList, false);

        sp_bank_name.setAdapter(adapter);
        sp_bank_name.setOnItemSelectedListener(bankSpinnerListener);

        // The form is prefilled only when a stored account has a non-empty NSB account number;
        // otherwise the details stay hidden until a bank is picked.
        if (account != null) {
            String nsbAccountNo = AppUtils.emptyIfNullOrNull(account.getSa_nsb_account_no());
            if (nsbAccountNo.isEmpty()) {
                initialDetailsLayout.setVisibility(View.GONE);
            } else {
                initialDetailsLayout.setVisibility(View.VISIBLE);
                // "1" checks yes and "0" checks no. Any other stored value leaves both unchecked,
                // which validateForm rejects on save.
                if (account.getIsUsedForNsbOnly().contentEquals("1")) {
                    rb_yes.setChecked(true);
                } else if (account.getIsUsedForNsbOnly().contentEquals("0")) {
                    rb_no.setChecked(true);
                }
                // The bank is matched by name against the same string array that fills the
                // spinner, so the spinner position lines up with the stored name.
                sp_bank_name.setSelection(AppUtils.indexOfString(getResources().getStringArray(R.array.bank_names),
                        account.getSa_nsb_bank_name()));
                // Set before the spinner's first selection callback arrives, which
                // bankSpinnerInitialized keeps from clearing it.
                et_nsbAccountNumber.setText(nsbAccountNo);
                if (nsbAccountNo.length() > 0) {
                    // Puts the cursor after the prefilled text so editing continues at its end.
                    et_nsbAccountNumber.setSelection(nsbAccountNo.length());
                }

                et_nsbStartingCashBalance.setText(AppUtils.emptyIfNullOrNull(account.getNsbStartingCashBalance()));

                et_nsbStartingAccountBalance.setText(AppUtils.emptyIfNullOrNull(account.getNsbStartingAccountBalance()));
            }
        }
    }

    @OnClick(R.id.saveNsbAccountData)
    public void saveNsbAccountData() {
        if (validateForm()) {
            String message = getString(R.string.prompt_save_nsb_account_with_matched_balances);
            // The save is offered either way; only the confirmation text changes. For example,
            // cash 500 and account 500 get the matched-balances prompt, while 500 and 300 get the
            // other one.
            if (!balancesMatch()) {
                message = getString(R.string.prompt_save_student_incomplete);
            }
            confirmSave(message);
        }
    }

    /**
     * Pressing OK dismisses the dialog and finishes the activity, returning to the previous
     * screen.
     */
    private void showSuccessDialog(String message) {
        SweetAlertDialog.OnSweetClickListener positiveListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                NsbInputActivity.this.finish();
            }
        };
        String title = getString(R.string.success_title);
        String posLabel = getString(R.string.ok);
        AppUtils.showSweetDialog(this, message, title, posLabel, positiveListener, null, null,
                SweetAlertDialog.SUCCESS_TYPE);
    }

    /* This method saves the form data on the server when the network is available.
     */
    private void submitAccount() {
        // This progress alert is later either switched to a warning or error through
        // changeAlertContent, or dismissed on success.
        showProgressWithText(getString(R.string.msg_saving_data), getString(R.string.please_wait));
        // Must run before buildSaveParams, which reads every value from the account object rather
        // than from the views.
        fillAccountFromForm();
        String url = Constants.SAVE_ACCOUNT_URL;

        HashMap params = buildSaveParams();

        String headerValue = getString(R.string.app_json);
        // With no network, the progress alert becomes a warning and nothing is sent. The in-memory
        // account already holds the form values, but they are not saved locally.
        if (!NetworkUtils.isNetworkAvailable(this))// network is not available then handle it
        {
            changeAlertContent(SweetAlertDialog.WARNING_TYPE, getString(R.string.no_network_available));
        } else {
            // network available, call save api.
            sendSaveRequest(url, params);
        }
    }

    /**
     * Sends the school-cash (sa_sc_*) amounts and the other NSB amounts exactly as held on the
     * account. This screen edits only the NSB bank, number, starting date, balances, year and
     * flag.
     */
    private HashMap buildSaveParams() {
        HashMap requestParams = new HashMap();
        // building parameters
        requestParams.put("sa_sc_bank_name", account.getSa_sc_bank_name());
        requestParams.put("sa_sc_account_no", account.getSa_sc_account_no());
        requestParams.put("sa_sc_total_amount", account.getSa_sc_total_amount());
        requestParams.put("sa_sc_deposit_amount", account.getSa_sc_deposit_amount());
        requestParams.put("sa_sc_govt_deposit_amount", account.getSa_sc_govt_deposit_amount());
        requestParams.put("sa_sc_non_govt_deposit_amount", account.getSa_sc_non_govt_deposit_amount());
        requestParams.put("sa_sc_expended_amount", account.getSa_sc_expended_amount());

        requestParams.put("sa_nsb_bank_name", account.getSa_nsb_bank_name());
        requestParams.put("sa_nsb_account_no", account.getSa_nsb_account_no());
        requestParams.put("sa_nsb_total_amount_current_year", account.getSa_nsb_total_amount_current_year());
        requestParams.put("sa_nsb_received_amount", account.getSa_nsb_received_amount());
        requestParams.put("sa_nsb_total_amount_previous_year", account.getSa_nsb_total_amount_previous_year());
        requestParams.put("sa_nsb_expended_amount", account.getSa_nsb_expended_amount());
        requestParams.put("sa_nsb_entitlement_amount", account.getSa_nsb_entitlement_amount());

        requestParams.put("sa_nsb_starting_date", account.getNsbStartingDate());
        requestParams.put("sa_nsb_starting_cash_balance", account.getNsbStartingCashBalance());
        requestParams.put("sa_nsb_starting_account_balance", account.getNsbStartingAccountBalance());

        requestParams.put("schools_id", account.getSchool_idFK());
        requestParams.put("markazes_id", account.getS_markaz_idFk());
        requestParams.put("tehsils_id", account.getS_tehsil_idFk());
        requestParams.put("districts_id", account.getS_district_idFk());
        // sa_id is sent only when it is non-empty, so a first save omits it and the server's reply
        // supplies the id. Saves after that include it.
        String accountId = AppUtils.emptyIfNullOrNull(account.getSa_id());
        if (!accountId.isEmpty()) {
            requestParams.put("sa_id", account.getSa_id());
        }

        requestParams.put("year", account.getYear());
        requestParams.put("is_only_for_nsb", account.getIsUsedForNsbOnly());

        return requestParams;
    }

    /**
     * Shows a warning dialog titled with the submit string and the given description. OK dismisses
     * it and calls submitAccount; Cancel only dismisses it.
     */
    private void confirmSave(String description) {
        SweetAlertDialog.OnSweetClickListener confimedSaveListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                submitAccount();
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelSaveListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        String posMsg = getString(R.string.submit);
        String posLabel = getString(R.string.ok);
        String negMsg = getString(R.string.cancel);
        AppUtils.showSweetDialog(this, description, posMsg, posLabel, confimedSaveListener, negMsg, cancelSaveListener,
                SweetAlertDialog.WARNING_TYPE);
    }


    private void fillAccountFromForm() {
        // if account = null, create new account else, update data in that account object
        if (account == null) {
            account = new Account();
        }
        // The spinner's selected string is stored as the bank name, the same name loadInitialData
        // matches when prefilling.
        String spinnerbankNameStr = (String) sp_bank_name.getSelectedItem();
        account.setSa_nsb_bank_name(spinnerbankNameStr);
        String nsbAccountNumberStr = AppUtils.getTrimmedText(et_nsbAccountNumber);
        account.setSa_nsb_account_no(nsbAccountNumberStr);

        // The starting date is always stored as an empty string, whatever was stored before.
        String balanceDateStr = "";
        account.setNsbStartingDate(balanceDateStr);
        String cashBalStr = AppUtils.getTrimmedText(et_nsbStartingCashBalance);
        String accountBalStr = AppUtils.getTrimmedText(et_nsbStartingAccountBalance);
        // The current balances are read from the same two fields, so they always equal the
        // starting balances.
        String currentCashBalStr = AppUtils.getTrimmedText(et_nsbStartingCashBalance);
        String currentAccountBalStr = AppUtils.getTrimmedText(et_nsbStartingAccountBalance);
        // update in account object
        account.setNsbStartingCashBalance(cashBalStr);
        account.setNsbStartingAccountBalance(accountBalStr);
        account.setNsbCurrentCashBalance(currentCashBalStr);
        account.setNsbCurrentAccountBalance(currentAccountBalStr);

        String yearStr = "" + selectedYear;
        account.setYear(yearStr);

        // Any state other than yes checked stores "0"; validateForm has already ensured one of the
        // two buttons is checked.
        String boolValue = "0";
        if (rb_yes.isChecked()) {
            boolValue = "1";
        }
        account.setIsUsedForNsbOnly(boolValue);

    }

    /**
     * When both balance fields are empty, all three fields are cleared. Otherwise each non-empty
     * field is rewritten with its parsed value and the total is set to their sum; for example,
     * cash 300 and account 200 give a total of 500. Cursors are then moved to the end so typing
     * continues after the rewritten text.
     */
    private void updateBalanceTotals() {


        String cashBalStr = et_nsbStartingCashBalance.getText().toString();
        String accountBalStr = et_nsbStartingAccountBalance.getText().toString();

        if (cashBalStr.isEmpty() && accountBalStr.isEmpty()) {
            et_nsbStartingCashBalance.setText("");
            et_nsbStartingAccountBalance.setText("");
            et_nsbTotalStartingBalance.setText("");
        } else {
            int cashBal = AppUtils.parseIntOrZero(cashBalStr);
            int accountBal = AppUtils.parseIntOrZero(accountBalStr);
            int thisTotal = cashBal + accountBal;

            if (!AppUtils.emptyIfNullOrNull(cashBalStr).isEmpty())
                et_nsbStartingCashBalance.setText("" + cashBal);
            if (!AppUtils.emptyIfNullOrNull(accountBalStr).isEmpty())
                et_nsbStartingAccountBalance.setText("" + accountBal);

            et_nsbTotalStartingBalance.setText("" + thisTotal);

            et_nsbStartingCashBalance.setSelection(et_nsbStartingCashBalance.getText().length());
            et_nsbStartingAccountBalance.setSelection(et_nsbStartingAccountBalance.getText().length());
            et_nsbTotalStartingBalance.setSelection(et_nsbTotalStartingBalance.getText().length());
        }

        // Re-attaches the watcher that afterTextChanged removed. This runs on both branches, so
        // later edits keep updating the total.
        et_nsbStartingCashBalance.addTextChangedListener(balanceWatcher);
        et_nsbStartingAccountBalance.addTextChangedListener(balanceWatcher);
    }

    /**
     * Checks run in order: a bank is chosen, the account number has the right form for that bank,
     * yes or no is checked, and both balances are filled. The first failure shows a message and
     * returns false.
     */
    private boolean validateForm() {


        int selectedBankIndex = sp_bank_name.getSelectedItemPosition();
        if (selectedBankIndex == 0) {
            Toast.makeText(this, "Please select a bank", Toast.LENGTH_SHORT).show();
            return false;
        }

        String nsbAccountNumberStr = AppUtils.getTrimmedText(et_nsbAccountNumber).trim();

        // Position 1 accepts 16 or 24 characters, and any other bank accepts only 24. Of the
        // lengths that pass, 16 must be all digits and 24 must not be all digits; for example, at
        // position 1 "1234567890123456" passes, while a 24-digit string fails.
        if (selectedBankIndex == 1 && (nsbAccountNumberStr.length() != 16 && nsbAccountNumberStr.length() != 24)) {
            AppUtils.showFieldError(this, et_nsbAccountNumber, "16 digits of BOP account or 24 characters IBAN");
            Toast.makeText(this, "Enter 16 digits of BOP account or 24 characters IBAN", Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectedBankIndex != 1 && nsbAccountNumberStr.length() != 24) {
            AppUtils.showFieldError(this, et_nsbAccountNumber, "24 characters IBAN");
            Toast.makeText(this, "Enter 24 characters IBAN.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectedBankIndex == 1 && nsbAccountNumberStr.length() == 16) {
            if (!nsbAccountNumberStr.matches("\\d+")) {
                AppUtils.showFieldError(this, et_nsbAccountNumber, "valid 16 digits");
                Toast.makeText(this, "16 digit bank account number cannot have characters.", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (selectedBankIndex >= 1 && nsbAccountNumberStr.length() == 24) {
            if (nsbAccountNumberStr.matches("\\d+")) {
                AppUtils.showFieldError(this, et_nsbAccountNumber, "valid 24 characters.");
                Toast.makeText(this, "24 characters IBAN cannot have all digits", Toast.LENGTH_SHORT).show();
                return false;
            }
        }


        int selectedRadioButton = rg_account_use.getCheckedRadioButtonId();

        // The RadioGroup reports -1 when neither yes nor no is checked.
        if (selectedRadioButton == -1) {
            Toast.makeText(this, "Select yes/no whether this account is only used for NSB or not. ", Toast.LENGTH_SHORT).show();
            return false;
        }

        String cashBalStr = AppUtils.getTrimmedText(et_nsbStartingCashBalance);
        String accountBalStr = AppUtils.getTrimmedText(et_nsbStartingAccountBalance);


        // Only emptiness is checked here; "0" counts as a value.
        if (cashBalStr.isEmpty() || accountBalStr.isEmpty()) {
            Toast.makeText(this, "Enter values of both starting cash balance and starting account balance", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Compares the parsed cash balance with the parsed account balance, not with the total field;
     * for example, "0" and "0" match.
     */
    private boolean balancesMatch() {
        String cashBalStr = et_nsbStartingCashBalance.getText().toString();
        String accountBalStr = et_nsbStartingAccountBalance.getText().toString();
        int cashBal = AppUtils.parseIntOrZero(cashBalStr);
        int accountBal = AppUtils.parseIntOrZero(accountBalStr);
        if (cashBal == accountBal)
            return true;
        return false;
    }

    /* this method is used for sending the save NSB account request
     */
    protected void sendSaveRequest(String url, final HashMap params) {

        // The catch covers the JSONException that postRequestToServer declares; in that case the
        // stack trace is printed and no request result is handled.
        try {

            ResponseListener responseListener = new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // A reply counts as saved only when "success" is true and data.sa_id is
                        // present; true without data or sa_id is reported as not saved.
                        if (jsonObject.getBoolean("success")) {
                            if (!jsonObject.has("data")) {
                                changeAlertContent(SweetAlertDialog.ERROR_TYPE,
                                        getString(R.string.prompt_data_not_saved));
                                return;
                            }
                            JSONObject dataObject = jsonObject.getJSONObject("data");

                            if (!dataObject.has("sa_id")) {
                                changeAlertContent(SweetAlertDialog.ERROR_TYPE,
                                        getString(R.string.prompt_data_not_saved));
                                return;
                            }

                            // The progress alert is dismissed before the success dialog opens, so
                            // only one alert is shown.
                            dismissAlertAnimated();
                            String sa_id = dataObject.getString("sa_id");
                            account.setSa_id(sa_id);
                            // The local row is written only after the server returns an id, so it
                            // always carries the server's sa_id.
                            CisDatabaseHelper.getInstance().saveAccount(account);
                            String nsbSuccessMsg = jsonObject.getString("message");
                            showSuccessDialog(nsbSuccessMsg);

                        } else {
                            // When "success" is false, the server's own message is shown in the
                            // alert.
                            changeAlertContent(SweetAlertDialog.ERROR_TYPE,
                                    jsonObject.getString("message"));
                        }

                    } catch (JSONException e) {
                        // Any parse failure, including a missing "success" or "message" key, is
                        // reported as data not saved.
                        changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string
                                .prompt_data_not_saved));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Connection-level failures (no connection, an unknown host as the cause, or a
                    // timeout) get a generic connection message. Every other error goes to
                    // handleSaveError with isStepCountUpdate false.
                    if ((error instanceof NoConnectionError)
                            || (error != null && error.getCause() != null && error.getCause() instanceof
                            UnknownHostException)
                            || (error != null && error instanceof TimeoutError)) {
                        changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.server_connection_error));
                    } else {
                        // some error occurred while saving data. handle this error
                        handleSaveError(params, error, false);
                    }
                }
            };

            NetworkManager.getInstance().postRequestToServer(params, url, responseListener);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /* This method handles the error occurred while saving the NSB account.
     */
    protected void handleSaveError(final HashMap params, final VolleyError error, boolean isStepCountUpdate) {
        // default action for alert dialog
        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                // On an authentication failure, dismissing the dialog also logs the user out and
                // opens the login screen; other errors only dismiss the dialog.
                if (error instanceof AuthFailureError) {
                    AppUtils.logoutUser(getApplicationContext());
                    AppUtils.redirectToLogin(NsbInputActivity.this);
                }
            }
        };
        // show error dialog with proper message
        AppUtils.showErrorDialog(error, this, getAlertDialog(), listener,
                isStepCountUpdate);
    }


}
