/*
 * Lists the officer's spouses and opens either the add form or a record's details. The list is
 * fetched in onCreate and again in onResume whenever another screen has raised
 * ActivityRegistry.sessionActive. onSuccess replaces the contents of spouses and switches between
 * the header and the empty-state panel. spouses is the list handed to SpouseAdapter and indexed by
 * onItemClick, and the 1000 ms tap guard in ActivityRegistry.lastActiveTime keeps a double tap
 * from opening two screens.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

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

import adapters.SpouseAdapter;

import com.google.gson.Gson;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class SpouseActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.list)                 ListView list;
    @BindView(R.id.please_add_btn)       LinearLayout pleaseAddBtn;
    @BindView(R.id.header)               LinearLayout header;
    @BindView(R.id.add_btn)              FloatingActionButton addBtn;
    @BindView(R.id.search)               EditText search;


    /**
     * Raw list of SpouseData items. onSuccess clears and refills this object rather than
     * reassigning it, because it is the one passed to SpouseAdapter and indexed by onItemClick.
     */
    private ArrayList spouses = new ArrayList();
    private SpouseAdapter adapter;

    @Override
    public boolean usesGridMenu() {
        return false;
    }



    @Override
    public void onFailure(String response, String actionName) {
        if(Utile.isDebug()){
            Log.e(getClass().getName(),"onFailure response = " + response+"");
        }
        Utile.showErrorDialog(SpouseActivity.this, response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spouse_list);
        ButterKnife.bind(this);

        TextView heading = findViewById(R.id.teacher_label);
        heading.setText(Html.fromHtml(getTeacherLabel()));

        adapter = new SpouseAdapter(this, spouses);
        list.setAdapter(adapter);

        loadSpouses();

        Utile.hideKeyboard(search, this);

        // addBtn is the only view given this listener here, which is why onClick does not check
        // which view was clicked.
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
    public void onResume() {
        super.onResume();
        TextView heading = findViewById(R.id.activity_title);
        heading.setText(getString(R.string.activity_spouse_label));
        // The flag is consumed here: reload, clear it so the next resume does not reload again,
        // and store true under the screen label through DialogHelper.
        if (ActivityRegistry.sessionActive) {
            loadSpouses();
            ActivityRegistry.sessionActive = false;
            DialogHelper.saveBoolean(SpouseActivity.this, getString(R.string.activity_spouse_label), true);
        }
    }

    @Override
    public void onClick(View v) {
        // Mis-clicking prevention, using lastActiveTime
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000){
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        Intent intent = new Intent(this, SpouseAddActivity.class);
        intent.putExtra("status", "add");
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Mis-clicking prevention, using lastActiveTime
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000){
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        Intent intent = new Intent(this, SpouseDetailsActivity.class);
        // position is used as an index into spouses, the list given to the adapter. The item goes
        // as the "data" extra and its id separately as "id".
        intent.putExtra("data", (Serializable)spouses.get(position));
        intent.putExtra("id", ((SpouseData) spouses.get(position)).getId());
        startActivity(intent);
    }

    void loadSpouses(){
            String actionType = "api/spouse_list";
            String url = getString(R.string.base_url)+actionType;

            Map<String, String> hash_map = new HashMap<>();

            // The officer id is sent under the key named by the teacher_id_param_name resource,
            // not under a literal key.
            hash_map.put(getString(R.string.teacher_id_param_name), Utile.getUserInfo(this).getOfficerId());

            new VolleyServerCalls(this, this, actionType, getString(R.string.api_loading_spouses_list),
                    hash_map, url).sendPostRequest();
        }

    @Override
    public void onSuccess(JSONObject response, String actionName) {
        try {
            JSONObject data = response.getJSONObject("data");
            // spouseOfficer is read as a string and parsed into a JSONArray. If data or
            // spouseOfficer is missing or is not a valid array, the exception comes before
            // spouses.clear(), so the old list stays on screen.
            JSONArray array = new JSONArray(data.getString("spouseOfficer"));
            spouses.clear();
            // The TypeToken keeps the element type, so Gson builds SpouseData objects. An empty
            // array gives an empty list, which shows the please-add panel and hides the header.
            Type listType = new TypeToken<ArrayList<SpouseData>>() {
            }.getType();
            ArrayList temp = (new Gson()).fromJson(array.toString(), listType);
            spouses.addAll(temp);
            adapter.notifyDataSetChanged();
            if (spouses.size() > 0) {
                pleaseAddBtn.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
            } else {
                pleaseAddBtn.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    }
