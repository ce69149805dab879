/*
 * Gives each screen that extends it a shared frame: onCreate flags the first resume, the
 * permission callback reloads the grid items, builds the action bar and drawer, and registers four
 * local broadcast receivers that onDestroy removes. The menu's sync item leads through a
 * confirmation to syncData, which raises updateInProgress and opens a progress alert; the
 * sync-result broadcast clears both and refreshes the screen. alertDialog is the one tracked
 * alert: showProgressWithText replaces any earlier one, and changeAlertContent later turns it into
 * a result message, as the password change does. updateMenuIcons reads updateInProgress, a stored
 * sync switch and the offline activity count to pick the sync item's icon.
 */
package pk.gov.valletia.cis.views.common_screens;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.SupportDialog;
import app.dashboard.DashboardConfig;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import callback.ResponseListener;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.GridItem;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.views.BasePermissionActivity;
import pk.gov.valletia.cis.views.Dashboard;
import pk.gov.valletia.cis.views.teachers.TeachersDashboardActivity;

/**
 * Base of the app's screens: the options menu (change password, home, sync, info, logout), the
 * grid menu in a side drawer for screens that use it, the connection state in the action bar,
 * one progress alert that a request's result turns into a success or error message, and the
 * reactions to the sync and server-status broadcasts.
 */
public class BaseActivity extends BasePermissionActivity implements View.OnClickListener {

    /**
     * Shared by all screens and refilled in place, because the drawer's adapter keeps this list.
     */
    public static ArrayList gridItems = new ArrayList<GridItem>();

    /**
     * The single alert that the progress and result methods act on; it is null when none is
     * tracked, which tells changeAlertContent whether to build a new one.
     */
    protected SweetAlertDialog alertDialog;
    /**
     * The menu's home item. The home screens hide it.
     */
    protected MenuItem menuItem;
    /**
     * Found in onCreateOptionsMenu, so it is null until the menu is built and updateMenuIcons
     * returns early before then.
     */
    protected MenuItem syncMenuItem;

    protected Constants.ReportType screenType;
    protected Constants.ReportType reportType;
    protected int screenArgument;
    protected int gridPosition;
    protected int tabIndex;
    protected int selectedIndex;
    protected int classId;
    protected int schoolId;
    protected int sectionId;
    protected int scopeId;
    protected int levelType;
    protected int levelId;
    protected int subId;
    protected int menuType;
    protected LinearLayout.LayoutParams[] columnParams;

    /**
     * Index of the current screen's row in the drawer, read from the launching intent;
     * GridItemClickListener puts the tapped row there, so the next screen highlights the row that
     * opened it. It stays 0 when the extra is absent.
     */
    protected int selectedPosition = 0;
    /**
     * Set when a drawer row starts another screen; refreshScreen and every onResume clear it
     * again.
     */
    protected boolean navigating = false;
    /**
     * Set while a sync runs, so the sync item stays disabled and no second sync is asked for.
     */
    protected boolean updateInProgress = false;
    /**
     * True from onCreate until the first onResume, so that resume skips refreshScreen right after
     * the permission callback has already loaded the grid items.
     */
    private boolean justCreated = false;

    /**
     * Null until setupDrawer finds a drawer layout; onResume uses the null to retry the setup, and
     * onPostCreate and onOptionsItemSelected skip it when absent.
     */
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    /**
     * Built once and reused across setupDrawer calls; it wraps the static gridItems list, so
     * reloadGridItems only refills that list and notifies.
     */
    private GridMenuAdapter gridAdapter;

