/*
 * Hosts the summary reports as fragments in one container and switches between them with a row of
 * segmented radio tabs built from DashboardConfig. onCreate reads the report type, argument, tab
 * index and grid position from the launching intent. onPermissionsGranted then either shows a
 * single screen or builds the tabs and checks the initial one, which drives onCheckedChanged into
 * showSelectedScreen. That method reuses a fragment tagged with the type's name or picks a loader:
 * local summaries open at once, while transfer, edit and PEC data are fetched behind a progress
 * dialog. Their results arrive through this package's listener classes, which call back into
 * onEditResult, onTransferInResult, onTransferOutResult or onPecFailure.
 */
package pk.gov.valletia.cis.views.summaries;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.GridItem;
import pk.gov.valletia.cis.models.TabItem;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import pk.gov.valletia.cis.widgets.HelveticaButton;

import app.prefs.ScreenScaler;

import app.attendance.AttendanceSummaryFragment;
import app.attendance2.ClassSummaryFragment;
import app.attendance2.EditRequestFragment;
import app.attendance2.PecRegistrationFragment;
import app.attendance2.TransferRequestListFragment;
import app.attendance2.TransferRequestsFragment;
import app.dashboard.DashboardConfig;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

public class SummaryScreen extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Index among tabGroup's children of the tab last reported checked.
     */
    protected int selectedTab = 0;
    protected SegmentedGroup tabGroup;
    protected HelveticaButton positiveButton, negativeButton, retryButton;
    protected LinearLayout contentLayout;
    /**
     * Index of the tab last reported unchecked, or -1 once a checked event clears it;
     * onCheckedChanged reloads only while it holds a valid index different from selectedTab.
     */
    protected int pendingTab = -1;
    protected boolean selectionPending = true;
    /**
     * True until onPermissionsGranted has checked the initial tab, so that first checked event can
     * reload even though no tab was unchecked before it.
     */
    protected boolean firstSelection = true;
    protected boolean isLoading = false;
    /**
     * Report type of the tab most recently unchecked.
     */
    protected Constants.ReportType lastScreenType = Constants.ReportType.SCHOOL_INFO;
    /**
     * Tab to check first, taken from the intent's TAB_INDEX extra; 0 if the extra is absent.
     */
    private int initialTabIndex = 0;

    /**
     * Replaces the container's fragment and tags it with the current screenType name, which is how
     * showSelectedScreen finds it again instead of building a new one. commitAllowingStateLoss
     * lets the swap go through even when it comes from an asynchronous network callback after the
     * activity state was saved; the cost is that the change is dropped if that state is restored.
     */
    private void showFragment(Fragment fragment, Bundle bundle) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        fragmentTransaction.replace(R.id.fragmentContainer, fragment,
                screenType.name());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean usesGridMenu() {
        return true;
    }

    public void setToolbarTitle(String title) {
        TextView headerTitle = findViewById(R.id.header_title);
        headerTitle.setText(title);
    }

    /**
     * A tab switch reports twice, once for the newly checked button and once for the one being
     * unchecked. With tabs 0 and 1 and tab 0 selected, tapping tab 1 reloads only on a call that
     * finds selectedTab at 1 and pendingTab at 0, so the checked event must be seen before the
     * unchecked one.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // The unchecked event only records which tab was left; it never changes screenType.
        if (!b) {
            pendingTab = indexOfTab(compoundButton);
            lastScreenType = (Constants.ReportType) compoundButton.getTag();
        }

        // The checked event adopts the button's tag as both screenType and reportType. For the
        // very first check, e.g. initial tab 2, selectedTab becomes 2 and pendingTab -1, and
        // firstSelection alone lets the reload run.
        if (b) {
            selectedTab = indexOfTab(compoundButton);
            pendingTab = -1;
            screenType = (Constants.ReportType) compoundButton.getTag();
            reportType = screenType;

        }

        // reload only when the checked tab differs from the one just unchecked
        if ((firstSelection || pendingTab >= 0) && selectedTab != pendingTab) {
            // The summary date is reset to today before every reload.
            SharedPrefs.putString(Constants.SUMMARY_DATE, AppUtils.getCurrentDateDmy());
            showSelectedScreen();
        }

    }

    /**
     * Builds and scales the layout, then settles screenType, screenArgument, initialTabIndex and
     * gridPosition from the intent, all before super.onCreate is called. onPermissionsGranted
     * relies on these values to choose between a single screen and tabs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_segmented_tab_form, null);
        ScreenScaler scaler = new ScreenScaler(this);
        scaler.scaleView(view);
        setContentView(view);

        positiveButton = findViewById(R.id.buttonPositive);
        negativeButton = findViewById(R.id.buttonNegative);
        retryButton = findViewById(R.id.buttonRetry);
        contentLayout = findViewById(R.id.top_layout);

        Intent intent = getIntent();
        // A reportType already held wins over the inherited screenType, and an intent SCREEN_TYPE
        // extra overrides both.
        if (reportType != null) screenType = reportType;

        if (intent != null && intent.hasExtra(Constants.SCREEN_TYPE)) {
            // The extra is an enum ordinal indexed into ReportType.values(). The ENROLLMENT
            // default applies only if the stored value can't be read as an int, and an
            // out-of-range ordinal throws ArrayIndexOutOfBoundsException.
            screenType = Constants.ReportType
                    .values()[intent.getIntExtra(
                    Constants.SCREEN_TYPE,
                    Constants.ReportType
                            .ENROLLMENT
                            .ordinal()
            )];

        }

        if (intent != null && intent.hasExtra(Constants.SCREEN_ARGUMENT)) {
            screenArgument = intent.getIntExtra(Constants.SCREEN_ARGUMENT, 0);
        }



        if (intent.hasExtra(Constants.TAB_INDEX)) {
            initialTabIndex = intent.getIntExtra(Constants.TAB_INDEX, 0);

        }

        if (intent.hasExtra(Constants.GRID_POSITION)) {
            gridPosition = intent.getIntExtra(Constants.GRID_POSITION, 0);

        }
        // Keeps reportType equal to the final screenType so both fields agree before the base
        // class's onCreate runs.
        reportType = screenType;

        super.onCreate(savedInstanceState);



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hides menuItem only when the base class created the menu. Returning true always
        // keeps the menu displayed.
        if (super.onCreateOptionsMenu(menu))
            menuItem.setVisible(false);
        return true;
    }

    /**
     * Fills the header, then either shows one screen directly or builds the tab row. The listed
     * types, and any type with no tab items configured, skip tabs entirely.
     */
    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();



        EditText operatorName = findViewById(R.id.operatorName);
        // The operator name box spans the width and gets 5% of ScreenScaler.screenHeight, e.g. 96
        // px for 1920; the int cast drops any fraction.
        operatorName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenScaler.screenHeight * .05)));
        operatorName.setText(AppUtils.getUserDisplayLabel());

        setToolbarTitle(getCurrentTitle());

        // For these types the screen for screenType is shown once and the method returns before
        // tabGroup is assigned here.
        if (screenType == Constants.ReportType.SECTIONS
                || screenType == Constants.ReportType.AEO_TEACHER_SUMMARY
                || screenType == Constants.ReportType.SANCTIONED_POSTS
                || screenType==Constants.ReportType.SCHOOL_INFO
                || screenType==Constants.ReportType.SCHOOL_VERIFICATION
                || DashboardConfig.getInstance().getTabItems(screenType) == null

                ) {
            showSelectedScreen();
            return;
        }

        tabGroup = findViewById(R.id.segmented_tab_menu);
        ArrayList<TabItem> tabs = DashboardConfig.getInstance().getTabItems(screenType);
        for (TabItem tabItem: tabs) {
            // Each tab is a separately inflated and scaled radio button whose tag carries the
            // ReportType that onCheckedChanged reads back into screenType.
            View view = getLayoutInflater().inflate(R.layout.form_item_radio_button, null);

            ScreenScaler screenScaler = new ScreenScaler(this);
            screenScaler.scaleView(view);

            RadioButton radioButton = (RadioButton) view;
            radioButton.setText(tabItem.getTitle());
            radioButton.setTag(tabItem.getScreenType());

            radioButton.setOnCheckedChangeListener(this);

            tabGroup.addView(radioButton);
        }

        // Restyles the group once every button is in place.
        tabGroup.updateBackground();

        // Checking the initial tab fires onCheckedChanged while firstSelection is still true,
        // which loads the first screen. Clearing the flag afterwards leaves later loads to real
        // tab switches.
        RadioButton initialTab = (RadioButton) tabGroup.getChildAt(initialTabIndex);
        initialTab.setChecked(true);

        firstSelection = false;

    }

    /**
     * Passes screenType as an ordinal, plus screenArgument, to the fragment in a fresh bundle. A
     * fragment already tagged with the type's name is reused with the new arguments. Otherwise the
     * type selects a loader: enrollment and attendance summaries and bulk promotion open a
     * fragment immediately. Transfer-in, transfer-out and edit requests check the connection, then
     * fetch. PEC registration goes straight to its fetch.
     */
    public void showSelectedScreen() {

        Bundle bundle = new Bundle();
        bundle.putInt(Constants.SCREEN_TYPE, screenType
                .ordinal());

        bundle.putInt(Constants.SCREEN_ARGUMENT, screenArgument);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(screenType.name());

        if (fragment != null) {
            showFragment(fragment, bundle);


        } else {
            Constants
                    .ReportType
                    reportType = screenType;
            if (reportType == Constants.ReportType.ENROLLMENT_SUMMARY
                    || reportType == Constants.ReportType.ATTENDANCE_SUMMARY) {

                openEnrollmentSummary(bundle);

            } else if (reportType == Constants.ReportType.TRANSFER_IN_REQUEST) {

                loadTransferIn(bundle);

            } else if (reportType == Constants.ReportType.TRANSFER_OUT_REQUEST) {

                loadTransferOut(bundle);

            } else if (reportType == Constants.ReportType.PEC_REGISTRATION) {


                loadPecRegistration(bundle);

            }else if (reportType==Constants.ReportType.BULK_STUDENT_PROMOTION){

                openBulkPromotion(bundle);

            }else if (reportType==Constants.ReportType.STUDENT_EDIT_REQUESTS){
                loadEditRequests(bundle);


            }else if(reportType == Constants.ReportType.ENROLLMENT_SUMMARY || reportType == Constants.ReportType.ATTENDANCE_SUMMARY){
                openEnrollmentSummary(bundle);

            }else if (reportType == Constants.ReportType.STUDENT){

            }

        }


    }

    private void openBulkPromotion(Bundle bundle) {

        // Resets the stored summary date to today, as openEnrollmentSummary and tab reloads also
        // do.
        SharedPrefs.putString(Constants.SUMMARY_DATE, AppUtils.getCurrentDateDmy());
        showFragment(new ClassSummaryFragment(), bundle);
    }

    /**
     * Without a connection only the error dialog appears and no fragment is replaced. Otherwise
     * the progress dialog is shown before the request, so onEditResult has a dialog to dismiss or
     * turn into an error.
     */
    private void loadEditRequests(Bundle bundle) {
        if (!NetworkUtils.isConnected(this)) {
            showNoInternetDialog();
            return;
        }

        showLoadingDialog();
        fetchEditRequests(bundle);

    }

    private void openEnrollmentSummary(Bundle bundle) {

        SharedPrefs.putString(Constants.SUMMARY_DATE, AppUtils.getCurrentDateDmy());
        showFragment(new AttendanceSummaryFragment(), bundle);

    }

    /**
     * Posts the base parameters to the PEC endpoint. A JSONException raised while preparing the
     * request is routed to onPecFailure, so the progress dialog is still dismissed and the PEC
     * fragment appears.
     */
    private void fetchPecRegistration(Bundle bundle) {
        HashMap requestParams = buildBaseParams();



        try {
            NetworkManager.getInstance().postRequestToServer(
                    requestParams,
                    Constants.URL_PEC_REGISTRATION,
                    new SummaryResponseListener(this, bundle)
            );
        } catch (JSONException e) {
            onPecFailure(bundle);
        }
    }

    /**
     * Uses the Constants parameter keys from buildSchoolParams, unlike the transfer fetches, and
     * asks for the first page with offset 0. EditRequestListener carries the bundle through to
     * onEditResult.
     */
    private void fetchEditRequests(Bundle bundle) {
        HashMap requestParams = buildSchoolParams();
        requestParams.put(Constants.PARAM_OFFSET, "0");

        NetworkManager.getInstance().postSyncRequest(
                requestParams,
                Constants.URL_EDIT_REQUESTS,
                new EditRequestListener(this, bundle)
        );
    }



    /**
     * Requests the first page (offset 0) of transfer-in requests with the base parameters;
     * TransferInListener keeps the bundle for onTransferInResult.
     */
    private void fetchTransferIn(Bundle bundle) {
        HashMap requestParams = buildBaseParams();
        requestParams.put(Constants.PARAM_OFFSET, "0");
        NetworkManager.getInstance().postSyncRequest(
                requestParams,
                Constants.URL_TRANSFER_IN,
                new TransferInListener(this, bundle)
        );
    }

    /**
     * Same request shape as fetchTransferIn, sent to the transfer-out endpoint and answered
     * through TransferOutListener.
     */
    private void fetchTransferOut(Bundle bundle) {
        HashMap requestParams = buildBaseParams();
        requestParams.put(Constants.PARAM_OFFSET, "0");
        NetworkManager.getInstance().postSyncRequest(
                requestParams,
                Constants.URL_TRANSFER_OUT,
                new TransferOutListener(this, bundle)
        );
    }

    /**
     * Finds the position by comparing view ids with each child of tabGroup. It returns the first
     * match, or 0 when none matches, so an unmatched button is treated as the first tab.
     */
    private int indexOfTab(View view) {
        for (int i = 0; i < tabGroup.getChildCount(); ++i) {
            View child = tabGroup.getChildAt(i);
            if (child.getId() == view.getId()) return i;
        }
        return 0;
    }

    /**
     * Collects the session id, the stored district, tehsil, markaz and school ids, and r_level
     * under literal key names. Int prefs become strings by concatenation, so a missing id is sent
     * as "0".
     */
    private HashMap buildBaseParams() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        requestParams.put("districts_id", SharedPrefs.getInt("districts", 0)+"");
        requestParams.put("tehsils_id", SharedPrefs.getInt("tehsils",0)+"");
        requestParams.put("markazes_id", SharedPrefs.getInt("markazes", 0)+"");
        requestParams.put("schools_id", SharedPrefs.getInt("schools", 0)+"");
        requestParams.put("r_level", SharedPrefs.getString("r_level", ""));
        return requestParams;
    }

    /**
     * Same session and location values as buildBaseParams, but under the Constants keys and
     * without r_level.
     */
    private HashMap buildSchoolParams() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        requestParams.put(Constants.PARAM_DISTRICT_ID, SharedPrefs.getInt("districts", 0) + "");
        requestParams.put(Constants.PARAM_TEHSIL_ID, SharedPrefs.getInt("tehsils",0) + "");
        requestParams.put(Constants.PARAM_MARKAZ_ID, SharedPrefs.getInt("markazes", 0) + "");
        requestParams.put(Constants.PARAM_SCHOOL_ID, SharedPrefs.getInt("schools", 0) + "");
        return requestParams;
    }

    /**
     * Shared end of the transfer and edit flows: the fragment is shown whether or not the fetch
     * worked. The progress dialog from showLoadingDialog is then either dismissed or turned into
     * an error dialog. An empty message falls back to R.string.error_sync, e.g. a failure reported
     * with "" shows that string.
     */
    private void handleApiResult(Bundle bundle, Fragment fragment, boolean successful, String msg) {
        showFragment(fragment, bundle);

        if (!successful) {
            changeAlertContent(SweetAlertDialog.ERROR_TYPE, msg.isEmpty() ? getString(R.string.error_sync) : msg);
        } else {
            Log.d("AlertDebug","handlePostAPiPhase Summary Screen");
            dismissAlert();
        }
    }

    protected void onEditResult(Bundle bundle, boolean successful, String message) {
        handleApiResult(bundle, new EditRequestFragment(), successful, message);
    }

    final void onTransferInResult(Bundle bundle, boolean successful, String msg) {
        handleApiResult(bundle, new TransferRequestListFragment(), successful, msg);
    }

    final void onTransferOutResult(Bundle bundle, boolean successful, String msg) {
        handleApiResult(bundle, new TransferRequestsFragment(), successful, msg);
    }

    private void loadPecRegistration(Bundle bundle) {
        showLoadingDialog();
        fetchPecRegistration(bundle);
    }

    /**
     * Shows PecRegistrationFragment and dismisses the progress dialog; onPecFailure reaches here
     * on sync success, Volley error and request-building failure alike.
     */
    private void showFallbackSummary(Bundle bundle) {
        showFragment(new PecRegistrationFragment(), bundle);
        dismissAlert();
    }

    final void onPecFailure(Bundle bundle) {
        showFallbackSummary(bundle);
    }

    /**
     * Progress dialog with the confirm and cancel buttons hidden, so the user cannot close it. It
     * is registered with setAlert before any fetch starts, and the result handlers later dismiss
     * it or change it to an error.
     */
    private void showLoadingDialog() {
        SweetAlertDialog alertDialog = AppUtils.showSweetDialog(
                this,
                "Please wait for few moments",
                "Loading data",
                getString(R.string.ok),
                null,
                null,
                null,
                SweetAlertDialog.PROGRESS_TYPE
        );
        alertDialog.hideConfirmButton();
        alertDialog.showCancelButton(false);
        setAlert(alertDialog);
    }

    /**
     * Error dialog that keeps only its OK button, registered with setAlert like the progress
     * dialog.
     */
    private void showNoInternetDialog() {
        SweetAlertDialog alert = AppUtils.showSweetDialog(
                SummaryScreen.this,
                "Connect to internet",
                "No Internet",
                getString(R.string.ok),
                null,
                null,
                null,
                SweetAlertDialog.ERROR_TYPE
        );
        alert.showCancelButton(false);
        setAlert(alert);
    }

    /**
     * Same order as loadEditRequests: connectivity check, progress dialog, then the fetch.
     */
    private void loadTransferIn(Bundle bundle) {
        if (!NetworkUtils.isConnected(SummaryScreen.this)) {
            showNoInternetDialog();
            return;
        }
        showLoadingDialog();
        fetchTransferIn(bundle);
    }

    /**
     * Mirrors loadTransferIn for the transfer-out list.
     */
    private void loadTransferOut(Bundle bundle) {
        if (!NetworkUtils.isConnected(SummaryScreen.this)) {
            showNoInternetDialog();
            return;
        }
        showLoadingDialog();
        fetchTransferOut(bundle);
    }

    /**
     * Looks up the GridItem at gridPosition in DashboardConfig. An empty title is returned when
     * there are no grid items or the position is past the end, e.g. position 5 with 3 items.
     */
    public String getCurrentTitle() {
        String currentTitle = "";
        ArrayList gridItems = DashboardConfig.getInstance().getGridItems();
        if (gridItems != null && gridPosition < gridItems.size()) {
            GridItem gridItem = (GridItem) gridItems.get(gridPosition);
            currentTitle = gridItem.getTitle();
        }
        return currentTitle;
    }
}
