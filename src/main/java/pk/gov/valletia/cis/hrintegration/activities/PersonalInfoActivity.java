/*
 * Lists the officer's personal info records fetched from the personalinfo_list endpoint, and opens
 * either the add screen or a record's details screen. items is the single list shared with
 * PersonalInfoAdapter. onSuccess refills it in place and notifies the adapter, and onItemClick
 * passes the tapped element on as the "data" extra. The list loads in onCreate, and again in
 * onResume whenever another screen has set ActivityRegistry.sessionActive after a successful save;
 * this screen then resets the flag.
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

import adapters.PersonalInfoAdapter;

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

import com.google.gson.Gson;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class PersonalInfoActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@BindView(R.id.list)
	ListView list;
	@BindView(R.id.please_add)
	LinearLayout pleaseAddBtn;
	@BindView(R.id.header)
	LinearLayout header;
	@BindView(R.id.add_btn)
	FloatingActionButton addBtn;
	@BindView(R.id.search)
	EditText search;
	/**
	 * Holds one element per entry of the server's array. It is only cleared and refilled, never
	 * replaced, because the adapter keeps this same reference.
	 */
	private ArrayList items = new ArrayList();
	private PersonalInfoAdapter adapter;

	@Override
	public boolean usesGridMenu() {
		return false;
	}

	@Override
	public void onFailure(String failureResponse, String tag) {
		if (Utile.isDebug()) Log.e(getClass().getName(), "onFailure response = " + failureResponse);
		Utile.showErrorDialog(this, failureResponse);
	}

	/**
	 * Registered only on addBtn in onCreate, so every click that passes the guard opens the add
	 * form in "add" mode.
	 */
	@Override
	public void onClick(View v) {

		if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000L){
			return;
		}
		ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

		Intent intent = new Intent(this, PersonalInfoAddActivity.class);
		intent.putExtra("status", "add");
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info_activity);
		ButterKnife.bind(this);
		((TextView)findViewById(R.id.teacher_info)).setText(Html.fromHtml(getTeacherLabel()));
		adapter = new PersonalInfoAdapter(this, items);
		list.setAdapter(adapter);
		// onResume also runs after onCreate but reloads only when sessionActive is set, so a fresh
		// start normally sends one request.
		loadPersonalInfo();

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
	public void onResume() {

		super.onResume();
		((TextView)findViewById(R.id.home_title_header)).setText(getString(R.string.personal_info));
		// The flag is reset after reloading so that returning without any save does not fetch
		// again. A true value is also saved through DialogHelper under the personal_info string as
		// key.
		if (ActivityRegistry.sessionActive){
			loadPersonalInfo();
			ActivityRegistry.sessionActive = false;
			DialogHelper.saveBoolean(this, getString(R.string.personal_info), true);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowId) {

		// Same one-second guard as onClick, sharing lastActiveTime with other screens.
		if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000L){
			return;
		}
		ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

		Intent intent = new Intent(this, PersonalInfoDetailsActivity.class);
		// The cast requires each element produced by Gson to be Serializable.
		intent.putExtra("data", (Serializable) items.get(position));
		startActivity(intent);
	}

	void loadPersonalInfo(){

		String baseUrl = getString(R.string.prod_url) + "api/personalinfo_list";
		Map<String, String> params = new HashMap<>();
		// The parameter name comes from the save_offr_id string resource rather than the literal
		// "officerid" used by the medical category screens.
		params.put(getString(R.string.save_offr_id), Utile.getUserInfo(this).getOfficerId());

		VolleyServerCalls volleyServerCalls = new VolleyServerCalls(this, this, "api/personalinfo_list", getString(R.string.loading_record_list), params, baseUrl);
		volleyServerCalls.sendPostRequest();
	}

	@Override
	public void onSuccess(JSONObject response, String tag) {

		try {
			JSONObject dataJsonObj = response.getJSONObject("data");
			// The value is read as a string and parsed again, so this works whether the server
			// sends the array itself or a string containing it.
			JSONArray jsonArray = new JSONArray(dataJsonObj.getString("personalinfo"));

			items.clear();
			// Gson turns each JSON object into a map keyed by field name, with numbers as doubles;
			// for example, {"id":5} becomes a map whose id is 5.0.
			Type listType = new TypeToken<ArrayList<Object>>(){}.getType();
			ArrayList arrayList = (ArrayList) new Gson().fromJson(jsonArray.toString(), listType);
			items.addAll(arrayList);
			adapter.notifyDataSetChanged();
			// An empty result hides the header and shows the please-add prompt; one or more rows
			// reverse that.
			if (items.size() > 0) {
				pleaseAddBtn.setVisibility(View.GONE);
				header.setVisibility(View.VISIBLE);
			}
			else {
				pleaseAddBtn.setVisibility(View.VISIBLE);
				header.setVisibility(View.GONE);
			}

		}
		catch (Exception e) {
			// items may be unchanged or already cleared depending on where parsing failed, so the
			// adapter is refreshed before the error text goes to onFailure.
			adapter.notifyDataSetChanged();
			onFailure(e.toString(), tag);
		}
	}
}
