/*
 * Records CPD participation for one school and month and sends it to the server. onCreate reads
 * the month, school and school id from the intent, builds the teacher list from locally stored AEO
 * teachers and hands it to TeacherAttendanceAdapter together with the school. Before that, the
 * school's id lists are replaced by any saved entry for the same month, year and school. Save
 * joins the ids of invited teachers and of each status into comma-separated strings, copies them
 * onto the school and posts them. Only a success answer stores the school locally and closes the
 * screen.
 */
package pk.gov.valletia.cis.views.aeos;

import app.adapters.ItemClickCallback;

import app.adapters.TeacherAttendanceAdapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import callback.ResponseListener;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AEOTeacher;
import pk.gov.valletia.cis.models.CpdMonth;
import pk.gov.valletia.cis.models.CpdSchool;
import pk.gov.valletia.cis.models.CpdTeacher;
import pk.gov.valletia.cis.models.Summary;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

public class CpdSchoolParticipantsActivity extends BaseActivity implements ItemClickCallback {

    Button saveButton;
    Button backButton;
    TeacherAttendanceAdapter adapter;
    RecyclerView recyclerView;
    ArrayList<CpdTeacher> teachers;
    CpdMonth month;
    CpdSchool school;
    TextView titleView;
    TextView schoolNameView;
    /**
     * Taken from its own intent extra rather than from the school object, and used for both the
     * local lookups and the request.
     */
    String schoolId;

    private void saveSchoolLocally(CpdSchool currentSchool) {
        // Called only after the server reports success, so the saved entry matches what was
        // accepted.
        CisDatabaseHelper.getInstance().saveCpdSchool(currentSchool);
    }

