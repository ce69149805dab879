/*
 * Read-only view of one medical category record, passed in as the "data" extra and laid out as
 * labelled rows in contentView. From here the user can open MedicalCategoryAddActivity in edit
 * mode with the same map. Alternatively, the user can confirm a deletion that posts the record's
 * id to the delete endpoint. onSuccess shows the server's message; on status "1" it closes the
 * screen and sets ActivityRegistry.sessionActive so the list can refresh.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class MedicalCategoryDetailsActivity extends HrIntegrationBaseActivity implements View.OnClickListener {

	@BindView(R.id.content_view)
	LinearLayout contentView;

	/**
	 * The record from the "data" extra: one row of the medical category list.
	 */
	private Map data;

	@Override
	public boolean usesGridMenu() {
		return false;
	}

	/**
	 * The one-second guard shares lastActiveTime with the other screens that use it. Passing the
	 * guard only opens a confirmation; the request is sent from the Yes button alone.
	 */
	public void deleteRecord(View view) {

		if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000L){
			return;
		}
		ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(MedicalCategoryDetailsActivity.this,
					R.style.MyDialogTheme);

			// Setting Dialog Title
			builder.setTitle("Delete Medical Category");

			// Setting Dialog Message
			builder.setMessage("Are you sure you want to delete this data?");

			// Not cancelable, so the dialog closes only through Yes or No.
			builder.setCancelable(false);

			// Setting Positive "Yes" Button
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					deleteCategory();
				}
			});

			// Setting Negative "NO" Button
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			builder.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void editDetails(View view) {

		// Hands the same map on with status "edit" and then finishes. When the edit screen later
		// closes, it returns to whatever started this screen rather than to these stale details.
		Intent intent = new Intent(this, MedicalCategoryAddActivity.class);
		intent.putExtra("status", "edit");
		// The cast holds because the map was read back with getSerializableExtra in onCreate.
		intent.putExtra("data", (Serializable) data);
		startActivity(intent);
		finish();
	}

	@Override
	public void onFailure(String failureResponse, String tag) {
		if (Utile.isDebug()) Log.e(getClass().getName(), "onFailure response = " + failureResponse);
		Utile.showErrorDialog(this, failureResponse);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_category_details_activity);
		ButterKnife.bind(this);
		((TextView)findViewById(R.id.teacher_info)).setText(Html.fromHtml(getTeacherLabel()));

		// onCreate depends on this extra being present; the rows below appear in the fixed order
		// disease, last examination, previous history.
		data = (Map) getIntent().getSerializableExtra("data");

		// The first label comes from a string resource while the other two are literals, and each
		// value is the raw map entry.
		addAttributeRow(contentView, getString(R.string.medical_category_details), data.get("disease"));
		addAttributeRow(contentView, "Last examination", data.get("last_examination"));
		addAttributeRow(contentView, "Previous history", data.get("previous_history"));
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
		((TextView)findViewById(R.id.home_title_header)).setText(getString(R.string.medical_category_info));
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Sends only the officer id and the record id; String.valueOf turns a missing id into the text
	 * "null".
	 */
	public void deleteCategory(){

		String baseUrl = getString(R.string.prod_url) + "api/medicalcategory_delete";
		Map<String, String> params = new HashMap<>();
		params.put("officerid", Utile.getUserInfo(this).getOfficerId());
		params.put("id", String.valueOf(data.get("id")));

		new VolleyServerCalls(this, this, "api/medicalcategory_delete", getString(R.string.loading), params, baseUrl).sendPostRequest();
	}

	/**
	 * Every tag is handled the same way, which fits because the delete request is the only call
	 * this screen sends. A response lacking message.user or status ends in the catch, leaving the
	 * screen open without a toast.
	 */
	@Override
	public void onSuccess(JSONObject response, String tag) {

		try {
			JSONObject msgJson = response.getJSONObject("message");
			String msg = msgJson.getString("user");
			Toast.makeText(MedicalCategoryDetailsActivity.this, msg,
					Toast.LENGTH_LONG).show();
			if (response.getString("status").equals("1")) {
				finish();
				ActivityRegistry.sessionActive = true;
			}
		} catch (Exception e) {
		}
	}
}
