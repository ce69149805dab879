/*
 * Lists the logged-in officer's medical categories and leads to the add and detail screens.
 * onCreate binds views, attaches an adapter to the categories list and posts a request with the
 * officer id. onSuccess refills that same list from the reply, notifies the adapter and switches
 * between an empty placeholder and the list header. The add button and item clicks share a one
 * second throttle kept in ActivityRegistry. onResume reloads only when
 * ActivityRegistry.sessionActive is set, and clears it afterwards.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import app.melnotec.adapters.CategoryAdapter;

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

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

import com.google.gson.Gson;

public class MedicalCategoryActivity extends HrIntegrationBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    private CategoryAdapter adapter;
    /**
     * onSuccess clears and refills this instance in place, then notifies the adapter that was
     * created over it.
     */
    private ArrayList categories = new ArrayList<>();

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.pleaseAddBtn)
    LinearLayout pleaseAddBtn;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.addBtn)
    FloatingActionButton addBtn;


    @Override
    public boolean usesGridMenu() {
        return false;
    }


    @Override
    public void onFailure(String errorResponse, String tag) {
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " + errorResponse);
        }

        // Parse errors from onSuccess are routed here too, so both kinds of failure end in the
        // same dialog.
        Utile.showErrorDialog(MedicalCategoryActivity.this, errorResponse);
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks that come within a second of the last one.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000)
            return;
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // The add screen is opened with the extra "status" set to "add".
        startActivity(new Intent(this,
                MedicalCategoryAddActivity.class)
                .putExtra("status", "add"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medical_category);
        ButterKnife.bind(this);

        ((TextView) findViewById(R.id.teacher_info_text_view)).setText(Html.fromHtml(getTeacherLabel()));

        adapter = new CategoryAdapter(this, categories);
        list.setAdapter(adapter);


        loadCategories();

        Utile.hideKeyboard(search, this);
        addBtn.setOnClickListener(this);
        list.setOnItemClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (super.onCreateOptionsMenu(menu)) {
            // homeMenuItem comes from the base class and is hidden only when the base class built
            // the menu.
            homeMenuItem.setVisible(false);
        }
        return true;
    }


    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000)
            return;
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // The position indexes categories directly, and that element goes into the intent as a
        // Serializable extra. Gson builds JSON objects as LinkedTreeMap instances, which are
        // Serializable.
        startActivity(new Intent(this, MedicalCategoryDetailsActivity.class)
                .putExtra("data", (Serializable) categories.get(position))
        );
    }


    @Override
    public void onResume() {
        super.onResume();
        TextView titleTextView = findViewById(R.id.toolbarTitleTextView);
        titleTextView.setText(getString(R.string.title_activity_medical_category));

        // The flag is shared through ActivityRegistry. This reload runs only when the flag is set,
        // and clearing it stops the next resume from loading again. The title-keyed flag is saved
        // only on this path.
        if (ActivityRegistry.sessionActive) {
            loadCategories();
            ActivityRegistry.sessionActive = false;

            DialogHelper.saveBoolean(MedicalCategoryActivity.this, getString(R.string.title_activity_medical_category), true);
        }
    }


    void loadCategories() {
        String url = getString(R.string.db_url) + "api/medicalcategory_list";

        Map<String, String> params = new HashMap<>();

        params.put("officerid", Utile.getUserInfo(this).getOfficerId());

        // The endpoint path doubles as the request tag, and the loading_chart string is the
        // message passed with the call.
        VolleyServerCalls call = new VolleyServerCalls(this, this, "api/medicalcategory_list", getString(R.string.loading_chart), params, url);
        call.sendPostRequest();
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        try {
            JSONObject object = response.getJSONObject("data");
            // getString returns the JSON text of the value, so this parse works whether
            // "medicalcategory" holds an array or a string that contains one.
            JSONArray jsonArray = new JSONArray(object.getString("medicalcategory"));

            // Any exception in this block is reported to the user through onFailure.
            categories.clear();

            Type founderSetType = new TypeToken<ArrayList<Object>>() {
            }.getType();

            // With Object as the element type, Gson turns each JSON object into a map and each
            // number into a Double, so 3 becomes 3.0.
            ArrayList<Object> founderSet = (ArrayList<Object>) new Gson().fromJson(jsonArray.toString(), founderSetType);

            categories.addAll(founderSet);

            adapter.notifyDataSetChanged();

            // An empty reply shows the add prompt and hides the header; one or more entries do the
            // reverse.
            if (categories.size() > 0) {
                pleaseAddBtn.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
            } else {
                pleaseAddBtn.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            // The exception's toString, class name included, becomes the dialog text through
            // onFailure.
            onFailure(ex.toString(), tag);
        }
    }
}
