/*
 * Lists the officer's training records fetched from api/training_list. onCreate wires an adapter
 * over the trainings list and starts the first load. onSuccess refills that same list and toggles
 * between the header and the empty-state panel. Tapping a row opens TrainingDetailsActivity with
 * that record, and the add button opens TrainingAddActivity in add mode. onResume reloads only
 * when ActivityRegistry.sessionActive has been set.
 */
package pk.gov.valletia.cis.hrintegration.activities;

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

import app.melnotec.adapters.TrainingListAdapter;

import pk.gov.valletia.cis.hrintegration.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

import com.google.gson.Gson;

public class TrainingActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.pleaseAddBtn)
    LinearLayout pleaseAddBtn;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.addBtn)
    FloatingActionButton addBtn;
    private TrainingListAdapter adapter;
    /**
     * The adapter is built over this list object, and onSuccess refills it in place before
     * notifying the adapter. Row positions index into it for the details screen.
     */
    private ArrayList trainings = new ArrayList();

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onFailure(String response, String apiName) {
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " + response);
        }
        Utile.showErrorDialog(this, response);
    }

    @Override
    public void onClick(View v) {
        // Same shared one-second guard as the other screens. For example, a tap 400 ms after any
        // guarded tap anywhere is ignored.
        if ((SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime) < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        startActivity(new Intent(this, TrainingAddActivity.class).putExtra("status", "add"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.lblTeacher))
                .setText(Html.fromHtml(getTeacherLabel()));

        // Built before the first load so the list is attached while still empty; later responses
        // only change its contents.
        adapter = new TrainingListAdapter(this, trainings);
        list.setAdapter(adapter);


        loadTrainings();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime) < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // The row position indexes trainings directly. The element, a Gson-built TrainingModel, is
        // cast to Serializable to travel in the intent.
        startActivity(new Intent(this, TrainingDetailsActivity.class).putExtra("data", (Serializable) trainings.get(position)));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.lblActivityTitle))
                .setText(getString(R.string.trainings));
        // The flag is a static that other screens set after a successful save. Reloading here and
        // then resetting it means only the first resume after a change refetches. A stored boolean
        // keyed by the trainings title is also written.
        if (ActivityRegistry.sessionActive) {
            loadTrainings();
            ActivityRegistry.sessionActive = false;
            DialogHelper.saveBoolean(this, getString(R.string.trainings), true);
        }
    }

    void loadTrainings() {
        String webServiceUrl = getString(R.string.server_url) + "api/training_list";
        Map<String, String> params = new HashMap<String, String>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());

        new VolleyServerCalls(this, this, "api/training_list",
                getString(R.string.please_wait), params, webServiceUrl).sendPostRequest();
    }

    @Override
    public void onSuccess(JSONObject response, String apiName) {

        JSONObject data = null;
        try {
            data = response.getJSONObject("data");

            // The officertraining value is read as a string, parsed as an array and mapped by Gson
            // to TrainingModel objects.
            JSONArray listArray = new JSONArray(data.getString("officertraining"));
            Type listType = new TypeToken<ArrayList<TrainingModel>>() {
            }.getType();
            ArrayList listitems = (ArrayList) new Gson().fromJson(listArray.toString(), listType);

            // Clearing before adding means each response replaces the list rather than appending
            // to it.
            trainings.clear();
            trainings.addAll(listitems);

            adapter.notifyDataSetChanged();
            // An empty result hides the header and shows the panel prompting the user to add a
            // record.
            if (trainings.size() > 0) {
                pleaseAddBtn.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
            } else {
                pleaseAddBtn.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any parse failure, such as a missing data or officertraining key, is reported
            // through the same error dialog as a network failure.
            onFailure(e.toString(), apiName);
        }
    }

}
