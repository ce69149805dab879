/*
 * Shows a table of meetings parsed from a JSON string cached in SharedPrefs under "tfm_list", and
 * lets the user add or edit a meeting through TeacherMeetingDialog. loadData clears and refills
 * the meetings list from that cache, and bindItems renders the same list through the adapter built
 * in createAdapter. When the dialog reports an action, loadMeetings posts the stored area filters
 * to the meeting-list URL and hands a successful response to TfmListTask. On either outcome it
 * then re-reads the cache and rebinds. Row taps open the dialog in edit mode only when a network
 * is available, and back copies "schools" into "selected_schools" before finishing the activity.
 */
package pk.gov.valletia.cis.views.aeos;

import app.network.NetworkManager;
import app.report.ReportFragment;
import app.sync.TfmListTask;
import callback.MeetingActionListener;
import callback.ResponseListener;
import callback.ResultCallback;
import app.prefs.ScreenScaler;
import com.google.gson.Gson;
import meetings.MeetingScheduleAdapter;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.models.tfm_schedule_models.TFMScheduleListingMainObject;
import pk.gov.valletia.cis.models.tfm_schedule_models.TFMScheduleListingSubObject;
import pk.gov.valletia.cis.views.teachers.TeacherMeetingDialog;
import pk.gov.valletia.cis.widgets.HelveticaButton;

