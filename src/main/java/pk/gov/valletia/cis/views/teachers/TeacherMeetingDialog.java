/*
 * Builds a meeting form whose lists come from three posts: the markaz's teachers, the tehsil's
 * schools and, when editing, the meeting itself. Each reply goes to a sync task that stores it in
 * SharedPrefs, and the form is redrawn from those prefs rather than from the reply. What an
 * earlier sync cached therefore appears first and is replaced when fresher data has been stored.
 * The teacher adapter reports invitation ticks and present or absent choices back into the
 * teachers list. saveMeeting turns that list into comma-separated id lists for the save post.
 * After a successful save TfmSaveTask handles the reply, then the listener is told and the dialog
 * closes.
 */
package pk.gov.valletia.cis.views.teachers;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import app.sync.TeachersByMarkazTask;
import app.sync.TehsilSchoolsCacheTask;
import app.sync.TfmMeetingDetailTask;
import app.sync.TfmSaveTask;
import callback.MeetingActionListener;
import callback.ResponseListener;
import callback.ResultCallback;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.tfm_schedule_models.SchoolsMainObject;
import pk.gov.valletia.cis.models.tfm_schedule_models.SchoolsSubObject;
import pk.gov.valletia.cis.models.tfm_schedule_models.TFMMeetingDetailsMainObject;
import pk.gov.valletia.cis.models.tfm_schedule_models.TFMMeetingDetailsSubObject;
import pk.gov.valletia.cis.models.tfm_schedule_models.TeachersMainObject;
import pk.gov.valletia.cis.models.tfm_schedule_models.TeachersSubObject;

/**
 * Schedules a teacher meeting of the markaz, or edits one: date, time, in person or online, the
 * school where it is held, and the teachers invited; once the meeting has taken place, who was
 * present or absent. The markaz's teachers and the tehsil's schools come from the server and are
 * kept in the prefs the sync tasks fill.
 */
