/*
 * Shows a list of countries for the stored user's officer id, loads them from the server, and
 * opens screens to add a country or view one. onCreate binds the views, attaches the adapter to
 * the shared countries list and fetches. onSuccess refills that list in place and switches between
 * the empty prompt and the header. onResume fetches again only when ActivityRegistry.sessionActive
 * is set, then clears it. Both click handlers share ActivityRegistry.lastActiveTime as a
 * one-second guard against repeated taps.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import app.melnotec.adapters.CountryListAdapter;
import com.google.gson.Gson;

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

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class CountryActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private CountryListAdapter countryAdapter;
    /**
     * The same list object is shared with the adapter. onSuccess clears and refills it in place,
     * so the adapter must not be handed a new list.
     */
    private ArrayList countries = new ArrayList();
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.please_add_btn)
    LinearLayout pleaseAddBtn;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.add_btn)
    FloatingActionButton addBtn;
    @BindView(R.id.search)
    EditText search;

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onFailure(String response, String tag) {
        if(Utile.isDebug())
            Log.e(getClass().getName(),"onFailure response = "+response);
        Utile.showErrorDialog(this, response);
    }

    @Override
    public void onClick(View v) {
        // lastActiveTime is shared through ActivityRegistry, so a tap within 1000 ms of the last
        // accepted one, here or in onItemClick, is ignored; for example, a tap at 5400 ms after
        // one at 5000 ms gives 400 and returns.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        startActivity(new Intent(CountryActivity.this, CountryAddActivity.class).putExtra("status", "add"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        ButterKnife.bind(this);

        TextView heading = findViewById(R.id.heading);
        heading.setText(Html.fromHtml(getTeacherLabel()));

        // The adapter is attached to the empty list before fetchCountries, so onSuccess only needs
        // notifyDataSetChanged.
        countryAdapter = new CountryListAdapter(this, countries);
        list.setAdapter(countryAdapter);

        fetchCountries();

        Utile.hideKeyboard(search, this);
        addBtn.setOnClickListener(this);
        list.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (super.onCreateOptionsMenu(menu)) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // Each element is whatever Gson built for the JSON item (a map for an object) and is
        // passed whole as the data extra.
        startActivity(new Intent(CountryActivity.this, CountryDetailsActivity.class).putExtra("data", (Serializable) countries.get(i)));
    }

    @Override
    public void onResume() {
        super.onResume();
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.title_countries));
        // sessionActive is set by ChangePictureActivity after a successful upload; the list is
        // reloaded once, true is saved under the countries title, and the flag is cleared.
        if(ActivityRegistry.sessionActive){
            fetchCountries();
            DialogHelper.saveBoolean(this, getString(R.string.title_countries), true);
            ActivityRegistry.sessionActive = false;
        }
    }

    void fetchCountries() {
        String postUrl = getString(R.string.base_url) + "api/country_list";
        Map<String, String> params = new HashMap<String, String>();
        // The parameter key comes from a string resource, unlike the literal officerid key used in
        // ChangePictureActivity.
        params.put(getString(R.string.officer_id), Utile.getUserInfo(this).getOfficerId());

        // The tag "api/countries_list" differs from the URL path. onSuccess does not check the
        // tag.
        VolleyServerCalls mVolleyService = new VolleyServerCalls(this, this, "api/countries_list",
                getString(R.string.loading), params, postUrl);
        mVolleyService.sendPostRequest();
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        try {
            // parse data
            JSONObject dataVO = response.getJSONObject("data");

            // fetch country list
            JSONArray countryList = new JSONArray(dataVO.getString("country"));

            // attach to countries list
            countries.clear();
            // countries is already cleared here, so if parsing fails below it stays empty, which
            // is why the catch block also notifies the adapter.
            Type type = new TypeToken<ArrayList<Object>>() {
            }.getType();
            Gson parser = new Gson();
            ArrayList<Object> list = (ArrayList<Object>) parser.fromJson(countryList.toString(), type);
            countries.addAll(list);

            countryAdapter.notifyDataSetChanged();

            // An empty result hides the header and shows the please-add layout instead.
            if(countries.size() > 0) {
                pleaseAddBtn.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
            }
            else {
                pleaseAddBtn.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
            }

        }catch (Exception e){
            countryAdapter.notifyDataSetChanged();
            // An absent key or malformed JSON is reported through onFailure with the exception
            // text.
            onFailure(e.toString(), tag);
        }
    }


}
