/*
 * Add/edit form for one service record, with three searchable spinners, two date buttons and three
 * text fields, which onCreate fills with fixed choices and, in edit mode, with the record from the
 * "data" extra. The "status" extra, read into mode, sets the title in onResume and decides whether
 * addQualification calls submitEdit or postData after validating. Both submitters build the same
 * field map from the widgets and post it through VolleyServerCalls; onSuccess tells the replies
 * apart by those action names. The two date pickers share one Calendar, so each opens on whichever
 * date was picked last.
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
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class ServicesAddActivity extends HrIntegrationBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Holds the "status" extra. It stays empty if onCreate returns early, and any value other than
	 * "edit" makes addQualification take the add path.
	 */
	private String mode = "";

	@BindView(R.id.year)              SearchableSpinner year;
	@BindView(R.id.serviceyear)       SearchableSpinner serviceyear;
	@BindView(R.id.narrativepostheld) AppCompatEditText narrativepostheld;
	@BindView(R.id.postheldfrom)      AppCompatButton postheldfrom;
	@BindView(R.id.postheldto)        AppCompatButton postheldto;
	@BindView(R.id.grade)             SearchableSpinner grade;
	@BindView(R.id.department)        AppCompatEditText department;
	@BindView(R.id.station)           AppCompatEditText station;

	DatePickerDialog datePickerDialog;

	/**
	 * Shared by both pickers and both date listeners: each picker opens on its current fields and
	 * each update method formats its current time, so picking a "from" date also moves where the
	 * "to" picker starts.
	 */
	Calendar calendar = Calendar.getInstance();

	private String[] yearItems = null;
	private String[] serviceYearItems = null;
	private List gradeItems = null;
	/**
	 * In edit mode, the service record being edited: one row of the services list.
	 */
	private Map data;

	@Override
	public boolean usesGridMenu() {
		return false;
	}

	/**
	 * Copies the picked year, zero-based month and day into the shared calendar, then writes it to
	 * the postheldfrom button; postheldToListener does the same for postheldto.
	 */
	DatePickerDialog.OnDateSetListener postheldFromListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updatePostheldFromText();
		}
	};

	DatePickerDialog.OnDateSetListener postheldToListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updatePostheldToText();
		}
	};

	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
		}

	};

	/**
	 * Validates the form and submits it. Taps within 1000 ms of the last tap recorded in
	 * ActivityRegistry.lastActiveTime, which other screens also update, are ignored: with the last
	 * tap at 5000 ms of uptime, a tap at 5600 gives 600 < 1000 and returns.
	 */
	public void addQualification(View aView) {
		if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
			return;
		}
		ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

		String errorMessage = "";

		String yearValue = "";
		// getSelectedItem returns null when nothing is selected; the NullPointerException from
		// toString is swallowed, so the value stays "" and the year check below reports it.
		try {
			yearValue = year.getSelectedItem()
					.toString();
		} catch (Exception e) {
		}

		String gradeValue = "";
		try {
			gradeValue = grade.getSelectedItem()
					.toString();
		} catch (Exception ex) {

		}
		String narrativepostheldValue = narrativepostheld.getText()
				.toString();
		String postheldfromValue = postheldfrom.getText()
				.toString();
		String postheldtoValue = postheldto.getText()
				.toString();
		String departmentValue = department.getText()
				.toString();
		String stationValue = station.getText()
				.toString();

		// The checks run in this order and only the first empty field's message is kept, so each
		// toast names one field.
		if (yearValue == null || yearValue.equalsIgnoreCase("")) {
			errorMessage = getString(R.string.year_validation_message);
		} else if (gradeValue == null || gradeValue.equalsIgnoreCase("")) {
			errorMessage = getString(R.string.grade_validation_message);

		} else if (postheldfromValue == null || postheldfromValue.equalsIgnoreCase("")) {
			errorMessage = getString(R.string.postheldfrom_validation_message);
		} else if (postheldtoValue == null || postheldtoValue.equalsIgnoreCase("")) {
			errorMessage = getString(R.string.postheldto_validation_message);
		} else if (narrativepostheldValue == null || narrativepostheldValue.equalsIgnoreCase("")) {
			errorMessage = getString(R.string.narrativepostheld_validation_message);
		} else if (departmentValue == null || departmentValue.equalsIgnoreCase("")) {
			errorMessage = getString(R.string.department_validation_message);
		} else if (stationValue == null || stationValue.equalsIgnoreCase("")) {
			errorMessage = getString(R.string.station_validation_message);
		}

		// The range check runs only once every field is filled. If either text fails to parse into
		// a Date, the check is skipped. Equal dates pass because only a negative compareTo is
		// rejected.
		if (errorMessage.equalsIgnoreCase("")) {
			Date fromDate = Utile.parseDate(postheldfromValue, getString(R.string.STANDARD_API_DATE_FORMAT));
			Date toDate = Utile.parseDate(postheldtoValue, getString(R.string.STANDARD_API_DATE_FORMAT));
			if (fromDate != null && toDate != null && toDate.compareTo(fromDate) < 0) {
				errorMessage = getString(R.string.validation_date_range);

			}
		}

		// Mode "edit" sends an update that carries the record id; every other mode, including
		// empty, posts a new record.
		if (errorMessage.equalsIgnoreCase("")) {
			if (mode.equals("edit")) {
				submitEdit();
			} else {
				postData();
			}
		} else {
			Toast.makeText(ServicesAddActivity.this, errorMessage + "", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_add);
		ButterKnife.bind(this);

		TextView heading = findViewById(R.id.teacher_label);
		heading.setText(Html.fromHtml(getTeacherLabel()));

		// When the app is not active the screen hands over to the main screen and skips the rest,
		// so mode stays empty and the spinners get no adapters.
		if (!Utile.isAppActive()) {
			Utile.navigateToMain(this, ActivityRegistry.servicesActivity);
			return;
		}
		mode = getIntent().getStringExtra("status");

		// Years from this one back to 1960, service years 1 to 40, grades BS-1 to BS-22.
		int currentYear = calendar.get(Calendar.YEAR);
		// Newest year first: with current year Y the array has Y − 1960 + 1 items and item i is Y
		// − i, so index 0 holds Y and the last index holds 1960.
		yearItems = new String[currentYear - 1960 + 1];
		for (int i = 0; i < yearItems.length; i++) {
			yearItems[i] = "" + (currentYear - i);
		}
		serviceYearItems = new String[40];
		for (int i = 0; i < serviceYearItems.length; i++) {
			serviceYearItems[i] = "" + (i + 1);
		}
		gradeItems = new ArrayList();
		for (int i = 1; i <= 22; i++) {
			gradeItems.add("BS-" + i);
		}
		year.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, yearItems));
		serviceyear.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, serviceYearItems));
		grade.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, gradeItems));

		if (mode.equals("edit")) {
			// Each spinner is set to the saved value's index. indexOf gives −1 for a value that is
			// not in the list, and Math.max turns that into 0, so an unknown grade selects "BS-1"
			// and an unknown year selects the current year.
			data = (Map) getIntent().getSerializableExtra("data");
			year.setSelection(Math.max(0, Arrays.asList(yearItems).indexOf(String.valueOf(data.get("year")))));
			serviceyear.setSelection(Math.max(0, Arrays.asList(serviceYearItems).indexOf(String.valueOf(data.get("serviceyear")))));
			grade.setSelection(Math.max(0, gradeItems.indexOf(String.valueOf(data.get("grade")))));
			// A missing key shows as the text "null", because String.valueOf maps a null value to
			// that string.
			narrativepostheld.setText(String.valueOf(data.get("narrativepostheld")));
			postheldfrom.setText(String.valueOf(data.get("postheldfrom")));
			postheldto.setText(String.valueOf(data.get("postheldto")));
			department.setText(String.valueOf(data.get("department")));
			station.setText(String.valueOf(data.get("station")));
		}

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

		if (mode.equals("add")) {
			TextView heading = findViewById(R.id.activity_title);
			heading.setText(getString(R.string.add_services));
		} else {
			TextView heading = findViewById(R.id.activity_title);
			heading.setText(getString(R.string.edit_services));

		}
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	public void setPostheldfrom(View aView) {
		// The picker opens on the shared calendar's date. Its max date is one second before now,
		// so today is the latest day it allows.
		datePickerDialog = new DatePickerDialog(this, R.style.PITB_DATE_PICKER, postheldFromListener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.setOnCancelListener(this.cancelListener);
		datePickerDialog.setCancelable(false);
		datePickerDialog.getDatePicker()
				.setMaxDate(System.currentTimeMillis() - 1000);
		datePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(final DialogInterface dialog) {

			}
		});

		datePickerDialog.show();
	}

	public void setPostheldto(View aView) {
		// Set up the same way as setPostheldfrom, but its listener writes to postheldto. Nothing
		// here stops a "to" date before the "from" date; addQualification rejects that on submit.
		datePickerDialog = new DatePickerDialog(this, R.style.PITB_DATE_PICKER, postheldToListener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.setOnCancelListener(this.cancelListener);
		datePickerDialog.setCancelable(false);
		datePickerDialog.getDatePicker()
				.setMaxDate(System.currentTimeMillis() - 1000);
		datePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(final DialogInterface dialog) {

			}
		});

		datePickerDialog.show();
	}




	/**
	 * Posts a new record to api/services_add. A field whose spinner read throws is left out of the
	 * map and the call still goes ahead.
	 */
	void postData() {
		String actionType = "api/services_add";
		String url = getString(R.string.base_url) + actionType;

		Map<String, String> hash_map = new HashMap<>();

		hash_map.put("officerid", Utile.getUserInfo(this)
				.getOfficerId());

		try {
			hash_map.put("year", year.getSelectedItem()
					.toString());
		} catch (Exception ex) {
		}

		try {
			hash_map.put("serviceyear", serviceyear.getSelectedItem()
					.toString());
		} catch (Exception ex) {
		}

		hash_map.put("narrativepostheld", narrativepostheld.getText()
				.toString());
		hash_map.put("postheldfrom", postheldfrom.getText()
				.toString());

		hash_map.put("postheldto", postheldto.getText()
				.toString());

		hash_map.put("grade_type", "Contract");

		try {
			// Reads the grade by position from gradeItems, the list behind the spinner's adapter;
			// position −1 (no selection) throws, and "grade" is left out.
			hash_map.put("grade", gradeItems.get(grade.getSelectedItemPosition()).toString());
		} catch (Exception ex) {

		}

		if (Utile.isDebug()) {
			Log.e(getClass().getName(), "postData " + grade.getSelectedItem());
			Log.e(getClass().getName(), "postData " + grade.getSelectedItem()
					.toString());
		}
		hash_map.put("department", department.getText()
				.toString());

		hash_map.put("station", station.getText()
				.toString());

		VolleyServerCalls volleyServerCalls = new VolleyServerCalls(this, this, actionType,
				getString(R.string.api_dialog_title), hash_map, url);
		volleyServerCalls.sendPostRequest();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Builds the same map as postData, adds the record's "id" and posts to api/services_edit. data
	 * is set only in edit mode, which is the only path that calls this.
	 */
	private void submitEdit() {
		String actionType = "api/services_edit";
		String url = getString(R.string.base_url) + actionType;

		Map<String, String> hash_map = new HashMap<>();

		hash_map.put("officerid", Utile.getUserInfo(this)
				.getOfficerId());


		try {
			hash_map.put("year", year.getSelectedItem()
					.toString());
		} catch (Exception ex) {
		}


		try {
			hash_map.put("serviceyear", serviceyear.getSelectedItem()
					.toString());
		} catch (Exception ex) {
		}

		hash_map.put("narrativepostheld", narrativepostheld.getText()
				.toString());
		hash_map.put("postheldfrom", postheldfrom.getText()
				.toString());

		hash_map.put("postheldto", postheldto.getText()
				.toString());

		hash_map.put("grade_type", "Contract");

		try {
			hash_map.put("grade", gradeItems.get(grade.getSelectedItemPosition()).toString());
		} catch (Exception ex) {

		}

		hash_map.put("department", department.getText()
				.toString());

		hash_map.put("station", station.getText()
				.toString());
		hash_map.put("id", String.valueOf(data.get("id")));

		new VolleyServerCalls(this, this, actionType, getString(R.string.api_dialog_title), hash_map, url).sendPostRequest();
	}

	@Override
	public void onSuccess(JSONObject response, String actionName) {
		// Both actions are handled the same way: toast the server's message.user text, and on
		// status "1" close the form and raise ActivityRegistry.sessionActive, which a list
		// screen's onResume reads to reload (SpouseActivity does this).
		switch (actionName) {
			case "api/services_add": {
				// A reply without message.user throws before status is read, so no toast appears
				// and the form stays open; the exception is swallowed.
				try {
					Toast.makeText(ServicesAddActivity.this, response.getJSONObject("message")
							.getString("user"), Toast.LENGTH_LONG)
							.show();


					if (response.getString("status")
							.equals("1")) {
						finish();
						ActivityRegistry.sessionActive = true;
					}


				} catch (Exception ex) {

				}
				break;
			}

			case "api/services_edit": {

				try {
					Toast.makeText(ServicesAddActivity.this, response.getJSONObject("message")
							.getString("user"), Toast.LENGTH_LONG)
							.show();


					if (response.getString("status")
							.equals("1")) {
						finish();
						ActivityRegistry.sessionActive = true;
					}


				} catch (Exception ex) {

				}
				break;
			}

		}
	}

	@Override
	public void onFailure(String response, String actionTag) {
		if (Utile.isDebug()) {
			Log.e(getClass().getName(), "onFailure response = " + response + "");
		}
		Utile.showErrorDialog(ServicesAddActivity.this, response);
	}

	/**
	 * Formats in Locale.US with the same API pattern that addQualification uses to parse the text
	 * back, so the digits do not follow the device language.
	 */
	private void updatePostheldFromText() {
		String myFormat = "" + getString(R.string.STANDARD_API_DATE_FORMAT);
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		postheldfrom.setText(sdf.format(calendar.getTime()));
	}

	private void updatePostheldToText() {
		String myFormat = "" + getString(R.string.STANDARD_API_DATE_FORMAT);
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		postheldto.setText(sdf.format(calendar.getTime()));
	}

}
