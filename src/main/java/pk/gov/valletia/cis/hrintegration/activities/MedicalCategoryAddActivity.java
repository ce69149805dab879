/*
 * Form screen that either adds a new medical category record or edits an existing one, chosen by
 * the "status" intent extra. In edit mode, onCreate fills the two text fields and the date button
 * from the "data" map that MedicalCategoryDetailsActivity passes. Otherwise the date button text
 * comes from the date picker, through dateSetListener and updateDateLabel. addQualification
 * submits through sendAddRequest or sendEditRequest, and both post the field texts with the
 * officer id. onSuccess shows the server's user message; on status "1" it closes the screen and
 * sets ActivityRegistry.sessionActive, which list screens such as PersonalInfoActivity check in
 * onResume to decide whether to reload.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class MedicalCategoryAddActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ArrayList items = new ArrayList();

	/**
	 * Set from the intent in onCreate. Any value other than "edit" submits as an add, and any
	 * value other than "add" shows the edit title in onResume.
	 */
	private String status = "";

	/**
	 * In edit mode, the record being edited: one row of the medical category list.
	 */
	private Map data;

	/**
	 * Holds the date last picked, starting at the current time. setDate seeds the picker's year,
	 * month and day from it, so reopening the picker shows the previous choice.
	 */
	java.util.Calendar calendar = java.util.Calendar.getInstance();

	@BindView(R.id.prevHistory)
	AppCompatEditText prevHistory;
	@BindView(R.id.disease)
	AppCompatEditText disease;
	@BindView(R.id.lastExamination)
	AppCompatButton lastExamination;

	DatePickerDialog datePickerDialog;

	/**
	 * The picker's month is zero-based, like Calendar.MONTH, so it is stored unchanged. For
	 * example, 5 March 2020 arrives as (2020, 2, 5) and sets those same three fields.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDateLabel();
		}
	};

	/**
	 * Registered in setDate; a cancel leaves calendar and the button text as they were.
	 */
	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
		}
	};

	@Override
	public boolean usesGridMenu() {
		return false;
	}

	/**
	 * Takes a View so it can serve as a click handler. The guard compares against lastActiveTime,
	 * which ActivityRegistry shares with other screens, and drops any tap within 1000 ms of the
	 * last accepted one, so a double tap sends one request.
	 */
	public void addQualification(View view) {

		if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000L){
			return;
		}
		ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

		// Only the exact string "edit" takes the edit path, which relies on data having been read
		// in onCreate.
		if(status.equals("edit")){
			sendEditRequest();
		}
		else{
			sendAddRequest();
		}
	}

	/**
	 * The tag is not consulted, so add and edit failures show the same error dialog with the
	 * server's text.
	 */
	@Override
	public void onFailure(String failureResponse, String tag) {
		if (Utile.isDebug()) Log.e(getClass().getName(), "onFailure response = " + failureResponse);
		Utile.showErrorDialog(this, failureResponse);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_category_add_activity);
		ButterKnife.bind(this);
		((TextView)findViewById(R.id.teacher_info)).setText(Html.fromHtml(getTeacherLabel()));

		// Both onCreate and onResume call equals on this value, so callers must always put the
		// "status" extra.
		status = getIntent().getStringExtra("status");

		if (status.equals("edit")) {
			// The raw Map returns Object, so String.valueOf shows a missing key as the text "null"
			// rather than failing.
			data = (Map) getIntent().getSerializableExtra("data");
			prevHistory.setText(String.valueOf(data.get("previous_history")));
			disease.setText(String.valueOf(data.get("disease")));
			lastExamination.setText(String.valueOf(data.get("last_examination")));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The home item is hidden only when the base class reports that the menu was created;
		// returning true keeps the menu displayed in either case.
		if (super.onCreateOptionsMenu(menu)) {
			homeMenuItem.setVisible(false);
		}
		return true;
	}

	@Override
	public void onResume() {

		super.onResume();
		if(status.equals("add")) {
			((TextView)findViewById(R.id.home_title_header)).setText(getString(R.string.add_medical_category));
		}
		else{
			((TextView)findViewById(R.id.home_title_header)).setText(getString(R.string.edit_medical_category));
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	private void updateDateLabel() {

		// The pattern comes from the date_format resource, and Locale.US keeps the digits and
		// month names independent of the device language. This text is what both requests later
		// post as last_examination.
		String myFormat = getString(R.string.date_format);
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

		lastExamination.setText(sdf.format(calendar.getTime()));
	}

	@Override
	public void onSuccess(JSONObject response, String tag) {

		// The tags are the endpoint paths given to VolleyServerCalls, and both cases handle their
		// response identically. Any other tag is ignored.
		switch (tag) {
			case "api/medicalcategory_add":{
				try {
					JSONObject msgJson = response.getJSONObject("message");
					String msg = msgJson.getString("user");
					Toast.makeText(MedicalCategoryAddActivity.this, msg,
							Toast.LENGTH_LONG).show();
					// Only status "1" closes the form; otherwise the toast is the only feedback
					// and the user can submit again. Setting sessionActive tells the list screen
					// to reload when it resumes.
					if (response.getString("status").equals("1")) {
						finish();
						ActivityRegistry.sessionActive = true;
					}
				} catch (Exception e) {
				}
			} break;

			case "api/medicalcategory_edit":{
				try {
					JSONObject msgJson = response.getJSONObject("message");
					String msg = msgJson.getString("user");
					Toast.makeText(MedicalCategoryAddActivity.this, msg,
							Toast.LENGTH_LONG).show();
					if (response.getString("status").equals("1")) {
						finish();
						ActivityRegistry.sessionActive = true;
					}
				} catch (Exception e) {
				}
			} break;
		}
	}

	void sendAddRequest(){
		// Posts the three field texts exactly as entered plus the officer id. The tag passed here
		// is the one onSuccess switches on.
		String baseUrl = getString(R.string.prod_url) + "api/medicalcategory_add";
		Map<String, String> params = new HashMap<>();
		params.put("officerid", Utile.getUserInfo(this).getOfficerId());
		params.put("previous_history", prevHistory.getText().toString());
		params.put("disease", disease.getText().toString());
		params.put("last_examination", lastExamination.getText().toString());

		VolleyServerCalls volleyServerCalls = new VolleyServerCalls(this, this, "api/medicalcategory_add", getString(R.string.loading), params, baseUrl);
		volleyServerCalls.sendPostRequest();
	}

	public void setDate(View view) {
		// The picker opens at the date held in calendar, which is either the last one chosen or
		// the current day.
		datePickerDialog = new DatePickerDialog(this, R.style.AppTheme, dateSetListener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar
				.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.setOnCancelListener(cancelListener);
		// Back presses and outside taps do not dismiss the picker.
		datePickerDialog.setCancelable(false);
		// The maximum is one second before now, so today remains selectable while future days are
		// blocked.
		datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);

        datePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

		datePickerDialog.show();
	}

	//---------------- Edit service ---------//

	private void sendEditRequest() {

		String baseUrl = getString(R.string.prod_url) + "api/medicalcategory_edit";
		Map<String, String> params = new HashMap<>();
		params.put("officerid", Utile.getUserInfo(this).getOfficerId());
		params.put("previous_history", prevHistory.getText().toString());
		params.put("disease", disease.getText().toString());
		params.put("last_examination", lastExamination.getText().toString());
		// Same fields as the add request, plus the record's id from data. String.valueOf sends a
		// missing id as the text "null".
		params.put("id", String.valueOf(data.get("id")));

		new VolleyServerCalls(this, this, "api/medicalcategory_edit", getString(R.string.loading), params, baseUrl).sendPostRequest();
	}

}
