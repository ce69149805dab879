/*
 * Edits the school's 2021 bank account record and opens the per-year NSB screens. Each resume
 * loads the 2019, 2020 and 2021 records from the local database by the school id in shared prefs,
 * and populateForm copies the 2021 record into the fields and snapshots them for
 * hasUnsavedChanges. Save validates, asks for confirmation, copies the form into currentAccount
 * and posts it together with the record's NSB fields. A reply carrying sa_id is stored back
 * locally. The single alertDialog field shows progress, result and error in turn.
 */
package app.facility.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.StringSpinnerAdapter;
import app.base.BaseFragment;
import callback.ResponseListener;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Account;
import pk.gov.valletia.cis.views.school_info.NsbInputActivity;
import pk.gov.valletia.cis.views.school_info.NsbSummaryActivity;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

/**
 * A simple {@link Fragment} subclass.
 */
public class SchoolAccountFragment extends BaseFragment implements View.OnClickListener{

    private View rootView;
    private SweetAlertDialog alertDialog;

    /**
     * The six money and account fields that fillAccountFromForm reads; depositAmountField is
     * overwritten by updateTotal whenever the govt or non-govt part changes.
     */
    private HelveticaEditText accountNoField, totalAmountField, govtDepositField, nonGovtDepositField, depositAmountField,expendedAmountField;

    /**
     * Header, body and arrow of the two collapsible sections: section 1 holds the account form and
     * section 2 the NSB year selection.
     */
    private RelativeLayout section1Toggle, section2Toggle;
    private LinearLayout section1Layout, section2Layout;
    private ImageView section1Arrow, section2Arrow;

    private Spinner bankSpinner, nsbYearSpinner;

    private HelveticaTextView amountHintText;

    private HelveticaButton createAccountButton, year2019Button, year2020Button, year2021Button;

    /**
     * Records for the three years this screen handles, each null when the database has none;
     * currentAccount is the 2021 record and is the one filled and posted on save.
     */
    private Account currentAccount, account2019, account2020;

    /**
     * The fields as populateForm last filled them from the loaded (or just saved) 2021 account;
     * hasUnsavedChanges compares the form with them.
     */
    private String loadedValues;

    /**
     * False until the bank spinner's first selection callback, which leaves the account number
     * text alone when its position is not zero; every later callback clears it.
     */
    private boolean bankSelectedOnce = false;

    private AdapterView.OnItemSelectedListener bankSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the placeholder, so it clears the number and its error even on the
            // first callback.
            if (bankSelectedOnce || position == 0) {
                accountNoField.setText("");
                accountNoField.setError(null);
            }

            bankSelectedOnce = true;

            // Every selection replaces the field's filters with a 24-character limit and plain
            // text input, whichever bank is chosen.
            accountNoField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
            accountNoField.setInputType(InputType.TYPE_CLASS_TEXT);

