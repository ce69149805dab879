/*
 * Lists the signed-in officer's assets and leads to the add and detail screens. The list is
 * fetched by posting the officer id, and onSuccess refills the shared assets list in place. It
 * then shows either the header or an empty-state prompt. The add button opens AssetAddActivity in
 * "add" mode, and a row tap opens AssetDetailsActivity with that row. Those screens set
 * ActivityRegistry.sessionActive after a successful change; onResume reloads only when the flag is
 * set, then clears it.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.melnotec.adapters.KeyValue;
import app.melnotec.adapters.ListItemAdapter;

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

import com.google.gson.Gson;

public class AssetsActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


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
    /**
     * The adapter is built on this exact list, so updates must clear and add into it rather than
     * replace it; after parsing, its elements are KeyValue rows.
     */
    private ArrayList assets = new ArrayList();
    private ListItemAdapter adapter;

    @Override
    public boolean usesGridMenu() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets);
        ButterKnife.bind(this);
        TextView title = findViewById(R.id.name);
        Spanned teacherLabel = Html.fromHtml(getTeacherLabel());
        title.setText(teacherLabel);
        // Created before the first load so the response can notify it.
        adapter = new ListItemAdapter(this, assets);
        list.setAdapter(adapter);
        loadAssets();

        Utile.hideKeyboard(search, this);

        // addBtn is the only view this file gives this activity as click listener, so onClick
        // always means "add".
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
    public void onClick(View v) {

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        // Add mode passes no "data" extra.
        startActivity(new Intent(this, AssetAddActivity.class).putExtra("status", "add"));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // The whole KeyValue row is passed, and AssetDetailsActivity casts the extra back to
        // KeyValue.
        startActivity(new Intent(this, AssetDetailsActivity.class).
                        putExtra("data", (Serializable) assets.get(position))

        );

    }


    @Override
    public void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.navigation_bar_title)).setText(getString(R.string.title_assets));
        // The flag is consumed here: it is reset to false so later resumes with no change skip the
        // request. A boolean is also stored through DialogHelper under the assets title string as
        // key.
        if (ActivityRegistry.sessionActive) {
            loadAssets();
            ActivityRegistry.sessionActive = false;
            DialogHelper.saveBoolean(this, getString(R.string.title_assets), true);
        }
    }


    void loadAssets() {
        String apiName = "api/asset_list";
        String serverUrl = getString(R.string.hr_base_url) + apiName;

        Map<String, String> params = new HashMap<>();
        // Only the officer id is sent; the search box plays no part in the request.
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        VolleyServerCalls vsc = new VolleyServerCalls(this, this, apiName, getString(R.string.loading_please_wait_hr), params, serverUrl);
        vsc.sendPostRequest();
    }

    @Override
    public void onSuccess(JSONObject response, String apiName) {
        try {
            // The "assets" value is read as text and reparsed as a JSON array before Gson maps
            // each element to a KeyValue.
            JSONObject data = response.getJSONObject("data");
            JSONArray settingsArray = new JSONArray(data.getString("assets"));
            assets.clear();
            Type userListType = new TypeToken<ArrayList<KeyValue>>() {
            }.getType();
            ArrayList parsedAssets = (ArrayList) new Gson().fromJson(settingsArray.toString(), userListType);
            assets.addAll(parsedAssets);
            adapter.notifyDataSetChanged();
            // With three rows, for example, the prompt is hidden and the header shown; with zero
            // rows it is the reverse.
            if (assets.size() > 0) {
                pleaseAddBtn.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
            } else {
                pleaseAddBtn.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // If parsing fails after the clear, the list is already empty, so the adapter is
            // refreshed before the exception text goes to onFailure.
            adapter.notifyDataSetChanged();
            onFailure(e.toString(), apiName);
        }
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
