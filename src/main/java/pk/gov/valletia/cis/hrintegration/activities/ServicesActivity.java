/*
 * Lists the officer's services and opens the add or details screen. onCreate binds views,
 * registers this instance in ActivityRegistry.servicesActivity, attaches a ServicesAdapter over
 * the services list and posts a services_list request. onSuccess refills that same list in place
 * and shows either the header or the empty-state panel. onResume reloads when
 * ActivityRegistry.sessionActive has been set and then clears the flag.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import app.melnotec.adapters.ServicesAdapter;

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

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

import com.google.gson.Gson;

public class ServicesActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.pleaseAddBtn)
    LinearLayout pleaseAddBtn;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.addbtn)
    FloatingActionButton addBtn;
    @BindView(R.id.search)
    EditText search;
    private ServicesAdapter adapter;
    /**
     * The adapter holds this list, which is filled in place and never replaced, so
     * notifyDataSetChanged is enough to refresh the view.
     */
    private ArrayList services;

    public ServicesActivity() {
        services = new ArrayList();
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onFailure(String message, String tag) {
        if(Utile.isDebug())
            Log.e(getClass().getName(), (new StringBuilder()).append("onFailure response = ").append(message).toString());
        Utile.showErrorDialog(this, message);
    }

    @Override
    public void onClick(View view) {
        // Only addBtn is given this listener, so a click here opens ServicesAddActivity in add
        // mode; the shared 1000 ms throttle drops repeat taps.
        if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000L) return;
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        startActivity((new Intent(this, ServicesAddActivity.class)).putExtra("status", "add"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
        ButterKnife.bind(this);
        // onDestroy clears this only while it still points at this instance.
        ActivityRegistry.servicesActivity = this;
        ((TextView) findViewById(R.id.teacherInfoTextView)).setText(Html.fromHtml(getTeacherLabel()));
        adapter = new ServicesAdapter(this, services);
        list.setAdapter(adapter);
        // Until the response arrives the list stays empty.
        loadServices();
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
        if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000L) return;
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // i indexes services directly, because the adapter was built over the same list; the
        // parsed row at that position is passed as the "data" extra.
        startActivity((new Intent(this, ServicesDetailsActivity.class)).putExtra("data", (Serializable)services.get(i)));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.main_appNameTextView)).setText(getString(R.string.service_details));
        // The reload runs once per raised flag, and clearing the flag stops later resumes from
        // reloading again. True is also stored through DialogHelper under the service_details
        // string.
        if(ActivityRegistry.sessionActive) {
            loadServices();
            ActivityRegistry.sessionActive = false;
            DialogHelper.saveBoolean(this, getString(R.string.service_details), true);
        }
    }

    void loadServices() {
        String url = (new StringBuilder()).append(getString(R.string.base_url)).append("api/services_list").toString();
        HashMap params = new HashMap();
        // Services are requested for the officer id from Utile.getUserInfo.
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        (new VolleyServerCalls(this, this, "api/services_list", getString(R.string.data_loading), params, url)).sendPostRequest();
    }

    @Override
    public void onSuccess(final JSONObject response, String tag) {
        try {
            JSONObject data = response.getJSONObject("data");
            // services is read as text and parsed as a JSON array; a missing key throws before the
            // list is touched, so the old rows stay.
            JSONArray arr = new JSONArray(data.getString("services"));
            // The list is cleared before Gson converts the rows, so a conversion failure leaves it
            // empty, and the catch refreshes the adapter to show that.
            services.clear();
            // With Object as the element type, Gson turns each JSON object into a map, so rows
            // keep the server's keys.
            Type type = (new TypeToken<ArrayList<Object>>() {
            }).getType();
            ArrayList temp = (ArrayList)(new Gson()).fromJson(arr.toString(), type);
            services.addAll(temp);
            adapter.notifyDataSetChanged();

            // For example, zero rows hide the header and show the add prompt, while one or more
            // rows do the reverse.
            if(services.size() > 0) {
                pleaseAddBtn.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
            } else {
                pleaseAddBtn.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
            // The failure is reported through onFailure with the exception message, shown as
            // "null" when the exception has none.
            onFailure(String.valueOf(e.getMessage()), tag);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the registry only if no other instance has replaced this one.
        if(ActivityRegistry.servicesActivity == this) ActivityRegistry.servicesActivity = null;
        super.onDestroy();
    }

}
