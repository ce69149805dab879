/*
 * Lets the user add a new asset record or edit an existing one, chosen by the "status" intent
 * extra; "edit" also expects a "data" map whose values prefill the form. On create the views are
 * bound and the portability options are requested with a GET. When they arrive the spinner is
 * filled and, in edit mode, set to the record's current value. Submitting posts the form to the
 * add or the edit endpoint, and onSuccess dispatches on the endpoint name. A successful save
 * closes the screen and sets ActivityRegistry.sessionActive, which AssetsActivity checks on resume
 * to reload its list.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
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

public class AssetAddActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.portability)
    SearchableSpinner portability;
    @BindView(R.id.joiningTime)
    AppCompatEditText joiningTime;
    @BindView(R.id.lastDeclared)
    AppCompatButton lastDeclared;
    @BindView(R.id.details)
    AppCompatEditText details;


    /**
     * Recreated on each setDate call, so this field holds only the most recent dialog.
     */
    DatePickerDialog datePicker;

    /**
     * Holds the last picked date and seeds the next picker with it; it starts at the moment the
     * activity is constructed.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Refilled in place from the portability response. The spinner adapter wraps this same list,
     * and the selected spinner position indexes into it when the form is posted.
     */
    private ArrayList portabilityOptions = new ArrayList();


    /**
     * Replaced in onCreate by the intent's value; onResume treats any value other than "add" as
     * edit.
     */
    private String status = "";

    /**
     * In edit mode, the asset being edited: one row of the asset list.
     */
    private Map data;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_add);
        ButterKnife.bind(this);
        TextView title = findViewById(R.id.name);
        Spanned teacherLabel = Html.fromHtml(getTeacherLabel());
        title.setText(teacherLabel);
        portability.setTitle("Select Portability");
        status = getIntent().getStringExtra("status");
        // In edit mode the three text fields are prefilled from the record; String.valueOf turns a
        // missing key into the text "null".
        if (status.equals("edit")) {
            data = (Map) getIntent().getSerializableExtra("data");
            joiningTime.setText(String.valueOf(data.get("at_the_time_of_joining_time")));
            lastDeclared.setText(String.valueOf(data.get("last_declared")));
            details.setText(String.valueOf(data.get("details")));
        }

        // Requested in both modes; the edit-mode selection happens only when this response
        // arrives, and data is already set by then.
        loadPortabilityList();

    }


    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (super.onCreateOptionsMenu(menu)) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }


    /**
     * Submit handler: edit mode posts to asset_edit with the record id, and any other mode posts
     * to asset_add.
     */
    public void addQualification(View view) {

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        // lastActiveTime lives in ActivityRegistry and other screens set it too, so a tap within a
        // second of an accepted tap elsewhere is also ignored. For example, an accepted tap at
        // 5000 ms and another at 5600 ms gives 600 < 1000, so the second one returns.
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        if (status.equals("edit"))
            updateAsset();
        else
            saveAsset();

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; "add" shows "Add Asset", and any other status also sets the
        // activity title to "Edit Asset".
        if (status.equals("add"))
            ((TextView) findViewById(R.id.navigation_bar_title)).setText("Add Asset");
        else {
            setTitle("Edit Asset");
            ((TextView) findViewById(R.id.navigation_bar_title)).setText("Edit Asset");
        }
    }


    private void loadPortabilityList() {

        // The endpoint name is also the key onSuccess switches on, so it must match that case
        // label exactly, spelling included.
        String apiName = "api/asset_portablitiy_list";
        String serverUrl = getString(R.string.hr_base_url) + apiName;
        VolleyServerCalls vsc = new VolleyServerCalls(this, this, apiName, getString(R.string.loading_please_wait_hr), serverUrl);
        // GET with no parameters; the reply arrives in onSuccess or onFailure with this same
        // apiName.
        vsc.sendGetRequest();
    }

    @Override
    public void onSuccess(JSONObject response, String apiName) {
        try {
            // An exception in any branch, such as a missing key, is caught below and ends handling
            // with no message shown.
            switch (apiName) {
                case "api/asset_add":
                    // The server's user message is shown whether or not the save succeeded; only
                    // status "1" closes the form.
                    Toast.makeText(AssetAddActivity.this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
                    if (response.getString("status").equals("1")) {
                        finish();
                        // Makes the list screen reload on its next resume.
                        ActivityRegistry.sessionActive = true;
                    }
                    break;

                case "api/asset_edit":
                    Toast.makeText(AssetAddActivity.this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
                    if (response.getString("status").equals("1")) {
                        finish();
                        ActivityRegistry.sessionActive = true;
                    }
                    break;

                case "api/asset_portablitiy_list":
                    // The "data" value is read as text and reparsed as a JSON array, then Gson
                    // turns it into plain objects. Each object's toString becomes both the spinner
                    // text and the posted portability value.
                    JSONArray settingsArray = new JSONArray(response.getString("data"));
                    // Cleared before refilling, so a repeated response does not duplicate the
                    // options.
                    portabilityOptions.clear();
                    Type userListType = new TypeToken<ArrayList<Object>>() {
                    }.getType();
                    ArrayList parsedOptions = (ArrayList) new Gson().fromJson(settingsArray.toString(), userListType);
                    portabilityOptions.addAll(parsedOptions);
                    ArrayAdapter aaConcilLevel = new ArrayAdapter(this, R.layout.spinner_item, portabilityOptions);
                    aaConcilLevel.setDropDownViewResource(R.layout.spinner_item);

                    portability.setAdapter(aaConcilLevel);
                    if (status.equals("edit") && portabilityOptions.size() > 0) {
                        // indexOf returns -1 when the record's portability is not among the
                        // options, and Math.max turns that into 0. For example, a value missing
                        // from ["A","B"] selects "A".
                        portability.setSelection(Math.max(0, portabilityOptions.indexOf(data.get("portability"))));
                    }

                    break;


            }


        } catch (Exception e) {

        }
    }


    /**
     * The officer id comes from the stored user info, and last_declared is whatever text the date
     * button currently shows.
     */
    void saveAsset() {
        String apiName = "api/asset_add";
        String serverUrl = getString(R.string.hr_base_url) + apiName;

        Map<String, String> params = new HashMap<>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("at_the_time_of_joining_time", joiningTime.getText().toString());
        params.put("last_declared", lastDeclared.getText().toString());
        params.put("details", details.getText().toString());

        // If the spinner has no valid selection, for example when the options never loaded, get
        // throws and the request goes out without a portability key.
        try {
            params.put("portability", portabilityOptions.get(portability.getSelectedItemPosition()).toString());
        } catch (Exception e) {
        }
        VolleyServerCalls vsc = new VolleyServerCalls(this, this, apiName, getString(R.string.saving_please_wait), params, serverUrl);
        vsc.sendPostRequest();
    }

    /**
     * Opens a picker for the last declared date, starting at the previously picked date.
     */
    public void setDate(View view) {
        datePicker = new DatePickerDialog(this, R.style.DatePickerDialogTheme, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setOnCancelListener(cancelListener);
        // Back presses and outside taps cannot dismiss the dialog; only its own buttons close it.
        datePicker.setCancelable(false);
        // The upper bound is one second before now, so no future date can be picked.
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);


        datePicker.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        datePicker.show();
    }


    /**
     * Stores the chosen day in calendar, so the next dialog opens on it, and writes the formatted
     * date onto the button.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {


        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            calendar.set(Calendar.YEAR, year);
            // The picker's month is zero based, like Calendar.MONTH, so it is stored unchanged.
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            updateDateText();
        }

    };

    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {

        }
    };

    private void updateDateText() {
        String myFormat = getString(R.string.asset_date_format);
        String s = "" + myFormat;
        // Locale.US keeps the digits and month names independent of the device language, so the
        // server gets the same text from every device.
        SimpleDateFormat sdf = new SimpleDateFormat(s, Locale.US);
        lastDeclared.setText(sdf.format(calendar.getTime()));
    }


    /**
     * Valid only in edit mode, because it reads the record id from data; a missing id is sent as
     * the text "null".
     */
    private void updateAsset() {
        String serverUrl = getString(R.string.hr_base_url) + "api/asset_edit";

        Map<String, String> params = new HashMap<>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("at_the_time_of_joining_time", joiningTime.getText().toString());
        params.put("last_declared", lastDeclared.getText().toString());
        params.put("details", details.getText().toString());

        params.put("id", String.valueOf(data.get("id")));
        try {
            params.put("portability", portabilityOptions.get(portability.getSelectedItemPosition()).toString());
        } catch (Exception e) {
        }
        // The endpoint name is written out here and must match the "api/asset_edit" case in
        // onSuccess.
        new VolleyServerCalls(this, this, "api/asset_edit", getString(R.string.saving_please_wait), params, serverUrl).sendPostRequest();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onFailure(String response, String apiName) {
        // The raw response is logged only in debug builds; the error dialog appears in every
        // build.
        if (Utile.isDebug())
            Log.e(getClass().getName(), "onFailure response = " + response);
        Utile.showErrorDialog(this, response);
    }
}
