/*
 * Screen for adding a qualification or editing an existing one, chosen by the "status" intent
 * extra. onCreate fills the text fields from the "data" row in edit mode and starts GET requests
 * for qualification types and countries. onSuccess, routed by request tag, fills the two spinners
 * and, in edit mode, selects the entries whose ids match the row. addQualification throttles taps,
 * validates the form and calls submitEdit or submitAdd, which post the same form fields to
 * different endpoints. A save response with status "1" closes the screen and sets
 * ActivityRegistry.sessionActive.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.QualificationType;

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;
import pk.gov.valletia.cis.R;

public class QualificationAddActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Holds the CountryModel items from the countries_list response and is null until that
     * response arrives. Every read of it sits inside a try block, so a missing list only drops or
     * empties the country value.
     */
    private List countries;
    @BindView(R.id.country)
    SearchableSpinner country;
    @BindView(R.id.city)
    AppCompatEditText city;
    @BindView(R.id.univeristy)
    AppCompatEditText univeristy;
    @BindView(R.id.qualificationType)
    SearchableSpinner qualificationType;
    @BindView(R.id.academic)
    AppCompatEditText academic;
    @BindView(R.id.specialization)
    AppCompatEditText specialization;
    /**
     * The spinner adapter is built over this same list, so a spinner position indexes it directly.
     */
    private ArrayList<QualificationType> qualificationTypes = new ArrayList();
    /**
     * Set from the "status" extra in onCreate. "edit" turns on prefilling and submitEdit;
     * addQualification treats any other value as add.
     */
    private String mode = "";
    /**
     * In edit mode, the qualification being edited: one row of the qualification list.
     */
    private Map data;

    public QualificationAddActivity() {
        countries = null;
    }

    /**
     * Builds the edit request from the same fields as submitAdd plus the row's id. If the type or
     * country lookup throws, that parameter is left out and the request is still sent. For
     * example, with no selection the position is -1 and get throws.
     */
    private void submitEdit() {
        String url = (new StringBuilder()).append(getString(R.string.hr_base_url)).append("api/qualification_edit").toString();
        HashMap params = new HashMap();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        // String.valueOf turns a missing id into the text "null" instead of throwing.
        params.put("id", String.valueOf(data.get("id")));
        try {
            params.put("type", qualificationTypes.get(qualificationType.getSelectedItemPosition()).getId());
        }
        catch(Exception e) { }
        params.put("academic", academic.getText().toString());
        params.put("specialization", specialization.getText().toString());
        try
        {
            // Sends the selected CountryModel's id as text, not its display name.
            params.put("country", String.valueOf(((CountryModel) countries.get(country.getSelectedItemPosition())).getId()));
        }
        catch(Exception exception)
        {
        }
        params.put("city", city.getText().toString());
        params.put("university", univeristy.getText().toString());
        (new VolleyServerCalls(this, this, "api/qualification_edit", getString(R.string.saving_please_wait), params, url)).sendPostRequest();
    }

    @Override
    public boolean usesGridMenu()
    {
        return false;
    }

    /**
     * Ignores a call made within 1000 ms of the last tap recorded in
     * ActivityRegistry.lastActiveTime, a value the other screens here also update. A double tap
     * therefore sends one request.
     */
    public void addQualification(View view)
    {
        if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000L)
        {
            return;
        } else
        {
            // The timestamp is stored before validation, so a tap that fails validation still
            // blocks the next second.
            ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
            String academicText = academic.getText().toString();
            String specializationText = specialization.getText().toString();
            String cityText = city.getText().toString();
            String universityText = univeristy.getText().toString();
            String countryText = "";
            String typeText;
            try
            {
                // typeText is the selected QualificationType's toString, which is the text the
                // masters check below compares.
                typeText = qualificationTypes.get(qualificationType.getSelectedItemPosition()).toString() ;
            }
            catch(Exception e)
            {
                // With no valid type selected, typeText is left empty, so the type check below
                // reports it.
                typeText = countryText;
            }
            try
            {
                // If countries is still null or nothing is selected, the exception leaves
                // countryText empty, so the country check fails.
                countryText = countries.get(country.getSelectedItemPosition()).toString();
            }
            catch(Exception e)
            {
            }
            {
                String error;
                // Checks run in a fixed order, and only the first failing check's message is kept
                // in error. Academic is checked first, then type.
                if(academicText != null && !academicText.equalsIgnoreCase(""))
                {
                    if(typeText != null && !typeText.equalsIgnoreCase(""))
                    {
                        // Specialization is required only when the type text equals the masters
                        // string, ignoring case. For example, any other type with an empty
                        // specialization passes this step and moves on to the country check.
                        if(typeText.equalsIgnoreCase(getString(R.string.qualification_type_masters)) && (specializationText == null || specializationText.equalsIgnoreCase("")))
                        {
                            error = getString(R.string.enter_specialization);
                        } else if(countryText.equalsIgnoreCase(""))
                        {
                            error = getString(R.string.select_qualification_country);
                        } else if(cityText != null && !cityText.equalsIgnoreCase(""))
                        {
                            if(universityText != null && !universityText.equalsIgnoreCase(""))
                            {
                                error = "";
                            } else
                            {
                                error = getString(R.string.enter_university);
                            }
                        } else
                        {
                            error = getString(R.string.enter_qualification_city);
                        }
                    } else
                    {
                        error = getString(R.string.select_qualification_type);
                    }
                }
                else
                {
                    error = getString(R.string.enter_academic_qualification);
                }
                // An empty error means every check passed. Only then is a request sent.
                if(error.equalsIgnoreCase(""))
                {
                    // Any mode other than "edit" goes to submitAdd.
                    if(mode.equals("edit"))
                    {
                        submitEdit();
                    } else
                    {
                        submitAdd();
                    }
                } else
                {
                    Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }
    }

    @Override
    public void onClick(View view)
    {
    }

    @Override
    public void onFailure(String message, String tag)
    {
        // Handles failures for all four request tags: logs when Utile.isDebug() is true, then
        // shows the message in an error dialog and leaves the form unchanged.
        if(Utile.isDebug())
            Log.e(getClass().getName(), (new StringBuilder()).append("onFailure response = ").append(message).toString());
        Utile.showErrorDialog(this, message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification_add);
        // Binding has to come before the header text and qualificationType.setTitle, which use the
        // bound views.
        ButterKnife.bind(this);
        ((TextView)findViewById(R.id.teacherInfoTextView)).setText(Html.fromHtml(getTeacherLabel()));
        qualificationType.setTitle("Select Type");
        // When the app is not active, hands off to Utile.navigateToMain and returns before reading
        // extras or sending any request.
        if(!Utile.isAppActive())
        {
            Utile.navigateToMain(this, ActivityRegistry.qualificationActivity);
            return;
        }
        // Callers must pass "status": it is compared with equals here, in onResume and in
        // addQualification.
        mode = getIntent().getStringExtra("status");
        if(mode.equals("edit"))
        {
            // Only the text fields are filled now. The two spinners are selected later in
            // onSuccess, once their lists have loaded, using the row's "type" and "country" ids.
            data = (Map) getIntent().getSerializableExtra("data");
            academic.setText(String.valueOf(data.get("academic")));
            specialization.setText(String.valueOf(data.get("specialization")));
            city.setText(String.valueOf(data.get("city")));
            univeristy.setText(String.valueOf(data.get("university")));
        }
        (new VolleyServerCalls(this, this, "api/qualification_types", "", getString(R.string.hr_base_url) + "api/qualification_types")).sendGetRequest();
        (new VolleyServerCalls(this, this, "api/countries_list", "", getString(R.string.hr_base_url) + "api/countries_list")).sendGetRequest();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Hides homeMenuItem only when the base class reports that it built the menu; returning
        // true shows the menu either way.
        if(super.onCreateOptionsMenu(menu))
            homeMenuItem.setVisible(false);
        return true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Only "add" gives the add title; every other mode gets the edit title.
        if(mode.equals("add"))
        {
            ((TextView)findViewById(R.id.home_title_header)).setText("Add Qualification");
        } else
        {
            ((TextView)findViewById(R.id.home_title_header)).setText("Edit Qualification");
        }
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        // Dispatches on the tag each VolleyServerCalls was created with; an unknown tag returns
        // without effect.
        switch (tag) {
            default:
                return;
            case "api/qualification_types":
                try {
                    // Clearing before addAll keeps a repeated response from duplicating types. Any
                    // parse failure is caught, and the spinner stays as it was.
                    qualificationTypes.clear();
                    qualificationTypes.addAll((ArrayList<QualificationType>) new Gson().fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<QualificationType>>() {
                    }.getType()));
                    qualificationType.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, qualificationTypes));
                    if (mode.equals("edit")) {
                        for (int i = 0; i < qualificationTypes.size(); i++) {
                            // Ids are compared as strings with the row's "type" value. The loop
                            // does not stop at a match, so the last matching entry is the one
                            // selected.
                            if (qualificationTypes.get(i).getId().equals(String.valueOf(data.get("type")))) {
                                qualificationType.setSelection(i);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case "api/countries_list":
                try {
                    // The field is replaced rather than cleared, and the new adapter wraps that
                    // new list.
                    countries = new Gson().fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<CountryModel>>() {
                    }.getType());
                    country.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, countries));
                    if (mode.equals("edit")) {
                        for (int i = 0; i < countries.size(); i++) {
                            if (String.valueOf(((CountryModel) countries.get(i)).getId()).equals(String.valueOf(data.get("country")))) {
                                country.setSelection(i);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case "api/qualification_edit":
                try {
                    // The server's "user" message is shown before status is checked, so it appears
                    // on failure too. Status "1" closes the screen and sets
                    // ActivityRegistry.sessionActive, which a list screen can check in onResume,
                    // as ServicesActivity does.
                    Toast.makeText(this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
                    if (response.getString("status").equals("1")) {
                        finish();
                        ActivityRegistry.sessionActive = true;
                    }
                } catch (Exception e) {
                    break;
                }
                break;
            // Handled the same way as the edit response. It is the last case, so nothing follows
            // it.
            case "api/qualification_add":

                try {
                    Toast.makeText(this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
                    if (response.getString("status").equals("1")) {
                        finish();
                        ActivityRegistry.sessionActive = true;
                    }
                } catch (Exception e) {
                    break;
                }

        }
    }

    /**
     * Posts a new qualification; it matches submitEdit except for the endpoint and the absence of
     * an id.
     */
    void submitAdd()
    {
        String url = (new StringBuilder()).append(getString(R.string.hr_base_url)).append("api/qualification_add").toString();
        HashMap params = new HashMap();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        try
        {
            params.put("type", qualificationTypes.get(qualificationType.getSelectedItemPosition()).getId());
        }
        catch(Exception e) { }
        params.put("academic", academic.getText().toString());
        params.put("specialization", specialization.getText().toString());
        try
        {
            params.put("country", String.valueOf(((CountryModel) countries.get(country.getSelectedItemPosition())).getId()));
        }
        catch(Exception exception)
        {
        }
        params.put("city", city.getText().toString());
        params.put("university", univeristy.getText().toString());
        (new VolleyServerCalls(this, this, "api/qualification_add", getString(R.string.saving_please_wait), params, url)).sendPostRequest();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    }
}
