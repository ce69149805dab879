/*
 * Form screen that creates or edits one spouse record, switching on the "status" intent extra
 * ("add" or "edit"). onCreate fills the form and requests the spouse-of choices. onSuccess fills
 * the spinner when those choices arrive and, in edit mode, reselects the saved choice.
 * addQualification validates the fields and posts them through submitSpouse or saveSpouse. Server
 * replies come back to onSuccess keyed by API name. A reply whose status is "1" closes the screen
 * and sets ActivityRegistry.sessionActive for whichever screen resumes next.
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

import com.google.gson.reflect.TypeToken;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

import com.google.gson.Gson;

public class SpouseAddActivity  extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * These fields have no access modifier because the generated binder in the same package
     * assigns them directly; making them private would break that binding.
     */
    @BindView(R.id.spouse_name)
    AppCompatEditText spouse_name;
    @BindView(R.id.organization)
    AppCompatEditText organization;
    @BindView(R.id.location)
    AppCompatEditText location;
    @BindView(R.id.post)
    AppCompatEditText post;
    @BindView(R.id.nationality)
    AppCompatEditText nationality;
    @BindView(R.id.familysize)
    AppCompatEditText familysize;
    @BindView(R.id.spouseof)
    SearchableSpinner spouseof;
    @BindView(R.id.cnic)
    AppCompatEditText cnic;


    /**
     * Holds the "status" extra read in onCreate. "edit" routes submission to saveSpouse and sets
     * the edit title, and any other value takes the add path.
     */
    private String status = "";
    /**
     * Spinner choices parsed from api/spouseof_list. The spinner adapter is built over this list,
     * and the selected position indexes into it when validating and posting.
     */
    private ArrayList spouseOfItems = new ArrayList();


    @Override
    public boolean usesGridMenu() {
        return false;
    }

    /**
     * Ignores taps that come within 1000 ms of the last recorded tap, using a static timestamp
     * shared with other screens. For example, if the last stamp was 5000 ms and now is 5600 ms,
     * the gap of 600 returns early. At 6100 ms the gap of 1100 passes and the stamp is renewed.
     */
    public void addQualification(View view) {
        if ((SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime) < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // Stays empty only if every check below passes; any message here blocks the request.
        String error = "";

        String sname = spouse_name.getText().toString();
        String organizationss = organization.getText().toString();
        String locations = location.getText().toString();
        String posts = post.getText().toString();
        String nationalitys = nationality.getText().toString();
        String familysizes = familysize.getText().toString();
        String cnics = cnic.getText().toString();
        String spouseofs = "";

        // Before the list has loaded, or with no selection, the position does not index into
        // spouseOfItems and get throws. The catch turns that into an empty value, which the
        // spouse-of check then reports.
        try {
            spouseofs = spouseOfItems.get(spouseof.getSelectedItemPosition()).toString();

        } catch (Exception e) {
            spouseofs = "";
        }

        // The checks run in field order and the first failure wins. For example, with both name
        // and location empty, only the spouse-name message is shown.
        if (sname == null || sname.equalsIgnoreCase("")) {
            error = getString(R.string.err_msg_spouse_name);
        } else if (organizationss == null || organizationss.equalsIgnoreCase("")) {
            error = getString(R.string.err_msg_organization);
        } else if (locations == null || locations.equalsIgnoreCase("")) {
            error = getString(R.string.err_msg_location);
        } else if (posts == null || posts.equalsIgnoreCase("")) {
            error = getString(R.string.err_msg_post);
        } else if (nationalitys == null || nationalitys.equalsIgnoreCase("")) {
            error = getString(R.string.err_msg_nationality);
        } else if (familysizes == null || familysizes.equalsIgnoreCase("")) {
            error = getString(R.string.err_msg_familysize);
        } else if (spouseofs == null || spouseofs.equalsIgnoreCase("") || spouseofs.equalsIgnoreCase(getString(R.string.select_item))) {
            error = getString(R.string.err_msg_spouseof);
        } else if (spouseofs.equalsIgnoreCase("Federal") || spouseofs.equalsIgnoreCase("Provincial")) {
            // a 13-digit CNIC is only required for federal or provincial spouses
            if (cnics == null || cnics.equalsIgnoreCase("")) {
                error = getString(R.string.err_msg_cnic);
            } else if (cnics.length() != 13) {
                error = getString(R.string.err_msg_cnic);
            }
        }

        if (error.equalsIgnoreCase("")) {
            // A record opened for editing is updated through api/spouse_edit. Every other status
            // creates a new record.
            if (status.equals("edit")) {
                saveSpouse();
            } else {
                submitSpouse();
            }

        } else {
            Toast.makeText(this, error + "", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(String response, String apiName) {
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " + response);
        }
        // Network or server failures for any request from this screen end in the shared error
        // dialog.
        Utile.showErrorDialog(this, response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spouse_add);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.lblTeacher))
                .setText(Html.fromHtml(getTeacherLabel()));
        // Read before anything below, because both the edit prefill and onResume branch on it.
        status = getIntent().getStringExtra("status");

        spouseof.setTitle("Select value");
        // The request is asynchronous. The saved spouse-of value therefore cannot be selected here
        // and is restored in onSuccess once the choices arrive.
        loadSpouseOfList();
        // Fills the text fields from the passed SpouseData. The spinner is left to the list
        // response.
        if (status.equals("edit")) {
            SpouseData data = (SpouseData) getIntent().getSerializableExtra("data");
            spouse_name.setText(data.getSpouse_name());
            organization.setText(data.getOrganization());
            location.setText(data.getLocation());
            post.setText(data.getPost());
            nationality.setText(data.getSpouse_nationality());
            familysize.setText(data.getFamilysize());
            cnic.setText(data.getCnic());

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
    public void onResume() {
        super.onResume();

        // Add mode sets only the on-screen label. Edit mode also sets the window title.
        if (status.equals("add")) {
            ((TextView) findViewById(R.id.lblActivityTitle))
                    .setText(getString(R.string.title_add_spouse));
        } else {
            setTitle(getString(R.string.title_edit_spouse) + "");
            ((TextView) findViewById(R.id.lblActivityTitle))
                    .setText(getString(R.string.title_edit_spouse));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * One handler serves all three requests, told apart by the API name each VolleyServerCalls was
     * created with. Parse errors in every branch are swallowed silently.
     */
    @Override
    public void onSuccess(JSONObject response, String apiName) {
        JSONObject message = null;
        String result = "";


        switch (apiName) {
            case "api/spouse_add":
                try {
                    // If the reply lacks message or user, getJSONObject or getString throws before
                    // status is read. The screen then stays open with no toast.
                    message = response.getJSONObject("message");
                    result = message.getString("user");
                    Toast.makeText(this, result, Toast.LENGTH_LONG).show();


                    // finish() only schedules the close, so the flag set next still takes effect.
                    // It signals the screen that resumes next that data changed.
                    result = response.getString("status");
                    if (result.equals("1")) {
                        finish();
                        ActivityRegistry.sessionActive = true;
                    }


                } catch (Exception e) {
                }
                break;

            case "api/spouseof_list":
                try {
                    // The data value is read as a string and parsed again as an array, then mapped
                    // by Gson to a list of strings.
                    JSONArray listArray = new JSONArray(response.getString("data"));

                    // Cleared first so a repeated response replaces the choices instead of
                    // appending duplicates.
                    spouseOfItems.clear();
                    Type listType = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    ArrayList listitems = new Gson().fromJson(listArray.toString(), listType);
                    spouseOfItems.addAll(listitems);
                    ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_productattr_row,
                            spouseOfItems);
                    adapter.setDropDownViewResource(R.layout.spinner_productattr_row);
                    // Shows the CNIC field only for the Federal or Provincial choice, the same two
                    // values that make the CNIC mandatory in addQualification. Each selection also
                    // clears the field through setCnicVisibility.
                    spouseof.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long id) {
                            String value = (String) parent.getItemAtPosition(position);

                            if (Utile.isDebug()) {
                                Log.e(getClass().getName(), "spouseof.setOnItemSelectedListener pos = " + position);
                                Log.e(getClass().getName(), "spouseof.setOnItemSelectedListener l = " + id);
                                Log.e(getClass().getName(), "spouseof.setOnItemSelectedListener value = " + value);
                            }
                            if (value.equalsIgnoreCase("Federal") || value.equalsIgnoreCase("Provincial")) {
                                setCnicVisibility(View.VISIBLE);
                            } else {
                                setCnicVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    spouseof.setAdapter(adapter);
                    // In edit mode with a non-empty list, the saved spouse-of text is turned into
                    // a position and selected. An empty saved value leaves the spinner on its
                    // default entry.
                    if (status.equals("edit") && spouseOfItems.size() > 0) {
                        SpouseData data = (SpouseData) getIntent().getSerializableExtra("data");
                        if (data.getSpouseof() != null && !(data.getSpouseof().equalsIgnoreCase(""))) {

                            int savedPosition = EmptyActivityHelper.getSpinnerSelectedValuePosition(spouseof, data.getSpouseof());

                            if (Utile.isDebug()) {
                                Log.e(getClass().getName(), "onSuccess tempos = " + savedPosition);
                            }
                            EmptyActivityHelper.setSpinnerSelectedItem(spouseof, spouseOfItems, savedPosition);

                        }
                    }
                } catch (Exception e) {

                }
                break;

            case "api/spouse_edit":
                try {
                    // Handled exactly like api/spouse_add: the user message is toasted, and status
                    // "1" closes the screen and sets the flag.
                    message = response.getJSONObject("message");
                    result = message.getString("user");
                    Toast.makeText(this, result, Toast.LENGTH_LONG).show();


                    result = response.getString("status");
                    if (result.equals("1")) {
                        finish();
                        ActivityRegistry.sessionActive = true;
                    }


                } catch (Exception e) {
                }
                break;

        }

    }

    private void loadSpouseOfList() {
        // A GET with no parameters; the reply is handled under the same API name in onSuccess.
        String webServiceUrl = getString(R.string.server_url) + "api/spouseof_list";

        new VolleyServerCalls(this, this, "api/spouseof_list",
                getString(R.string.please_wait), webServiceUrl).sendGetRequest();
    }

    /**
     * Posts the new record under the logged-in officer's id. Because a hidden CNIC field is always
     * cleared, a hidden CNIC is sent as an empty string.
     */
    void submitSpouse() {
        String webServiceUrl = getString(R.string.server_url) + "api/spouse_add";
        Map<String, String> params = new HashMap<String, String>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("spouse_name", spouse_name.getText().toString());
        params.put("organization", organization.getText().toString());
        params.put("location", location.getText().toString());
        params.put("post", post.getText().toString());
        params.put("nationality", nationality.getText().toString());
        params.put("familysize", familysize.getText().toString());
        params.put("cnic", cnic.getText().toString());
        try {
            // If the lookup throws, the spouseof key is left out of the request. addQualification
            // calls this only after the same lookup has yielded a value.
            params.put("spouseof", spouseOfItems.get(spouseof.getSelectedItemPosition()).toString());
        } catch (Exception e) {
        }

        new VolleyServerCalls(this, this, "api/spouse_add",
                getString(R.string.saving_data), params, webServiceUrl).sendPostRequest();
    }

    /**
     * Every visibility change also empties the field. Switching to a non-federal, non-provincial
     * choice therefore discards any typed CNIC, and switching back starts blank.
     */
    void setCnicVisibility(int visibility) {
        cnic.setVisibility(visibility);
        cnic.setText("");
    }

    /**
     * Sends the same fields as submitSpouse and the record's id, posted to api/spouse_edit.
     */
    private void saveSpouse() {
        String webServiceUrl = getString(R.string.server_url) + "api/spouse_edit";
        Map<String, String> params = new HashMap<String, String>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("spouse_name", spouse_name.getText().toString());
        params.put("organization", organization.getText().toString());
        params.put("location", location.getText().toString());
        params.put("post", post.getText().toString());
        params.put("nationality", nationality.getText().toString());
        params.put("familysize", familysize.getText().toString());
        params.put("cnic", cnic.getText().toString());
        try {
            params.put("spouseof", spouseOfItems.get(spouseof.getSelectedItemPosition()).toString());
        } catch (Exception e) {
        }
        // The record id comes from the same SpouseData extra that onCreate used to fill the form.
        params.put("id", ((SpouseData) getIntent().getSerializableExtra("data")).getId());
        new VolleyServerCalls(this, this, "api/spouse_edit",
                getString(R.string.please_wait), params, webServiceUrl).sendPostRequest();
    }

}
