/*
 * Adds a promotion or edits one, chosen by the "status" extra; "edit" also reads the "data" map
 * and prefills grade, date and description. The user picks a grade from BS-1 to BS-22 and a date
 * no later than now. addQualification checks both fields, then posts to api/promotion_add or, with
 * the record's id, to api/promotion_edit. VolleyServerCalls is given this activity as its
 * callback, so replies land in onSuccess or onFailure. A status "1" reply closes the screen and
 * sets ActivityRegistry.sessionActive.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import api.ApiCallback;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class PromotionAddActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        ApiCallback {
    @BindView(R.id.grade)
    SearchableSpinner grade;
    @BindView(R.id.description)
    AppCompatEditText description;
    @BindView(R.id.dateBtn)
    AppCompatButton dateBtn;
    DatePickerDialog datePickerDialog;
    private List gradeList = null;
    /**
     * Prefilling and submitting compare this to "edit", while the title compares it to "add", so
     * any other value is titled as an edit but submitted as an add.
     */
    private String mode = "";
    /**
     * In edit mode, the promotion being edited: one row of the promotion list.
     */
    private Map data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_add);
        ButterKnife.bind(this);
        // Without an active session the screen hands off to the main screen.
        if (!Utile.isAppActive()) {
            Utile.navigateToMain(this, ActivityRegistry.promotionActivity);
            return;
        }
        mode = getIntent().getStringExtra("status");
        // Grades BS-1 to BS-22.
        gradeList = new ArrayList();
        for (int i = 1; i <= 22; i++) {
            gradeList.add("BS-" + i);
        }
        grade.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, gradeList));
        if (mode.equals("edit")) {
            data = (Map) getIntent().getSerializableExtra("data");
            // indexOf returns -1 for a grade outside the list, and Math.max turns that into 0, so
            // the spinner falls back to BS-1; a stored "BS-17" selects index 16.
            grade.setSelection(Math.max(0, gradeList.indexOf(String.valueOf(data.get("grade")))));
            dateBtn.setText(String.valueOf(data.get("date")));
            description.setText(String.valueOf(data.get("description")));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mode.equals("add")) {
            setTitle("Add Promotion");
        } else {
            setTitle("Edit Promotion");
        }
    }

    /**
     * Shared by the date listener and setDate, so reopening the picker starts at the last chosen
     * date, or at the moment the activity was created if none was chosen.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Copies the picked day into calendar and rewrites the button text; the month arrives
     * zero-based, which is what Calendar.MONTH expects.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateDateLabel();
    };
    DialogInterface.OnCancelListener cancelListener = dialog -> {
    };

    public void setDate(View v) {
        datePickerDialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setOnCancelListener(cancelListener);
        // Not cancelable, so back press or an outside touch does not dismiss the picker.
        datePickerDialog.setCancelable(false);
        // Caps the picker at one second before now, so no future day can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        datePickerDialog.setOnShowListener(dialog -> {

        });
        datePickerDialog.show();

    }

    private void updateDateLabel() {
        String myFormat = "";
        myFormat = "" + getString(R.string.date_format_dd_MM_yyyy);
        // Locale.US keeps digits and month names in one fixed form whatever the device locale, so
        // the text later sent as "date" does not vary by device.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dateBtn.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Reads the selected grade and the date text, shows a toast if either is empty, and otherwise
     * picks submitEdit or submitAdd by mode.
     */
    public void addQualification(View v) {
        // The click time is shared through ActivityRegistry, so a tap within 1000 ms of any recorded tap
        // is dropped. For example, taps at 5000 ms and 5800 ms leave only the first.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        String gradeS = "", dateS = "", error = "";
        try {
            // getSelectedItem returns null when nothing is selected; the resulting exception is
            // swallowed and gradeS stays empty, which reports the missing grade.
            gradeS = grade.getSelectedItem().toString();
        } catch (Exception e) {
        }
        dateS = dateBtn.getText().toString();
        if (gradeS == null || gradeS.equalsIgnoreCase("")) {
            error = getString(R.string.missing_grade_msg);
        }
        // Checked after the grade, so when both are empty only the date message is shown.
        if (dateS == null || dateS.equalsIgnoreCase("")) {
            error = "Please select a date";
        }
        if (error.equalsIgnoreCase("")) {
            if (mode.equals("edit")) {
                submitEdit();
            } else {
                submitAdd();
            }
        } else {
            Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends officerid, the record's id, grade, date and description; the endpoint path is also
     * given as the request tag.
     */
    private void submitEdit() {
        String url = getString(R.string.base_url) + "api/promotion_edit";
        Map<String, String> map = new HashMap<>();
        map.put("officerid", Utile.getUserInfo(this).getOfficerId());
        map.put("id", String.valueOf(data.get("id")));
        try {
            // An invalid selected position, such as -1 with nothing selected, throws here, and the
            // request then goes out without a grade key.
            map.put("grade", gradeList.get(grade.getSelectedItemPosition()).toString());
        } catch (Exception e) {
        }
        map.put("date", dateBtn.getText().toString());
        map.put("description", description.getText().toString());
        new VolleyServerCalls(this, this, "api/promotion_edit", getString(R.string.adding_data), map, url).sendPostRequest();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Same request as submitEdit but without an id, posted to api/promotion_add.
     */
    void submitAdd() {
        String url = getString(R.string.base_url) + "api/promotion_add";
        Map<String, String> map = new HashMap<>();
        map.put("officerid", Utile.getUserInfo(this).getOfficerId());
        try {
            map.put("grade", gradeList.get(grade.getSelectedItemPosition()).toString());
        } catch (Exception e) {
        }
        map.put("date", dateBtn.getText().toString());
        map.put("description", description.getText().toString());
        new VolleyServerCalls(this, this, "api/promotion_add", getString(R.string.adding_data), map, url).sendPostRequest();
    }

    /**
     * Shows the server's message.user; status "1" closes the screen and sets sessionActive, so the
     * list reloads on resume.
     */
    @Override
    public void onSuccess(JSONObject response, String tag) {
        try {
            // A reply without message.user throws before the status check, so nothing is shown and
            // the screen stays open.
            Toast.makeText(this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
            if (response.getString("status").equals("1")) {
                finish();
                ActivityRegistry.sessionActive = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String response, String tag) {
        // Keeps the screen open after showing the error, so the form can be submitted again.
        Utile.showErrorDialog(this, response);
    }
}
