/*
 * Hosts a tabbed school-detail screen that puts one form or report fragment into a container for
 * each selected report type, and also builds a school summary PDF. A tab choice goes through
 * showSelectedScreen to loadCurrentScreen. That method either reuses a fragment found by the
 * report type's name tag, creates one directly, or, for tablet registration, sanctioned posts,
 * council meetings and enrollment targets, first posts a network request and runs a sync task on
 * the reply. A result handler then shows the fragment and updates or dismisses the progress alert.
 * The summary button checks network and storage permission, starts a location sync, sets
 * summaryPending and waits for the sync-finished local broadcast before requesting the PDF,
 * decoding it from Base64, writing it to the app directory and opening it. currentFragment is
 * shared state that drives the unsaved-changes prompts on back press and on tab switch.
 */
package pk.gov.valletia.cis.views.school_info;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import callback.ApiCallback;
import callback.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.views.students.EnrollmentTargetsActivity;
import pk.gov.valletia.cis.views.summaries.SummaryScreen;

import androidx.core.app.ActivityCompat;

import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

import app.base.BaseFragment;

import app.report.SifReportFragment;

import app.facility.form.FacilityFormFragment;
import app.facility.form.SanctionedPostsTabFragment;
import app.facility.form.SchoolDetailsFragment;
import app.facility.form.CouncilMeetingListFragment;
import app.facility.form.EnrollmentTargetFragment;
import app.facility.form.SchoolAccountFragment;
import app.facility.form.SchoolSubmitFragment;
import app.facility.form.TabletRegistrationFragment;
import app.facility.form.PecResultFragment;

import app.network.NetworkManager;
import app.db.CisDatabaseHelper;
import app.sync.CouncilMeetingSyncTask;
import app.sync.EnrollTargetResponseTask;
import app.sync.SancPostSyncTask;
import app.sync.TabletSyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Extends SummaryScreen, and reads and writes its inherited fields such as screenType,
 * lastScreenType, tabGroup, the tab indexes, the loading flags and the three buttons.
 */
