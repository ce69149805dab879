/*
 * Shows one of several watch-list reports in a single container, chosen by the inherited report
 * type. showSelectedScreen either places a ready fragment at once or hands off to a load method. A
 * load method shows a progress alert, builds request parameters from stored preferences and posts
 * them through the network manager. A static callback class per report then runs a sync task on
 * the response and, on completion or on a network error, calls the matching show method, which
 * dismisses the alert and swaps in the report fragment. Back presses are forwarded only to a
 * registered listener.
 */
package pk.gov.valletia.cis.views.aeos;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.facility.form.EnrollmentTargetFragment;
import app.network.NetworkManager;
import app.report.SifReportFragment;
import app.attendance2.EditRequestFragment;
import app.sync.CensusStatusSyncTask;
import app.sync.EnrollTargetResponseTask;
import app.sync.StudentEditTask;
import app.sync.TfmListTask;
import app.sync.TransferCommentsTask;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.views.summaries.SummaryScreen;
import pk.gov.valletia.cis.views.teachers.TransferCommentsFragment;

/**
 * Implements the dialog click listener so the no-network alert in loadTfmSchedule can use this
 * activity as its button handler.
 */
public class WatchlistActivity extends SummaryScreen implements SweetAlertDialog.OnSweetClickListener {

    /**
     * Receives back presses; its type is the listener interface declared by the statistics summary
     * screen.
     */
    private SummaryStats.BackListener backListener;

