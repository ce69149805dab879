/*
 * Lists the locally stored schools for one CPD month and, when one is tapped, fetches its teachers
 * before opening the participation screen for it. onCreate reads the CpdMonth from the intent,
 * turns each stored SBIP school status into a CpdSchool stamped with that month and year, and
 * titles the screen with the month name. A tap posts the selected area and school ids; the
 * response goes to ParseResponseTask, whose callback opens CpdSchoolParticipantsActivity with the
 * month and the school found through selectedIndex.
 */
package pk.gov.valletia.cis.views.aeos;

import app.adapters.ItemClickCallback;

import app.tasks.ParseResponseTask;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import app.adapters.SchoolAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import app.network.NetworkManager;
import callback.CallbackSubmit;
import callback.ResponseListener;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.CpdMonth;
import pk.gov.valletia.cis.models.CpdSchool;
import pk.gov.valletia.cis.models.SchoolSBIPStatus;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

public class CPDDSchoolActivity extends BaseActivity implements ItemClickCallback {

    SchoolAdapter adapter;
    RecyclerView recyclerView;
    ArrayList<CpdSchool> schools;
    CpdMonth month;
    TextView titleView;
    /**
     * Position of the last tapped school, kept because the asynchronous callback that opens the
     * next screen has no other way to know it.
     */
    int selectedIndex;

    private void loadSchools() {
        schools = new ArrayList<>();
        ArrayList<SchoolSBIPStatus> localSchools = CisDatabaseHelper.getInstance().getSchoolSbipStatuses();

        for (SchoolSBIPStatus school : localSchools) {
            CpdSchool cpdSchool = new CpdSchool();
            cpdSchool.setEmisCode(school.getSchoolEmisCode());
            cpdSchool.setSchoolName(school.getSchoolName());
            cpdSchool.setSchoolId(school.getSchool_id());
            // Stored as text; month must already be set, so this runs only after onCreate reads
            // the intent extra.
            cpdSchool.setMonthNum(month.getMonthNumber() + "");
            cpdSchool.setYear(month.getYear());
            schools.add(cpdSchool);
        }
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.list_schools);
        titleView = findViewById(R.id.tv_title);
    }

    private void setupRecycler() {
        adapter = new SchoolAdapter(schools, this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onItemClick(int pos, String item) {
        // The error listener and the parse callback both dismiss this progress.
        showProgressWithText("Loading Teachers", "Please wait.");
        selectedIndex = pos;
        try {
            HashMap<String, String> has_md5 = new HashMap<>();
            // Area ids come from preferences and are sent as 0 when unset.
            has_md5.put("districts_id", SharedPrefs.getInt("selected_districts", 0) + "");
            has_md5.put("tehsils_id", SharedPrefs.getInt("selected_tehsils", 0) + "");
            has_md5.put("markazes_id", SharedPrefs.getInt("selected_markazes", 0) + "");
            has_md5.put("schools_id", schools.get(pos).getSchoolId());
            has_md5.put(Constants.U_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
            NetworkManager.getInstance().postRequestToServer(has_md5, Constants.URL_GET_SCHOOL_TEACHERS,
                    new ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            setAlertTitle(getString(R.string.loading_teachers));
                            // Parsing happens in the task, which reports success and any message
                            // to submitListener.
                            new ParseResponseTask(response, submitListener).execute();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // Only logs after dismissing, so the user sees no message on a network
                            // error.
                            dismissAlert();
                            Log.e("cpdSchool", String.valueOf(error.getMessage()));
                            error.printStackTrace();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("cpdSchool", e.getMessage());
        }
    }

    private CallbackSubmit submitListener = new CallbackSubmit() {
        @Override
        public void submitCallbackListener(boolean success, String message) {
            dismissAlert();
            if (!success) {
                // Falls back to a fixed text when the message is null or empty.
                Toast.makeText(CPDDSchoolActivity.this,
                        message != null && message.length() > 0 ? message : "Could not load teachers.", Toast.LENGTH_LONG).show();
                return;
            }
            Intent teacherListingIntent = new Intent(CPDDSchoolActivity.this, CpdSchoolParticipantsActivity.class);
            teacherListingIntent.putExtra("monthObj", month);
            // Uses selectedIndex rather than a position from the callback, so a second tap before
            // this runs would change which school is opened.
            teacherListingIntent.putExtra("schoolId", schools.get(selectedIndex).getSchoolId());
            teacherListingIntent.putExtra("schoolObj", schools.get(selectedIndex));
            startActivity(teacherListingIntent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.activity_cpd_schools_listing, null);
        new ScreenScaler(this).scaleView(rootView);
        setContentView(rootView);
        month = (CpdMonth) getIntent().getSerializableExtra("monthObj");
        bindViews();
        loadSchools();
        String[] months = this.getResources().getStringArray(R.array.months);
        // Month numbers are 1-based and the array is 0-based; for example, month 3 reads
        // months[2].
        titleView.setText(" CPD Participation " + months[month.getMonthNumber() - 1]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built on every resume, but schools is filled only in onCreate, so
        // returning here shows the same list.
        setupRecycler();
    }
}