public class MeetingListFragment extends ReportFragment implements View.OnClickListener,
        SummaryStats.BackListener, SweetAlertDialog.OnSweetClickListener {

    protected String level, levelName, activeLevel;
    /**
     * The adapter receives this same list in createAdapter, so loadData must clear and refill it
     * in place; assigning a new list would leave the adapter showing the old one.
     */
    protected ArrayList meetings = new ArrayList<>();
    protected HelveticaButton primaryButton;
    private boolean loaded = false;
    private ArrayList pendingItems = new ArrayList<>();
    /**
     * Last object parsed from the cache; it is reassigned only when the cached string is
     * non-empty, so an empty cache leaves the previous value here.
     */
    TFMScheduleListingMainObject scheduleData;

    @Override
    public String getEmptyMessage() {
        return "No Meetings Found.";
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"#", "Date & Time", "Type", "Invited", "Attendance"};
    }

    @Override
    public ArrayList getItems() {
        // Returns the live list, so callers see every later clear and refill.
        return meetings;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // bindItems runs only while the fragment is attached, because a detached fragment has no
        // activity.
        if (getActivity() != null) {
            bindItems(meetings);
        }
    }

    @Override
    public void loadData() {
        // Clearing first means a missing or empty cache leaves the table empty rather than showing
        // stale rows.
        meetings.clear();
        String data = SharedPrefs.getString("tfm_list", "");
        if (data != null && data.length() > 0) {
            scheduleData = new Gson().fromJson(data, TFMScheduleListingMainObject.class);
            meetings.addAll(scheduleData.getData());
        }
    }

    @Override
    public MeetingScheduleAdapter createAdapter() {
        // Passing this as the last argument lets the adapter call back into the fragment, for
        // example for row clicks.
        return new MeetingScheduleAdapter(getActivity(), buildLayoutParams(), meetings, reportType, this);
    }

    @Override
    public void onBack() {
        // Before leaving, the selected school is reset to the value stored under "schools" (0 if
        // none is stored).
        SharedPrefs.putInt("selected_schools", SharedPrefs.getInt("schools", 0));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The back listener is registered only when the host is WatchlistActivity; under any other
        // host, onBack is never wired up.
        if (context instanceof WatchlistActivity) {
            WatchlistActivity act = (WatchlistActivity) context;
            if (act != null) {
                act.setBackListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Only the add button is handled here, and it opens the dialog in create mode with id 0.
        if (v.getId() == primaryButton.getId()) {
            showMeetingDialog(false, 0);
        }
    }

    /**
     * isEdit false with id 0 creates a meeting, while true with a tfm id edits it. After any
     * action the listener reloads the list from the server through loadMeetings.
     */
    private void showMeetingDialog(boolean isEdit, int reportId) {
        TeacherMeetingDialog meetingDialog =
                new TeacherMeetingDialog(1, new MeetingActionListener() {
                    @Override
                    public void onMeetingAction(int reportId) {
                        loadMeetings();
                    }
                }, isEdit, reportId);
        // The child fragment manager ties the dialog to this fragment's lifecycle.
        meetingDialog.show(getChildFragmentManager(), getString(R.string.info));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Without a level argument the screen defaults to markaz level. activeLevel always
            // starts equal to level.
            level = args.getString(Constants.KEY_LEVEL, Constants.LEVEL_MARKAZ);
            levelName = args.getString(Constants.KEY_LEVEL_NAME, "");
            activeLevel = level;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // primaryButton is only assigned here, so onClick depends on onViewCreated having run
        // first.
        primaryButton = view.findViewById(R.id.add_button);
        primaryButton.setOnClickListener(this);
        primaryButton.setText(getString(R.string.add_new_meeting));
        primaryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Column widths are fractions of the screen width that add up to 0.99, and every row is
        // 0.1 of the width tall. On a 1080 px screen this gives widths 151, 334, 194, 172 and 216
        // px, each 108 px high, after the int casts truncate.
        LinearLayout.LayoutParams[] columnParams = new LinearLayout.LayoutParams[]{
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.14), (int) (ScreenScaler.screenWidth * 0.1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.31), (int) (ScreenScaler.screenWidth * 0.1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.18), (int) (ScreenScaler.screenWidth * 0.1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.16), (int) (ScreenScaler.screenWidth * 0.1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.2), (int) (ScreenScaler.screenWidth * 0.1)),
        };
        // Columns 1 to 4 get a 2 px left margin as a separator; column 0 keeps none.
        for (int x = 1; x < 5; x++) {
            columnParams[x].setMargins(2, 0, 0, 0);
        }
        return columnParams;
    }

    @Override
    public void onItemClick(int pos) {
        super.onItemClick(pos);
        // When offline, an alert asks the user to connect, and this fragment dismisses it through
        // onClick(SweetAlertDialog).
        if (!Utile.isNetworkAvailable(getActivity()))
            AppUtils.showSweetDialog(getActivity(), getString(R.string.check_internet_connection), getString(R.string.please_connect_to_internet), getString(R.string.ok_txt), MeetingListFragment.this, null, null, 1);
        else {
            // pos indexes meetings directly, so it assumes the adapter shows rows in the list's
            // order.
            TFMScheduleListingSubObject obj = (TFMScheduleListingSubObject) meetings.get(pos);
            showMeetingDialog(true, obj.getTfm_id());
        }
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // One handler dismisses both the no-internet alert and the load-error alert.
        sweetAlertDialog.dismissWithAnimation();
    }

    private HashMap buildFilterParams() {
        HashMap inputParams = new HashMap<>();
        // Every value is sent as a string, and ids that were never stored go out as "0".
        inputParams.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        inputParams.put("districts_id", SharedPrefs.getInt("districts", 0) + "");
        inputParams.put("tehsils_id", SharedPrefs.getInt("tehsils", 0) + "");
        inputParams.put("markazes_id", SharedPrefs.getInt("markazes", 0) + "");
        inputParams.put("u_id", SharedPrefs.getInt("u_id", 0) + "");
        return inputParams;
    }

    private void loadMeetings() {
        // Progress is hidden in both the success and the error callback.
        showProgress("Loading data");
        HashMap<String, String> inputParams = buildFilterParams();
        try {
            NetworkManager.getInstance().postRequestToServer(inputParams, Constants.URL_TFM_LIST, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    // The callback ignores the success flag: it always hides progress, reloads
                    // from the cache and rebinds.
                    new TfmListTask(response, new ResultCallback() {
                        @Override
                        public void onResult(boolean success, String response) {
                            hideProgressDialog();
                            loadData();
                            bindItems(meetings);
                        }
                    }).execute();
                }

                @Override
                public void onError(VolleyError error) {
                    hideProgressDialog();
                    // Even on a failed request the table is rebuilt from whatever the cache holds,
                    // and only then is the error shown, if the fragment is still attached.
                    loadData();
                    bindItems(meetings);
                    if (getActivity() != null) {
                        AppUtils.showSweetDialog(getActivity(), "Could not load meetings. Please try again.", "Error", getString(R.string.ok_txt), MeetingListFragment.this, null, null, 1);
                    }
                }
            });
        } catch (JSONException e) {
        }
    }
}
