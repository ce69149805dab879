/*
 * Activity that reads a staff-related report type from its intent and fills the admin_content area
 * with the matching fragment, loading data first for most types. showSelectedScreen routes by
 * reportType: attendance and non-teaching fragments appear directly, while teachers, leadership
 * and transfer history each make one request whose reply goes through a sync task in the package's
 * callback classes. Transfer orders chain two requests and two sync tasks before its fragment
 * appears. Leadership and transfer history keep a SharedPrefs flag after a load so they can still
 * be shown offline or after a later failure. Every fragment is tagged with reportType's name,
 * which showSelectedScreen uses to skip loading when one is already attached.
 */
package pk.gov.valletia.cis.views.school_info;

import app.sync.TransferApplicationsTask;
import app.sync.TransferOrderSyncTask;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import callback.ApiCallback;
import callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONObject;

import app.network.NetworkManager;
import app.prefs.SharedPrefs;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;

import nonteaching.NonTeachingFragment;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.views.summaries.SummaryScreen;
import pk.gov.valletia.cis.views.teachers.TeacherAttendanceCustomFragment;
import pk.gov.valletia.cis.views.teachers.TeacherListFragment;
import pk.gov.valletia.cis.views.teachers.InstLeadershipFragment;
import pk.gov.valletia.cis.views.teachers.TeacherHistoryFragment;
import pk.gov.valletia.cis.views.teachers.TransferOrdersFragment;

public class StaffScreen extends SummaryScreen implements CompoundButton.OnCheckedChangeListener {
    /**
     * Read from the intent in onCreate and passed to every fragment under KEY_SUMMARY_LEVEL; 0
     * when the extra is missing.
     */
    private int summaryLevel = 0;

