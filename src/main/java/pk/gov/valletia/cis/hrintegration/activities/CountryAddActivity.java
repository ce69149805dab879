/*
 * Form to add or edit one country visit, in the mode given by the "status" extra. onCreate starts
 * two GET requests for the country list and the funded-by options, and in edit mode fills the
 * dates and purpose from the "data" map. onSuccess tells the replies apart by apiName: list
 * replies fill the spinners and select the edited row's values, and save replies close the screen
 * on success. addQualification validates the form and posts an add or edit request. The two date
 * buttons open pickers that share one Calendar and write the formatted date into the button text,
 * which is later read back and parsed.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

import com.google.gson.Gson;

public class CountryAddActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.country)
    SearchableSpinner country;

    @BindView(R.id.from)
    AppCompatButton from;

    @BindView(R.id.to)
    AppCompatButton to;

    @BindView(R.id.funded_by)
    SearchableSpinner funded_by;

    @BindView(R.id.purpose)
    AppCompatEditText purpose;


    /**
     * Holds CountryModel objects from api/countries_list. The same list object is cleared and
     * refilled, so the adapter built over it and the position lookups always read the current
     * contents.
     */
    private ArrayList countryList = new ArrayList();

    /**
     * Holds the funded-by option strings from api/funded_by; indexed by the funded_by spinner's
     * selected position.
     */
    private ArrayList fundedByList = new ArrayList();
    /**
     * Set from the "status" extra in onCreate. "edit" picks the edit path in addQualification and
     * onSuccess, and any other value is treated as add; onResume instead tests for "add", so any
     * value other than "add" shows the edit title.
     */
    private String status = "";

    /**
     * In edit mode, the visit being edited: one row of the countries-visited list.
     */
    private Map data;

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    /**
     * Save handler. Validates the form and, if everything passes, posts the add or edit request;
     * the reply comes back through onSuccess.
     */
    public void addQualification(View view) {

        // Ignores a call within 1000 ms of the last recorded one; for example, taps at 5000 and
        // 5400 ms run only the first. The timestamp is a static shared through ActivityRegistry,
        // so a recent tap on another screen also blocks this one.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) return;
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        String countryStr = "";
        // Any exception here, such as no selection (position -1) or an empty list, leaves an empty
        // string, which the validation below reports as no country chosen.
        try
        {
            countryStr = countryList.get(country.getSelectedItemPosition()).toString();
        } catch (Exception e)
        {
        }

        String countryFrom= from.getText().toString();
        String countryTo = to.getText().toString();


       String fundedBy= "";
        try {
            fundedBy = fundedByList.get(funded_by.getSelectedItemPosition()).toString();
        } catch (Exception e) {
        }

        String purposeStr = purpose.getText().toString();

        String validateString = "";

        // Checks run in this order: country, funded by, from, to, purpose. Only the first failing
        // message is kept. A funded-by value equal to the select text, or a date equal to the
        // button's from/to text, counts as not chosen.
        if (countryStr == null || countryStr.equalsIgnoreCase("")) {
            validateString = getString(R.string.please_select_country);
        } else if (fundedBy == null || fundedBy.equalsIgnoreCase("") || fundedBy.equalsIgnoreCase(getString((R.string.select)))) {
            validateString = getString(R.string.please_select_funded_by);
        }  else if (countryFrom == null || countryFrom.equalsIgnoreCase("") || countryFrom.equalsIgnoreCase(getString((R.string.from)))) {
            validateString = getString(R.string.please_select_from_date);
        } else if (countryTo == null || countryTo.equalsIgnoreCase("") || countryTo.equalsIgnoreCase(getString((R.string.to)))) {
            validateString = getString(R.string.please_select_to_date);
        }  else if (purposeStr == null || purposeStr.equalsIgnoreCase("")) {
            validateString = getString(R.string.please_enter_purpose);
        }

        // The date order is checked only when every field passed. If either date fails to parse,
        // this check is skipped. Equal dates pass, because only a negative compareTo is rejected;
        // for example, from 10 Mar and to 9 Mar is rejected.
        if(validateString.equalsIgnoreCase("")){

            Date fromDate = Utile.parseDate(countryFrom, getString(R.string.date_format));
            Date toDate = Utile.parseDate(countryTo, getString(R.string.date_format));

            if(fromDate != null && toDate != null){

                if(toDate.compareTo(fromDate) < 0){
                    validateString = getString(R.string.invalid_to_date);
                }

            }

        }

        if (!validateString.equalsIgnoreCase("")) {
            Toast.makeText(this, "" + validateString, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the exact string "edit" takes the edit path; anything else posts a new record.
        if (status.equals("edit")) {
            sendEditRequest();
        } else {
            sendAddRequest();
        }

    }

    @Override
    public void onFailure(String message, String apiName)
    {
        // Handles a failure from any of the four requests the same way: a debug log and an error
        // dialog.
        if (Utile.isDebug()) Log.e(this.getClass().getName(), "onFailure response = " + message);
        Utile.showErrorDialog(this, message);

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_add);

        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        TextView teacherTextView = findViewById(R.id.teacherName);
        teacherTextView.setText(Html.fromHtml(getTeacherLabel()));

        // The caller must supply "status"; the equals checks below and in onResume and onSuccess
        // call methods on it directly.
        status = getIntent().getStringExtra("status");

        funded_by.setTitle("Select value");

        // Both lists load asynchronously. Their results reach onSuccess by apiName, in whatever
        // order the server answers.
        loadCountries();
        loadFundedBy();

        // Edit mode requires the "data" extra. The country and funded-by spinners cannot be set
        // yet because their lists have not arrived, so onSuccess selects them later.
        // String.valueOf turns a missing key into the text "null".
        if (status.equals("edit")) {

            data = (Map) getIntent().getSerializableExtra("data");
            from.setText(String.valueOf(data.get("durationfrom")));
            to.setText(String.valueOf(data.get("durationto")));
            purpose.setText(String.valueOf(data.get("purpose")));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The home item is hidden only when the base class built the menu, but true is returned
        // either way so the menu is still shown.
        boolean result = super.onCreateOptionsMenu(menu);
        if (result) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onClick(View view) {

    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }



    /**
     * The apiName passed here is also the switch key in onSuccess and must match its case label
     * exactly.
     */
    private void loadCountries() {
        String url = getString(R.string.server_base_url) + "api/countries_list";

        // apiName "api/countries_list" routes the reply to the first case of onSuccess. An empty
        // string goes where the save requests pass the please-wait text.
        new VolleyServerCalls(this, this, "api/countries_list", "", url).sendGetRequest();
    }

    /**
     * Same pattern as loadCountries; "api/funded_by" must match its case label in onSuccess.
     */
    private void loadFundedBy() {
        String url = getString(R.string.server_base_url) + "api/funded_by";

        new VolleyServerCalls(this, this, "api/funded_by", "", url).sendGetRequest();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the title is set even after a rotation or return, based on the
        // mode stored in status.
        if (status.equals("add")) {
            TextView headerTV = findViewById(R.id.titleText);
            headerTV.setText(getString(R.string.add_city));
        } else {
            TextView headerTV = findViewById(R.id.titleText);
            headerTV.setText(getString(R.string.edit_city));
        }

    }

    @Override
    public void onSuccess(JSONObject response, String apiName)
    {
        // An apiName with no matching case is ignored. Each case swallows its own exceptions, so a
        // malformed reply leaves the screen as it was, apart from a list that was already cleared.
        switch (apiName)
        {
            case "api/countries_list":

                try
                {
                    JSONArray listStr = new JSONArray(response.getString("data"));
                    countryList.clear();

                    // Gson needs the TypeToken to build CountryModel objects rather than generic
                    // maps.
                    Type listType =
                            new com.google.gson.reflect.TypeToken<ArrayList<CountryModel>>() {
                            }.getType();
                    ArrayList records = (ArrayList) new Gson().fromJson(listStr.toString(), listType);
                    countryList.addAll(records);

                    // The adapter shows each entry's toString, which is also the string that
                    // addQualification validates.
                    ArrayAdapter bankAdapter = new ArrayAdapter<>
                            (this, R.layout.support_simple_spinner_dropdown_item, countryList);
                    bankAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    country.setAdapter(bankAdapter);

                    if (status.equals("edit")) {
                        if (countryList.size() > 0) {
                            for (int i = 0; i < countryList.size(); i++) {
                                // Ids are compared as strings, so a number 12 and the text "12"
                                // match. If several entries match, the last one wins; if none
                                // match, the spinner keeps its default selection.
                                if (String.valueOf(((CountryModel) countryList.get(i)).getId()).equals(String.valueOf(data.get("country")))) {
                                    country.setSelection(i);
                                }
                            }
                        }
                    }
                } catch (Exception e)
                {
                }

                break;

            case "api/funded_by":

                try
                {
                    JSONArray listStr = new JSONArray(response.getString("data"));
                    fundedByList.clear();

                    Type listType =
                            new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                            }.getType();
                    ArrayList records = (ArrayList) new Gson().fromJson(listStr.toString(), listType);
                    fundedByList.addAll(records);

                    ArrayAdapter bankAdapter = new ArrayAdapter<>
                            (this, R.layout.support_simple_spinner_dropdown_item, fundedByList);
                    bankAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    funded_by.setAdapter(bankAdapter);

                    if (status.equals("edit")) {
                        if (fundedByList.size() > 0) {
                            // indexOf uses equals, so the stored value must equal an option
                            // exactly. For example, with options ["Self","Govt"], "Govt" selects
                            // 1, and an unknown value gives -1, which max turns into 0 (the first
                            // option).
                            funded_by.setSelection(Math.max(0, fundedByList.indexOf(data.get("funded_by"))));
                        }
                    }
                } catch (Exception e)
                {
                }

                break;

            case "api/country_add":

                try {
                    Toast.makeText(this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
                    // This local status shadows the mode field and holds the server's result code;
                    // "1" means saved. finish() does not stop execution, so the flag below is
                    // still set.
                    String status = response.getString("status");
                    if (status.equals("1")) {
                        finish();
                        ActivityRegistry.sessionActive = true;
                    }
                } catch (Exception e) {
                }

                break;

            // Handled like country_add: the server message is shown, and the screen closes only on
            // status "1".
            case "api/country_edit":

                try {
                    Toast.makeText(this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
                    String status = response.getString("status");
                    if (status.equals("1")) {
                        finish();
                        ActivityRegistry.sessionActive = true;
                    }
                } catch (Exception e) {
                }

                break;
        }
    }

    /**
     * Starts at the current date and is shared by both pickers, so each picker opens at the date
     * last chosen in either; for example, after picking 3 Mar as the from date, the to picker also
     * opens on 3 Mar.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Replaced every time a picker opens; only the most recent dialog is kept.
     */
    DatePickerDialog datePickerDialog;

    /**
     * Writes the picked day into the shared calendar first, because updateFromLabel formats from
     * that calendar.
     */
    DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateFromLabel();
        }
    };

    /**
     * Same as fromDateListener, but writes the result into the to button.
     */
    DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateToLabel();
        }
    };

    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {

        }
    };

    /**
     * Seeds the picker from the shared calendar and caps it at one second before now, so future
     * days cannot be picked. Because the dialog is not cancelable, back and outside taps do not
     * close it.
     */
    public void setfrom(View v) {
        datePickerDialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme, fromDateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setOnCancelListener(cancelListener);
        datePickerDialog.setCancelable(false);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis()-1000);
        datePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        datePickerDialog.show();
    }

    /**
     * Same limits as setfrom. Whether the to date falls before the from date is only checked on
     * save, in addQualification.
     */
    public void setto(View v) {
        datePickerDialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme, toDateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setOnCancelListener(cancelListener);
        datePickerDialog.setCancelable(false);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis()-1000);
        datePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {


            }
        });
        datePickerDialog.show();
    }

    /**
     * The pattern must stay the same as the one addQualification passes to Utile.parseDate, or the
     * date order check cannot parse the text. Locale.US keeps the output independent of the device
     * language.
     */
    private void updateFromLabel() {

        String format = "";
        format = getString(R.string.date_format);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

        from.setText(sdf.format(calendar.getTime()));

    }

    /**
     * Formats the same way as updateFromLabel, for the to button.
     */
    private void updateToLabel() {

        String format = "";
        format = getString(R.string.date_format);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

        to.setText(sdf.format(calendar.getTime()));

    }


    /**
     * The country is sent as the selected CountryModel's id, while the dates are sent as the
     * button text. If a spinner lookup throws, that key is left out of the map. The reply reaches
     * onSuccess as "api/country_add".
     */
    void sendAddRequest() {

        String url = getString(R.string.server_base_url) + "api/country_add";

        Map<String, String> params = new HashMap<>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());

        try
        {
            params.put("country", String.valueOf(((CountryModel) countryList.get(country.getSelectedItemPosition())).getId()));
        } catch (Exception e)
        {
        }

        params.put("durationfrom", from.getText().toString());
        params.put("durationto", to.getText().toString());
        try {
            params.put("funded_by", fundedByList.get(funded_by.getSelectedItemPosition()).toString());
        } catch (Exception e) {
        }
        params.put("purpose", purpose.getText().toString());


        new VolleyServerCalls(this, this, "api/country_add", getString(R.string.please_wait), params, url).sendPostRequest();
    }

    /**
     * Identical to sendAddRequest except for the record id taken from data and the
     * "api/country_edit" url and apiName, so data must be set (edit mode).
     */
    private void sendEditRequest() {

        String url = getString(R.string.server_base_url) + "api/country_edit";

        Map<String, String> params = new HashMap<>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("id", String.valueOf(data.get("id")));

        try
        {
            params.put("country", String.valueOf(((CountryModel) countryList.get(country.getSelectedItemPosition())).getId()));
        } catch (Exception e)
        {
        }

        params.put("durationfrom", from.getText().toString());
        params.put("durationto", to.getText().toString());
        try {
            params.put("funded_by", fundedByList.get(funded_by.getSelectedItemPosition()).toString());
        } catch (Exception e) {
        }
        params.put("purpose", purpose.getText().toString());

        new VolleyServerCalls(this, this, "api/country_edit", getString(R.string.please_wait), params, url).sendPostRequest();
    }

}