            // Position 0 leaves the hint as it was; bank 1 gets its own hint and all higher
            // positions share the other one.
            if (position == 1) {
                amountHintText.setText(getString(R.string.hint_amount_first_bank));
            } else if (position > 1) {
                amountHintText.setText(getString(R.string.hint_amount_other_bank));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private AdapterView.OnItemSelectedListener yearSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the placeholder and opens nothing; onResume resets the spinner to it,
            // so picking the same year again is a new selection.
            if (position != 0) {
                // The item text is split on whitespace and its second word on hyphens; the part
                // after the first hyphen is appended to the year_prefix string and parsed as an
                // int, so an item without that shape throws ArrayIndexOutOfBoundsException or
                // NumberFormatException.
                String[] values = parent.getSelectedItem().toString().split("\\s+");

                String[] years = values[1].split("-");

                String year = getString(R.string.year_prefix) + years[1];

                openYearScreen(Integer.parseInt(year));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Attached only to the two deposit parts, so the combined deposit field is recomputed on each
     * edit of either.
     */
    private TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateTotal();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * With missing true the text is prefixed with a prompt to select an option for it; otherwise
     * it is shown as given.
     */
    private void showMessage(String msg, boolean missing) {
        if (missing) {
            msg = "Please select option for " + msg;
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both NSB screens receive the chosen year as an int under the key_nsb_selected_year extra.
     */
    private void openNsbInput(int year) {
        Intent intent = new Intent(getActivity(), NsbInputActivity.class);
        intent.putExtra("key_nsb_selected_year", year);
        startActivity(intent);
    }

    private void openNsbSummary(int year) {
        Intent intent = new Intent(getActivity(), NsbSummaryActivity.class);
        intent.putExtra("key_nsb_selected_year", year);
        startActivity(intent);
    }

    private void setTextColorById(int res, int color) {
        ((HelveticaTextView)rootView.findViewById(res)).setTextColor(getResources().getColor(color));
    }

    /**
     * Creates a 2021 record when none was loaded, then copies the form into currentAccount; NSB
     * fields and ids already on the record stay as they are. updateTotal runs first so the deposit
     * field holds the current govt plus non-govt sum before it is read.
     */
    private void fillAccountFromForm() {
        if (currentAccount == null) {
            currentAccount = new Account();
            currentAccount.setYear("2021");
        }
        updateTotal();

        // The bank is stored by its display text from bank_list, which populateForm later maps
        // back to a spinner position.
        String bank = (String) bankSpinner.getSelectedItem();

        currentAccount.setSa_sc_bank_name(bank);
        currentAccount.setSa_sc_account_no(AppUtils.getTrimmedText(accountNoField));

        String totalText = AppUtils.getTrimmedText(totalAmountField);
        String govt = AppUtils.getTrimmedText(govtDepositField);
        String nonGovt = AppUtils.getTrimmedText(nonGovtDepositField);
        String depText = AppUtils.getTrimmedText(depositAmountField);
        String expText = AppUtils.getTrimmedText(expendedAmountField);

        currentAccount.setSa_sc_total_amount(totalText);
        currentAccount.setSa_sc_govt_deposit_amount(govt);
        currentAccount.setSa_sc_non_govt_deposit_amount(nonGovt);
        currentAccount.setSa_sc_deposit_amount(depText);
        currentAccount.setSa_sc_expended_amount(expText);
    }


    /**
     * Bank position 1 accepts 16 all-digit characters or 24 characters that are not all digits;
     * any other bank accepts only the 24-character form. For example, 16 digits with bank 2 fails
     * the second check, and 24 digits with bank 1 passes the length checks but fails the last one.
     * Each failure marks the field and shows a toast.
     */
    private boolean validateInputs() {
        // Position 0 is the placeholder entry of bank_list.
        if (bankSpinner.getSelectedItemPosition() == 0) {
            showMessage("Please select a bank", false);
            return false;
        }

        String accountNo = AppUtils.getTrimmedText(accountNoField).trim();

        if (bankSpinner.getSelectedItemPosition() == 1 && accountNo.length() != 16 && accountNo.length() != 24) {
            AppUtils.showFieldError(getActivity(), accountNoField, "16 digits of BOP account or 24 characters IBAN");
            Toast.makeText(getActivity(), "Enter 16 digits of BOP account or 24 characters IBAN", Toast.LENGTH_SHORT).show();
            return false;
        } else if (bankSpinner.getSelectedItemPosition() != 1 && accountNo.length() != 24) {
            AppUtils.showFieldError(getActivity(), accountNoField, "24 characters IBAN");
            Toast.makeText(getActivity(), "Enter 24 characters IBAN.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (bankSpinner.getSelectedItemPosition() == 1 && accountNo.length() == 16) {
            if (!accountNo.matches("\\d+")) {
                AppUtils.showFieldError(getActivity(), accountNoField, "valid 16 digits");
                Toast.makeText(getActivity(), "16 digit bank account number cannot have characters.", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if(bankSpinner.getSelectedItemPosition() >= 1 && accountNo.length() == 24){
            if(accountNo.matches("\\d+")) {
                AppUtils.showFieldError(getActivity(), accountNoField, "valid 24 characters.");
                Toast.makeText(getActivity(), "24 characters IBAN cannot have all digits", Toast.LENGTH_SHORT).show();

                return false;
            }
        }

        if (accountNo.isEmpty()) {
            showMessage("Please enter FTF account number / IBAN number", false);
            return false;
        }

        return true;
    }

    /**
     * Builds the POST body from currentAccount, so fillAccountFromForm must run first; the NSB
     * values are passed through from the loaded record, as this screen does not edit them.
     */
    private HashMap buildAccountParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("sa_sc_bank_name", currentAccount.getSa_sc_bank_name());
        params.put("sa_sc_account_no", currentAccount.getSa_sc_account_no());
        params.put("sa_sc_total_amount", currentAccount.getSa_sc_total_amount());
        params.put("sa_sc_deposit_amount", currentAccount.getSa_sc_deposit_amount());
        params.put("sa_sc_govt_deposit_amount", currentAccount.getSa_sc_govt_deposit_amount());
        params.put("sa_sc_non_govt_deposit_amount", currentAccount.getSa_sc_non_govt_deposit_amount());
        params.put("sa_sc_expended_amount", currentAccount.getSa_sc_expended_amount());
        params.put("sa_nsb_bank_name", currentAccount.getSa_nsb_bank_name());
        params.put("sa_nsb_account_no", currentAccount.getSa_nsb_account_no());
        params.put("sa_nsb_total_amount_current_year", currentAccount.getSa_nsb_total_amount_current_year());
        params.put("sa_nsb_received_amount", currentAccount.getSa_nsb_received_amount());
        params.put("sa_nsb_total_amount_previous_year", currentAccount.getSa_nsb_total_amount_previous_year());
        params.put("sa_nsb_expended_amount", currentAccount.getSa_nsb_expended_amount());
        params.put("sa_nsb_entitlement_amount", currentAccount.getSa_nsb_entitlement_amount());
        params.put("sa_nsb_starting_date", currentAccount.getNsbStartingDate());
        params.put("sa_nsb_starting_cash_balance", currentAccount.getNsbStartingCashBalance());
        params.put("sa_nsb_starting_account_balance", currentAccount.getNsbStartingAccountBalance());

        // sa_id is sent only when set and not the text "null", so a record never saved to the
        // server goes without one; after a successful post the returned id is included on later
        // saves.
        if (currentAccount.getSa_id() != null && currentAccount.getSa_id().length() > 0 && !currentAccount.getSa_id().equals("null")) {
            params.put("sa_id", currentAccount.getSa_id());
        }

        params.put("schools_id", currentAccount.getSchool_idFK());
        params.put("markazes_id", currentAccount.getS_markaz_idFk());
        params.put("tehsils_id", currentAccount.getS_tehsil_idFk());
        params.put("districts_id", currentAccount.getS_district_idFk());
        // year and is_only_for_nsb are fixed values, not read from the record.
        params.put("year", "2021");
        params.put("is_only_for_nsb", "1");

        return params;
    }

    /**
     * Does nothing when no dialog has been shown yet.
     */
    private void dismissAlert() {
        if (alertDialog != null) {
            alertDialog.dismissWithAnimation();
        }
    }


    public SchoolAccountFragment() {
        // Required empty public constructor
    }

    private void bindImageViews() {
        section1Arrow = rootView.findViewById(R.id.section1Image);
        section2Arrow = rootView.findViewById(R.id.section2Image);
    }

    private void bindFormViews() {
        bankSpinner = rootView.findViewById(R.id.spinner_SchoolAccountBankName);
        nsbYearSpinner = rootView.findViewById(R.id.spinner_NsbSelectYear);

        accountNoField = rootView.findViewById(R.id.editText_SchoolBankAccNo);
        totalAmountField = rootView.findViewById(R.id.editText_TotalAmount);
        govtDepositField = rootView.findViewById(R.id.editText_DepositAmountGov);
        nonGovtDepositField = rootView.findViewById(R.id.editText_DepositAmountNonGov);
        depositAmountField = rootView.findViewById(R.id.editText_DepositAmount);
        expendedAmountField = rootView.findViewById(R.id.editText_ExpendedAmount);

        createAccountButton = rootView.findViewById(R.id.button_Save);
        year2019Button = rootView.findViewById(R.id.button_Year2019);
        year2020Button = rootView.findViewById(R.id.button_Year2020);
        year2021Button = rootView.findViewById(R.id.button_Year2021);

        // Only the two deposit parts get the watcher; setting the deposit field itself does not
        // re-trigger it.
        govtDepositField.addTextChangedListener(amountTextWatcher);
        nonGovtDepositField.addTextChangedListener(amountTextWatcher);

        //Set up bankSpinner

        ArrayList<String> bankList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.bank_list)));
        StringSpinnerAdapter bankSpinnerAdapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, bankList, false);
        bankSpinner.setAdapter(bankSpinnerAdapter);
        // The listener writes accountNoField and amountHintText, so both must already be bound
        // when it is attached.
        bankSpinner.setOnItemSelectedListener(bankSelectedListener);

        //Set up nsbSpinner

        ArrayList<String> yearList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.nsb_years)));
        StringSpinnerAdapter nsbYearSpinnerAdapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, yearList, false);
        nsbYearSpinner.setAdapter(nsbYearSpinnerAdapter);
        // The year spinner only navigates; its position is not part of the fieldValues snapshot.
        nsbYearSpinner.setOnItemSelectedListener(yearSelectedListener);

