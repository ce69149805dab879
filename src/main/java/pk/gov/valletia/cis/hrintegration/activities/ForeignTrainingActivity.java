/*
 * Lists the officer's foreign training records fetched from the server, and opens details or the
 * add form. onCreate binds the views, attaches an adapter to the trainings list and fetches once.
 * onSuccess refills that same list in place and switches between the empty-state view and the
 * header. onResume fetches again only when ActivityRegistry.sessionActive has been set by a screen
 * that saved or deleted something, and then clears the flag. Item and add-button taps share the
 * 1000 ms guard on ActivityRegistry.lastActiveTime.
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

public class ForeignTrainingActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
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

    private TrainingListAdapter adapter;
    /**
     * This single list instance backs the adapter. onSuccess clears and refills it and then
     * notifies the adapter, so it must not be replaced with a new list. It holds
     * ForeignTrainingModel items.
     */
    private ArrayList trainings = new ArrayList();

    @Override
    public boolean usesGridMenu() {
        return false;
    }


    @Override
    public void onFailure(String message, String tag) {
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " + message);
        }
        Utile.showErrorDialog(this, message);

    }

    @Override
    public void onClick(View view) {
        // A tap within 1000 ms of any screen's last recorded action, via
        // ActivityRegistry.lastActiveTime, is ignored.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // Status "add" makes ForeignTrainingAddActivity use the add title and call submitAdd.
        startActivity(new Intent(this, ForeignTrainingAddActivity.class).putExtra("status", "add"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);

        ButterKnife.bind(this);

        TextView teacherName = findViewById(R.id.teacher_info);
        teacherName.setText(Html.fromHtml(getTeacherLabel()));
        // The adapter must exist before loadTrainings, because the response handler calls
        // adapter.notifyDataSetChanged.
        adapter = new TrainingListAdapter(this, trainings);
        list.setAdapter(adapter);

        // If sessionActive is already true when this screen is created, onResume fetches a second
        // time and clears the flag.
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
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // position indexes trainings directly, which matches the adapter's order because both
        // share the list. The model is passed as Serializable for the details screen.
        startActivity(new Intent(this, ForeignTrainingDetailsActivity.class).putExtra("data", (Serializable) trainings.get(position)));

    }

    @Override
    public void onResume() {
        super.onResume();
        TextView pageTitle = this.findViewById(R.id.page_name);
        pageTitle.setText(getString(R.string.foreign_training));
        // The flag is set after a successful add, edit or delete elsewhere. Reloading and then
        // clearing it means the next plain resume does not fetch again.
        if (ActivityRegistry.sessionActive) {
            loadTrainings();
            // The page-title string is passed as the key, with the value true.
            DialogHelper.saveBoolean(this, getString(R.string.foreign_training), true);
            ActivityRegistry.sessionActive = false;
        }
    }

    void loadTrainings() {
        // The path is also the request tag, so it reaches onSuccess and onFailure.
        String url = getString(R.string.base_url) + "api/foreigntraining_list";

        Map<String, String> params = new HashMap<String, String>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        VolleyServerCalls volleyServerCalls = new VolleyServerCalls(this, this, "api/foreigntraining_list", getString(R.string.loading), params, url);
        volleyServerCalls.sendPostRequest();
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String tag) {
        try {
            // The response must hold data.foreigntraining. Reading it with getString and parsing
            // it again accepts both a JSON array and a string containing array JSON.
            JSONObject object = jsonObject.getJSONObject("data");
            JSONArray array = new JSONArray(object
                    .getString("foreigntraining"));
            // The list is cleared only after the array parsed. A response without the key
            // therefore leaves the previous items on screen, while a later Gson failure leaves the
            // list empty.
            trainings.clear();

            Type listType = new TypeToken<ArrayList<ForeignTrainingModel>>() {
            }.getType();
            // The TypeToken tells Gson to build each element as a ForeignTrainingModel rather than
            // a generic map.
            ArrayList trainingModels = (ArrayList) new Gson().fromJson(array.toString(), listType);
            trainings.addAll(trainingModels);
            adapter.notifyDataSetChanged();
            // An empty result shows pleaseAddBtn and hides the header; one or more items do the
            // reverse.
            if (trainings.size() > 0) {
                pleaseAddBtn.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
            } else {
                pleaseAddBtn.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The adapter is refreshed first, so a list cleared before the failure displays as
            // empty. The exception text then goes to the error dialog.
            adapter.notifyDataSetChanged();
            onFailure(e.toString(), tag);
        }
    }
}