    /**
     * The tag reportType.name() is what showSelectedScreen looks up; commitAllowingStateLoss lets
     * the commit go through even when a network callback arrives after the activity's state was
     * saved.
     */
    private void showFragment(Fragment fragment, Bundle args) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(args);
        fragment.setRetainInstance(true);
        ft.replace(R.id.admin_content, fragment, reportType.name());
        ft.commitAllowingStateLoss();
    }

    /**
     * Numeric prefs are turned into strings by concatenation, so a stored districts value of 12 is
     * sent as "12" and a missing one as "0"; missing string prefs are sent as empty strings.
     */
    private HashMap buildBaseParams() {
        HashMap map = new HashMap();
        map.put(Constants.SESSION_ID_PARAM, SharedPrefs.getString("u_session_id", ""));
        map.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        map.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        map.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        map.put("schools_id", "" + SharedPrefs.getInt("schools", 0));
        map.put("r_level", SharedPrefs.getString("r_level", ""));
        map.put(Constants.FLAG_PARAM, "0");
        return map;
    }

    /**
     * Progress dialog with no confirm or cancel button, so the user cannot close it; it stays
     * until later code changes or dismisses the alert.
     */
    private void showLoadingDialog() {
        SweetAlertDialog d = AppUtils.showSweetDialog(this,
                "Please wait for few moments", "Loading data",
                getString(R.string.login), null, null,
                null, SweetAlertDialog.PROGRESS_TYPE);
        d.hideConfirmButton();
        d.showCancelButton(false);
        setAlert(d);
    }

    private void showNoInternetDialog() {
        SweetAlertDialog d = AppUtils.showSweetDialog(this,
                "Connect to internet.", "No Internet",
                getString(R.string.login), null, null,
                null, SweetAlertDialog.ERROR_TYPE);
        d.showCancelButton(false);
        setAlert(d);
    }

    /**
     * LeadershipCallback keeps args so the outcome reaches onInstLeadershipFetched with the same
     * bundle.
     */
    private void fetchInstLeadership(Bundle args) {
        HashMap map = buildBaseParams();
        NetworkManager.getInstance().postSyncRequest(map, Constants.URL_INST_LEADERSHIP, new LeadershipCallback(this, args));
    }

    private void fetchTransferHistory(Bundle args) {
        HashMap map = buildBaseParams();
        NetworkManager.getInstance().postSyncRequest(map, Constants.URL_TRANSFER_HISTORY, new TransferHistoryCallback(this, args));
    }

    /**
     * Second request of the transfer orders chain, reached from onTeachersSynced; unlike
     * buildBaseParams it sends no session id or flag and uses SCHOOL_ID_PARAM for the school.
     */
    private void fetchTeachers(Bundle args) {
        showProgress("Getting data");
        HashMap map = new HashMap();
        map.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        map.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        map.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        map.put(Constants.SCHOOL_ID_PARAM, "" + SharedPrefs.getInt("schools", 0));
        map.put("r_level", SharedPrefs.getString("r_level", ""));
        NetworkManager.getInstance().postSyncRequest(map, Constants.URL_TRANSFER_ORDERS, new ApiCallback() {
            @Override
            public void onSuccess(String status, String response) {
                handleTeachersResponse(response, args);
            }

            @Override
            public void onFailure(String status, String response) {
                changeAlertContent(SweetAlertDialog.ERROR_TYPE, response);
            }
        });
    }

    /**
     * First request of the transfer orders chain; same parameters as fetchTeachers minus r_level.
     * A failed request replaces the dialog with the raw response shown as an error.
     */
    private void fetchTransferOrders(Bundle args) {
        showProgress("Getting data");
        HashMap map = new HashMap();
        map.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        map.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        map.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        map.put(Constants.SCHOOL_ID_PARAM, "" + SharedPrefs.getInt("schools", 0));
        NetworkManager.getInstance().postSyncRequest(map, Constants.URL_TRANSFER_APPLICATIONS, new ApiCallback() {
            @Override
            public void onSuccess(String status, String response) {
                handleTransferOrdersResponse(response, args);
            }

            @Override
            public void onFailure(String status, String response) {
                changeAlertContent(SweetAlertDialog.ERROR_TYPE, response);
            }
        });
    }

    /**
     * Online it always fetches fresh data; offline it shows the fragment only if an earlier fetch
     * set KEY_INST_LEADERSHIP_FETCHED, otherwise it shows the no-internet dialog.
     */
    private void loadInstLeadership(Bundle args) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            fetchInstLeadership(args);
        } else {
            boolean fetched = SharedPrefs.getBoolean(
                    "KEY_INST_LEADERSHIP_FETCHED", false);
            if (fetched) {
                showFragment(new InstLeadershipFragment(), args);
            } else {
                showNoInternetDialog();
            }
        }
    }

    /**
     * Last step of the transfer orders chain: dismisses the alert, then shows a
     * TransferOrdersFragment under the current report's tag.
     */
    private void showInstLeadershipFragment(Bundle args) {
        dismissAlertAnimated();
        TransferOrdersFragment fragment = new TransferOrdersFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(args);
        fragment.setRetainInstance(true);
        ft.replace(R.id.admin_content, fragment, reportType.name());
        ft.commitAllowingStateLoss();
    }

    /**
     * TeachersCallback shows the teacher list whether the request or its sync succeeds or fails.
     */
    private void loadTeachers(Bundle args) {
        showProgress(getString(R.string.txtSubmittingAttendance));
        HashMap map = buildBaseParams();
        map.put(Constants.FLAG_PARAM, "0");
        NetworkManager.getInstance().postSyncRequest(map, Constants.URL_TEACHERS, new TeachersCallback(this, args));
    }

    /**
     * On failure the result text becomes the error and no fragment is shown; its only caller
     * passes general_error as result.
     */
    private void onLeadershipSynced(boolean success, String result, Bundle args) {
        if (!success) {
            changeAlertContent(SweetAlertDialog.ERROR_TYPE, result);
            return;
        }
        dismissAlert();
        showInstLeadershipFragment(args);
    }

    /**
     * A false success flag shows the server's message; a missing success or message key, or
     * malformed JSON, throws and is caught, showing general_error instead.
     */
    private void handleTeachersResponse(String response, Bundle args) {
        try {
            JSONObject json = new JSONObject(response);
            boolean success = json.getBoolean("success");
            String message = json.getString("message");
            if (!success) {
                changeAlertContent(SweetAlertDialog.ERROR_TYPE, message);
                return;
            }
            new TransferOrderSyncTask(response, new ResultCallback() {
                @Override
                public void onResult(boolean success, String result) {
                    onLeadershipSynced(success, getString(R.string.general_error), args);
                }
            }).execute();
        } catch (Exception ex) {
            changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.general_error));
        }
    }

    /**
     * The fragment is shown first in every case; the error appears only if this load failed and no
     * earlier one succeeded. For example, a failure after a past success dismisses the dialog
     * quietly and keeps the flag true, and an empty message falls back to general_error.
     */
    final void onInstLeadershipFetched(Bundle args, boolean success, String message) {
        showFragment(new InstLeadershipFragment(), args);
        if (!success && !SharedPrefs.getBoolean("KEY_INST_LEADERSHIP_FETCHED", false)) {
            changeAlertContent(SweetAlertDialog.ERROR_TYPE,
                    message.isEmpty() ? getString(R.string.general_error) : message);
        } else {
            SharedPrefs.putBoolean("KEY_INST_LEADERSHIP_FETCHED", true);
            dismissAlertAnimated();
        }
    }

    // Second step of the transfer orders flow: runs once the first sync has finished.
    private void onTeachersSynced(boolean success, String result, Bundle args) {
        if (!success) {
            changeAlertContent(SweetAlertDialog.ERROR_TYPE, result);
            return;
        }
        dismissAlert();
        fetchTeachers(args);
    }

    /**
     * Same checks as handleTeachersResponse; a passing reply is handed whole to
     * TransferApplicationsTask, whose result leads to onTeachersSynced.
     */
    private void handleTransferOrdersResponse(String response, Bundle args) {
        try {
            JSONObject json = new JSONObject(response);
            boolean success = json.getBoolean("success");
            String message = json.getString("message");
            if (!success) {
                changeAlertContent(SweetAlertDialog.ERROR_TYPE, message);
                return;
            }
            new TransferApplicationsTask(response, new ResultCallback() {
                @Override
                public void onResult(boolean success, String result) {
                    onTeachersSynced(success, getString(R.string.general_error), args);
                }
            }).execute();
        } catch (Exception ex) {
            changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.general_error));
        }
    }

    /**
     * Same rules as onInstLeadershipFetched, using KEY_TRANSFER_HISTORY_FETCHED and
     * TeacherHistoryFragment.
     */
    final void onTransferHistoryFetched(Bundle args, boolean success, String message) {
        showFragment(new TeacherHistoryFragment(), args);
        if (!success && !SharedPrefs.getBoolean("KEY_TRANSFER_HISTORY_FETCHED", false)) {
            changeAlertContent(SweetAlertDialog.ERROR_TYPE,
                    message.isEmpty() ? getString(R.string.general_error) : message);
        } else {
            SharedPrefs.putBoolean("KEY_TRANSFER_HISTORY_FETCHED", true);
            dismissAlertAnimated();
        }
    }

    /**
     * Package-visible so TeachersCallback and TeachersResultCallback can show the teacher list.
     */
    final void showTransferFragment(Bundle args) {
        showFragment(new TeacherListFragment(), args);
    }

    /**
     * Mirrors loadInstLeadership with the transfer history flag and fragment.
     */
    private void loadTransferHistory(Bundle args) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            fetchTransferHistory(args);
        } else {
            boolean fetched = SharedPrefs.getBoolean(
                    "KEY_TRANSFER_HISTORY_FETCHED", false);
            if (fetched) {
                showFragment(new TeacherHistoryFragment(), args);
            } else {
                showNoInternetDialog();
            }
        }
    }

    @Override
    public void showSelectedScreen() {
        // When a fragment with this report's tag already exists nothing is loaded, so a retained
        // fragment is reused instead of fetched again.
        Fragment frag = getSupportFragmentManager().findFragmentByTag(reportType.name());
        Bundle args = new Bundle();
        args.putInt(Constants.KEY_REPORT_TYPE, reportType.ordinal());
        args.putInt(Constants.KEY_SUMMARY_LEVEL, summaryLevel);
        args.putInt(Constants.KEY_SCOPE_ID, scopeId);
        args.putInt(Constants.KEY_LEVEL_TYPE, levelType);
        if(frag==null) {
            if (reportType == Constants.ReportType.TEACHERS) {
                loadTeachers(args);
            }else if (reportType == Constants.ReportType.TEACHERS_ATTENDANCE) {

                showFragment(new TeacherAttendanceCustomFragment(), args);

            }else if (reportType == Constants.ReportType.NonTeaching) {

                showFragment(new NonTeachingFragment(), args);

            }  else if (reportType == Constants.ReportType.INST_LEADERSHIP) {
                loadInstLeadership(args);

            }else if (reportType == Constants.ReportType.TRANSFER_ORDER) {
                args.putString(Constants.KEY_TITLE, "Transfer Orders");
                fetchTransferOrders(args);

            }else {
                loadTransferHistory(args);
            }
        }
    }

    @Override
    public boolean usesGridMenu() {
        return true;
    }

    /**
     * Closes the activity at once instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Intent extras are read before super.onCreate, so these fields already hold their values
     * while the superclass creates the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        scopeId = i.getIntExtra(Constants.KEY_SCOPE_ID, 0);
        // The stored ordinal indexes values() directly, so it must be a valid ReportType position;
        // a missing extra selects ENROLLMENT.
        reportType = Constants.ReportType.values()[
                i.getIntExtra(Constants.KEY_REPORT_TYPE, Constants.ReportType.ENROLLMENT.ordinal())];
        summaryLevel = i.getIntExtra(Constants.KEY_SUMMARY_LEVEL,0);
        levelType = i.getIntExtra(Constants.KEY_LEVEL_TYPE,0);
        super.onCreate(savedInstanceState);
    }
}