    @Override
    public void showSelectedScreen() {
        // Arguments are built before the fragment lookup, so a reused fragment and a new one
        // receive the same type, index and level.
        String selectedLevel = SharedPrefs.getString("selected_level", "");
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.SCREEN_TYPE_KEY, reportType.ordinal());
        bundle.putInt(Constants.SELECTED_INDEX_KEY, selectedIndex);
        bundle.putString(Constants.SELECTED_LEVEL_KEY, selectedLevel);
        // A fragment already tagged with the current report type name is reused as is. That skips
        // both the branch chain and any network load, and the reused fragment gets no title entry.
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(reportType.name());
        if (fragment == null) {

            // Branches that assign a fragment fall through to the shared commit below. Branches
            // that need server data start a request and return, leaving the commit to the response
            // callback; for example, CENSUS posts to the census URL and later shows
            // CensusStatusFragment.
            if (reportType == Constants.ReportType.STUDENT
                    || reportType == Constants.ReportType.WATCH_LIST) {
                fragment = new StudentWatchlistFragment();
                bundle.putString(Constants.TITLE_KEY, "Students");
            } else if (reportType == Constants.ReportType.ENROLLMENT_TARGETS) {
                bundle.putString(Constants.TITLE_KEY, "Enrollment Targets");
                loadEnrollmentTargets(bundle);
                return;
            } else if (reportType == Constants.ReportType.TEACHERS) {
                fragment = new WatchlistSummaryFragment();
                bundle.putString(Constants.TITLE_KEY, "Teachers");
            } else if (reportType == Constants.ReportType.SCHOOL_INFO) {
                fragment = new WatchlistFragment();
                bundle.putString(Constants.TITLE_KEY, "School Info");
            } else if (reportType == Constants.ReportType.CENSUS) {
                bundle.putString(Constants.TITLE_KEY, "Census Info");
                loadCensus(bundle);
                return;
            } else if (reportType == Constants.ReportType.TRANSFER_APPLICATION_COMMENTS) {
                bundle.putString(Constants.TITLE_KEY, "Transfer Applications");
                loadTransferApplications(bundle);
                return;
            } else if (reportType == Constants.ReportType.SBIP) {
                bundle.putString(Constants.TITLE_KEY, "SBIP Info");
                // SBIP and SIF reports send no request; they are shown straight away through their
                // own show methods, which also dismiss any open alert.
                showSbip(bundle);
                return;
            } else if (reportType == Constants.ReportType.SIF_AEO_REPORT) {
                bundle.putString(Constants.TITLE_KEY, "SIF AEO");
                showSifReport(bundle);
                return;
            } else if (reportType == Constants.ReportType.TABLET_REGISTRATION) {
                fragment = new SchoolTabsFragment();
                bundle.putString(Constants.TITLE_KEY, "Registered Tablets");
            } else if (reportType == Constants.ReportType.CPD) {
                fragment = new CpdMonthFragment();
                bundle.putString(Constants.TITLE_KEY, "CPD Participation");
            } else if (reportType == Constants.ReportType.STUDENT_EDIT_REQUESTS) {
                bundle.putString(Constants.TITLE_KEY, "Edit Requests");
                loadEditRequests(bundle);
                return;
            } else if (reportType == Constants.ReportType.TFM_SCHEDULE) {
                bundle.putString(Constants.TITLE_KEY, "TFM Schedule");
                loadTfmSchedule(bundle);
                return;
            }
        }
        // Reached by branches that assigned a fragment or by a reused one; this plain commit runs
        // during the normal screen flow, unlike the state-loss-tolerant commits in the show
        // methods.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        transaction.replace(R.id.container_layout, fragment, reportType.name());
        transaction.commit();
    }

    @Override
    public boolean usesGridMenu() {
        return true;
    }

    @Override
    public void setToolbarTitle(String title) {
        // The base call runs first, then the main title text is overwritten with the fixed
        // "Watch-List" label. The passed title is written to the subtitle, which stays hidden.
        super.setToolbarTitle(getCurrentTitle());
        ((TextView) findViewById(R.id._toolbar_title_text)).setText("Watch-List");
        findViewById(R.id._toolbar_subTitle_text).setVisibility(View.GONE);
        ((TextView) findViewById(R.id._toolbar_subTitle_text)).setText(title);
    }

    public void setBackListener(SummaryStats.BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public void onBackPressed() {
        // With no listener set the press is ignored, since super is not called.
        if (backListener != null)
            backListener.onBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the report type is already in place for anything the
        // base class does there.
        reportType = Constants.ReportType.WATCH_LIST;
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // menuItem is an inherited field and is hidden only when the base class created the menu;
        // true is returned either way, so the menu is displayed.
        if (super.onCreateOptionsMenu(menu)) {
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Closes the no-network dialog shown by loadTfmSchedule and does nothing else.
        sweetAlertDialog.dismissWithAnimation();
    }

    /**
     * Area ids are stored as ints and turned into strings, so a missing preference becomes "0".
     * The keys use plural names such as "districts_id"; these parameters go with the census
     * request.
     */
    private HashMap buildBaseParams() {
        HashMap params = new HashMap();
        String districtId = SharedPrefs.getInt("districts", 0) + "";
        String tehsilId = SharedPrefs.getInt("tehsils", 0) + "";
        String markazId = SharedPrefs.getInt("markazes", 0) + "";
        params.put(Constants.SESSION_ID_KEY, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", districtId);
        params.put("tehsils_id", tehsilId);
        params.put("markazes_id", markazId);
        return params;
    }

    /**
     * Same values as buildBaseParams but under singular keys such as "district_id"; these
     * parameters go with the edit requests request.
     */
    private HashMap buildSchoolParams() {
        HashMap params = new HashMap();
        String districtId = SharedPrefs.getInt("districts", 0) + "";
        String tehsilId = SharedPrefs.getInt("tehsils", 0) + "";
        String markazId = SharedPrefs.getInt("markazes", 0) + "";
        params.put(Constants.SESSION_ID_KEY, SharedPrefs.getString("u_session_id", ""));
        params.put("district_id", districtId);
        params.put("tehsil_id", tehsilId);
        params.put("markaz_id", markazId);
        return params;
    }

    /**
     * Base area parameters plus the user id, sent with the TFM schedule request.
     */
    private HashMap buildScheduleParams() {
        HashMap params = new HashMap();
        String districtId = SharedPrefs.getInt("districts", 0) + "";
        String tehsilId = SharedPrefs.getInt("tehsils", 0) + "";
        String markazId = SharedPrefs.getInt("markazes", 0) + "";
        String uId = SharedPrefs.getInt("u_id", 0) + "";
        params.put(Constants.SESSION_ID_KEY, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", districtId);
        params.put("tehsils_id", tehsilId);
        params.put("markazes_id", markazId);
        params.put("u_id", uId);
        return params;
    }

    /**
     * When the stored "r_level" equals the instrash string (ignoring case), the school-or-markaz
     * key carries the selected school id; at any other level it carries the markaz id. For
     * example, a matching level with selected school 42 sends "42" under that key. The school id
     * key is sent empty in both cases.
     */
    private HashMap buildEnrollmentParams() {
        String level = SharedPrefs.getString("r_level", "");
        String selectedInstId = SharedPrefs.getInt("selected_schools", 0) + "";
        HashMap params = new HashMap();
        params.put(Constants.DISTRICT_ID_KEY, SharedPrefs.getInt("districts", 0) + "");

        if (level.equalsIgnoreCase(getString(R.string.instrash))) {
            params.put(Constants.SCHOOL_OR_MARKAZ_ID_KEY,
                    SharedPrefs.getInt("selected_schools", 0) + "");
            params.put(Constants.SCHOOL_ID_KEY, "");
        } else {
            params.put(Constants.SCHOOL_ID_KEY, "");
            params.put(Constants.SCHOOL_OR_MARKAZ_ID_KEY,
                    SharedPrefs.getInt("markazes", 0) + "");
        }
        params.put(Constants.TEHSIL_ID_KEY, SharedPrefs.getInt("tehsils", 0) + "");
        params.put(Constants.R_LEVEL_KEY, SharedPrefs.getString("r_level", ""));
        return params;
    }

    /**
     * Combines the area ids with the user's role, school and id, plus two constant flag entries
     * "1" and "0", for the transfer applications request.
     */
    private HashMap buildTransferParams() {
        HashMap params = new HashMap();
        params.put(Constants.SESSION_ID_KEY, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", SharedPrefs.getInt("districts", 0) + "");
        params.put("tehsils_id", SharedPrefs.getInt("tehsils", 0) + "");
        params.put("markazes_id", SharedPrefs.getInt("markazes", 0) + "");
        params.put("u_role_idFk", SharedPrefs.getString("u_role_idFk", "") + "");
        params.put("schools_id", SharedPrefs.getInt("schools", 0) + "");
        params.put(Constants.FLAG_ONE_KEY, "1");
        params.put(Constants.FLAG_ZERO_KEY, "0");
        params.put("u_id", SharedPrefs.getInt("u_id", 0) + "");
        return params;
    }

    /**
     * A static nested class that holds the activity and arguments in explicit fields. On a
     * response the raw result goes to CensusStatusSyncTask, and the fragment appears when that
     * task completes; on a network error the fragment appears without the sync.
     */
    static class CensusCallback implements callback.ResponseListener {
        final WatchlistActivity watchlist;
        final Bundle bundle;

        CensusCallback(WatchlistActivity activity, Bundle bundle) {
            this.watchlist = activity;
            this.bundle = bundle;
        }

        @Override
        public void onResponse(String result) {
            new CensusStatusSyncTask(result, new CensusRetry(this)).execute();
        }

        @Override
        public void onError(VolleyError error) {
            watchlist.showCensus(bundle);
        }

        static class CensusRetry implements callback.CompletionCallback {
            final CensusCallback parent;

            CensusRetry(CensusCallback parent) {
                this.parent = parent;
            }

            @Override
            public void onComplete() {
                parent.watchlist.showCensus(parent.bundle);
            }
        }
    }

    /**
     * Same pattern as the census callback. EditRequestsRetry ignores the success flag and message,
     * so the edit requests fragment is shown whether StudentEditTask succeeded or not.
     */
    static class EditRequestsCallback implements callback.ResponseListener {
        final WatchlistActivity watchlist;
        final Bundle bundle;

        EditRequestsCallback(WatchlistActivity activity, Bundle bundle) {
            this.watchlist = activity;
            this.bundle = bundle;
        }

        @Override
        public void onResponse(String result) {
            new StudentEditTask(result, new EditRequestsRetry(this)).execute();
        }

        @Override
        public void onError(VolleyError error) {
            watchlist.showEditRequests(bundle);
        }

        static class EditRequestsRetry implements callback.ResultCallback {
            final EditRequestsCallback parent;

            EditRequestsRetry(EditRequestsCallback parent) {
                this.parent = parent;
            }

            @Override
            public void onResult(boolean success, String message) {
                parent.watchlist.showEditRequests(parent.bundle);
            }
        }
    }

    /**
     * Enrollment targets follow the same flow: EnrollTargetResponseTask processes the response,
     * then EnrollmentTargetFragment is shown regardless of the result.
     */
    static class EnrollmentCallback implements callback.ResponseListener {
        final WatchlistActivity watchlist;
        final Bundle bundle;

        EnrollmentCallback(WatchlistActivity activity, Bundle bundle) {
            this.watchlist = activity;
            this.bundle = bundle;
        }

        @Override
        public void onResponse(String result) {
            new EnrollTargetResponseTask(result, new EnrollmentRetry(this)).execute();
        }

        @Override
        public void onError(VolleyError error) {
            watchlist.showEnrollmentTargets(bundle);
        }

        static class EnrollmentRetry implements callback.ResultCallback {
            final EnrollmentCallback parent;

            EnrollmentRetry(EnrollmentCallback parent) {
                this.parent = parent;
            }

            @Override
            public void onResult(boolean success, String message) {
                parent.watchlist.showEnrollmentTargets(parent.bundle);
            }
        }
    }

    /**
     * Transfer comments are processed by TransferCommentsTask; both the completion path and the
     * error path end in showTeachers, which shows TransferCommentsFragment.
     */
    static class TransferCallback implements callback.ResponseListener {
        final WatchlistActivity watchlist;
        final Bundle bundle;

        TransferCallback(WatchlistActivity activity, Bundle bundle) {
            this.watchlist = activity;
            this.bundle = bundle;
        }

        @Override
        public void onResponse(String result) {
            new TransferCommentsTask(result, new TransferRetry(this)).execute();
        }

        @Override
        public void onError(VolleyError error) {
            watchlist.showTeachers(bundle);
        }

        static class TransferRetry implements callback.ResultCallback {
            final TransferCallback parent;

            TransferRetry(TransferCallback parent) {
                this.parent = parent;
            }

            @Override
            public void onResult(boolean success, String message) {
                parent.watchlist.showTeachers(parent.bundle);
            }
        }
    }

    /**
     * Processes the TFM schedule list; both paths end in showWatchList, which shows
     * MeetingListFragment.
     */
    static class TfmCallback implements callback.ResponseListener {
        final WatchlistActivity watchlist;
        final Bundle bundle;

        TfmCallback(WatchlistActivity activity, Bundle bundle) {
            this.watchlist = activity;
            this.bundle = bundle;
        }

        @Override
        public void onResponse(String result) {
            new TfmListTask(result, new TfmRetry(this)).execute();
        }

        @Override
        public void onError(VolleyError error) {
            watchlist.showWatchList(bundle);
        }

        static class TfmRetry implements callback.ResultCallback {
            final TfmCallback parent;

            TfmRetry(TfmCallback parent) {
                this.parent = parent;
            }

            @Override
            public void onResult(boolean success, String message) {
                parent.watchlist.dismissAlertAnimated();
                parent.watchlist.showWatchList(parent.bundle);
            }
        }
    }

    /**
     * Called from network callbacks or after a failed request setup, so it first closes the
     * progress alert and always builds a new fragment. It commits with commitAllowingStateLoss,
     * which does not throw if the activity has already saved its state by the time the response
     * arrives.
     */
    final void showCensus(Bundle bundle) {
        dismissAlertAnimated();
        CensusStatusFragment fragment = new CensusStatusFragment();

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        transaction.replace(R.id.container_layout, fragment, reportType.name());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same steps as showCensus, for the edit requests fragment.
     */
    final void showEditRequests(Bundle bundle) {
        dismissAlertAnimated();
        EditRequestFragment fragment = new EditRequestFragment();

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        transaction.replace(R.id.container_layout, fragment, reportType.name());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same steps as showCensus, for the enrollment targets fragment.
     */
    final void showEnrollmentTargets(Bundle bundle) {
        dismissAlertAnimated();
        EnrollmentTargetFragment fragment = new EnrollmentTargetFragment();

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        transaction.replace(R.id.container_layout, fragment, reportType.name());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same steps as showCensus, for the transfer comments fragment.
     */
    final void showTeachers(Bundle bundle) {
        dismissAlertAnimated();
        TransferCommentsFragment fragment = new TransferCommentsFragment();

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        transaction.replace(R.id.container_layout, fragment, reportType.name());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the progress alert that the show methods later dismiss, then posts the base
     * parameters. If the request can't be built and a JSONException is thrown, the census fragment
     * is shown at once without fresh data.
     */
    private void loadCensus(Bundle bundle) {
        showProgress("Loading data");
        HashMap params = buildBaseParams();

        try {
            // get censuses
            callback.ResponseListener listener = new CensusCallback(WatchlistActivity.this, bundle);

            NetworkManager.getInstance().postRequestToServer(params, Constants.CENSUS_URL, listener);
        } catch (JSONException e) {
            showCensus(bundle);
        }
    }

    /**
     * Edit requests use the singular-key school parameters; on a JSONException the fragment is
     * shown immediately.
     */
    private void loadEditRequests(Bundle bundle) {
        showProgress("Loading data");
        HashMap params = buildSchoolParams();

        try {
            // get requests
            callback.ResponseListener onEditResponse = new EditRequestsCallback(WatchlistActivity.this, bundle);

            NetworkManager.getInstance().postRequestToServer(params, Constants.EDIT_REQUESTS_URL, onEditResponse);
        } catch (JSONException e) {
            showEditRequests(bundle);
        }
    }

    /**
     * Enrollment targets use the level-dependent parameters; on a JSONException the fragment is
     * shown immediately.
     */
    private void loadEnrollmentTargets(Bundle bundle) {
        showProgress("Loading data");
        HashMap params = buildEnrollmentParams();

        try {
            // get targets
            callback.ResponseListener onEnrollResponse = new EnrollmentCallback(WatchlistActivity.this, bundle);

            NetworkManager.getInstance().postRequestToServer(params, Constants.ENROLLMENT_TARGETS_URL, onEnrollResponse);
        } catch (JSONException e) {
            showEnrollmentTargets(bundle);
        }
    }

    /**
     * Transfer applications use the role and school parameters; on a JSONException the fragment is
     * shown immediately.
     */
    private void loadTransferApplications(Bundle bundle) {
        showProgress("Loading data");
        HashMap params = buildTransferParams();

        try {
            // get transfers
            callback.ResponseListener onTransferResponse = new TransferCallback(WatchlistActivity.this, bundle);

            NetworkManager.getInstance().postRequestToServer(params, Constants.TRANSFER_URL, onTransferResponse);
        } catch (JSONException e) {
            showTeachers(bundle);
        }
    }

    /**
     * Public entry point for the TFM schedule. When offline it shows only an error dialog, which
     * onClick closes, and no fragment or progress alert appears; when online it fetches the
     * schedule.
     */
    public void loadTfmSchedule(Bundle bundle) {
        if (!Utile.isNetworkAvailable(this)) {
            AppUtils.showSweetDialog(this, getString(R.string.attention_exclamation),
                    getString(R.string.no_network_warning), getString(R.string.ok), this, null, null,
                    SweetAlertDialog.ERROR_TYPE);
        } else {
            fetchTfmSchedule(bundle);
        }
    }

    /**
     * The schedule parameters include the user id; if building the request fails, the meeting list
     * fragment is shown directly.
     */
    private void fetchTfmSchedule(Bundle bundle) {
        showProgress("Loading data");
        HashMap params = buildScheduleParams();

        try {
            callback.ResponseListener onScheduleResponse = new TfmCallback(WatchlistActivity.this, bundle);

            NetworkManager.getInstance().postRequestToServer(params, Constants.TFM_SCHEDULE_URL, onScheduleResponse);
        } catch (JSONException e) {
            showWatchList(bundle);
        }
    }

    /**
     * Shown straight from showSelectedScreen, yet it uses the same alert-dismissing,
     * state-loss-tolerant commit as the callback-driven show methods.
     */
    private void showSbip(Bundle bundle) {
        dismissAlertAnimated();
        SchoolSbipFragment fragment = new SchoolSbipFragment();

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        transaction.replace(R.id.container_layout, fragment, reportType.name());
        transaction.commitAllowingStateLoss();
    }

    private void showSifReport(Bundle bundle) {
        dismissAlertAnimated();
        SifReportFragment fragment = new SifReportFragment();

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        transaction.replace(R.id.container_layout, fragment, reportType.name());
        transaction.commitAllowingStateLoss();
    }

    /**
     * End point of the TFM schedule flow; it shows MeetingListFragment tagged with the current
     * report type name.
     */
    final void showWatchList(Bundle bundle) {
        dismissAlertAnimated();
        MeetingListFragment fragment = new MeetingListFragment();

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        transaction.replace(R.id.container_layout, fragment, reportType.name());
        transaction.commitAllowingStateLoss();
    }
}
