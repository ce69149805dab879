/*
 * Adds or edits a foreign training record. The form has an institution, a country spinner filled
 * from the server, from and to dates set through pickers, and particulars. The "status" extra
 * decides the title, whether the fields are prefilled from the "data" extra, and which endpoint
 * addQualification submits to. addQualification checks fields in a fixed order and reports only
 * the first error. It then rejects an end date before the start date before submitting. onSuccess
 * branches on the request tag. The country reply fills the spinner and, in edit mode, preselects
 * the record's country. Add or edit replies show the server message and, on status "1", close the
 * screen and set ActivityRegistry.sessionActive so the list reloads.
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
import com.google.gson.Gson;

public class ForeignTrainingAddActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.institution)
    AppCompatEditText institution;
    @BindView(R.id.country)
    SearchableSpinner country;
    @BindView(R.id.from)
    AppCompatButton from;
    @BindView(R.id.to)
    AppCompatButton to;
    @BindView(R.id.particular)
    AppCompatEditText particular;

    /**
     * Holds CountryModel items. The spinner's ArrayAdapter wraps this same list, so a spinner
     * position is an index into it.
     */
    private ArrayList countries = new ArrayList<>();
    /**
     * onCreate overwrites this from the "status" extra. "edit" selects prefill, the edit title and
     * submitEdit; any other value adds.
     */
    private String status = "";

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    public void addQualification(View view) {
        // A tap within 1000 ms of the last action recorded in ActivityRegistry.lastActiveTime by
        // any screen is ignored.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        String institutionTxt = institution.getText().toString();
        String selectedCountrySeq = "";
        try {
            // With nothing selected the spinner reports position -1, and with no countries loaded
            // the list is empty. Either way get throws, the sequence stays "", and validation
            // reports the country error.
            selectedCountrySeq = ((CountryModel) countries.get(country.getSelectedItemPosition())).getSeq() + "";
        } catch (Exception e) {

        }
        String fromDate = from.getText().toString();
        String toDate = to.getText().toString();
        String particularTxt = particular.getText().toString();

        String validationOutput = "";

        // Checks run in the order institution, country, from, to, particular. Only the first
        // failing one sets the message.
        if (institutionTxt == null || institutionTxt.equalsIgnoreCase("")) {
            validationOutput = getString(R.string.add_foreign_training_institution_required_error);
        } else if (selectedCountrySeq.equalsIgnoreCase("")) {
            validationOutput = getString(R.string.foreign_training_select_country_name_error);
        } else if (fromDate == null || fromDate.equalsIgnoreCase("") || fromDate.equalsIgnoreCase(getString(R.string.fz_date_btn_text_1))) {
            validationOutput = getString(R.string.foreign_training_select_duration_from_error);
        } else if (toDate == null || toDate.equalsIgnoreCase("") || toDate.equalsIgnoreCase(getString(R.string.fz_date_btn_text_2))) {
            validationOutput = getString(R.string.foreign_training_select_duration_to_error);
        } else if (particularTxt == null || particularTxt.equalsIgnoreCase("")) {
            validationOutput = getString(R.string.add_foreign_training_particular_required_error);
        }

        if (validationOutput.equalsIgnoreCase("")) {
            // Both dates are parsed with the same date_time_format that updateFromLabel and
            // updateToLabel write. If either parse returns null, the order check is skipped.
            Date formFormattedDate = Utile.parseDate(fromDate, getString(R.string.date_time_format));
            Date toFormattedDate = Utile.parseDate(toDate, getString(R.string.date_time_format));
            if (formFormattedDate != null && toFormattedDate != null) {
                // Only an end before the start fails. Equal dates give compareTo 0 and pass.
                if (toFormattedDate.compareTo(formFormattedDate) < 0) {
                    validationOutput = getString(R.string.date_eighteen_checker);
                }
            }
        }

        if (validationOutput.equalsIgnoreCase("")) {
            if (status.equals("edit")) {
                submitEdit();
            } else {
                submitAdd();
            }
        } else {
            // Only the first validation message is shown, and nothing is sent.
            Toast.makeText(this, validationOutput + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String message, String tag) {
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " + message);
        }
        Utile.showErrorDialog(this, message);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_add);

        ButterKnife.bind(this);

        TextView teacherName = findViewById(R.id.teacher_info);
        teacherName.setText(Html.fromHtml(getTeacherLabel()));
        // The status must be read before the equals checks below and in onResume.
        status = getIntent().getStringExtra("status");
        country.setTitle("Select CountryModel");
        // The country request goes out before prefill. The spinner cannot be set here because the
        // list is still empty, so onSuccess selects the record's country once the list arrives.
        loadCountries();
        if (status.equals("edit")) {
            // Only text fields are prefilled here. The same extra is read again in onSuccess for
            // the country and in submitEdit for the id.
            ForeignTrainingModel foreignTrainingModel = (ForeignTrainingModel) getIntent().getSerializableExtra("data");
            institution.setText(foreignTrainingModel.getInstitution());
            from.setText(foreignTrainingModel.getDurationFrom());
            to.setText(foreignTrainingModel.getDurationTo());
            particular.setText(foreignTrainingModel.getParticular());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (super.onCreateOptionsMenu(menu)) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only "add" gets the add title; every other status shows the edit title.
        if (status.equals("add")) {
            TextView pageTitle = this.findViewById(R.id.page_name);
            pageTitle.setText(getString(R.string.add_foreign_training));
        } else {
            TextView pageTitle = this.findViewById(R.id.page_name);
            pageTitle.setText(getString(R.string.edit_foreign_training));
        }

    }

    private void loadCountries() {
        String url = getString(R.string.base_url) + "api/countries_list";
        // This is a GET with no params. Its tag must equal the "api/countries_list" case in
        // onSuccess.
        VolleyServerCalls volleyServerCalls = new VolleyServerCalls(this, this, "api/countries_list", getString(R.string.loading), url);
        volleyServerCalls.sendGetRequest();
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String tag) {
        // Any exception while handling a reply, such as a missing "data" or "message", is dropped
        // silently. No error dialog appears and the screen stays open.
        try {
            // tag is the string given to VolleyServerCalls, so each case must match that
            // constructor argument exactly.
            switch (tag) {
                case "api/countries_list":

                    // Reading "data" with getString and parsing it again accepts either a JSON
                    // array or a string containing one.
                    JSONArray array = new JSONArray(jsonObject
                            .getString("data"));

                    // The list is cleared only after the array parsed, so a bad reply leaves
                    // earlier countries in place.
                    countries.clear();
                    Type listType = new TypeToken<ArrayList<CountryModel>>() {
                    }.getType();
                    ArrayList countriesObject = (ArrayList) new Gson().fromJson(array.toString(), listType);
                    countries.addAll(countriesObject);
                    // item_dd is used for both the closed spinner and its drop-down rows.
                    // ArrayAdapter renders each CountryModel with toString.
                    ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_dd, countries);
                    adapter.setDropDownViewResource(R.layout.item_dd);
                    country.setAdapter(adapter);
                    if (status.equals("edit")) {
                        if (countries.size() > 0) {
                            // The first country whose seq equals the record's countryseq is
                            // selected. If none matches, the spinner keeps its default selection.
                            int currentCountrySeq = ((ForeignTrainingModel) getIntent().getSerializableExtra("data")).getCountryseq();
                            for (int i = 0; i < countries.size(); i++) {
                                CountryModel countryModel = ((CountryModel) countries.get(i));
                                if (countryModel.getSeq() == currentCountrySeq) {
                                    country.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }

                    break;
                // Add and edit replies share the same handling: show message.user, then close only
                // on status "1".
                case "api/foreigntraining_edit":
                case "api/foreigntraining_add":
                    JSONObject message = jsonObject.getJSONObject("message");

                    Toast.makeText(this, message.getString("user"), Toast.LENGTH_LONG).show();
                    if (jsonObject.getString("status").equals("1")) {
                        finish();
                        // ForeignTrainingActivity.onResume sees this flag, reloads its list and
                        // clears it.
                        ActivityRegistry.sessionActive = true;
                    }
                    break;
            }


        } catch (Exception e) {

        }


    }

    /**
     * One calendar serves both pickers, so each picker opens on the last date chosen in either.
     * Example: after picking 3 March as from, the to picker also opens at 3 March.
     */
    Calendar calendar = Calendar.getInstance();

    public void setfrom(View view) {
        datePicker = new DatePickerDialog(this, R.style.AppTheme, fromDateListener, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setOnCancelListener(cancelListener);
        // Back press does not close the picker.
        datePicker.setCancelable(false);
        // The latest selectable date is one second before the dialog is built, so future dates
        // cannot be picked.
        datePicker.getDatePicker().setMaxDate((System.currentTimeMillis() - 1000));
        datePicker.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });
        datePicker.show();
    }

    public void setto(View view) {
        datePicker = new DatePickerDialog(this, R.style.AppTheme, toDateListener, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setOnCancelListener(cancelListener);
        datePicker.setCancelable(false);
        datePicker.getDatePicker().setMaxDate((System.currentTimeMillis() - 1000));
        datePicker.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });
        datePicker.show();
    }


    /**
     * Holds whichever picker was shown last; setfrom and setto each replace it.
     */
    DatePickerDialog datePicker;
    DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based, which matches Calendar.MONTH, so it is stored unchanged
            // before the label is formatted.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateFromLabel();
        }
    };
    DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateToLabel();
        }
    };
    /**
     * Cancelling does nothing, so the button keeps its previous text.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };

    private void updateFromLabel() {
        // The format comes from resources. Locale.US keeps digits and month names fixed, so
        // Utile.parseDate in addQualification can read the text back.
        String myFormat = "" + getString(R.string.date_time_format);
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        from.setText(sdf.format(calendar.getTime()));
    }

    private void updateToLabel() {
        String myFormat = "" + getString(R.string.date_time_format);
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        to.setText(sdf.format(calendar.getTime()));
    }

    void submitAdd() {
        String url = getString(R.string.base_url) + "api/foreigntraining_add";
        Map<String, String> params = new HashMap<String, String>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        // Both add and edit send "type" as "remove".
        params.put("type", "remove");
        params.put("institution", institution.getText().toString());
        try {
            // If no country is selected, get throws and countryseq is left out of the params.
            // addQualification's country check normally prevents this.
            int selectedCountrySeq = ((CountryModel) countries.get(country.getSelectedItemPosition())).getSeq();
            params.put("countryseq", selectedCountrySeq + "");
        } catch (Exception e) {

        }
        params.put("durationfrom", from.getText().toString());
        params.put("durationto", to.getText().toString());
        params.put("particular", particular.getText().toString());


        // The submitting string is the progress text. The tag must match the add case in
        // onSuccess.
        VolleyServerCalls volleyServerCalls = new VolleyServerCalls(this, this, "api/foreigntraining_add", getString(R.string.submitting), params, url);
        volleyServerCalls.sendPostRequest();
    }

    private void submitEdit() {
        String url = getString(R.string.base_url) + "api/foreigntraining_edit";
        Map<String, String> params = new HashMap<String, String>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("type", "remove");
        params.put("institution", institution.getText().toString());
        try {
            int selectedCountrySeq = ((CountryModel) countries.get(country.getSelectedItemPosition())).getSeq();
            params.put("countryseq", selectedCountrySeq + "");
        } catch (Exception e) {

        }
        params.put("durationfrom", from.getText().toString());
        params.put("durationto", to.getText().toString());
        params.put("particular", particular.getText().toString());
        // The id of the record being edited comes from the same "data" extra used for prefill.
        params.put("id", ((ForeignTrainingModel) getIntent().getSerializableExtra("data")).getId() + "");


        // The tag must equal the "api/foreigntraining_edit" case in onSuccess for the reply to be
        // handled.
        VolleyServerCalls volleyServerCalls = new VolleyServerCalls(this, this, "api/foreigntraining_edit", getString(R.string.submitting), params, url);
        volleyServerCalls.sendPostRequest();
    }
}
