/*
 * Lists the officer's emolument entries and opens screens to add one or view one. onCreate
 * registers the activity in ActivityRegistry, attaches an IndexedListAdapter over the emoluments
 * list and posts the officer id to api/emolument_list. onSuccess refills that list with parsed
 * EmolumentModel entries and switches between the column header and the empty-state prompt.
 * onResume refetches only when ActivityRegistry.sessionActive was set by a save elsewhere, then
 * clears the flag. Add and row taps within one second of the last accepted tap, tracked in
 * ActivityRegistry.lastActiveTime, are ignored.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import app.melnotec.adapters.IndexedListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;
import pk.gov.valletia.cis.R;

public class EmolumentActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.list)
    ListView list;

    @BindView(R.id.pleaseAddBtn)
    LinearLayout pleaseAddBtn;

    @BindView(R.id.header)
    LinearLayout header;

    @BindView(R.id.addBtn)
    FloatingActionButton addBtn;

    @BindView(R.id.search)
    EditText search;

    private IndexedListAdapter adapter;
    /**
     * onSuccess clears and refills this same instance, then notifies the adapter that was built on
     * it.
     */
    private ArrayList emoluments = new ArrayList();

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
    public void onClick(View v){
        // Example: a tap 400 ms after an accepted one at 5000 ms is dropped; one at 6000 ms
        // passes, since 1000 is not below 1000, and becomes the new reference time.
        if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime<1000) return;
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // The "add" status makes EmolumentAddActivity post to api/emolument_add rather than the
        // edit endpoint.
        startActivity(new Intent(this, EmolumentAddActivity.class).putExtra("status", "add"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emolument);
        ButterKnife.bind(this);
        // EmolumentAddActivity passes this reference to Utile.navigateToMain when the app is not
        // active.
        ActivityRegistry.emolumentActivity = this;
        ((TextView) findViewById(R.id.teacherInfoTextView)).setText(Html.fromHtml(getTeacherLabel()));
        adapter = new IndexedListAdapter(this, emoluments);
        list.setAdapter(adapter);
        fetchEmoluments();
        Utile.hideKeyboard(search, this);
        addBtn.setOnClickListener(this);
        list.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(super.onCreateOptionsMenu(menu)){
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime<1000) return;
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // The row position indexes straight into emoluments, and the chosen EmolumentModel is
        // passed on as a Serializable extra.
        startActivity(new Intent(this, EmolumentDetailsActivity.class).putExtra("data", (Serializable)emoluments.get(i)));
    }
    @Override
    public void onResume(){
        super.onResume();
        ((TextView) findViewById(R.id.home_title_header)).setText(getString(R.string.title_emoluments));
        // Set to true by a successful save on the add or edit screens; clearing it here means a
        // later resume does not fetch again.
        if(ActivityRegistry.sessionActive) {
            fetchEmoluments();
            ActivityRegistry.sessionActive = false;
            DialogHelper.saveBoolean(this, getString(R.string.title_emoluments), true);
        }
    }
    void fetchEmoluments(){
        String urls = getString(R.string.hr_base_url)+"api/emolument_list";
        Map parms = new HashMap();
        // The officer id key comes from a string resource here, while the edit screens use the
        // literal "officerid".
        parms.put(getString(R.string.officer_id_key), Utile.getUserInfo(this).getOfficerId());
        new VolleyServerCalls(this, this, "api/emolument_list", getString(R.string.loading_please_wait_hr), parms, urls).sendPostRequest();
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        try {
            JSONObject message = response.getJSONObject("data");
            // emoluments is a string holding a JSON array, so it is parsed into a JSONArray before
            // Gson maps it to EmolumentModel through the TypeToken.
            JSONArray data = new JSONArray(message.getString("emoluments"));
            Type listType = new TypeToken<ArrayList<EmolumentModel>>() {}.getType();
            ArrayList commonSettingList = (ArrayList) new Gson().fromJson(data.toString(), listType);
            emoluments.clear();
            emoluments.addAll(commonSettingList);
            adapter.notifyDataSetChanged();
            // An empty list shows the add prompt and hides the header; any entries reverse that.
            if(emoluments.size()>0){
                pleaseAddBtn.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
            }else{
                pleaseAddBtn.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Parse errors go through onFailure, so the user sees the exception text in the error
            // dialog.
            onFailure(e.toString(), tag);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the registry entry only if it still points here, so a newer instance that has
        // already registered keeps its entry.
        if (ActivityRegistry.emolumentActivity == this) ActivityRegistry.emolumentActivity = null;
        super.onDestroy();
    }
}
