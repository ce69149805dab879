/*
 * Adds a new emolument entry or edits an existing one, depending on the status extra. onCreate
 * goes to the main screen if the app is not active. Otherwise it reads the mode, pre-fills pay in
 * edit mode from the passed EmolumentModel and requests the allowance list. onSuccess loads that
 * list into the spinner and, for edits, preselects the stored allowance. addQualification checks
 * pay and allowance, then posts to api/emolument_add or api/emolument_edit. A reply with status 1
 * closes the screen and sets ActivityRegistry.sessionActive, so EmolumentActivity refetches on
 * resume.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;
import pk.gov.valletia.cis.R;

public class EmolumentAddActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.pay)
    AppCompatEditText pay;

    @BindView(R.id.allowances)
    SearchableSpinner allowances;

    private List allowanceList = null;
    /**
     * Holds "add" or "edit" from the status extra once onCreate has read it; onResume and
     * addQualification both branch on it.
     */
    private String mode = "";

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onFailure(String response,String tag){
        if(Utile.isDebug())
            Log.e(getClass().getName(), "onFailure response = "+response);
        Utile.showErrorDialog(this, response);
    }

    @Override
    public void onClick(View v){}

    /**
     * Uses the same one-second tap guard and shared timestamp as the list screen, so a quick
     * second press cannot send a duplicate request.
     */
    public void addQualification(View view){
        if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime<1000) return;
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        String err = "",v,sel;
        v = pay.getText().toString();
        try {
            sel = allowances.getSelectedItem().toString();
        } catch (Exception e) {
            sel = "";
        }
        // Pay is checked first, so an empty pay with no allowance selected shows only the
        // enter_pay message.
        if(v==null || v.equalsIgnoreCase("")) err = getString(R.string.enter_pay);
        else if(sel==null||sel.equalsIgnoreCase("")) err = getString(R.string.select_allowance);
        // Only the exact mode "edit" goes to submitEdit; any other mode submits as a new entry.
        if(err.equalsIgnoreCase(""))
            if(mode.equals("edit"))submitEdit();else submitAdd();
        else
            Toast.makeText(this, err + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emolument_add);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.teacherInfoTextView)).setText(Html.fromHtml(getTeacherLabel()));
        if(Utile.isAppActive()) {
            if (ActivityRegistry.sessionActive) {
            }
        } else {
            // The emoluments list activity registered in ActivityRegistry is handed to
            // navigateToMain along with this screen.
            Utile.navigateToMain(this, ActivityRegistry.emolumentActivity);
            return;
        }
        // mode must be set here because onResume, which runs after onCreate, reads it to pick the
        // title.
        mode = getIntent().getStringExtra("status");
        // In edit mode, pay comes from the value map of the passed entry under the key "pay".
        if (mode.equals("edit")) pay.setText(String.valueOf(((EmolumentModel) getIntent().getSerializableExtra("data")).value.get("pay")));
        // A GET request tagged api/allowances_list, which onSuccess uses to fill the spinner.
        new VolleyServerCalls(this, this, "api/allowances_list", "", getString(R.string.hr_base_url) + "api/allowances_list").sendGetRequest();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(super.onCreateOptionsMenu(menu)){
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Any mode other than "add" gets the edit title.
        if(mode.equals("add")) {
            ((TextView) findViewById(R.id.home_title_header)).setText(getString(R.string.title_add_emolument));
        }else{
            ((TextView) findViewById(R.id.home_title_header)).setText(getString(R.string.title_edit_emolument));
        }
    }
    @Override
    public void onSuccess(JSONObject response, String tag) {
        switch (tag){
            // Add and edit replies are handled the same way: show message.user, and close only on
            // status "1".
            case "api/emolument_add":
            case "api/emolument_edit":
                try {
                    Toast.makeText(this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
                    if (response.getString("status").equals("1")) {
                        finish();
                        ActivityRegistry.sessionActive = true;
                    }
                } catch (Exception e) {

                }
                break;
            case "api/allowances_list":
                try {
                    // The data array becomes an untyped ArrayList whose JSON strings are Java
                    // Strings shown directly by the adapter.
                    allowanceList = new Gson().fromJson(response.getJSONArray("data").toString(), ArrayList.class);
                    allowances.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, allowanceList));
                    // Math.max(0, …) turns a -1 from indexOf into 0, so a stored allowance missing
                    // from the list selects the first entry instead.
                    if (mode.equals("edit")) allowances.setSelection(Math.max(0, allowanceList.indexOf(((EmolumentModel) getIntent().getSerializableExtra("data")).value.get("allowances"))));
                } catch (Exception e) {
                }
                break;
        }
    }
    void submitAdd(){
        String serverURL = getString(R.string.hr_base_url) + "api/emolument_add";
        Map params = new HashMap();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("pay", pay.getText().toString());
        try {
            // Sends the list element at the selected position; this matches the spinner's item
            // because the adapter was built on allowanceList.
            params.put("allowances", (String) allowanceList.get(allowances.getSelectedItemPosition()));
        } catch (Exception e) {
            params.put("prefix", "");
        }
        new VolleyServerCalls(this, this, "api/emolument_add", getString(R.string.saving_please_wait), params, serverURL).sendPostRequest();
    }
    private void submitEdit() {
        String serverURL = getString(R.string.hr_base_url) + "api/emolument_edit";
        Map params = new HashMap();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("pay", pay.getText().toString());
        try {
            params.put("allowances", (String) allowanceList.get(allowances.getSelectedItemPosition()));
        } catch (Exception e) {
            params.put("prefix", "");
        }
        // Edit adds the id of the entry passed in from the details flow, which identifies the
        // record to change.
        params.put("id", ((EmolumentModel) getIntent().getSerializableExtra("data")).getId());
        new VolleyServerCalls(this, this, "api/emolument_edit", getString(R.string.saving_please_wait), params, serverURL).sendPostRequest();
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