public class SchoolDetailScreen extends SummaryScreen implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fragment most recently shown or looked up. It is null until the first load and is checked
     * for unsaved changes before leaving or switching tabs.
     */
    BaseFragment currentFragment;
    /**
     * True only while a summary sync is awaited, so fetchCompleteReceiver ignores sync-finished
     * broadcasts that were not started by the summary button.
     */
    private boolean summaryPending = false;

    /**
     * Set on negativeButton in onCreate and opens the tree plantation activity.
     */
    private View.OnClickListener treePlantationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openTreePlantation();
        }
    };

    /**
     * Set on positiveButton and starts the network and permission checks that lead to the summary
     * PDF.
     */
    private View.OnClickListener summaryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            prepareSummaryWithPermission();
        }
    };

    /**
     * Set on retryButton and launches EnrollmentTargetsActivity with no extras.
     */
    private View.OnClickListener enrollmentTargetsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openEnrollmentTargets();
        }
    };

    /**
     * Posts the location ids with request mode "0" to the council meetings URL. On success
     * CouncilMeetingSyncTask processes the body, and its result, like a network failure, ends in
     * onCouncilMeetingsResult, so the fragment is shown either way and only the alert differs.
     */
    private void loadCouncilMeetings(final Bundle bundle) {
        HashMap<String, String> stringStringHashMap = buildCouncilMeetingsParams();
        stringStringHashMap.put(Constants.PARAM_REQUEST_MODE, "0");
        NetworkManager.getInstance().postSyncRequest(stringStringHashMap, Constants.URL_COUNCIL_MEETINGS, new ApiCallback() {
            @Override
            public void onSuccess(String requestId, String body) {
                new CouncilMeetingSyncTask(body, new ResultCallback() {
                    @Override
                    public void onResult(boolean success, String message) {
                        onCouncilMeetingsResult(bundle, success, message);
                    }
                }).execute();
            }

            @Override
            public void onFailure(String requestId, String errorMessage) {
                onCouncilMeetingsResult(bundle, false, errorMessage);
            }
        });
    }

    /**
     * Sends buildBaseParams, which already carries the request mode and r_level, so no extra put
     * is needed before posting to the tablets URL.
     */
    private void loadTabletRegistration(final Bundle bundle) {
        HashMap<String, String> stringStringHashMap = buildBaseParams();
        NetworkManager.getInstance().postSyncRequest(stringStringHashMap, Constants.URL_TABLETS, new ApiCallback() {
            @Override
            public void onSuccess(String requestId, String body) {
                new TabletSyncTask(body, new ResultCallback() {
                    @Override
                    public void onResult(boolean success, String message) {
                        onTabletRegistrationResult(bundle, success, message);
                    }
                }).execute();
            }

            @Override
            public void onFailure(String requestId, String errorMessage) {
                onTabletRegistrationResult(bundle, false, errorMessage);
            }
        });
    }

    /**
     * Replaces whatever is in fContainer and tags the fragment with the name of screenType as it
     * is when the commit runs, not when a request started. loadCurrentScreen finds and reuses
     * fragments by that tag. Arguments must be set before the transaction, and
     * commitAllowingStateLoss lets commits come from network callbacks even after the activity has
     * saved its state.
     */
    private void showFragment(Fragment fragment, Bundle bundle) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        fragmentTransaction.replace(R.id.fContainer,
                fragment, screenType.name());
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Reads the session id and the "districts", "tehsils", "markazes" and "schools" ints from
     * SharedPrefs. A missing int is sent as "0" and a missing session as an empty value.
     * Sanctioned posts reuse this set.
     */
    private HashMap<String, String> buildCouncilMeetingsParams() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        stringStringHashMap.put(Constants.PARAM_DISTRICT_ID, SharedPrefs.getInt("districts", 0) + "");
        stringStringHashMap.put(Constants.PARAM_TEHSIL_ID, SharedPrefs.getInt("tehsils", 0) + "");
        stringStringHashMap.put(Constants.PARAM_MARKAZ_ID, SharedPrefs.getInt("markazes", 0) + "");
        stringStringHashMap.put(Constants.PARAM_SCHOOL_ID, SharedPrefs.getInt("schools", 0) + "");
        return stringStringHashMap;
    }


    @Override
    public boolean usesGridMenu() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        sectionId = intent.getIntExtra(Constants.EXTRA_SECTION_ID, 0);
        // The report type arrives as an enum ordinal and defaults to ENROLLMENT's ordinal. An
        // ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
        screenType = Constants.ReportType.values()[intent.getIntExtra(Constants.EXTRA_REPORT_TYPE, Constants.ReportType.ENROLLMENT.ordinal())];
        subId = intent.getIntExtra(Constants.EXTRA_SUB_ID, 0);
        levelId = intent.getIntExtra(Constants.EXTRA_LEVEL_ID, 0);
        // The extras are copied into the fields before super.onCreate, so they hold the requested
        // values from the start of base creation.
        super.onCreate(savedInstanceState);

        // Registered on the application context and removed in onDestroy. It listens for
        // ACTION_SYNC_FINISHED, which finishes the summary flow begun in startSummaryPreparation.
        LocalBroadcastManager.getInstance(MyApplication.getInstance())
                .registerReceiver(fetchCompleteReceiver, new IntentFilter(Constants.ACTION_SYNC_FINISHED));

        // Replaces any listeners the base class set on these three buttons during super.onCreate.
        negativeButton.setOnClickListener(treePlantationClickListener);
        positiveButton.setOnClickListener(summaryClickListener);
        retryButton.setOnClickListener(enrollmentTargetsClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the application-scoped broadcast manager from holding this destroyed
        // activity through its receiver.
        LocalBroadcastManager.getInstance(MyApplication.getInstance())
                .unregisterReceiver(fetchCompleteReceiver);
    }

    @Override
    public void onBackPressed() {
        // Tablet registration and sanctioned posts close without the unsaved-changes check. Other
        // screens ask first, but only when the current fragment reports unsaved changes.
        if (screenType == Constants.ReportType.TABLET_REGISTRATION
                || screenType == Constants.ReportType.SANCTIONED_POSTS) {
            super.onBackPressed();
        } else if (currentFragment != null && currentFragment.hasUnsavedChanges()) {
            // Choosing exit finishes the activity directly and drops the changes. Choosing stay
            // only closes the dialog.
            AppUtils.showAlertDialog(SchoolDetailScreen.this,
                    getString(R.string.unsaved_changes), getString(R.string.the_changes_made_will_not_be_saved),
                    getString(R.string.no_exit), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            SchoolDetailScreen.this.finish();
                        }
                    }, getString(R.string.no_stay), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    },
                    SweetAlertDialog.WARNING_TYPE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Follows the same request, sync task and result pattern as council meetings, but uses the
     * target-specific parameters.
     */
    private void loadEnrollmentTargets(final Bundle bundle) {
        HashMap<String, String> enrollmentTargetsParams = buildEnrollmentTargetsParams();
        enrollmentTargetsParams.put(Constants.PARAM_REQUEST_MODE, "0");
        NetworkManager.getInstance().postSyncRequest(enrollmentTargetsParams, Constants.URL_ENROLLMENT_TARGETS, new ApiCallback() {
            @Override
            public void onSuccess(String requestId, String body) {
                new EnrollTargetResponseTask(body, new ResultCallback() {
                    @Override
                    public void onResult(boolean success, String message) {
                        onEnrollmentTargetsResult(bundle, success, message);
                    }
                }).execute();
            }

            @Override
            public void onFailure(String requestId, String errorMessage) {
                onEnrollmentTargetsResult(bundle, false, errorMessage);
            }
        });
    }

    /**
     * Each result handler pairs a new fragment instance with handleApiResult, so every completed
     * fetch shows a fresh fragment rather than an earlier one.
     */
    protected void onCouncilMeetingsResult(final Bundle bundle, boolean success, String message) {
        handleApiResult(bundle, new CouncilMeetingListFragment(), success, message);
    }

    protected void onEnrollmentTargetsResult(final Bundle bundle, boolean success, String message) {
        handleApiResult(bundle, new EnrollmentTargetFragment(), success, message);
    }

    protected void onSanctionedPostsResult(final Bundle bundle, boolean success, String message) {
        handleApiResult(bundle, new SanctionedPostsTabFragment(), success, message);
    }

    /**
     * Shows the fragment whether or not the fetch succeeded. Failure turns the progress alert into
     * an error, and an empty message falls back to message_error_json_exception. Every fragment
     * passed in must be a BaseFragment because of the cast.
     */
    private void handleApiResult(Bundle bundle, Fragment fragment, boolean success, String message) {
        currentFragment = (BaseFragment) fragment;
        showFragment(fragment, bundle);
        if (!success) {
            changeAlertContent(
                    SweetAlertDialog.ERROR_TYPE,
                    message.isEmpty() ? getString(R.string.message_error_json_exception) : message
            );
        } else {
            Log.d("AlertDebug", "handlePostAPiPhase School Detail Screen");
            dismissAlert();
        }
    }

    /**
     * After one successful fetch, KEY_TABLETS_FETCHED stays true, so later failures count as
     * success and only dismiss the alert. For example, a failing first run shows an error, but
     * after one success an offline failure just closes the alert. loadCurrentScreen uses the same
     * flag to allow offline display.
     */
    final void onTabletRegistrationResult(final Bundle bundle, boolean success, String message) {
        currentFragment = new TabletRegistrationFragment();
        showFragment(currentFragment, bundle);
        if (success || SharedPrefs.getBoolean("KEY_TABLETS_FETCHED", false)) {
            SharedPrefs.putBoolean("KEY_TABLETS_FETCHED", true);
            dismissAlertAnimated();
        } else {
            changeAlertContent(
                    SweetAlertDialog.ERROR_TYPE,
                    message.isEmpty() ? getString(R.string.message_error_json_exception) : message
            );
        }
    }

    /**
     * Reuses the council meetings parameter set with request mode "0", posts to the sanctioned
     * posts URL and routes the body through SancPostSyncTask.
     */
    private void loadSanctionedPosts(final Bundle bundle) {
        HashMap<String, String> stringStringHashMap = buildCouncilMeetingsParams();
        stringStringHashMap.put(Constants.PARAM_REQUEST_MODE, "0");
        NetworkManager.getInstance().postSyncRequest(stringStringHashMap, Constants.URL_SANCTIONED_POSTS, new ApiCallback() {
            @Override
            public void onSuccess(String requestId, String body) {
                new SancPostSyncTask(body, new ResultCallback() {
                    @Override
                    public void onResult(boolean success, String message) {
                        onSanctionedPostsResult(bundle, success, message);
                    }
                }).execute();
            }

            @Override
            public void onFailure(String requestId, String errorMessage) {
                onSanctionedPostsResult(bundle, false, errorMessage);
            }
        });
    }

    /**
     * The unit id depends on r_level. When it equals the markaz string resource, ignoring case,
     * the unit is selected_schools, and otherwise it is markazes. The filter is empty in both
     * branches. With selected_schools 12 and markazes 4, a matching r_level sends unit "12" and
     * any other sends "4".
     */
    private HashMap<String, String> buildEnrollmentTargetsParams() {
        String r_level = SharedPrefs.getString("r_level", "");
        String school_id = "" + SharedPrefs.getInt("selected_schools", 0);
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put(Constants.PARAM_TARGET_DISTRICT_ID, SharedPrefs.getInt("districts", 0) + "");
        if (r_level.equalsIgnoreCase(getString(R.string.markaz))) {
            stringStringHashMap.put(Constants.PARAM_TARGET_UNIT_ID, SharedPrefs.getInt("selected_schools", 0) + "");
            stringStringHashMap.put(Constants.PARAM_TARGET_FILTER, "");
        } else {
            stringStringHashMap.put(Constants.PARAM_TARGET_FILTER, "");
            stringStringHashMap.put(Constants.PARAM_TARGET_UNIT_ID, SharedPrefs.getInt("markazes", 0) + "");
        }
        stringStringHashMap.put(Constants.PARAM_TARGET_TEHSIL_ID, SharedPrefs.getInt("tehsils", 0) + "");
        stringStringHashMap.put(Constants.PARAM_TARGET_LEVEL, SharedPrefs.getString("r_level", ""));
        return stringStringHashMap;
    }

    /**
     * Acts only when startSummaryPreparation has set summaryPending. Sync success is read from
     * SharedPrefs under KEY_SYNC_SUCCESS, defaulting to false, not from the broadcast intent.
     */
    private BroadcastReceiver fetchCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (summaryPending) {
                summaryPending = false; // prevent duplicate calls
                boolean summaryReady = SharedPrefs.getBoolean(Constants.KEY_SYNC_SUCCESS, false);
                checkSummaryReady(summaryReady);
            }
        }
    };

    @Override
    public void showSelectedScreen() {
        if (lastScreenType == Constants.ReportType.SANCTIONED_POSTS ||
                lastScreenType == Constants.ReportType.TABLET_REGISTRATION) {
            screenType = (Constants.ReportType) tabGroup.getChildAt(selectedTab).getTag();
            lastScreenType = (Constants.ReportType) tabGroup.getChildAt(pendingTab).getTag();
            loadCurrentScreen();
        } else if (screenType == Constants.ReportType.SCHOOL_INFO ||
                screenType == Constants.ReportType.FACILITIES ||
                screenType == Constants.ReportType.SANCTIONED_POSTS ||
                screenType == Constants.ReportType.TABLET_REGISTRATION ||
                screenType == Constants.ReportType.PEC ||
                screenType == Constants.ReportType.SIF_REPORT ||
                screenType == Constants.ReportType.CENSUS ||
                screenType == Constants.ReportType.SCHOOL_SUMMARY ||
                screenType == Constants.ReportType.ACCOUNTS ||
                screenType == Constants.ReportType.COUNCIL_MEETINGS ||
                screenType == Constants.ReportType.ENROLLMENT_TARGETS ||
                screenType == Constants.ReportType.SCHOOL_VERIFICATION) {
            if (!firstSelection && isLoading && currentFragment != null && currentFragment.hasUnsavedChanges()) {
                AppUtils.showAlertDialog(SchoolDetailScreen.this,
                        getString(R.string.unsaved_changes), getString(R.string.the_changes_made_will_not_be_saved),
                        getString(R.string.no_exit), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Exit drops the changes, re-checks the selected tab and loads its
                                // screen.
                                sweetAlertDialog.dismissWithAnimation();
                                isLoading = false;
                                ((RadioButton) tabGroup.getChildAt(selectedTab)).setChecked(true);
                                loadCurrentScreen();
                            }
                        }, getString(R.string.no_stay), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Stay re-checks the pending tab, sets screenType from it and
                                // lastScreenType from the selected tab, and loads nothing, so the
                                // fragment already shown stays in place.
                                sweetAlertDialog.dismissWithAnimation();
                                isLoading = false;
                                ((RadioButton) tabGroup.getChildAt(pendingTab)).setChecked(true);
                                screenType = (Constants.ReportType) tabGroup.getChildAt(pendingTab).getTag();
                                lastScreenType = (Constants.ReportType) tabGroup.getChildAt(selectedTab).getTag();
                            }
                        },
                        SweetAlertDialog.WARNING_TYPE);
            } else {
                loadCurrentScreen();
            }
            // Runs as soon as the dialog is shown, before any choice, so isLoading is true while
            // the dialog is open until either button clears it.
            isLoading = true;
            selectionPending = false;
        }
    }

    /**
     * Builds the argument bundle from the current fields, then either reuses a fragment tagged
     * with screenType's name, creates one, or starts a fetch.
     */
    private void loadCurrentScreen() {
        isLoading = true;
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.EXTRA_REPORT_TYPE, screenType.ordinal());
        bundle.putInt(Constants.EXTRA_SUB_ID, subId);
        bundle.putInt(Constants.EXTRA_SECTION_ID, sectionId);
        bundle.putInt(Constants.EXTRA_LEVEL_ID, levelId);
        // A fragment found here skips every fetch below and goes straight to showFragment with the
        // new bundle.
        currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(screenType.name());
        if (currentFragment == null) {
            // Tablet registration fetches while online. Offline, it creates the fragment only if
            // an earlier fetch succeeded, and otherwise shows the no-internet dialog and no
            // fragment.
            if (screenType == Constants.ReportType.TABLET_REGISTRATION) {
                if (NetworkUtils.isConnected(SchoolDetailScreen.this)) {
                    showProgress("Loading data");
                    loadTabletRegistration(bundle);
                    return;
                } else {
                    if (SharedPrefs.getBoolean("KEY_TABLETS_FETCHED", false)) {
                        currentFragment = new TabletRegistrationFragment();
                    } else {
                        showNoInternetDialog();
                        return;
                    }
                }
            } else if (screenType == Constants.ReportType.SCHOOL_INFO) {
                currentFragment = new SchoolDetailsFragment();
            } else if (screenType == Constants.ReportType.ACCOUNTS) {
                currentFragment = new SchoolAccountFragment();
            } else if (screenType == Constants.ReportType.SANCTIONED_POSTS) {
                // Fetch-backed types return early because their result handler shows the fragment
                // once the request and its sync task finish, or never when offline.
                loadSanctionedPostsData(bundle);
                return;
            } else if (screenType == Constants.ReportType.FACILITIES) {
                currentFragment = new FacilityFormFragment();
            } else if (screenType == Constants.ReportType.PEC) {
                currentFragment = new PecResultFragment();
            } else if (screenType == Constants.ReportType.COUNCIL_MEETINGS) {
                loadCouncilMeetingsData(bundle);
                return;
            } else if (screenType == Constants.ReportType.SIF_REPORT) {
                currentFragment = new SifReportFragment();
            } else if (screenType == Constants.ReportType.ENROLLMENT_TARGETS) {
                loadEnrollmentTargetsData(bundle);
                return;
            } else if (screenType == Constants.ReportType.SCHOOL_VERIFICATION) {
                currentFragment = new SchoolSubmitFragment();
            }
        }
        showFragment(currentFragment, bundle);
    }

    /**
     * Each of these data loaders checks connectivity first. Offline, it shows the no-internet
     * dialog and no fragment. Online, it shows progress that the result handler later changes or
     * dismisses.
     */
    private void loadEnrollmentTargetsData(Bundle bundle) {
        if (!NetworkUtils.isConnected(SchoolDetailScreen.this)) {
            showNoInternetDialog();
        } else {
            showProgress("Loading Data ...");
            loadEnrollmentTargets(bundle);
        }
    }

    private void loadCouncilMeetingsData(Bundle bundle) {
        if (!NetworkUtils.isConnected(SchoolDetailScreen.this)) {
            showNoInternetDialog();
        } else {
            showProgress("Loading Data ...");
            loadCouncilMeetings(bundle);
        }
    }

    private void loadSanctionedPostsData(Bundle bundle) {
        if (!NetworkUtils.isConnected(SchoolDetailScreen.this)) {
            showNoInternetDialog();
        } else {
            showProgress("Loading Data ...");
            loadSanctionedPosts(bundle);
        }
    }

    /**
     * Sends the same location values as buildCouncilMeetingsParams, but under literal keys such as
     * "districts_id", plus r_level and request mode "0". The tablet and summary requests use it.
     */
    private HashMap<String, String> buildBaseParams() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        stringStringHashMap.put("districts_id", SharedPrefs.getInt("districts", 0) + "");
        stringStringHashMap.put("tehsils_id", SharedPrefs.getInt("tehsils", 0) + "");
        stringStringHashMap.put("markazes_id", SharedPrefs.getInt("markazes", 0) + "");
        stringStringHashMap.put("schools_id", SharedPrefs.getInt("schools", 0) + "");
        stringStringHashMap.put("r_level", SharedPrefs.getString("r_level", ""));
        stringStringHashMap.put(Constants.PARAM_REQUEST_MODE, "0");
        return stringStringHashMap;
    }

    /**
     * When offline, hasInternet has already shown its dialog, so nothing else happens. Without
     * permission, this requests it with code 3 and continues in onRequestPermissionsResult.
     */
    private void prepareSummaryWithPermission() {
        if (hasInternet()) {
            if (hasStoragePermission()) {
                startSummaryPreparation();
            } else {
                // On API 33 and above only READ_MEDIA_IMAGES is requested; below that, both legacy
                // storage permissions are. This matches what hasStoragePermission checks.
                if (Build.VERSION.SDK_INT >= 33) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 3);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            }
        }
    }

    private void openEnrollmentTargets() {
        Intent intent = new Intent(SchoolDetailScreen.this, EnrollmentTargetsActivity.class);
        startActivity(intent);
    }

    private void openTreePlantation() {
        Intent intent = new Intent(SchoolDetailScreen.this, TreePlantationActivity.class);
        startActivity(intent);
    }

    /**
     * Has a side effect: a false result means the no-internet dialog has already been shown.
     */
    private boolean hasInternet() {
        if (!NetworkUtils.isConnected(this)) {
            showNoInternetDialog();
            return false;
        }
        return true;
    }

    private void showNoInternetDialog() {
        // A single OK button with the cancel button hidden. The dialog is then passed to setAlert.
        SweetAlertDialog sweetAlertDialog = AppUtils.showAlertDialog(SchoolDetailScreen.this,
                "Connect to internet.",
                "No Internet",
                getString(R.string.ok),
                null, null, null,
                SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.showCancelButton(false);
        setAlert(sweetAlertDialog);
    }

    @Override
    public boolean hasStoragePermission() {
        // Before API 23 (M) permissions are granted at install time, so this returns true. From
        // API 33 only READ_MEDIA_IMAGES counts, and in between both read and write storage must be
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            return checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the permissions rather than reading grantResults, so below API 33 granting read
        // alone counts as denied. Other request codes go only to super.
        if (requestCode == 3) {
            if (!hasStoragePermission()) {
                AppUtils.showAlertDialog(SchoolDetailScreen.this, "Pdf cannot be generated as you have denied required permissions",
                        "Error", getString(R.string.ok), null, null, null,
                        SweetAlertDialog.WARNING_TYPE);
            } else {
                startSummaryPreparation();
            }
        }
    }

    // Starts a data sync; the summary is fetched when the sync broadcast arrives
    private void startSummaryPreparation() {
        showProgress("Preparing Summary");
        // Set before the sync starts so that a broadcast arriving quickly is not missed.
        summaryPending = true;
        AppUtils.startLocationSync("1");
    }

    private void checkSummaryReady(boolean summaryReady) {
        // Continues only when the sync reported success and no offline activities remain in the
        // database. For example, a successful sync with 2 pending activities still ends in the
        // error alert titled Summary Preparation Failed.
        int remainingTasks = CisDatabaseHelper.getInstance().getOfflineActivities().size();
        if (summaryReady && remainingTasks == 0) {
            fetchSummaryPdf();
        } else {
            setAlertTitle("Summary Preparation Failed");
            changeAlertContent(SweetAlertDialog.ERROR_TYPE, "Check your internet connection");
        }
    }

    /**
     * Expects a JSON object with a boolean success, a string message and, on success, Base64 PDF
     * bytes in data. A missing key, bad JSON or bad Base64 throws and shows the generic JSON
     * error, while success set to false shows the server's message.
     */
    private void fetchSummaryPdf() {
        HashMap<String, String> params = buildBaseParams();
        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_SCHOOL_SUMMARY, new ApiCallback() {
            @Override
            public void onSuccess(String requestId, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    boolean success = json.getBoolean("success");
                    // message is read before success is checked, so a reply without it fails even
                    // when success is true.
                    String message = json.getString("message");

                    if (success) {
                        String base64 = json.getString("data");
                        byte[] data = Base64.decode(base64, Base64.DEFAULT);

                        new String(data);
                        savePdfAndOpen(data);
                    } else {
                        changeAlertContent(SweetAlertDialog.ERROR_TYPE, message);
                    }
                } catch (Exception e) {
                    changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.message_error_json_exception));
                }
            }

            @Override
            public void onFailure(String requestId, String message) {
                if (SchoolDetailScreen.this != null) {
                    changeAlertContent(SweetAlertDialog.ERROR_TYPE, message);
                }
            }
        });
    }

    private void savePdfAndOpen(byte[] data) {
        // The name is built from KEY_SCHOOL_CODE: code 1234 gives School_1234_summary.pdf in the
        // app directory, and an existing file with that name is overwritten. The file is opened
        // only when the write succeeded.
        String fileName = "School_" +
                SharedPrefs.getString(Constants.KEY_SCHOOL_CODE, "") +
                "_summary.pdf";

        File file = new File(AppUtils.getAppDirectory(this) + "/" + fileName);
        if (writeSummaryFile(file, data)) {
            openPdf(file);
        }
    }

    /**
     * The finally closes the stream even if write throws. An IOException from opening, writing or
     * closing shows an error and returns false.
     */
    private boolean writeSummaryFile(File file, byte[] data) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            showErrorMessage("Pdf generation failed.");
            return false;
        }
    }

    /**
     * Any exception from AppUtils.openFile is reported with the message asking the user to install
     * a PDF viewer.
     */
    private boolean openPdf(File file) {
        try {
            AppUtils.openFile(this, file);
            return true;
        } catch (Exception e) {
            showErrorMessage("Pdf could not be opened." +
                    "Install some pdf viewer from play store.");
            return false;
        }
    }

    /**
     * Puts the error into the current alert as error type instead of opening a new dialog.
     */
    private void showErrorMessage(String message) {
        changeAlertContent(SweetAlertDialog.ERROR_TYPE, message);
    }

}
