/*
 * Loads the officer's leaves into one shared list, leaveList, and keeps the screen in step with
 * it. onCreate binds the views, attaches the adapter to leaveList and calls loadLeaves. loadLeaves
 * posts the officer id to the leave_list endpoint, passing this activity as the callback.
 * onSuccess refills leaveList in place and switches between the empty prompt and the header, and
 * onFailure shows an error dialog. onResume reloads only when ActivityRegistry.sessionActive is
 * set. Both tap handlers share a one-second debounce through ActivityRegistry.lastActiveTime.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import app.melnotec.adapters.LeaveListAdapter;
import api.ApiCallback;
import pk.gov.valletia.cis.models.melnotec.leaves.LeaveData;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

/**
 * Lists the signed-in officer's leave requests, opens one for details or opens the add screen, and
 * reloads when ActivityRegistry.sessionActive is set.
 */
public class MyLeavesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {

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

    private LeaveListAdapter adapter;
    /**
     * The adapter is built on this list object. onSuccess therefore changes it in place with clear
     * and addAll, then calls notifyDataSetChanged, rather than assigning a new list.
     */
    private ArrayList<LeaveData> leaveList = new ArrayList<>();

    @Override
    public void onFailure(String message, String tag) {

        // Logs only when Utile.isDebug() is true. The dialog below shows either the server's
        // message or, when called from onSuccess's catch, the exception text.
        if (Utile.isDebug()) {

            Log.e(getClass().getName(), "onFailure response = " + message);
        }

        Utile.showErrorDialog(this, message);
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String tag) {

        try {
            // Expects data.leave_list. Reading it with getString and parsing it again accepts
            // either a JSON array or a string that holds array JSON. A missing key throws here,
            // before the clear, so the old rows stay on screen.
            jsonObject = jsonObject.getJSONObject("data");
            JSONArray jsonArray = new JSONArray(jsonObject.getString("leave_list"));

            // The list is cleared only after both keys have parsed. A Gson failure below leaves it
            // empty, which is why the catch still notifies the adapter.
            leaveList.clear();
            Type type = new TypeToken<ArrayList<LeaveData>>() {
            }.getType();
            ArrayList<LeaveData> list = new Gson().fromJson(jsonArray.toString(), type);

            leaveList.addAll(list);
            adapter.notifyDataSetChanged();

            // For example, three leaves hide the empty-state prompt and show the column header,
            // and zero leaves do the reverse.
            if (leaveList.size() > 0) {

                pleaseAddBtn.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
            } else {

                pleaseAddBtn.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
            // Passes a null tag, which onFailure never reads.
            onFailure(e.toString(), null);
        }
    }

    @Override
    public void onClick(View v) {

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        // ActivityRegistry.lastActiveTime is static, so this tap and a list tap within one second also
        // block each other.
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        Intent intent = new Intent(this, MyLeaveAddActivity.class);
        intent.putExtra("status", "add");
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.activity_my_leaves, null);
        setContentView(view);

        // This must come after setContentView so the bound ids exist. The annotated fields stay
        // null until it runs.
        ButterKnife.bind(this);

        TextView teacherInfoTextView = findViewById(R.id.teacherInfoTextView);
        teacherInfoTextView.setText(Html.fromHtml(getTeacherLabel()));

        adapter = new LeaveListAdapter(this, leaveList);
        list.setAdapter(adapter);

        loadLeaves();

        Utile.hideKeyboard(search, this);

        addBtn.setOnClickListener(this);
        list.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (super.onCreateOptionsMenu(menu)) {
            // menuItem is inherited and is hidden only when the base class reports that the menu
            // was created. Returning true shows the menu either way.
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        // position indexes leaveList directly, so the list rows must map one to one onto this
        // list.
        Intent intent = new Intent(this, MyLeaveDetailsActivity.class);
        // LeaveData must be Serializable or Parcelable for this putExtra overload.
        intent.putExtra("data", leaveList.get(position));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The subheading is set on every resume, not only on create.
        TextView screenSubHeading = findViewById(R.id.sreenSubHeading);
        screenSubHeading.setText(getString(R.string.my_leaves_requests_eu));
        if (ActivityRegistry.sessionActive) {

            loadLeaves();
            // The flag is cleared right after reloading, so later resumes don't fetch again until
            // it is set anew. On a first start with the flag already set, both onCreate and this
            // branch call loadLeaves.
            ActivityRegistry.sessionActive = false;
            DialogHelper.saveBoolean(this, getString(R.string.my_leaves_requests_eu), true);
        }
    }

    void loadLeaves() {

        // The ip_address resource must end in "/", because "api/leave_list" is appended to it
        // directly.
        String apiCallUrl = getString(R.string.ip_address) + "api/leave_list";
        Map<String, String> map = new HashMap<>();
        // getOfficerId is called on whatever getUserInfo returns, so stored user info must exist
        // before this runs.
        map.put("officerid", Utile.getUserInfo(this).getOfficerId());

        String message = getString(R.string.loading_data);
        // "api/leave_list" comes back as the tag argument of onSuccess.
        new VolleyServerCalls(this, this, "api/leave_list", message, map, apiCallUrl).sendPostRequest();
    }
}