    private BroadcastReceiver syncResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag drops first so updateMenuIcons re-enables the sync item, then the progress
            // alert from syncData closes and the screen reloads.
            updateInProgress = false;
            updateMenuIcons();
            dismissAlert();
            refreshScreen();
        }
    };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the screen on the refresh broadcast without touching the sync state or the
            // alert.
            refreshScreen();
        }
    };

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws the online/offline subtitle whenever the network-state broadcast arrives.
            updateConnectionStatus();
        }
    };

    /**
     * NetworkManager reports here what the server said about the session: a logged-out session
     * logs the user out, an available upgrade opens the store, a server error is shown.
     */
    private BroadcastReceiver serverStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Any open progress alert closes first, even when the check below then returns without
            // showing anything.
            dismissAlert();
            // Without a logged-in user there is nothing to report.
            if (SharedPrefs.getInt("u_id", 0) == 0) {
                return;
            }
            // The status is normalized by AppUtils before the comparisons; a value matching none
            // of the three known statuses gets the generic error message.
            final String status = AppUtils.emptyIfNullOrNull(intent.getStringExtra(Constants.EXTRA_STATUS));
            // The error title serves every case except the upgrade, which replaces it.
            String title = getString(R.string.title_error);
            String message;
            if (status.equals(Constants.STATUS_LOGGED_OUT)) {
                message = "You have been logged out. Login again or contact administrator ";
            } else if (status.equals(Constants.STATUS_UPDATE_AVAILABLE)) {
                title = getString(R.string.afl_update_available);
                message = "An upgrade for the CIS application is available";
            } else if (status.equals(Constants.STATUS_SERVER_ERROR)) {
                message = getString(R.string.service_unavailable);
            } else {
                message = getString(R.string.message_error_occurred);
            }
            // status and intent are final so the OK listener can still read them after the dialog
            // closes; only the logged-out and upgrade cases act on OK, the others just close.
            AppUtils.showSweetDialog(BaseActivity.this, message, title, getString(R.string.ok), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    if (status.equals(Constants.STATUS_LOGGED_OUT)) {
                        logout();
                    } else if (status.equals(Constants.STATUS_UPDATE_AVAILABLE)) {
                        // Only a server version above the installed one opens the store.
                        int serverVersion = intent.getIntExtra(Constants.KEY_VERSION_CODE, AppUtils.getVersionCode());
                        // A missing version extra defaults to the installed code itself, so the
                        // test is false and nothing opens; with installed 40 and server 41 the
                        // store opens.
                        if (AppUtils.getVersionCode() < serverVersion) {
                            openStore(intent.getStringExtra(Constants.EXTRA_UPDATE_URL));
                        }
                    }
                }
            }, null, null, SweetAlertDialog.ERROR_TYPE);
        }
    };

    /**
     * True when the screen shows the grid menu in its drawer.
     */
    public boolean usesGridMenu() {
        // A subclass that returns false gets neither the drawer setup nor the grid reloads in
        // refreshScreen and the permission callback.
        return true;
    }

    /**
     * Reloads the screen's options menu.
     */
    public void refreshMenu() {
        // Makes the system run onCreateOptionsMenu again, which re-reads both menu items and
        // redraws the sync icon.
        invalidateOptionsMenu();
    }

    /**
     * Runs on the sync result, the refresh broadcast and every resume after the first; being
     * protected, a subclass can override it to reload its own data as well.
     */
    protected void refreshScreen() {
        navigating = false;
        if (usesGridMenu()) {
            reloadGridItems();
        }
    }

    /**
     * Used by refreshScreen and the permission callback; reads the configured grid items from
     * DashboardConfig on every call.
     */
    private void reloadGridItems() {
        gridItems.clear();
        gridItems.addAll(DashboardConfig.getInstance().getGridItems());
        // The adapter is null before setupDrawer has run or when the layout has no list; the
        // refilled list is picked up once the adapter is built.
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * "personal_no - name" of the logged-in teacher, with a green Verified mark once the profile
     * is marked correct. HTML.
     */
    public String getTeacherLabel() {
        String label = "";
        int teacherId = SharedPrefs.getInt("st_id", 0);
        // The teacher row is looked up by the stored st_id, which defaults to 0 when absent.
        Teacher teacher = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson("teacher_id = " + teacherId);
        // With no matching teacher the label stays empty, yet the Verified mark can still be
        // appended, giving a label of just the mark.
        if (teacher != null) {
            label = AppUtils.emptyIfNullOrNull(teacher.getPersonal_no())
                    + " - " + AppUtils.emptyIfNullOrNull(teacher.getPerson_name());
        }
        // Example: personal_no 1234 and name A with status correct give "1234 - A" followed by the
        // green Verified mark.
        if (AppUtils.emptyIfNullOrNull(SharedPrefs.getString("st_mark_status", "")).contentEquals("correct")) {
            label = label + " (<font color='green'>Verified</font>)";
        }
        return label;
    }

    /**
     * From TIRAMISU on, reading images needs READ_MEDIA_IMAGES; before that, read and write
     * storage.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        }
        // Both older permissions must be granted; either one missing gives false.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the background sync of the local database, when there is a connection.
     */
    public void startSync() {
        // Without a connection nothing happens: no flag, no icon change and no message, unlike
        // syncData.
        if (NetworkUtils.isNetworkAvailable(this)) {
            updateInProgress = true;
            updateMenuIcons();
            // Passes "0" where the menu-driven syncData passes "1"; no progress alert is opened
            // here, so the sync-result broadcast's dismissAlert closes whatever alert is open
            // then.
            AppUtils.startLocationSync("0");
        }
    }

    /**
     * The sync asked for from the menu: it shows its progress until the sync result arrives.
     */
    protected void syncData() {
        // The flag is cleared because confirmDataUpdate raised it before asking; left set, every
        // later tap on the sync item would return without asking.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            updateInProgress = false;
            AppUtils.showSweetDialog(this, getString(R.string.msg_check_internet_connection), getString(R.string.title_error),
                    getString(R.string.ok), null, null, null, SweetAlertDialog.ERROR_TYPE);
            return;
        }
        updateInProgress = true;
        // The alert cannot be cancelled, so it stays until syncResultReceiver dismisses it.
        showProgress("Updating data");
        updateMenuIcons();
        AppUtils.startLocationSync("1");
    }

    public void logout() {
        // Clears the session through AppUtils and then opens login; used by the menu, the
        // logged-out status and a successful password change.
        AppUtils.logoutUser(this);
        AppUtils.redirectToLogin(this);
    }

    // The progress alert

    public void setAlert(SweetAlertDialog alert) {
        // Lets a caller hand in its own alert, which then becomes the one the change and dismiss
        // methods act on; an alert already tracked is replaced without being dismissed.
        alertDialog = alert;
    }

    public SweetAlertDialog getAlertDialog() {
        return alertDialog;
    }

    public void showProgress(String title) {
        // Uses the standard loading string as the body text.
        showProgressWithText(title, getString(R.string.loading));
    }

    /**
     * Opens a progress alert that only code closes; a request's result later changes it in place.
     */
    public void showProgressWithText(String title, String text) {
        // Closes and forgets any earlier alert so this method leaves exactly one tracked.
        dismissAlert();
        alertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // Not cancelable, so the back key cannot remove it while a request runs and the result
        // finds it still open.
        alertDialog.setCancelable(false);
        alertDialog.setTitleText(title);
        alertDialog.setContentText(text);
        alertDialog.show();
    }

    public void setAlertTitle(String title) {
        // Ignored when no alert is tracked.
        if (alertDialog != null) {
            alertDialog.setTitleText(title);
        }
    }

    /**
     * Turns the alert into one of the given SweetAlertDialog type showing msg, with an OK button
     * that closes it. With no alert open, a new one is shown.
     */
    public void changeAlertContent(int type, String msg) {
        if (alertDialog == null) {
            // The new alert is shown first; the setters that follow update its text and button in
            // place.
            alertDialog = new SweetAlertDialog(this, type);
            alertDialog.show();
        } else {
            alertDialog.changeAlertType(type);
        }
        alertDialog.setContentText(msg);
        // Unlike the progress state, the result message can be closed with the back key.
        alertDialog.setCancelable(true);
        alertDialog.setConfirmText(getString(R.string.ok));
        // Replaces any earlier confirm listener, so a caller that needs more than closing, like
        // the password change, sets its own listener after this call.
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        // The confirm button is shown explicitly, since the alert may have started as a progress
        // alert; a null button is skipped.
        Button confirm = alertDialog.getButton(SweetAlertDialog.BUTTON_CONFIRM);
        if (confirm != null) {
            confirm.setVisibility(View.VISIBLE);
        }
    }

    public void dismissAlert() {
        if (alertDialog != null) {
            // Nulling the field after dismissing lets changeAlertContent build a fresh alert next
            // time instead of changing a closed one.
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public void dismissAlertAnimated() {
        if (alertDialog != null) {
            // Same as dismissAlert but with the closing animation.
            alertDialog.dismissWithAnimation();
            alertDialog = null;
        }
    }

    // Menu actions

    private void confirmLogout() {
        // Asks first; only the confirm button logs out, cancel just closes the question.
        AppUtils.showSweetDialog(this, getString(R.string.request_logout_dialog_message),
                getString(R.string.request_logout_dialog_title),
                getString(R.string.logout_dialog_okay_btn_label),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        logout();
                    }
                },
                getString(R.string.logout_dialog_cancel_btn_label),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                },
                SweetAlertDialog.WARNING_TYPE);
    }

    private void confirmDataUpdate() {
        // Raised before the question, so repeated taps ask once; cancel clears it again.
        if (updateInProgress) {
            return;
        }
        updateInProgress = true;
        AppUtils.showSweetDialog(this, getString(R.string.request_update_data_message),
                getString(R.string.request_update_data_title),
                getString(R.string.logout_dialog_okay_btn_label),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // syncData keeps the flag raised when online and clears it when offline.
                        syncData();
                    }
                },
                getString(R.string.logout_dialog_cancel_btn_label),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        updateInProgress = false;
                    }
                },
                SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * The teacher level's home is the teacher dashboard, every other level's is Dashboard.
     */
    private void openHome() {
        Intent intent = new Intent();
        // A missing r_level defaults to the school level, which leads to Dashboard; only that
        // branch stores today as the last visit, as a drawer tap also does.
        if (SharedPrefs.getString("r_level", Constants.LEVEL_SCHOOL).contentEquals(Constants.LEVEL_TEACHER)) {
            intent.setClass(this, TeachersDashboardActivity.class);
        } else {
            intent.setClass(this, Dashboard.class);
            SharedPrefs.putString(Constants.KEY_LAST_VISIT_DATE, AppUtils.getCurrentDateDmy());
        }
        // NEW_TASK with CLEAR_TASK empties the task, so back from home does not return to earlier
        // screens, and finish ends this one too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openStore(String url) {
        // A missing or empty URL from the server falls back to the app's own store page.
        if (AppUtils.emptyIfNullOrNull(url).isEmpty()) {
            url = "https://play.google.com/store/apps/details?id=pk.gov.valletia.cis";
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void showChangePasswordDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.change_password_layout, null);
        // The dialog layout is scaled the same way as the screens before it is placed in the
        // alert.
        new ScreenScaler(this).scaleView(dialogView);
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        dialog.setCustomView(dialogView);
        // Both built-in buttons are hidden, so the layout's own okay button is the only way to
        // submit.
        dialog.hideConfirmButton();
        dialog.showCancelButton(false);

        final EditText currentPasswordField = dialogView.findViewById(R.id.txt_current_password);
        final EditText newPasswordField = dialogView.findViewById(R.id.txt_password);
        final EditText confirmPasswordField = dialogView.findViewById(R.id.txt_password_confirmation);
        dialogView.findViewById(R.id.btn_okay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the three fields at tap time, so each tap checks the text as it stands
                // then.
                validatePasswordForm(currentPasswordField.getText().toString(),
                        newPasswordField.getText().toString(),
                        confirmPasswordField.getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * All fields are needed, the new password has at least 8 characters and matches its
     * confirmation; the first failed check is shown.
     */
    private void validatePasswordForm(String currentPass, String newPass, String confirmPass) {
        // Example: new "abcdefg" has 7 characters and fails the length check; new "abcdefgh" with
        // confirmation "abcdefgi" passes length but fails the match.
        if (currentPass.isEmpty() || newPass.isEmpty() || confirmPass.isEmpty()) {
            Toast.makeText(this, getString(R.string.validate_mandatory), Toast.LENGTH_SHORT).show();
        } else if (newPass.length() < 8) {
            Toast.makeText(this, getString(R.string.validate_password_length), Toast.LENGTH_SHORT).show();
        } else if (!newPass.equals(confirmPass)) {
            Toast.makeText(this, getString(R.string.validate_password_confirmation), Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            // The offline case uses the alert rather than a toast; with no alert tracked a new
            // error alert is built.
            changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.msg_check_internet_connection));
        } else {
            submitPasswordChange(currentPass, newPass, confirmPass);
        }
    }

    private void submitPasswordChange(String currentPass, String newPass, String confirmPass) {
        // The progress alert opened here is the one the response handlers below change in place.
        showProgressWithText(getString(R.string.request_password_change_title), getString(R.string.request_password_change_message));
        HashMap params = new HashMap();
        // The stored username identifies the account; it defaults to empty when absent.
        params.put("u_username", "" + SharedPrefs.getString("u_username", ""));
        params.put(Constants.PARAM_CURRENT_PASSWORD, currentPass);
        params.put(Constants.PARAM_NEW_PASSWORD, newPass);
        params.put(Constants.PARAM_CONFIRM_PASSWORD, confirmPass);
        try {
            // The listener runs later with the server's reply and works on the alert opened above.
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_CHANGE_PASSWORD, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The reply must carry a boolean success; a missing key, a missing message
                        // on failure or a non-JSON body all land in the catch and show the generic
                        // error.
                        if (object.getBoolean("success")) {
                            changeAlertContent(SweetAlertDialog.SUCCESS_TYPE, getString(R.string.password_change_success));
                            // The new password holds from the next login on.
                            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    logout();
                                }
                            });
                        } else {
                            // When success is false, the server's own message text is shown under
                            // an error title.
                            setAlertTitle(getString(R.string.title_error));
                            changeAlertContent(SweetAlertDialog.ERROR_TYPE, object.getString("message"));
                        }
                    } catch (JSONException e) {
                        setAlertTitle(getString(R.string.title_server_error));
                        changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.message_error_occurred));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Network failures get the same server-error title and message as an
                    // unreadable reply.
                    setAlertTitle(getString(R.string.title_server_error));
                    changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.message_error_occurred));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The sync item shows a running sync (disabled), sync switched off, or data still waiting
     * to be sent.
     */
    private void updateMenuIcons() {
        // The menu may not be built yet; onCreateOptionsMenu calls this again once it is.
        if (syncMenuItem == null) {
            return;
        }
        // The checks run in order, so a running sync wins over the switched-off state, which wins
        // over pending data; sync on, not running, with 3 offline activities gives the problem
        // icon.
        if (updateInProgress) {
            syncMenuItem.setEnabled(false);
            syncMenuItem.setIcon(R.drawable.updating);
        } else if (!SharedPrefs.getBoolean(Constants.KEY_APP_SYNC_STATUS, true)) {
            syncMenuItem.setEnabled(true);
            syncMenuItem.setIcon(R.drawable.ic_rotation_locked_black_24dp);
        } else if (CisDatabaseHelper.getInstance().getOfflineActivities().size() > 0) {
            syncMenuItem.setEnabled(true);
            syncMenuItem.setIcon(R.drawable.ic_sync_problem_black_24dp);
        } else {
            syncMenuItem.setEnabled(true);
            syncMenuItem.setIcon(R.drawable.ic_sync_black_24dp);
        }
    }

    public void updateConnectionStatus() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        // The subtitle is rebuilt from the current network state on each call, so it follows
        // resumes and the connectivity broadcast.
        if (NetworkUtils.isNetworkAvailable(this)) {
            actionBar.setSubtitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.connection_online) + "'>"
                    + getString(R.string.online) + "</font>"));
        } else {
            actionBar.setSubtitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.connection_offline) + "'>"
                    + getString(R.string.munuitem_offline) + "</font>"));
        }
    }

    /**
     * Warns when the device's time zone is not the app's, since attendance and sync go by the
     * device clock.
     */
    private void checkTimeZone() {
        TimeZone tz = Calendar.getInstance().getTimeZone();
        // Three checks on the default zone, short name, long display name and ID; the warning
        // appears only when all three differ from the app's constants.
        if (!tz.getDisplayName(false, TimeZone.SHORT).equals(Constants.TIME_ZONE_SHORT_NAME)
                && !tz.getDisplayName().equals(Constants.TIME_ZONE_DISPLAY_NAME)
                && !tz.getID().equals(Constants.TIME_ZONE_ID)) {
            AppUtils.showSweetDialog(this, getString(R.string.invalid_time_zone), getString(R.string.date_time), getString(R.string.ok),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // OK opens the system date settings so the zone can be changed there.
                            startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
                        }
                    }, null, null, SweetAlertDialog.WARNING_TYPE);
        }
    }

    // Grid menu

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar this returns before any drawer setup; onResume then retries
        // setupDrawer.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        if (usesGridMenu()) {
            setupDrawer();
        }
    }

    /**
     * The drawer views are optional in a screen's layout; without them there is no drawer.
     */
    public void setupDrawer() {
        // Both views are looked up in the current content view, so this only finds them after
        // setContentView.
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.lv_grid_items);
        if (drawerLayout == null) {
            return;
        }
        if (getSupportActionBar() != null) {
            // The up arrow is shown only when a drawer exists; the toggle then uses it as the
            // drawer button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (drawerList != null) {
            drawerList.setSelector(R.drawable.list_item_selector);
            drawerList.setOnItemClickListener(new GridItemClickListener());
            // An existing adapter is reused so a repeat call does not build a second one around
            // the same list.
            if (gridAdapter == null) {
                gridAdapter = new GridMenuAdapter(this, R.layout.grid_list_item, gridItems);
            }
            drawerList.setAdapter(gridAdapter);
        }
        // Opening or closing the drawer reloads the options menu so it can match the drawer's
        // state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open_description, R.string.drawer_close_description) {
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View view) {
                invalidateOptionsMenu();
            }
        };
        drawerLayout.setDrawerShadow(R.drawable.shadow, GravityCompat.START);
        drawerLayout.addDrawerListener(drawerToggle);
        // Makes the toggle icon match whether the drawer is open now.
        drawerToggle.syncState();
    }

    /**
     * Empty here; a subclass that registers itself as a click listener must override it to react.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because that call runs onPermissionsGranted, which loads the
        // grid; the first onResume then skips a second load.
        justCreated = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs from BasePermissionActivity.onCreate. Screens that set their content view later get
     * their drawer on the first resume.
     */
    @Override
    protected void onPermissionsGranted() {
        super.onPermissionsGranted();
        // Screens opened from the drawer carry their row index in this extra.
        if (getIntent() != null && getIntent().hasExtra(Constants.EXTRA_SELECTED_POSITION)) {
            selectedPosition = getIntent().getIntExtra(Constants.EXTRA_SELECTED_POSITION, 0);
        }
        // ScreenScaler is set up before the action bar and any dialog that scales views.
        ScreenScaler.initialize(this);
        if (usesGridMenu()) {
            reloadGridItems();
        }
        setupActionBar();

        // Receivers register on the application's LocalBroadcastManager and stay until onDestroy,
        // so a screen in the background still reacts to sync results and server status.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(MyApplication.getInstance());
        broadcasts.registerReceiver(syncResultReceiver, new IntentFilter(Constants.ACTION_SYNC_RESULT));
        // The refresh action is a literal string, not a Constants value, so senders must use the
        // same text.
        broadcasts.registerReceiver(refreshReceiver, new IntentFilter("refresh_data"));
        broadcasts.registerReceiver(serverStatusReceiver, new IntentFilter(Constants.ACTION_SERVER_STATUS));
        broadcasts.registerReceiver(connectivityReceiver, new IntentFilter(Constants.NETWORK_STATE_CHANGE));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Null when the layout has no drawer, or when the drawer is only set up on the first
        // resume.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The time zone is checked on every resume, so the warning returns until the zone matches.
        checkTimeZone();
        ScreenScaler.attach(this);
        navigating = false;
        // Retries the drawer for screens whose content view was set after the permission callback.
        if (usesGridMenu() && drawerToggle == null) {
            setupDrawer();
        }
        if (!justCreated) {
            refreshScreen();
        }
        justCreated = false;
        // Icons and subtitle are redrawn because the sync state or the connection may have changed
        // while the screen was away.
        updateMenuIcons();
        updateConnectionStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The alert is dismissed and the receivers removed so no broadcast reaches a destroyed
        // screen.
        dismissAlert();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(MyApplication.getInstance());
        broadcasts.unregisterReceiver(syncResultReceiver);
        broadcasts.unregisterReceiver(refreshReceiver);
        broadcasts.unregisterReceiver(serverStatusReceiver);
        broadcasts.unregisterReceiver(connectivityReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        // The sync item is kept so later state changes can update its icon without rebuilding the
        // menu.
        syncMenuItem = menu.findItem(R.id.action_sync);
        menuItem = menu.findItem(R.id.action_home);
        updateMenuIcons();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the home/up tap first; when it handles it, no menu action runs.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.action_change_password) {
            showChangePasswordDialog();
            return true;
        } else if (id == R.id.action_home) {
            openHome();
            return true;
        } else if (id == R.id.action_sync) {
            confirmDataUpdate();
            return true;
        } else if (id == R.id.action_info) {
            new SupportDialog(this).showInfoDialog();
            return true;
        } else if (id == R.id.action_logout) {
            confirmLogout();
            return true;
        }
        // Items this menu does not handle go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer rows: the grid item titles, the current screen's row highlighted.
     */
    private class GridMenuAdapter extends ArrayAdapter {

        GridMenuAdapter(Context context, int resource, ArrayList objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast expects grid_list_item to be a bare TextView; its default text is replaced
            // by the item's title below.
            TextView view = (TextView) super.getView(position, convertView, parent);
            // Both branches set text color and background, because a recycled row keeps the colors
            // of the row it last showed.
            if (position == selectedPosition) {
                view.setTextColor(getResources().getColor(R.color.text_item_selected));
                view.setBackgroundColor(getResources().getColor(R.color.bg_selected_list_item));
            } else {
                view.setTextColor(Color.BLACK);
                view.setBackgroundColor(Color.TRANSPARENT);
            }
            view.setText(((GridItem) gridItems.get(position)).getTitle());
            return view;
        }
    }

    /**
     * Opens the tapped grid item's screen in place of this one.
     */
    private class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Closes the drawer, when both views exist, before leaving.
            if (drawerLayout != null && drawerList != null) {
                drawerLayout.closeDrawer(drawerList);
            }
            navigating = true;
            GridItem item = (GridItem) gridItems.get(position);
            // Records today as the last visit, as openHome does for Dashboard.
            SharedPrefs.putString(Constants.KEY_LAST_VISIT_DATE, AppUtils.getCurrentDateDmy());
            Intent intent = new Intent(BaseActivity.this, item.getGrid_class());
            // The screen type travels as its enum ordinal, so the receiving screen must map it
            // back with the same enum order.
            intent.putExtra(Constants.EXTRA_REPORT_TYPE, item.getScreenType().ordinal());
            intent.putExtra(Constants.EXTRA_CLASS_NUMBER, item.getClass_number());
            // The row index goes along so the new screen highlights this row through
            // selectedPosition.
            intent.putExtra(Constants.EXTRA_SELECTED_POSITION, position);
            intent.putExtra(Constants.EXTRA_LAYOUT_ID, item.getLayout_id());
            startActivity(intent);
            // finish replaces this screen with the chosen one, so back does not return here.
            finish();
        }
    }
}