        year2019Button.setOnClickListener(this);
        year2020Button.setOnClickListener(this);
        year2021Button.setOnClickListener(this);
    }

    /**
     * Leaves the fields as they are when no record was found; either way what they hold is kept as
     * the loaded values. The deposit field is not set here because the watcher rebuilds it from the
     * two parts.
     */
    private void populateForm() {
        if (currentAccount != null) {
            if (!AppUtils.emptyIfNullOrNull(currentAccount.getSa_sc_bank_name()).isEmpty()) {
                // Maps the stored bank name back to its position in bank_list.
                bankSpinner.setSelection(AppUtils.indexOfString(getResources().getStringArray(R.array.bank_list), currentAccount.getSa_sc_bank_name()));
            }

            accountNoField.setText(AppUtils.emptyIfNullOrNull(currentAccount.getSa_sc_account_no()));
            totalAmountField.setText(AppUtils.emptyIfNullOrNull(currentAccount.getSa_sc_total_amount()));
            govtDepositField.setText(AppUtils.emptyIfNullOrNull(currentAccount.getSa_sc_govt_deposit_amount()));
            nonGovtDepositField.setText(AppUtils.emptyIfNullOrNull(currentAccount.getSa_sc_non_govt_deposit_amount()));
            expendedAmountField.setText(AppUtils.emptyIfNullOrNull(currentAccount.getSa_sc_expended_amount()));
        }
        loadedValues = fieldValues();
    }

    /**
     * Joins the bank position and the five editable texts with newlines, e.g. position 1 and
     * account 123 start as "1\n123\n"; the deposit field is left out because updateTotal derives
     * it.
     */
    private String fieldValues() {
        return bankSpinner.getSelectedItemPosition() + "\n" + accountNoField.getText() + "\n" + totalAmountField.getText()
                + "\n" + govtDepositField.getText() + "\n" + nonGovtDepositField.getText() + "\n" + expendedAmountField.getText();
    }

    private void bindHintView() {
        amountHintText = rootView.findViewById(R.id.textView_ItemsPrices);
    }

    /**
     * Both toggles reach toggleSection through the default branch of onClick.
     */
    private void bindSectionViews() {
        section1Toggle = rootView.findViewById(R.id.toggleSectionAccountInfo);
        section2Toggle = rootView.findViewById(R.id.toggleSectionNsbDetails);

        setTextColorById(R.id.textView_AccountInfo, R.color.color_status_text);
        setTextColorById(R.id.textView_NsbDetails, R.color.color_status_text);

        section1Toggle.setOnClickListener(this);
        section2Toggle.setOnClickListener(this);

        section1Layout = rootView.findViewById(R.id.schoolAccountSection);
        section2Layout = rootView.findViewById(R.id.nsbSelectionSection);
    }

    /**
     * Sums the two parts with AppUtils.parseIntSafe and writes the result as text, e.g. 1500 and
     * 250 give 1750. The null check skips the work if the fields are not bound yet.
     */
    private void updateTotal() {

        if (govtDepositField != null && nonGovtDepositField != null) {
            String govText = govtDepositField.getText().toString();
            String nonGovText = nonGovtDepositField.getText().toString();

            int total = AppUtils.parseIntSafe(govText) + AppUtils.parseIntSafe(nonGovText);

            depositAmountField.setText("" + total);
        }
    }

    /**
     * On failure the account section is expanded when hidden, so the marked field can be seen.
     */
    private boolean validateAndExpand() {
        if (!validateInputs()) {
            if (!section1Layout.isShown()) {
                toggleSection(section1Toggle);
            }
            return false;
        }

        return true;
    }

    /**
     * True when there is no record or both starting balances are empty after emptyIfNullOrNull;
     * the caller then opens the input screen instead of the summary.
     */
    private boolean hasNoNsbBalance(Account acc) {
        return acc == null || (AppUtils.emptyIfNullOrNull(acc.getNsbStartingCashBalance()).isEmpty() &&
                AppUtils.emptyIfNullOrNull(acc.getNsbStartingAccountBalance()).isEmpty());
    }

    /**
     * 2019 and 2020 use their own records, and any other year, including values parsed from the
     * year spinner, uses the 2021 record. For example, 2020 with no stored starting balances opens
     * NsbInputActivity, otherwise NsbSummaryActivity.
     */
    private void openYearScreen(int year) {
        boolean hasBalance = true;

        if (year == 2019) {
            hasBalance = hasNoNsbBalance(account2019);
        } else if (year == 2020) {
            hasBalance = hasNoNsbBalance(account2020);
        } else {
            hasBalance = hasNoNsbBalance(currentAccount);
        }

        if (hasBalance) {
            openNsbInput(year);
        } else {
            openNsbSummary(year);
        }
    }

    /**
     * The progress dialog is shown before postAccount because the response callbacks change
     * alertDialog in place; with no connection that same dialog turns into the warning and nothing
     * is sent.
     */
    private void createAccount() {
        fillAccountFromForm();

        String url = Constants.URL_CREATE_SCHOOL_ACCOUNT;

        showProgressDialog(getString(R.string.title_creating_account), getString(R.string.please_wait_text));

        String tagJsonObject = Constants.TAG_CREATE_SCHOOL_ACCOUNT;

        HashMap params = buildAccountParams();

        String reqBody = getString(R.string.account_request_failed);

        if (NetworkUtils.isConnected(getContext())) {
            postAccount(url, params, tagJsonObject, reqBody);
        } else {
            alertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
            alertDialog.setContentText("Connect to internet in order to create account");
        }
    }

    /**
     * Yes dismisses the prompt and starts createAccount; No only dismisses it.
     */
    private void confirmCreate(String msg) {
        SweetAlertDialog.OnSweetClickListener clickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                createAccount();
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(getActivity(), msg, getString(R.string.confirmation_title), getString(R.string.yes_text), clickListener, getString(R.string.no_label), cancelListener, SweetAlertDialog.WARNING_TYPE);
    }


    /**
     * True once the bank or any editable field differs from the last populateForm snapshot.
     */
    @Override
    public boolean hasUnsavedChanges() {
        return !fieldValues().equals(loadedValues);
    }

    /**
     * Reloads only the 2021 record, while 2019 and 2020 keep what onResume loaded. When no record
     * is found the fields keep their text and become the new snapshot, so hasUnsavedChanges then
     * reports false.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // The school id comes from the schools pref, defaulting to 0.
            String where = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND year ='2021'";
            currentAccount = CisDatabaseHelper.getInstance().getAccount(where);
            populateForm();
        }
    }


    /**
     * Does nothing when the animation fails to load or the view is null; any running animation is
     * cleared first so the new one starts from its beginning.
     */
    public void animateView(View view, int animId) {
        Animation animFadeOut = AnimationUtils.loadAnimation(getActivity(), animId);

        if (animFadeOut != null) {
            animFadeOut.reset();

            if (view != null) {
                view.clearAnimation();
                view.startAnimation(animFadeOut);
            }
        }
    }

    /**
     * v must be one of the two section toggles. Each call flips that section between GONE and
     * VISIBLE and swaps its arrow. isShown also needs every ancestor visible, so a section under a
     * hidden parent counts as hidden and is expanded.
     */
    public void toggleSection(View v) {
        View sectionView = null;
        ImageView sectionIconView = null;

        if (v.getId() == R.id.toggleSectionAccountInfo) {
            sectionView = section1Layout;
            sectionIconView = section1Arrow;
        } else if (v.getId() == R.id.toggleSectionNsbDetails) {
            sectionView = section2Layout;
            sectionIconView = section2Arrow;
        }

        if (sectionView.isShown()) {
            sectionView.setVisibility(View.GONE);
            sectionIconView.setImageResource(R.drawable.ic_arrow_down);
            animateView(sectionView, R.anim.slide_up_collapse);
        } else {
            sectionView.setVisibility(View.VISIBLE);
            sectionIconView.setImageResource(R.drawable.ic_arrow_up);
            animateView(sectionView, R.anim.slide_down_expand);
        }
    }

    /**
     * Creates a new dialog on each call and keeps it in alertDialog; it has no cancel button and
     * back does not cancel it, so it stays until the response or connectivity handling changes its
     * type.
     */
    @Override
    public void showProgressDialog(String label, String message) {
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.showCancelButton(false);
        alertDialog.setTitleText(label);
        alertDialog.setContentText(message);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Year buttons go to openYearScreen, save validates and then asks for confirmation, and every
     * other registered click is a section toggle.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {
            case R.id.button_Year2019:
                openYearScreen(2019);

                break;
            case R.id.button_Year2020:
                openYearScreen(2020);

                break;
            case R.id.button_Year2021:
                openYearScreen(2021);

                break;
            case R.id.button_Save:
                if (validateAndExpand()) {
                    confirmCreate(getString(R.string.confirm_create_account));
                }

                break;
            default:
                toggleSection(v);

                break;
        }
    }

    /**
     * Inflates and binds only on the first call; later calls return the cached rootView with its
     * listeners and values. bindHintView runs before bindFormViews because the bank listener
     * attached there writes amountHintText.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_school_account, null);
            new ScreenScaler(this).scaleView(rootView);
            bindHintView();
            bindFormViews();
            bindSectionViews();
            bindImageViews();

            createAccountButton.setOnClickListener(this);

        }

        return rootView;
    }

    /**
     * Reloads all three year records on every resume and repopulates the form. The NSB section is
     * then flipped relative to its current state, and the year spinner is put back on its
     * placeholder.
     */
    @Override
    public void onResume() {
        super.onResume();
        String where = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND year ='2021'";
        String where2020 = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND year ='2020'";
        String where2019 = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND year ='2019'";

        account2020 = CisDatabaseHelper.getInstance().getAccount(where2020);
        account2019 = CisDatabaseHelper.getInstance().getAccount(where2019);

        currentAccount = CisDatabaseHelper.getInstance().getAccount(where);

        populateForm();

        toggleSection(rootView.findViewById(R.id.toggleSectionNsbDetails));

        nsbYearSpinner.setSelection(0);
    }

        /**
         * Posts params and shows the outcome by changing the existing alertDialog. Success needs
         * success true and a data object with sa_id. The id is then written to currentAccount and
         * saved locally, and populateForm retakes the snapshot so the saved form no longer counts
         * as changed.
         */
        protected void postAccount(String endpointUrl, HashMap params, String tagJsonObject, String volleyRequestErrorMessage) {
                ResponseListener listener = new ResponseListener() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success") == true) {

                                if(jsonObject.has("data"))
                                {
                                    JSONObject obj = jsonObject.getJSONObject("data");

                                    if(obj.has("sa_id"))
                                    {
                                        String accountId = obj.getString("sa_id");

                                        currentAccount.setSa_id(accountId);
                                        CisDatabaseHelper.getInstance().saveAccount(currentAccount);
                                        populateForm();
                                    }
                                    else
                                    {
                                        // A reply without data or sa_id returns before the success
                                        // dialog and leaves the local record unsaved.
                                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                        alertDialog.setContentText("Error:Invalid response");
                                        return;
                                    }

                                }
                                else
                                {
                                    alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                    alertDialog.setContentText("Error:Invalid response");
                                    return;
                                }

                                alertDialog.changeAlertType( SweetAlertDialog.SUCCESS_TYPE );
                                alertDialog.setContentText( jsonObject.getString("message") );
                                alertDialog.setConfirmText( getString( R.string.ok_label ) );
                                alertDialog.setConfirmClickListener( new SweetAlertDialog.OnSweetClickListener()
                                {
                                    @Override
                                    public void onClick( SweetAlertDialog sweetAlertDialog )
                                    {
                                        // The confirm button closes the success dialog through
                                        // dismissAlert.
                                        dismissAlert();
                                    }
                                } );
                            } else {
                                alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                alertDialog.setContentText(jsonObject.getString("message"));
                            }

                        } catch (JSONException e) {
                            // Covers a reply that is not JSON and a missing success or message
                            // key.
                            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            alertDialog.setContentText("Error:Invalid response");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // NoConnectionError, TimeoutError and errors caused by UnknownHostException get the
                        // internet warning. All others go to handleError.
                        if (error != null && error instanceof com.android.volley.NoConnectionError || (error != null && error.getCause()!=null && error.getCause() instanceof UnknownHostException) || error != null && error instanceof TimeoutError) {
                            alertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE );
                            alertDialog.setContentText("Error: Check your internet connection");
                        }else{
                            // All other errors, AuthFailureError among them, go to handleError
                            // with finish false.
                            handleError( params, error, false );
                        }
                    }

                };

                // A JSONException while building the request is only printed; the dialog is not
                // changed here.
                try {
                NetworkManager.getInstance().postRequestToServer(params, endpointUrl, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

    /**
     * After the error dialog is confirmed, an AuthFailureError clears all prefs and opens the login
     * screen.
     */
    protected void handleError(final HashMap params, final VolleyError error, final boolean finish){
        SweetAlertDialog.OnSweetClickListener onSweetClickListener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick( SweetAlertDialog sweetAlertDialog )
            {
                sweetAlertDialog.dismissWithAnimation();
                // instanceof is false for a null error, so in that case the click only dismisses
                // the dialog.
                if(error instanceof com.android.volley.AuthFailureError) {
                    AppUtils.logoutUser(getActivity());
                    AppUtils.redirectToLogin(getActivity());
                }
            }
        };
        AppUtils.showErrorDialog(error,getActivity(),alertDialog,onSweetClickListener,finish);
    }

}
