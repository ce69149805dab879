/*
 * Collects a Form-B number and a transfer-in date, checks that both are set and that the network
 * is reachable, then posts the number to the student search URL. A successful reply is parsed into
 * a TransferRequest and passed, with the date, to the enrolment screen, and this screen then
 * closes. A failed or unreadable reply turns the progress alert into an error alert. The date is
 * kept in transferDate between the picker callback and the search reply, so the reply carries
 * whatever date is set when it arrives.
 */
package pk.gov.valletia.cis.views.students;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import callback.ResponseListener;
import cn.pedant.SweetAlert.SweetAlertDialog;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TransferRequest;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

/**
 * New transfer-in request (the add button of the transfer-in list): finds a student of another
 * school by Form-B number, then opens EnrollStudentActivity in transfer-in mode for that student
 * with the chosen transfer-in date; the request itself is sent from there.
 */
public class TransferInActivity extends BaseActivity implements View.OnClickListener {
    private EditText formBField;
    private TextView dateField;
    /**
     * Empty until a date is picked, and the search refuses to run while it is empty; once set it
     * holds yyyy-MM-dd text.
     */
    private String transferDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand so that ScreenScaler can scale the whole view tree before it becomes
        // the content view.
        View layout = View.inflate(this, R.layout.activity_transfer_in, null);
        new ScreenScaler(this).scaleView(layout);
        setContentView(layout);
        formBField = findViewById(R.id.et_form_b_number);
        dateField = findViewById(R.id.tv_transfer_in_date);
        dateField.setHint(R.string.select_date);
        dateField.setOnClickListener(this);
        findViewById(R.id.btn_search_student).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_transfer_in_date) {
            // The picker opens on today's date each time, not on a date that was picked before.
            Calendar today = Calendar.getInstance();
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // DatePicker months start at 0, hence month + 1, so year Y, month 4, day 3
                    // becomes "Y-05-03". Locale.US keeps the digits ASCII whatever the device
                    // locale is.
                    transferDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                    dateField.setText(transferDate);
                }
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
        } else if (v.getId() == R.id.btn_search_student) {
            // Dashes are removed before the emptiness check, so input made only of dashes or
            // spaces counts as empty, and "12-34" is sent as "1234".
            String formB = formBField.getText().toString().replace("-", "").trim();
            if (formB.isEmpty() || transferDate.isEmpty()) {
                Toast.makeText(this, getString(R.string.validate_mandatory), Toast.LENGTH_SHORT).show();
            } else if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(R.string.msg_check_internet_connection), Toast.LENGTH_SHORT).show();
            } else {
                searchStudent(formB);
            }
        }
    }

    /**
     * The reply's data is the student row, read as the sync reads students.
     */
    private void searchStudent(String formB) {
        // The district parameters from AppUtils form the base of the request, and the Form-B
        // number is added as s_form_b_number.
        HashMap params = AppUtils.buildDistrictCountParams();
        params.put("s_form_b_number", formB);
        // changeAlertContent later turns this progress alert into an error, or dismissAlert closes
        // it on success.
        showProgressWithText(getString(R.string.search_student), getString(R.string.alert_please_wait));
        try {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_SEARCH_STUDENT, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // A false success means no usable student, and the server's message is
                        // shown in the alert.
                        if (!object.getBoolean("success")) {
                            changeAlertContent(SweetAlertDialog.ERROR_TYPE, object.optString("message"));
                            return;
                        }
                        TransferRequest student = new TransferRequest();
                        // The data object is read the same way the sync reads students. A missing
                        // data key throws and ends in the general error.
                        AppUtils.parseStudentFromJson(object.getJSONObject("data"), student);
                        dismissAlert();
                        Intent intent = new Intent(TransferInActivity.this, EnrollStudentActivity.class);
                        // Together the two flags open the enrolment screen in edit mode, for an
                        // existing student, and in transfer-in mode.
                        intent.putExtra(Constants.EXTRA_IS_EDIT, true);
                        intent.putExtra(Constants.EXTRA_IS_TRANSFER, true);
                        intent.putExtra(Constants.EXTRA_STUDENT, student);
                        // The chosen date travels under the transfer-in id extra key.
                        intent.putExtra(Constants.EXTRA_TRANSFER_IN_ID, transferDate);
                        startActivity(intent);
                        // Finishing here takes the search form off the back stack, so Back from
                        // enrolment skips it.
                        finish();
                    } catch (JSONException e) {
                        changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.general_error));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.general_error));
                }
            });
        } catch (JSONException e) {
            // An exception raised while building the request is only printed.
            e.printStackTrace();
        }
    }
}