public class TeacherMeetingDialog extends DialogFragment implements TeacherAdapter.ListHost,
        TeacherAdapter.InvitedChangeListener, TeacherAdapter.RadioChangeListener {

    /**
     * Position 0 is in person and position 1 is online. The type spinner's position indexes this
     * array, both to show the online fields and to name the type sent on save.
     */
    private static final String[] MEETING_TYPES = {"Physical", "Online"};

    private final int meetingKind;
    /**
     * Null only when the framework recreated the dialog with the no-argument constructor. onCreate
     * dismisses the dialog in that case, and the save path checks for null again.
     */
    private final MeetingActionListener listener;
    private final boolean isEdit;
    private final int meetingId;

    /**
     * Shared with TeacherAdapter, whose callbacks pass positions in this list. saveMeeting reads
     * the invited, present and absent flags set on these items.
     */
    private final ArrayList<TeachersSubObject> teachers = new ArrayList<>();
    private final ArrayList<SchoolsSubObject> schools = new ArrayList<>();
    /**
     * Set only when the cached detail belongs to meetingId. It stays null for a new meeting, and
     * also until the detail reply has been cached.
     */
    private TFMMeetingDetailsSubObject meeting;
    /** The cached replies the form shows. */
    private String shownData;

    private TextView dateText;
    private TextView timeText;
    private Spinner typeSpinner;
    private Spinner placeSpinner;
    private View onlineLayout;
    private EditText onlineIdField;
    private EditText onlineLinkField;
    private EditText onlinePasswordField;
    private RecyclerView teachersList;

    /**
     * @param meetingKind the kind of meeting the list schedules
     * @param isEdit      true to open the meeting meetingId, false for a new one
     */
    public TeacherMeetingDialog(int meetingKind, MeetingActionListener listener, boolean isEdit, int meetingId) {
        this.meetingKind = meetingKind;
        this.listener = listener;
        this.isEdit = isEdit;
        this.meetingId = meetingId;
    }

    /**
     * The framework recreates a shown dialog with this constructor, e.g. after a rotation. Its
     * meeting and listener are gone then, so onCreate closes it.
     */
    public TeacherMeetingDialog() {
        this(0, null, false, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The state-loss variant lets the dismiss go through even when the host's state has
        // already been saved.
        if (listener == null)
            dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_teacher_meeting, container, false);
        dateText = view.findViewById(R.id.meeting_date);
        timeText = view.findViewById(R.id.meeting_time);
        typeSpinner = view.findViewById(R.id.meeting_type_spinner);
        placeSpinner = view.findViewById(R.id.meeting_place_spinner);
        onlineLayout = view.findViewById(R.id.meeting_online_layout);
        onlineIdField = view.findViewById(R.id.meeting_online_id);
        onlineLinkField = view.findViewById(R.id.meeting_online_link);
        onlinePasswordField = view.findViewById(R.id.meeting_online_password);
        teachersList = view.findViewById(R.id.meeting_teachers_list);
        teachersList.setLayoutManager(new LinearLayoutManager(getActivity()));

        typeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, MEETING_TYPES));
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Choosing Online (position 1) shows the id, link and password fields. Choosing
                // Physical hides them, but their text is still sent on save.
                onlineLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime();
            }
        });
        view.findViewById(R.id.meeting_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.meeting_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMeeting();
            }
        });

        // Cached data is drawn first so the form fills at once from an earlier sync. Each fetch
        // below redraws the form after its reply is cached.
        showCachedData();
        fetch(Constants.URL_TEACHERS_BY_MARKAZ, locationParams(), "teachers");
        fetch(Constants.URL_SCHOOLS_BY_TEHSIL, locationParams(), "schools");
        if (isEdit) {
            HashMap params = locationParams();
            // The detail request is the location parameters plus tfm_id.
            params.put("tfm_id", "" + meetingId);
            fetch(Constants.URL_TFM_MEETING_DETAIL, params, "meeting");
        }
        return view;
    }

    /**
     * Every request from the dialog carries the session, the user's district, tehsil and markaz
     * ids, and the user id from prefs. An id missing from prefs is sent as "0".
     */
    private HashMap locationParams() {
        HashMap params = new HashMap();
        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", SharedPrefs.getInt("districts", 0) + "");
        params.put("tehsils_id", SharedPrefs.getInt("tehsils", 0) + "");
        params.put("markazes_id", SharedPrefs.getInt("markazes", 0) + "");
        params.put("u_id", SharedPrefs.getInt("u_id", 0) + "");
        return params;
    }

    /**
     * The reply is cached by its sync task; the dialog then shows what is cached.
     */
    private void fetch(String url, HashMap params, final String what) {
        try {
            NetworkManager.getInstance().postRequestToServer(params, url, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    ResultCallback cached = new ResultCallback() {
                        @Override
                        public void onResult(boolean success, String message) {
                            // The task finishes later, and by then the dialog may have been
                            // dismissed. Redrawing would then touch views of a detached fragment,
                            // so it is skipped.
                            if (isAdded()) {
                                showCachedData();
                            }
                        }
                    };
                    // The value of what picks the sync task. Any value other than teachers or
                    // schools is treated as the meeting detail.
                    if (what.equals("teachers")) {
                        new TeachersByMarkazTask(response, cached).execute();
                    } else if (what.equals("schools")) {
                        new TehsilSchoolsCacheTask(response, cached).execute();
                    } else {
                        new TfmMeetingDetailTask(response, cached).execute();
                    }
                }

                // A failed fetch leaves the cached data on screen and shows no message.
                @Override
                public void onError(VolleyError error) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showCachedData() {
        Gson gson = new Gson();
        String teachersJson = SharedPrefs.getString("teachers_by_markaz", "");
        String schoolsJson = SharedPrefs.getString("schools_by_tehsil", "");
        String meetingJson = SharedPrefs.getString("tfm_meeting_Detail", "");
        // A reply that brings what is shown already keeps what the user has entered since.
        if ((teachersJson + schoolsJson + meetingJson).equals(shownData)) {
            return;
        }
        // The three cached strings joined together form the key. A change in any one of them
        // rebuilds all of them from the cache, including the teachers and their flags.
        shownData = teachersJson + schoolsJson + meetingJson;
        // An empty cache leaves the current list as it is instead of clearing it.
        if (!teachersJson.isEmpty()) {
            teachers.clear();
            teachers.addAll(gson.fromJson(teachersJson, TeachersMainObject.class).getData());
        }
        if (!schoolsJson.isEmpty()) {
            schools.clear();
            schools.addAll(gson.fromJson(schoolsJson, SchoolsMainObject.class).getData());
        }
        ArrayList<String> schoolNames = new ArrayList<>();
        for (SchoolsSubObject school : schools) {
            schoolNames.add(school.getS_emis_code() + " - " + school.getS_name());
        }
        // Spinner rows follow the order of schools, so a spinner position indexes schools directly
        // in showMeeting and saveMeeting.
        placeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, schoolNames));

        // Reset before each redraw, so a cached detail that fails the id check below is not shown.
        meeting = null;
        if (isEdit && !meetingJson.isEmpty()) {
            TFMMeetingDetailsSubObject details = gson.fromJson(meetingJson, TFMMeetingDetailsMainObject.class).getData();
            // The prefs hold a single meeting detail, and its tfm_id must equal meetingId;
            // otherwise it belongs to another meeting.
            if (details != null && details.getTfm_id() == meetingId) {
                meeting = details;
                showMeeting();
            }
        }
        // Rebuilt on every redraw. It is given this dialog as host and as both listeners, plus
        // whether a stored meeting was found and whether it counts as held.
        teachersList.setAdapter(new TeacherAdapter(getActivity(), teachers, this, this, this,
                meeting != null, isConducted(), true));
    }

    /**
     * Fills the form from the stored meeting and marks its teachers' invitation and attendance.
     */
    private void showMeeting() {
        dateText.setText(meeting.getTfm_date());
        timeText.setText(meeting.getTfm_time());
        // Only a type equal to Online, ignoring case, selects the online row; any other value
        // selects Physical.
        boolean online = MEETING_TYPES[1].equalsIgnoreCase(AppUtils.emptyIfNullOrNull(meeting.getTfm_type()));
        typeSpinner.setSelection(online ? 1 : 0);
        onlineIdField.setText(meeting.getTfm_zoom_meeting_id());
        onlineLinkField.setText(meeting.getTfm_zoom_meeting_link());
        onlinePasswordField.setText(meeting.getTfm_zoom_meeting_password());
        // Ids are compared as text because the stored school id is a string. If several schools
        // match, the last one wins; if none matches, the selection stays where it was.
        for (int i = 0; i < schools.size(); i++) {
            if (String.valueOf(schools.get(i).getS_id()).equals(meeting.getTfm_place_school_idFk())) {
                placeSpinner.setSelection(i);
            }
        }
        // Only teachers in the markaz list take the stored flags. Everyone else keeps the flags
        // the cache gave them.
        for (TeachersSubObject teacher : teachers) {
            for (TeachersSubObject invited : meeting.getTfm_teachers()) {
                if (invited.getSt_id() == teacher.getSt_id()) {
                    teacher.setInvited(invited.getInvited());
                    teacher.setPresent(invited.getPresent());
                    teacher.setAbsent(invited.getAbsent());
                }
            }
        }
    }

    /**
     * A meeting whose date has come is taken as held, so attendance can be marked.
     */
    private boolean isConducted() {
        if (meeting == null) {
            return false;
        }
        try {
            // A meeting dated today parses to midnight, which is not after now, so it counts as
            // held on its own date. A missing or unparsable date counts as not held.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(meeting.getTfm_date());
            return date != null && !date.after(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    private void pickDate() {
        // The picker opens on today each time, and the same Calendar is reused to format the
        // picked day.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                // Formatting through Calendar turns the picker's 0-based month into the same
                // yyyy-MM-dd form the stored meeting date uses.
                dateText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void pickTime() {
        Calendar calendar = Calendar.getInstance();
        new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Uses the 24-hour clock with zero padding, so 9:05 in the morning becomes "09:05"
                // and 5 in the afternoon becomes "17:00".
                timeText.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    @Override
    public void onInvitedChanged(CompoundButton buttonView, boolean isChecked, int position) {
        // The adapter's position indexes teachers, the same list the adapter was given.
        teachers.get(position).setInvited(isChecked ? 1 : 0);
    }

    @Override
    public void onRadioChanged(RadioGroup rg, int id, int position) {
        // Any radio id other than present marks the teacher absent, so after a change exactly one
        // of the two flags is 1.
        boolean present = id == R.id.present_radiobutton;
        teachers.get(position).setPresent(present ? 1 : 0);
        teachers.get(position).setAbsent(present ? 0 : 1);
    }

    private void saveMeeting() {
        String date = dateText.getText().toString();
        String time = timeText.getText().toString();
        StringBuilder invited = new StringBuilder();
        StringBuilder present = new StringBuilder();
        StringBuilder absent = new StringBuilder();
        // Each flag equal to 1 adds the teacher's id to the matching list.
        for (TeachersSubObject teacher : teachers) {
            if (teacher.getInvited() == 1) {
                append(invited, teacher.getSt_id());
            }
            if (teacher.getPresent() == 1) {
                append(present, teacher.getSt_id());
            }
            if (teacher.getAbsent() == 1) {
                append(absent, teacher.getSt_id());
            }
        }
        // At least one invited teacher is required, while the present and absent lists may be
        // empty. A position below 0 means the place spinner has no schools.
        if (date.isEmpty() || time.isEmpty() || placeSpinner.getSelectedItemPosition() < 0 || invited.length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.validate_mandatory), Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap params = locationParams();
        // Without tfm_id the save is treated as a new meeting.
        if (isEdit) {
            params.put("tfm_id", "" + meetingId);
        }
        params.put("tfm_date", date);
        params.put("tfm_time", time);
        // The type is sent as the spinner's label text, Physical or Online.
        params.put("tfm_type", MEETING_TYPES[typeSpinner.getSelectedItemPosition()]);
        params.put("tfm_place_school_idFk", "" + schools.get(placeSpinner.getSelectedItemPosition()).getS_id());
        params.put("tfm_zoom_meeting_id", onlineIdField.getText().toString());
        params.put("tfm_zoom_meeting_link", onlineLinkField.getText().toString());
        params.put("tfm_zoom_meeting_password", onlinePasswordField.getText().toString());
        params.put("invited_teachers", invited.toString());
        params.put("present_teachers", present.toString());
        params.put("absent_teachers", absent.toString());
        params.put("tfm_kind", "" + meetingKind);

        try {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_SAVE_TFM, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    JSONObject reply;
                    try {
                        reply = new JSONObject(response);
                    } catch (JSONException e) {
                        reply = new JSONObject();
                    }
                    if (!reply.optBoolean("success")) {
                        if (isAdded()) {
                            String message = reply.optString("message");
                            Toast.makeText(getActivity(), !message.isEmpty() ? message
                                    : getString(R.string.message_error_occurred), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // The listener is told only after TfmSaveTask has finished with the reply,
                    // whatever success value that task reports.
                    new TfmSaveTask(response, new ResultCallback() {
                        @Override
                        public void onResult(boolean success, String message) {
                            if (listener != null) {
                                listener.onMeetingAction(meetingId);
                            }
                            if (isAdded()) {
                                dismiss();
                            }
                        }
                    }).execute();
                }

                @Override
                public void onError(VolleyError error) {
                    if (isAdded()) {
                        Toast.makeText(getActivity(), getString(R.string.message_error_occurred), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces comma-separated ids without spaces, so ids 4, 9 and 12 give "4,9,12".
     */
    private static void append(StringBuilder ids, int id) {
        if (ids.length() > 0) {
            ids.append(',');
        }
        ids.append(id);
    }
}
