/*
 * Lists the signed-in officer's qualifications from api/qualification_list in a ListView. The add
 * button opens QualificationAddActivity and a tapped row opens QualificationDetailsActivity. The
 * list loads in onCreate and again in onResume whenever ActivityRegistry.sessionActive is set, and
 * that reload clears the flag. onSuccess refills the one ArrayList the adapter shares and switches
 * between the empty prompt and the header. While it lives, the activity is held in
 * ActivityRegistry.qualificationActivity.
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

import adapters.QualificationAdapter;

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

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

import com.google.gson.Gson;

public class QualificationActivity extends HrIntegrationBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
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
    private QualificationAdapter adapter;
    /**
     * The adapter holds this same list object, so replies refill it in place; a new list would not
     * reach the adapter.
     */
    private ArrayList qualifications = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qualification);
        ButterKnife.bind(this);
        ActivityRegistry.qualificationActivity = this;
        TextView textView = findViewById(R.id.please_add_btn_label);
        // getTeacherLabel comes from the base activity, and its text is parsed as HTML, so any
        // tags in it are rendered rather than shown.
        textView.setText(Html.fromHtml(getTeacherLabel()));
        adapter = new QualificationAdapter(this, qualifications);
        list.setAdapter(adapter);
        loadQualifications();
        Utile.hideKeyboard(search, this);
        addBtn.setOnClickListener(this);
        list.setOnItemClickListener(this);
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.qualification_label));
        // Reloads once per set flag; clearing it stops the next resume from reloading again, and
        // DialogHelper stores true under the qualification label text.
        if (ActivityRegistry.sessionActive) {
            loadQualifications();
            ActivityRegistry.sessionActive = false;
            pk.gov.valletia.cis.hrintegration.utile.DialogHelper.saveBoolean(this, getString(R.string.qualification_label), true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menuItem) {
        // homeMenuItem is hidden only when the base class created the menu; returning true shows
        // the menu either way.
        if (super.onCreateOptionsMenu(menuItem)) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Only addBtn is given this listener, so every accepted click opens the add screen in "add"
     * mode; taps within 1000 ms of the shared lastActiveTime are dropped.
     */
    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        startActivity(new Intent(this, QualificationAddActivity.class).putExtra("status", "add"));
    }

    void loadQualifications() {
        String setUrl = getString(R.string.base_url) + "api/qualification_list";
        Map<String, String> map = new HashMap<>();
        map.put("officerid", Utile.getUserInfo(this).getOfficerId());
        new VolleyServerCalls(this, this, "api/qualification_list", getString(R.string.loading_msg), map, setUrl).sendPostRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the decoded JSON object at that position as the Serializable "data" extra.
        startActivity(new Intent(this, QualificationDetailsActivity.class).putExtra("data", (Serializable) qualifications.get(position)));
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        try {
            // Expects data.qualification, which is read as text and parsed as a JSON array.
            response = response.getJSONObject("data");
            JSONArray jsonArray = new JSONArray(response.getString("qualification"));
            qualifications.clear();
            Type type = new TypeToken<ArrayList<Object>>() {
            }.getType();
            // Decoded as a list of Object, so Gson turns each JSON object into a Map and each
            // number into a Double; an id of 7 reads back as 7.0.
            ArrayList qualificationList = (ArrayList) (new Gson()).fromJson(jsonArray.toString(), type);
            qualifications.addAll(qualificationList);
            adapter.notifyDataSetChanged();
            // With no rows the add prompt shows and the header hides; with rows it is the reverse.
            if (qualifications.size() > 0) {
                pleaseAddBtn.setVisibility(LinearLayout.GONE);
                header.setVisibility(LinearLayout.VISIBLE);
            } else {
                pleaseAddBtn.setVisibility(LinearLayout.VISIBLE);
                header.setVisibility(LinearLayout.GONE);
            }
        } catch (Exception e) {
            // The list may already be cleared at this point, so the adapter is refreshed before
            // onFailure shows the exception text.
            adapter.notifyDataSetChanged();
            onFailure(e.toString(), tag);
        }
    }

    @Override
    public void onFailure(String response, String tag) {
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " +response);
        }
        Utile.showErrorDialog(this, response);
    }

    @Override
    protected void onDestroy() {
        // Clears the registry only if it still points to this instance, so a newer instance's
        // entry survives.
        if (ActivityRegistry.qualificationActivity == this) ActivityRegistry.qualificationActivity = null;
        super.onDestroy();
    }
}