    private HashMap buildAttendanceParams(String invitedIds, String presentIds, String onLeaveIds,
                                          String absentIds, String schoolId, String monthNumber, String year) {
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put(Constants.U_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        hashMap.put("schools_id", schoolId);
        // Area ids are read from preference keys without a selected prefix and sent as 0 when
        // unset.
        hashMap.put("districts_id", SharedPrefs.getInt("districts", 0) + "");
        hashMap.put("tehsils_id", SharedPrefs.getInt("tehsils", 0) + "");
        hashMap.put("markazes_id", SharedPrefs.getInt("markazes", 0) + "");
        hashMap.put("month", monthNumber);
        hashMap.put("year", year);
        hashMap.put("invited_teachers_ids", invitedIds);
        hashMap.put("on_leave_teacher_ids", onLeaveIds);
        hashMap.put("present_teachers_ids", presentIds);
        hashMap.put("absent_teachers_ids", absentIds);
        return hashMap;
    }

    private String getInvitedTeacherIds() {
        String ids = "";
        for (CpdTeacher teacher : teachers) {
            if (teacher.isInvited()) {
                // The first id is taken as is and later ones get a leading comma; for example,
                // invited ids 4 and 7 give "4,7", and no invited teachers give an empty string.
                if (ids.equalsIgnoreCase("")) {
                    ids = teacher.getTeacherId();
                } else {
                    ids = ids + "," + teacher.getTeacherId();
                }
            }
        }
        return ids;
    }

    private String getTeacherIdsByStatus(String status) {
        String ids = "";
        for (CpdTeacher teacher : teachers) {
            // Matches ignoring case, so "present" and "Present" count alike; every teacher must
            // have a non-null status here or the comparison throws.
            if (teacher.getStatus().equalsIgnoreCase(status)) {
                if (ids.equalsIgnoreCase("")) {
                    ids = teacher.getTeacherId();
                } else {
                    ids = ids + "," + teacher.getTeacherId();
                }
            }
        }
        return ids;
    }

    private void setupClickListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Invitation and status are read independently, so one id can appear both in the
                // invited list and in one status list.
                String invitedIds = getInvitedTeacherIds();
                String absentIds = getTeacherIdsByStatus("Absent");
                String onLeaveIds = getTeacherIdsByStatus("On Leave");
                String presentIds = getTeacherIdsByStatus("Present");
                submitAttendance(invitedIds, presentIds, onLeaveIds, absentIds, schoolId,
                        month.getMonthNumber() + "", month.getYear());
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setupAdapter() {
        ArrayList<CpdSchool> schoolsList = CisDatabaseHelper.getInstance().
                getCpdSchoolsByMonthAndSchool(month.getMonthNumber() + "", schoolId, month.getYear());
        // A saved entry for this month, year and school overrides the id lists passed in with the
        // intent. Only the first match is used.
        if (schoolsList != null && schoolsList.size() > 0) {
            // Only the first saved match is used, even if the lookup returns several.
            CpdSchool savedSchool = schoolsList.get(0);
            school.setAbsentTeachersIds(savedSchool.getAbsentTeachersIds());
            school.setPresentTeachersIds(savedSchool.getPresentTeachersIds());
            school.setOnLeaveTeachersIds(savedSchool.getOnLeaveTeachersIds());
            school.setInvitedTeacherIds(savedSchool.getInvitedTeacherIds());
        }
        // The adapter receives the school carrying any restored id lists, alongside the teacher
        // list that Save later reads.
        adapter = new TeacherAttendanceAdapter(teachers, this, this, school);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void loadTeachers(String schoolId) {
        teachers = new ArrayList<>();
        ArrayList<Summary> localTeachers = CisDatabaseHelper.getInstance().getAeoTeachers(schoolId);
        for (Summary teacher : localTeachers) {
            // Every row returned for the school must be an AEOTeacher, or the cast throws; only
            // the name and id are copied, so status and invitation start at the CpdTeacher
            // defaults.
            AEOTeacher aeoTeacher = (AEOTeacher) teacher;
            CpdTeacher cpdTeacher = new CpdTeacher();
            cpdTeacher.setTeacherName(aeoTeacher.getTeacher_name());
            cpdTeacher.setTeacherId(aeoTeacher.getTeacher_id());
            teachers.add(cpdTeacher);
        }
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.list_cpd_entry);
        titleView = findViewById(R.id.tv_title);
        schoolNameView = findViewById(R.id.tv_school_name);
        saveButton = findViewById(R.id.btn_save);
        backButton = findViewById(R.id.btn_back);
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onItemClick(int pos, String item) {
    }

    private void submitAttendance(String invitedTeachersIds, String presentTeacherIds, String teachersOnLeaveIds,
                                  String absentTeachersIds, String schoolId, String monthNumber, String year) {
        String baseUrl = Constants.BASE_URL;
        HashMap args = buildAttendanceParams(invitedTeachersIds, presentTeacherIds,
                teachersOnLeaveIds, absentTeachersIds, schoolId, monthNumber, year);
        // Without a network nothing is sent, the school object is left as it was and only the
        // progress is dismissed, with no message to the user.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The school is updated before the post so the success callback saves exactly the
            // lists that were sent; a failed post still leaves them on this in-memory object.
            school.setInvitedTeacherIds(invitedTeachersIds);
            school.setOnLeaveTeachersIds(teachersOnLeaveIds);
            school.setPresentTeachersIds(presentTeacherIds);
            school.setAbsentTeachersIds(absentTeachersIds);
            school.setMonthNum(monthNumber);
            school.setYear(year);
            postAttendance(args, school);
        } else {
            dismissAlert();
        }
    }

    private void postAttendance(HashMap aeoAttendanceParams, final CpdSchool cpdSchool) {
        // Dismissed in the response, error and exception paths alike.
        showProgress("Saving Data");
        try {
            NetworkManager.getInstance().postRequestToServer(aeoAttendanceParams, Constants.URL_SAVE_CPD_ENTRY, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    dismissAlert();
                    boolean success = false;
                    String message = "";
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Both keys must be present; a missing key or a body that is not JSON
                        // throws and falls into the server error dialog below.
                        success = jsonObject.getBoolean("success");
                        message = jsonObject.getString("message");
                        if (!success) {
                            showResultDialog(getString(R.string.error), message, 1);
                        } else {
                            saveSchoolLocally(cpdSchool);
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            // finish runs before the log line, and the activity closes only after
                            // this callback returns, so the log still executes.
                            finish();
                            Log.i("cpdEntry", "success");
                        }
                    } catch (Exception e) {
                        showResultDialog(getString(R.string.error), getString(R.string.server_error), 1);
                        Log.e("cpdEntry", "error:" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    dismissAlert();
                    showResultDialog(getString(R.string.error), getString(R.string.volley_error), 1);
                }
            });
        } catch (JSONException e) {
            dismissAlert();
            showResultDialog(getString(R.string.error), getString(R.string.server_error), 1);
            e.printStackTrace();
            Log.e("cpdEntry", "error:" + e.getMessage());
        }
    }

    private void showResultDialog(String title, String desc, int type) {
        AppUtils.showSweetDialog(this, desc, title, getString(R.string.dialog_btn_ok),
                null, null, null, type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.activity_cpd_school_participants, null);
        new ScreenScaler(this).scaleView(rootView);
        setContentView(rootView);
        month = (CpdMonth) getIntent().getSerializableExtra("monthObj");
        school = (CpdSchool) getIntent().getSerializableExtra("schoolObj");
        // Read separately from the school object; loadTeachers and setupAdapter below both depend
        // on it, so it must be present in the intent.
        schoolId = getIntent().getStringExtra("schoolId");
        bindViews();
        loadTeachers(schoolId);
        // Runs after loadTeachers, since the adapter is built on the teachers list.
        setupAdapter();
        setupClickListeners();
        String[] months = this.getResources().getStringArray(R.array.months);
        // Month numbers are 1-based and the array is 0-based; for example, month 12 reads
        // months[11].
        titleView.setText(" CPD Participation " + months[month.getMonthNumber() - 1]);
        schoolNameView.setText(school.getSchoolName());
    }
}
