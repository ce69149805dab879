/*
 * Form screen that adds a training record, or edits one passed in the intent. onCreate reads the
 * "status" extra and requests the country list. Its reply reaches onSuccess, which fills the
 * searchable spinner and, in edit mode, prefills every field from the TrainingModel extra. The
 * date buttons open pickers that write into one shared Calendar and show the formatted date as the
 * button text. addQualification validates the form, checks the order of the dates and posts to the
 * add or edit endpoint according to status; a reply with status "1" closes the screen.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class TrainingAddActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.institution)
    AppCompatEditText institution;

    @BindView(R.id.from)
    AppCompatButton from;

    @BindView(R.id.particular)
    AppCompatEditText particular;

    @BindView(R.id.country)
    SearchableSpinner country;

    @BindView(R.id.to)
    AppCompatButton to;

    /**
     * This list is the adapter's own backing list, so a spinner position is also an index here. It
     * stays empty until the countries reply arrives.
     */
    private ArrayList countries = new ArrayList();

    DatePickerDialog datePicker;
    /**
     * Set from the "status" extra in onCreate. "edit" sends edits with the record's id; any other
     * value adds a new record.
     */
    private String status = "";

    /**
     * Shared by both listeners and both pickers. Each picker opens on the last date chosen in
     * either one, and each listener overwrites it before formatting.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * The picker's month is zero-based, like Calendar.MONTH, so it is stored unchanged.
     */
    DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            updateFromLabel();
        }
    };

    DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            updateToLabel();
        }
    };

    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };



    /**
     * Validates the form and submits it. Each step below runs only while no message has been set,
     * so at most one message is shown.
     */
    public void addQualification(View view) {
        /*
         * prevent multiple click operation
         */
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        /*
         * get fields values
         * */
        String message = "";

        String officerInstitution = institution.getText().toString();
        CountryModel selectedCountry = null;
        // A position outside countries, such as -1 when nothing is selected, makes get throw. The
        // catch then leaves selectedCountry null, and the checks below report the missing country.
        try {
            selectedCountry = (CountryModel) countries.get(country.getSelectedItemPosition());
        } catch (Exception exc) {
        }
        String fromDate = from.getText().toString();
        String toDate = to.getText().toString();
        String officerParticular = particular.getText().toString();

        // The chain stops at the first empty field, in this order: institution, country, from, to,
        // particular.
        if (officerInstitution == null || officerInstitution.equalsIgnoreCase("")) {
            message = getString(R.string.provide_institution);
        } else if (selectedCountry == null || selectedCountry.getName().equalsIgnoreCase("")) {
            message = getString(R.string.provide_country);
        } else if (fromDate == null || fromDate.equalsIgnoreCase("") || fromDate.equalsIgnoreCase(getString(R.string.date_from))) {
            message = getString(R.string.provide_from);
        } else if (toDate == null || toDate.equalsIgnoreCase("") || toDate.equalsIgnoreCase(getString(R.string.date_to))) {
            message = getString(R.string.provide_to);
        } else if (officerParticular == null || officerParticular.equalsIgnoreCase("")) {
            message = getString(R.string.provide_particular);
        }

        /*
         * date from and to validations
         * */
        if (message.equalsIgnoreCase("")) {
            // Parses with the same pattern the labels were written with. If either string fails to
            // parse, the range check is skipped and the form is submitted.
            Date dtFrom = Utile.parseDate(fromDate, getString(R.string.default_date_format));
            Date dtTo = Utile.parseDate(toDate, getString(R.string.default_date_format));

            if (dtFrom != null && dtTo != null) {
                // Only a to date earlier than the from date is rejected; equal dates compare as 0
                // and pass.
                if (dtTo.compareTo(dtFrom) < 0) {
                    message = getString(R.string.invalid_to_range);
                }
            }
        }

        if (message.equalsIgnoreCase("")) {

            if (status.equals("edit")) {
                submitEdit();
            } else {
                submitAdd();
            }

        } else {
            Toast.makeText(TrainingAddActivity.this, "" + message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts the form fields plus the record id taken from the "data" extra. The tag
     * "api/training_edit" matches the edit case in onSuccess.
     */
    private void submitEdit() {

        String url = getString(R.string.api_base_url) + "api/training_edit";
        Map<String, String> params = new HashMap<>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("type", "remove");
        params.put("institution", institution.getText().toString());
        // If the country lookup throws, the country key is left out of params.
        try {
            CountryModel selectedCountry = (CountryModel) countries.get(country.getSelectedItemPosition());
            params.put("country", String.valueOf(selectedCountry.getId()));
        } catch (Exception exc) {
        }
        params.put("durationfrom", from.getText().toString());
        params.put("durationto", to.getText().toString());
        params.put("particular", particular.getText().toString());
        params.put("id", ((TrainingModel) getIntent().getSerializableExtra("data")).getId());

        new VolleyServerCalls(this,
                this,
                "api/training_edit",
                getString(R.string.please_wait_), params, url).sendPostRequest();
    }


    /**
     * Called from onCreate. The reply is handled under "api/countries_list" in onSuccess, which
     * also does the edit prefill.
     */
    private void loadCountries() {

        String url = getString(R.string.api_base_url) + "api/countries_list";
        new VolleyServerCalls(this,
                this,
                "api/countries_list",
                getString(R.string.loading_countries), url).sendGetRequest();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    /**
     * Locale.US keeps the formatted text in a fixed form, so the parse in addQualification, which
     * uses the same pattern, can read it back.
     */
    private void updateFromLabel() {
        String myFormat = "" + getString(R.string.default_date_format);
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        from.setText(sdf.format(calendar.getTime()));
    }

    private void updateToLabel() {
        String myFormat = "" + getString(R.string.default_date_format);
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        to.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Serves every endpoint: the raw server response is shown in an error dialog and logged only
     * when Utile.isDebug() is true.
     */
    @Override
    public void onFailure(String serverResponse, String endPoint) {
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " + serverResponse);
        }
        Utile.showErrorDialog(this, serverResponse);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_add_screen);

        ButterKnife.bind(this);

        TextView textView = findViewById(R.id.teacher_name_id);
        textView.setText(Html.fromHtml(getTeacherLabel()));

        // Must be set here because onResume and the countries reply both read it later.
        status = getIntent().getStringExtra("status");

        country.setTitle("Select CountryModel");
        loadCountries();


        if (status.equals("edit")) {
            /*first load countries and then select country of training*/
            TrainingModel latestPosition = (TrainingModel) getIntent().getSerializableExtra("data");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The home item is hidden only when the base class built the menu; returning true keeps
        // the menu shown either way.
        if (super.onCreateOptionsMenu(menu)) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any status other than "add", including "edit", gets the edit title.
        if(status.equals("add"))
        {
            TextView textView = findViewById(R.id.activity_title);
            textView.setText(getString(R.string.add_training));
        }else
        {
            TextView textView1 = findViewById(R.id.activity_title);
            textView1.setText(getString(R.string.edit_training));
        }
    }

    @Override
    public void onSuccess(final JSONObject response, String endPoint) {

        // endPoint carries the tag each request was sent with, so every request lands in its own
        // case.
        switch (endPoint) {
            case "api/training_add":
                try {
                    Toast.makeText(TrainingAddActivity.this, response.getJSONObject("message").getString(
                            "user"), Toast.LENGTH_LONG).show();
                    // Any other status leaves the form open with the server message shown, so the
                    // user can correct it and resend.
                    if (response.getString("status").equals("1")) {
                        TrainingAddActivity.this.finish();
                        ActivityRegistry.sessionActive = true;
                    }
                } catch (Exception e) {
                }
                break;

            case "api/training_edit":
                try {
                    Toast.makeText(TrainingAddActivity.this, response.getJSONObject("message").getString(
                            "user"), Toast.LENGTH_LONG).show();
                    if (response.getString("status").equals("1")) {
                        TrainingAddActivity.this.finish();
                        ActivityRegistry.sessionActive = true;
                    }
                } catch (Exception e) {
                }
                break;

            case "api/countries_list":
                try {
                    /*
                     * get countries list
                     */
                    JSONArray jsonArray = new JSONArray(response.getString("data"));
                    // Cleared before refilling, so a repeated reply replaces the list instead of
                    // adding duplicates.
                    countries.clear();
                    Type type = new TypeToken<ArrayList<CountryModel>>() {
                    }.getType();
                    // Gson maps each array element onto CountryModel. The TypeToken subclass
                    // carries the generic list type, which a plain class literal would lose.
                    ArrayList<CountryModel> parsedList = new Gson().fromJson(jsonArray.toString(), type);
                    countries.addAll(parsedList);


                    // ArrayAdapter shows each CountryModel through its toString and wraps the same
                    // list, so spinner positions stay equal to list indexes.
                    final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.row_spinner_level_, countries);

                    adapter.setDropDownViewResource(R.layout.row_spinner_level_);

                    country.setAdapter(adapter);

                    /*if edit, set country of training*/
                    if (status.equals("edit") && countries.size() > 0) {
                        // The prefill waits for this reply because selecting the country needs the
                        // adapter; with an empty list, no field is filled.
                        TrainingModel latestPosition = (TrainingModel) getIntent().getSerializableExtra("data");
                        institution.setText(latestPosition.getInstitution());

                        // The loop does not stop at a match, so if two countries share the stored
                        // id the last one is selected. With no match, the selection is left
                        // unchanged.
                        for (int i = 0; i < countries.size(); i++) {
                            CountryModel countryModel = (CountryModel) countries.get(i);
                            // The record holds the country as text, so each id is converted with
                            // String.valueOf before comparing.
                            if (latestPosition.getCountry().equalsIgnoreCase(String.valueOf(countryModel.getId()))) {
                                country.setSelection(i);

                            }
                        }
                        from.setText(latestPosition.getDurationFrom());
                        to.setText(latestPosition.getDurationTo());
                        particular.setText(latestPosition.getParticular());
                    }

                } catch (Exception exc) {
                }
                break;
        }
    }

    DatePickerDialog.OnShowListener showListener = new DatePickerDialog.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
        }
    };

    /**
     * Opens a picker on the shared calendar date; its listener writes the result onto the from
     * button.
     */
    public void setfrom(View v) {
        datePicker = new DatePickerDialog(
                this,
                R.style.DialogTheme,
                fromDateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePicker.setOnCancelListener(cancelListener);
        // Not cancelable, so only the dialog's buttons close it. The max date of now minus one
        // second makes today the latest day that can be picked.
        datePicker.setCancelable(false);
        /*
         * disable future dates
         */
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        datePicker.setOnShowListener(showListener);
/*
 * show date picker dialog
 * */
        datePicker.show();

    }

    /**
     * Same as setfrom but writes the to button. No minimum date is set, so an earlier to date is
     * caught only in addQualification.
     */
    public void setto(View v) {
        datePicker = new DatePickerDialog(
                this,
                R.style.DialogTheme,
                toDateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePicker.setOnCancelListener(cancelListener);
        datePicker.setCancelable(false);
        /*
         * disable future dates
         */
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        datePicker.setOnShowListener(showListener);
/*
 * show date picker dialog
 * */
        datePicker.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    /**
     * Posts the same fields as submitEdit but without an id. The "api/training_add" case closes
     * the screen when status is "1".
     */
    void submitAdd() {

        String url = getString(R.string.api_base_url) + "api/training_add";
        Map<String, String> params = new HashMap<>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("type", "remove");
        params.put("institution", institution.getText().toString());
        try {
            CountryModel selectedCountry = (CountryModel) countries.get(country.getSelectedItemPosition());
            params.put("country", String.valueOf(selectedCountry.getId()));
        } catch (Exception exc) {
        }
        params.put("durationfrom", from.getText().toString());
        params.put("durationto", to.getText().toString());
        params.put("particular", particular.getText().toString());

        new VolleyServerCalls(this,
                this,
                "api/training_add",
                getString(R.string.please_wait_), params, url).sendPostRequest();
    }


}
