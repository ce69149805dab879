/*
 * Base activity for the HR integration screens. Its setup happens once the parent permission
 * activity calls onPermissionsGranted: it builds the action bar and a navigation drawer listing
 * grid items from DashboardConfig, and registers four local broadcast receivers (sync completed,
 * refresh, app events, connectivity), which onDestroy unregisters. The options menu routes to
 * password change, home, data sync, info and logout. One static progressDialog is shared by every
 * flow: showLoadingDialog or showAlertDialog create it, dismissProgressDialog clears it, and
 * postToServer turns it into the result dialog. Subclasses customise behaviour through
 * usesGridMenu, onInitialized, reloadData and the empty callback methods.
 */
package pk.gov.valletia.cis.hrintegration.activities;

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
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;

import callback.ItemClickListener;
import callback.ResultCallback;
import callback.ResponseListener;

import api.ApiCallback;
import app.prefs.ScreenScaler;
import app.adapters.SupportDialog;
import app.dashboard.DashboardConfig;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.sync.UserManualDownloadTask;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.GridItem;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.views.Dashboard;
import pk.gov.valletia.cis.views.teachers.TeachersDashboardActivity;

/**
 * The listener and callback methods from the implemented interfaces are empty here, so each
 * subclass overrides only the ones it needs.
 */
public class HrIntegrationBaseActivity extends HrIntegrationBasePermissionActivity implements View.OnClickListener, ItemClickListener,
        ApiCallback {

    /**
     * Static, so every instance of this activity shares one list. It is cleared and refilled in
     * place from DashboardConfig, and both GridAdapter and GridItemClickListener index into it by
     * list position.
     */
    public static ArrayList gridItems = new ArrayList<GridItem>();
    /**
     * Static and shared across instances. Each show method replaces this reference, and
     * dismissProgressDialog only closes the dialog the reference currently points to.
     */
    private static SweetAlertDialog progressDialog;
    /**
     * Both menu items stay null until onCreateOptionsMenu runs, which is why updateMenuIcons
     * checks for null first.
     */
    protected MenuItem syncMenuItem;
    protected MenuItem homeMenuItem;
    private ActionBarDrawerToggle drawerToggle = null;
    private DrawerLayout drawerLayout = null;
    private ListView drawerList = null;
    /**
     * Read from the launching intent's EXTRA_SELECTED_POSITION in onPermissionsGranted.
     * GridAdapter.getView highlights the row at this index.
     */
    protected int selectedPosition = 0;
    protected int currentLevel = 0;
    protected int currentStep = 0;
    private GridAdapter gridAdapter = null;
    /**
     * Set to true when a drawer item starts a new screen, and reset to false by onResume and
     * reloadData.
     */
    protected boolean navigating = false;
    /**
     * Set to true when the sync prompt opens or a sync starts. It is cleared on cancel, when there
     * is no network, or by syncCompletedReceiver, so confirmDataUpdate never stacks two prompts.
     */
    protected boolean updateInProgress = false;
    /**
     * Lets the first onResume after onCreate skip reloadData, because onPermissionsGranted does
     * the initial setup.
     */
    private boolean justCreated = false;

    private int firstSlot = 1;
    /**
     * Each slot is a consecutive integer counted from secondSlot. For example, fourthSlot = 2 + 2
     * = 4 and sixteenthSlot = 2 + 14 = 16, so the sixteen slots run from 1 to 16.
     */
    private int secondSlot = firstSlot + 1;
    private int thirdSlot = secondSlot + 1;
    private int fourthSlot = secondSlot + 2;
    private int fifthSlot = secondSlot + 3;
    private int sixthSlot = secondSlot + 4;
    private int seventhSlot = secondSlot + 5;
    private int eighthSlot = secondSlot + 6;
    private int ninthSlot = secondSlot + 7;
    private int tenthSlot = secondSlot + 8;
    private int eleventhSlot = secondSlot + 9;
    private int twelfthSlot = secondSlot + 10;
    private int thirteenthSlot = secondSlot + 11;
    private int fourteenthSlot = secondSlot + 12;
    private int fifteenthSlot = secondSlot + 13;
    private int sixteenthSlot = secondSlot + 14;

    /**
     * Passed to UserManualDownloadTask. It ignores both the success flag and the version and
     * always tries to open the PDF at the fixed download path.
     */
    private ResultCallback manualOpenListener = new ResultCallback() {
        @Override
        public void onResult(boolean success, String version) {
            HrIntegrationBaseActivity.this.openManualPdf();
        }
    };

    /**
     * Handles ACTION_APP_EVENT broadcasts. The event type extra selects the dialog's title and
     * message, and it also decides what the OK button does when the dialog closes.
     */
    BroadcastReceiver tokenExpireReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {

            Log.d("AlertDebug", "tokenExpireReceiver");
            dismissProgressDialog();
            // A stored u_id of 0 means no user is logged in, so nothing is shown. The progress
            // dialog has already been dismissed before this check.
            if (SharedPrefs.getInt("u_id", 0) == 0) {
                return;
            }
            String title = "Error";
            String msg = "";
            // Every branch calls equals on the EXTRA_EVENT_TYPE value, so a broadcast sent to this
            // receiver must carry that extra.
            if (intent.getStringExtra(Constants.EXTRA_EVENT_TYPE).equals(Constants.EVENT_LOGGED_OUT)) {
                msg = "You have been logged out. Login again or contact administrator ";
            } else if (intent.getStringExtra(Constants.EXTRA_EVENT_TYPE).equals(Constants.EVENT_SERVICE_UNAVAILABLE)) {

                intent.getStringExtra(Constants.EXTRA_ERROR_MESSAGE);
                msg = HrIntegrationBaseActivity.this.getString(R.string.service_unavailable);
            } else if (intent.getStringExtra(Constants.EXTRA_EVENT_TYPE).equals(Constants.EVENT_UPDATE_AVAILABLE)) {
                title = HrIntegrationBaseActivity.this.getString(R.string.afl_update_available);
                msg = "An upgrade for the CIS application is available";
            } else if (intent.getStringExtra(Constants.EXTRA_EVENT_TYPE).equals(Constants.EVENT_NO_USER_ACTIVITY)) {
                title = HrIntegrationBaseActivity.this.getString(R.string.title_error);
                msg = HrIntegrationBaseActivity.this.getString(R.string.no_user_activity_for_gps);
            } else {
                msg = getString(R.string.msg_cant_handle_logout) + " in event handler.";
                title = getString(R.string.title_error);
            }
            // Only the confirm button is shown, because the cancel label and cancel listener are
            // passed as null.
            AppUtils.showSweetDialog(HrIntegrationBaseActivity.this, msg, title, getString(R.string.ok), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {

                    // A logged-out event closes the dialog and then calls logout, which clears the
                    // session and redirects to the login screen.
                    if (intent.getStringExtra(Constants.EXTRA_EVENT_TYPE).equals(Constants.EVENT_LOGGED_OUT)) {
                        sweetAlertDialog.dismissWithAnimation();
                        logout();
                    } else if (intent.getStringExtra(Constants.EXTRA_EVENT_TYPE).equals(Constants.EVENT_UPDATE_AVAILABLE)) {
                        sweetAlertDialog.dismissWithAnimation();
                        // The server version defaults to the installed version, so a missing extra
                        // gives equal versions and the store is not opened. For example, installed
                        // 40 and server 41 opens the store page; installed 40 with no extra
                        // compares 40 < 40, which is false.
                        int server_version = intent.getIntExtra(Constants.EXTRA_SERVER_VERSION, AppUtils.getVersionCode());
                        int current_version = AppUtils.getVersionCode();
                        if (current_version < server_version) {
                            //not latest
                            HrIntegrationBaseActivity.this.openPlayStore();
                        }

                    } else {
                        sweetAlertDialog.dismissWithAnimation();
                    }

                }
            }, null, null, SweetAlertDialog.ERROR_TYPE);
        }
    };
    /**
     * Updates the action bar subtitle whenever an ACTION_CONNECTIVITY_CHANGED broadcast arrives.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateConnectionStatus();
        }
    };
    /**
     * Listens for the "refresh_data" action and reloads this screen's data through refreshScreen.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshScreen();
        }
    };
    /**
     * Ends a sync started by syncData. It clears the in-progress flag, resets the sync icon for
     * the current state, reloads the screen and dismisses the "Updating data" dialog.
     */
    private BroadcastReceiver syncCompletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("AlertDebug", "syncCompletedReceiver");
            updateInProgress = false;
            updateMenuIcons(updateInProgress);
            refreshScreen();
            dismissProgressDialog();
        }
    };

    /**
     * Warns only when all three values differ from the expected constants: the short name, the
     * long display name and the zone ID. A match on any one of them suppresses the warning.
     */
    private void checkTimeZone() {
        TimeZone tz = Calendar.getInstance().getTimeZone();
        String dsp_name = tz.getDisplayName(false, TimeZone.SHORT);
        String eqv_name = tz.getDisplayName();
        String tmzid = tz.getID();
        if (!dsp_name.equals(Constants.TIME_ZONE_SHORT_NAME) && !eqv_name.equals(Constants.TIME_ZONE_DISPLAY_NAME) && !tmzid.equals(Constants.TIME_ZONE_ID)) {
            showDateTimeWarning(getString(R.string.invalid_time_zone));
        }
    }


    /**
     * This uses ScreenScaler.currentActivity rather than this activity. When nothing has focus,
     * getCurrentFocus returns null, and the resulting exception is caught.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) ScreenScaler.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ScreenScaler.currentActivity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmLogout() {

        SweetAlertDialog.OnSweetClickListener logoutListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                logout();
            }
        };
        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(this, getString(R.string.request_logout_dialog_message),
                getString(R.string.request_logout_dialog_title),
                getString(R.string.logout_dialog_okay_btn_label),
                logoutListener,
                getString(R.string.logout_dialog_cancel_btn_label),
                cancelListener,
                SweetAlertDialog.WARNING_TYPE);

    }

    private void showDateTimeWarning(String message) {

        // The OK button opens the system date settings screen so the user can correct the clock or
        // time zone.
        AppUtils.showSweetDialog(this, message,
                getString(R.string.date_time),
                getString(R.string.ok),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        Intent settings = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                        startActivity(settings);
                    }
                }, null, null,
                SweetAlertDialog.WARNING_TYPE);

    }

    /**
     * Nothing is opened when no manual URL is stored. The cached PDF is reused only when the
     * version is empty or matches the saved one and the file exists; otherwise it is downloaded again.
     */
    private void openUserManual(String version_code) {

        // The URL is whatever fetchUserManualUrl last stored, which may come from an earlier run.
        // This is what lets the offline path still work.
        String manual_url = SharedPrefs.getString("KEY_USER_MANUAL_URL", "");
        if (AppUtils.emptyIfNullOrNull(manual_url).isEmpty()) {
            // If no URL has ever been stored, the flow ends here with a connection error and
            // nothing is downloaded.
            dismissProgressDialog();
            showErrorDialog(getString(R.string.title_network_error), getString(R.string.msg_check_internet_connection));
            return;
        }
        String saved_user_manual_version = SharedPrefs.getString("KEY_USER_MANUAL_VERSION", "");
        // The file name is fixed. openManualPdf builds the same path, so the two names must stay
        // identical.
        File output_file = new File(AppUtils.getOrCreateDownloadDir(this) + "/sis_user_manual.pdf");
        // For example, an empty version with an existing file opens the cached copy. A version of
        // "3" against a saved "2" stores "3" and downloads the file again.
        if ((AppUtils.emptyIfNullOrNull(version_code).isEmpty()
                || AppUtils.emptyIfNullOrNull(version_code).contentEquals(saved_user_manual_version))
                && output_file.exists()) {
            openManualPdf();
        } else {
            // The new version is saved before the download starts, so the next call with the same
            // version reuses the file as long as it exists.
            SharedPrefs.putString("KEY_USER_MANUAL_VERSION", version_code);
            UserManualDownloadTask download_task = new UserManualDownloadTask(HrIntegrationBaseActivity.this, manual_url, manualOpenListener);
            download_task.execute();
        }

    }

    /**
     * Posts an empty parameter map to the user-manual endpoint. Every outcome ends in
     * openUserManual: success passes the server's version, while any failure passes an empty
     * version so an existing cached file is reused.
     */
    private void fetchUserManualUrl() {

        HashMap params = new HashMap();

        try {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_USER_MANUAL,
                    new ResponseListener() {

                        @Override
                        public void onResponse(String response) {
                            String version_code = "";
                            try {

                                JSONObject object = new JSONObject(response);
                                // The URL is stored only when the server reports success and both
                                // data fields parse. Otherwise the version stays empty and the
                                // previously stored URL is used.
                                if (object.getBoolean("success")) {
                                    String user_manual_url = object.getJSONObject("data").getString("user_manual_url");
                                    version_code = object.getJSONObject("data").getString("user_manual_version");
                                    SharedPrefs.putString("KEY_USER_MANUAL_URL", user_manual_url);
                                }
                            } catch (Exception e) {

                                Log.d("Exception", "" + e);
                            }
                            openUserManual(version_code);
                        }

                        @Override
                        public void onError(VolleyError error) {
                            openUserManual("");
                        }
                    });
        } catch (JSONException e) {
            openUserManual("");
        }

    }

    private void downloadManual() {

        // Storage must be mounted and writable, since the manual is saved to the download
        // directory. The loading dialog shown here is dismissed later by openUserManual or
        // openManualPdf.
        if (AppUtils.isExternalStorageMounted() && !AppUtils.isExternalStorageReadOnly()) {
            showLoadingDialog("Loading Manual");
            if (NetworkUtils.isNetworkAvailable(this)) {
                fetchUserManualUrl();
            } else {
                // With no network the fetch is skipped, and openUserManual works from the stored
                // URL and any cached file.
                openUserManual("");
            }
        } else {
            AppUtils.showSweetDialog(this, "Manual cannot be loaded because storage space is not available", "Error", this.getString(R.string.ok),
                    null, null, null, SweetAlertDialog.WARNING_TYPE);
        }

    }

    private void openHome() {

        Intent intent = new Intent();
        // The stored r_level picks the home screen, and it defaults to LEVEL_SCHOOL, which leads
        // to Dashboard. Only the non-teacher path records the last visit date.
        String app_type = SharedPrefs.getString("r_level", Constants.LEVEL_SCHOOL);
        if (app_type.contentEquals(Constants.LEVEL_TEACHER)) {
            intent.setClass(this, TeachersDashboardActivity.class);
        } else {
            intent.setClass(this, Dashboard.class);
            SharedPrefs.putString(Constants.KEY_LAST_VISIT_DATE, AppUtils.getCurrentDateDmy());
        }
        // NEW_TASK together with CLEAR_TASK removes the existing back stack, so the home screen
        // becomes the only activity. finish also closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Always opens sis_user_manual.pdf from the download directory, after dismissing any progress
     * dialog. If opening fails, for example because no PDF viewer is installed, the user gets an
     * error dialog instead.
     */
    private void openManualPdf() {

        dismissProgressDialog();
        String file_name = SharedPrefs.getString("KEY_USER_MANUAL_URL", "");
        file_name.substring(file_name.lastIndexOf("/"));
        file_name = "sis_user_manual.pdf";
        File output_file = new File(AppUtils.getOrCreateDownloadDir(this) + "/" + file_name);
        try {
            AppUtils.openPdf(this, output_file);
        } catch (Exception e) {
            showErrorDialog(getString(R.string.title_error), "Pdf could not be opened.Install some pdf viewer from play store.");
        }
    }

    private void refreshScreen() {
        reloadData();
    }

    /**
     * Refills the shared list in place. Because gridAdapter was built on this same list object,
     * notifyDataSetChanged is enough to show the changes. gridAdapter must already be set, which
     * onPermissionsGranted does.
     */
    private void reloadGridItems() {

        if (usesGridMenu()) {
            DashboardConfig config = DashboardConfig.getInstance();
            gridItems.clear();
            gridItems.addAll(config.getGridItems());
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The checks run in order, and the first failure shows a toast and stops. For example, ("abc",
     * "abcdefg", "abcdefg") fails the length check because 7 < 8, so the mismatch check is never
     * reached. Only input that passes every check is submitted.
     */
    private void validatePasswordForm(String current_pass, String new_pass, String confirm_pass) {

        if (current_pass.isEmpty() || new_pass.isEmpty() || confirm_pass.isEmpty()) {

            Toast.makeText(this, getString(R.string.validate_mandatory), Toast.LENGTH_SHORT).show();
        } else if (new_pass.length() < 8) {

            Toast.makeText(this, getString(R.string.validate_password_length), Toast.LENGTH_SHORT).show();
        } else if (!new_pass.equals(confirm_pass)) {

            Toast.makeText(this, getString(R.string.validate_password_confirmation), Toast.LENGTH_SHORT).show();
        } else {
            submitPasswordChange(current_pass, new_pass, confirm_pass);
        }
    }

    /**
     * The progress-type dialog is shown before the request because postToServer's listener edits
     * progressDialog in place to show the result. Without network, nothing is sent.
     */
    private void submitPasswordChange(String current_pass, String new_pass, String confirm_pass) {

        if (NetworkUtils.isNetworkAvailable(this)) {

            // The change-password dialog is not closed here; this progress dialog appears on top
            // of it.
            showAlertDialog(getString(R.string.request_password_change_title), getString(R.string.request_password_change_message));
            HashMap params = new HashMap();
            params.put("u_username", "" + SharedPrefs.getString("u_username", ""));
            params.put(Constants.PARAM_CURRENT_PASSWORD, current_pass);
            params.put(Constants.PARAM_NEW_PASSWORD, new_pass);
            params.put(Constants.PARAM_CONFIRM_PASSWORD, confirm_pass);
            submitForm(params);
        } else {

            showErrorDialog(getString(R.string.title_network_error), getString(R.string.msg_check_internet_connection));
        }
    }

    /**
     * Always posts to the change-password endpoint, whatever the parameters contain.
     */
    private void submitForm(HashMap params) {

        postToServer(Constants.URL_CHANGE_PASSWORD, params);
    }


    private void setupActionBar() {

        getSupportActionBar().setIcon(R.drawable.ic_hr_action_bar_logo);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        getSupportActionBar().setHomeButtonEnabled(true);

        // The drawer is built only for screens that use the grid menu.
        if (usesGridMenu()) {
            setupDrawer();
        }
    }

    /**
     * The custom layout is scaled to the screen, and the library's own buttons are hidden, so only
     * the layout's btn_okay button acts. If validation fails, the dialog stays open so the user
     * can correct the input.
     */
    private void showChangePasswordDialog() {

        View dialogView = getLayoutInflater().inflate(R.layout.change_password_layout, null);
        ScreenScaler scaler = new ScreenScaler(this);
        scaler.scaleView(dialogView);
        SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        sDialog.setCustomView(dialogView);
        sDialog.hideConfirmButton();
        sDialog.showCancelButton(false);

        final EditText currentPasswordField = dialogView.findViewById(R.id.txt_current_password);
        final EditText newPasswordField = dialogView.findViewById(R.id.txt_password);
        final EditText confirmPasswordField = dialogView.findViewById(R.id.txt_password_confirmation);
        dialogView.findViewById(R.id.btn_okay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String current_pass = currentPasswordField.getText().toString();
                String new_pass = newPasswordField.getText().toString();
                String confirm_pass = confirmPasswordField.getText().toString();
                validatePasswordForm(current_pass, new_pass, confirm_pass);
            }
        });
        sDialog.show();
    }

    private void showErrorDialog(String title, String message) {

        SweetAlertDialog.OnSweetClickListener confirmListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(this, message, title, getString(R.string.ok),
                confirmListener, null, null, SweetAlertDialog.WARNING_TYPE);
    }

    private void openPlayStore() {
        // Opens this app's store listing with ACTION_VIEW. It is used only when the server reports
        // a newer version code.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=pk.gov.valletia.cis"));
        startActivity(intent);
    }

    /**
     * The flag is set when the prompt opens, so taps on the sync item while the prompt is showing
     * are ignored. Cancel clears the flag; confirm hands over to syncData, which either clears the
     * flag again or keeps it set until the sync completes.
     */
    private void confirmDataUpdate() {

        SweetAlertDialog.OnSweetClickListener confirmListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                syncData();
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                updateInProgress = false;
            }
        };
        if (!updateInProgress) {
            updateInProgress = true;
            AppUtils.showSweetDialog(this, getString(R.string.request_update_data_message),
                    getString(R.string.request_update_data_title),
                    getString(R.string.logout_dialog_okay_btn_label),
                    confirmListener,
                    getString(R.string.logout_dialog_cancel_btn_label),
                    cancelListener,
                    SweetAlertDialog.WARNING_TYPE);
        }
    }

    /**
     * The parameter hides the field of the same name. The icon is chosen in priority order: an
     * update in progress gives a disabled updating icon, then a false sync status gives the locked
     * icon, then pending offline activities give the sync-problem icon, and otherwise the normal
     * sync icon is shown.
     */
    private void updateMenuIcons(boolean updateInProgress) {
        if (syncMenuItem != null) {

            // A missing preference counts as sync enabled.
            boolean app_sync_status = SharedPrefs.getBoolean(Constants.KEY_APP_SYNC_STATUS, true);

            if (updateInProgress) {
                syncMenuItem.setEnabled(false);
                syncMenuItem.setIcon(R.drawable.updating);
            } else {
                if (!app_sync_status) {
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

        }
    }

    /**
     * Below M, permissions granted at install suffice, so this returns true. From TIRAMISU on,
     * READ_MEDIA_IMAGES must be granted; before that, read and
     * write storage.
     */
    public boolean hasStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED);
            } else {
                return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            }
        } else {
            return true;
        }
    }


    /**
     * A hook for subclasses. It runs after ScreenScaler is initialized and before reloadData.
     */
    public void onInitialized() {
    }

    /**
     * Builds "personal number - name" from the teacher row whose teacher_id matches the stored
     * st_id. If st_mark_status is "correct", it appends a green "Verified" HTML tag. For example,
     * with no matching teacher and a verified status, the result is only " (<font
     * color='green'>Verified</font>)". The result contains HTML, so callers must render it with
     * Html.fromHtml.
     */
    public String getTeacherLabel() {

        String navigation_title = "";

        int s_id = SharedPrefs.getInt("st_id", 0);

        Teacher teacher = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson("teacher_id = " + s_id);
        if (teacher != null) {
            navigation_title = AppUtils.emptyIfNullOrNull(teacher.getPersonal_no())
                    + " - " + AppUtils.emptyIfNullOrNull(teacher.getPerson_name());
        }
        String teacher_status = AppUtils.emptyIfNullOrNull(SharedPrefs.getString("st_mark_status", ""));
        if (teacher_status.contentEquals("correct")) {
            navigation_title = navigation_title + " (<font color='green'>Verified</font>)";
        }
        return navigation_title;
    }

    /**
     * Appends one label and value row (attribute_row_view) to a details screen's content. An empty
     * value shows "-".
     */
    protected void addAttributeRow(LinearLayout contentView, String label, Object value) {
        LinearLayout row = (LinearLayout) View.inflate(this, R.layout.attribute_row_view, null);
        contentView.addView(row);
        ((TextView) row.findViewById(R.id.lblProperty)).setText(Html.fromHtml(label));
        // A null value is treated as empty, so it also shows "-".
        String text = value == null ? "" : value.toString();
        ((TextView) row.findViewById(R.id.lblValue)).setText(Html.fromHtml(text.isEmpty() ? "-" : text));
    }

    /**
     * Setting the reference to null makes repeated calls harmless.
     */
    public void dismissProgressDialog() {

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * This can run several times: from onPermissionsGranted, from onResume and lazily from
     * onOptionsItemSelected. Each call looks up the views again and builds a new toggle. The
     * drawer and the item click listener are wired only when their views exist in the current
     * layout.
     */
    public void setupDrawer() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayOptions(15);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.lv_grid_items);

        if (drawerList != null) {
            drawerList.setSelector(R.drawable.list_item_selector);
            drawerList.setOnItemClickListener(new HrIntegrationBaseActivity.GridItemClickListener());
        }

        drawerToggle = new ActionBarDrawerToggle(ScreenScaler.currentActivity, drawerLayout,
                R.string.drawer_open_description, R.string.drawer_close_description) {

            @Override
            public void onDrawerOpened(View view) {
                // The options menu is rebuilt whenever the drawer opens or closes, and the soft
                // keyboard is hidden when it opens.
                invalidateOptionsMenu();
                hideKeyboard();
            }

            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }
        };
        if (drawerLayout != null) {
            drawerLayout.setDrawerShadow(R.drawable.shadow, GravityCompat.START);
            drawerLayout.setDrawerListener(drawerToggle);
        }
        if (drawerToggle != null && drawerLayout != null)
            drawerToggle.syncState();
    }

    /**
     * The order matters: ScreenScaler is initialised first, then the subclass hook runs, then data
     * is reloaded.
     */
    public void initializeApp() {

        ScreenScaler.initialize(this);
        onInitialized();
        reloadData();
    }

    /**
     * Subclasses return false to skip the drawer, grid loading and drawer handling in the options
     * menu.
     */
    public boolean usesGridMenu() {
        return true;
    }

    /**
     * With no network the flag is cleared so the user can retry. When online, location sync starts
     * with "1", and the flag, the menu icon and the "Updating data" dialog stay in place until
     * syncCompletedReceiver handles ACTION_SYNC_COMPLETED.
     */
    protected void syncData() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            updateInProgress = false;
            AppUtils.showSweetDialog(this, getString(R.string.msg_check_internet_connection), getString(R.string.title_error), getString(R.string.ok),
                    null, null, null, SweetAlertDialog.ERROR_TYPE);
        } else {
            updateInProgress = true;
            showLoadingDialog("Updating data");
            updateMenuIcons(updateInProgress);
            AppUtils.startLocationSync("1");
        }
    }

    /**
     * The listener reuses the current progressDialog instead of creating new dialogs, so the
     * caller must show one first, as submitPasswordChange does with showAlertDialog. On success
     * the OK button logs the user out; on failure the server's message is kept and OK only closes
     * the dialog.
     */
    protected void postToServer(String service_url, HashMap params) {

        ResponseListener responseListener = new ResponseListener() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    // The server message is shown first. On success it is immediately replaced by
                    // the password-changed text.
                    progressDialog.setContentText(object.getString("message"));
                    if (object.getBoolean("success")) {

                        progressDialog.setContentText(getString(R.string.password_change_success));
                        progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        progressDialog.setConfirmText(getString(R.string.ok));
                        progressDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                logout();
                            }
                        });
                    } else {
                        progressDialog.setTitleText(getString(R.string.title_error));
                        progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        progressDialog.setConfirmText(getString(R.string.ok));
                        progressDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismissWithAnimation();
                    showErrorDialog(getString(R.string.title_server_error), getString(R.string.message_error_occurred));
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgressDialog();
                // Only a NoConnectionError, or an error caused by UnknownHostException, opens an error
                // dialog here. Any other error shows nothing from this listener.
                if ((error != null && error instanceof NoConnectionError) || (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException)) {
                    showErrorDialog(getString(R.string.title_server_error), getString(R.string.message_error_occurred));
                }
            }
        };

        try {
            NetworkManager.getInstance().postRequestToServer(params, service_url, responseListener);
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismissWithAnimation();
        }
    }

    /**
     * The base version resets navigating and, for grid screens, refreshes the drawer items.
     * Overrides should keep this behaviour, since onResume, refreshReceiver and
     * syncCompletedReceiver all call it.
     */
    public void reloadData() {
        navigating = false;
        if (usesGridMenu())
            reloadGridItems();
    }

    /**
     * Clears the user session and then sends the user to the login screen. The app-event receiver,
     * the logout confirmation and a successful password change all use it.
     */
    public void logout() {
        AppUtils.logoutUser(this);
        AppUtils.redirectToLogin(this);
    }

    /**
     * These callback bodies are empty on purpose; subclasses override the ones they need.
     */
    @Override
    public void onItemClick(int position) {

    }

    public void onLevelChanged(int level) {

    }

    public void onItemSelected(String title, String data) {

    }

    public void onResponseReceived(JSONObject header, String data) {

    }

    @Override
    public void onSuccess(JSONObject response, String tag) {

    }

    @Override
    public void onFailure(String message, String tag) {

    }

    /**
     * Not cancelable and with no confirm button, so only dismissProgressDialog, or code that
     * changes the dialog's type, can close it.
     */
    public void showLoadingDialog(String _title) {
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);
        progressDialog.setTitleText(_title);
        progressDialog.setContentText(getString(R.string.loading));
        progressDialog.hideConfirmButton();
        progressDialog.show();
    }

    /**
     * Same as showLoadingDialog but with a caller-supplied message. postToServer later turns this
     * dialog into the result, whose type shows the confirm button.
     */
    public void showAlertDialog(String title, String msg) {
        Log.d("AlertDebug", "New Alert created");
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);
        progressDialog.setTitleText(title);
        progressDialog.setContentText(msg);
        progressDialog.show();
    }

    /**
     * The action bar subtitle shows an online or offline label, coloured with the matching colour
     * resource. It is updated on resume and on every connectivity broadcast.
     */
    public void updateConnectionStatus() {
        if (NetworkUtils.isNetworkAvailable(this)) {

            getSupportActionBar().setSubtitle(
                    Html.fromHtml("<font color='" + getResources().getColor
                            (R.color.connection_online) + "'>"
                            + getString(R.string.online)
                            + "</font>")
            );
        } else {
            getSupportActionBar().setSubtitle(
                    Html.fromHtml("<font color='" + getResources().getColor
                            (R.color.connection_offline) + "'>"
                            + getString(R.string.munuitem_offline)
                            + "</font>")
            );
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the first onResume knows to skip reloadData.
        justCreated = true;
        Log.d("AlertDebug", "BaseActivity onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        // The menu items only exist from this point on, so the sync icon is set right away from
        // the current state.
        syncMenuItem = menu.findItem(R.id.action_sync);
        homeMenuItem = menu.findItem(R.id.action_home);

        updateMenuIcons(updateInProgress);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Each unregister call has its own try block, so a failure on one receiver does not skip
        // the others. The manager used for each receiver matches the one used to register it in
        // onPermissionsGranted.
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(syncCompletedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenExpireReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // For grid screens, the drawer toggle sees the tap first so it can handle the home/up
        // button, and the drawer is built here if it does not exist yet. Menu ids not listed below
        // return false.
        if (usesGridMenu()) {
            if (drawerToggle == null) {
                setupDrawer();
            }
            if (drawerToggle != null) {
                if (drawerToggle.onOptionsItemSelected(item)) {
                    return true;
                }
            }
        }

        switch (item.getItemId()) {
            case R.id.action_change_password:
                showChangePasswordDialog();
                return true;
            case R.id.action_home:
                openHome();
                return true;
            case R.id.action_sync:
                confirmDataUpdate();
                return true;
            case R.id.action_info:

                // Shows the support and info dialog.
                SupportDialog clsInfo = new SupportDialog(this);
                clsInfo.showInfoDialog();
                return true;
            case R.id.action_logout:
                confirmLogout();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Calling syncState after state restore keeps the drawer indicator in step with whether
        // the drawer is open.
        if (usesGridMenu()) {
            if (drawerToggle != null && drawerLayout != null)
                drawerToggle.syncState();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Request code 15 is the storage request. Permission is checked again, and the manual
            // download continues only if it was granted.
            case 15:
                //Storage
                if (!hasStoragePermission()) {
                    AppUtils.showSweetDialog(this, "Manual cannot be loaded as you have denied required permissions", "Error", this.getString(R.string.ok),
                            null, null, null, SweetAlertDialog.WARNING_TYPE);
                } else {
                    downloadManual();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every branch calls checkTimeZone, so the time zone is checked on each resume whatever
        // the automatic time settings say.
        if (android.provider.Settings.System.getInt(getContentResolver(), android.provider
                .Settings.Global.AUTO_TIME, 0) == 0) {
            checkTimeZone();
        } else if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.Global.AUTO_TIME_ZONE, 0) == 0) {

            checkTimeZone();
        } else {
            checkTimeZone();
        }

        ScreenScaler.attach(this);
        navigating = false;
        // The first resume after onCreate, and any resume before permissions are granted, skip
        // reloading. Later resumes rebuild the drawer if it is missing and then reload the data.
        if (!justCreated && permissionGranted) {
            if (drawerList == null || drawerToggle == null) {
                setupDrawer();
            }
            reloadData();
        } else {
            // Clearing the flag here means the next resume will reload.
            justCreated = false;
        }
        updateMenuIcons(updateInProgress);
        updateConnectionStatus();
    }

    /**
     * The order matters. The scaler is initialised before the action bar, and setupDrawer must run
     * before setAdapter, because setupDrawer is what looks up drawerList. The grid layout must
     * therefore contain lv_grid_items. Receivers are registered only here, so no events are
     * handled before permissions are granted.
     */
    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        // The previous screen's drawer click supplies this value, and the adapter uses it to
        // highlight the matching row.
        if (getIntent() != null && getIntent().hasExtra(Constants.EXTRA_SELECTED_POSITION)) {
            selectedPosition = getIntent().getIntExtra(Constants.EXTRA_SELECTED_POSITION, 0);
        }
        ScreenScaler.initialize(this);
        setupActionBar();
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).registerReceiver(syncCompletedReceiver, new IntentFilter(Constants.ACTION_SYNC_COMPLETED));
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).registerReceiver(refreshReceiver, new IntentFilter("refresh_data"));

        LocalBroadcastManager.getInstance(this).registerReceiver(tokenExpireReceiver, new IntentFilter(Constants.ACTION_APP_EVENT));
        LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, new IntentFilter(Constants.ACTION_CONNECTIVITY_CHANGED));

        if (usesGridMenu()) {
            DashboardConfig config = DashboardConfig.getInstance();
            gridItems.clear();
            gridItems.addAll(config.getGridItems());
            setupDrawer();
            gridAdapter = new GridAdapter(this, R.layout.grid_list_item, gridItems);

            drawerList.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
        }

        boolean app_initialized = SharedPrefs.getBoolean("app_initialized", false);
        String app_type = SharedPrefs.getString("r_level", "");
        // Full initialisation runs only when the app has been initialised and the user's level is
        // school.
        if (app_initialized && app_type.equals(Constants.LEVEL_SCHOOL)) {
            initializeApp();
        }

    }

    /********** GRID ADAPTER  ***********/
    private class GridAdapter extends ArrayAdapter {

        public GridAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getDropDownView(position, convertView, parent);

            if (view != null) {
                try {
                    TextView textView = ((TextView) view);
                    textView.setTextColor(Color.BLACK);

                    // Any failure while casting or reading the item is caught, and the default
                    // view is returned unchanged.
                    GridItem item = (GridItem) gridItems.get(position);
                    textView.setText(item.getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Passing null instead of convertView creates a fresh row every time, so a recycled,
            // highlighted row cannot carry its colours over to another position.
            View view = super.getView(position, null, parent);

            if (view != null) {

                if (position == selectedPosition) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.text_item_selected));

                    ((TextView) view).setBackgroundColor(getResources().getColor(R.color.bg_selected_list_item));
                }

            }

            // setting the title for every item in the list
            GridItem item = (GridItem) gridItems.get(position);

            TextView textView = ((TextView) view);
            textView.setText(item.getTitle());

            return view;
        }
    }

    /**
     * Closes the drawer, starts the tapped item's screen class with its screen type, class number
     * and layout id, and then finishes this activity. The new screen therefore replaces this one
     * instead of stacking on top of it.
     */
    private class GridItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (drawerLayout != null && drawerList != null)
                drawerLayout.closeDrawer(drawerList);

            navigating = true;
            GridItem item = (GridItem) gridItems.get(position);

            Intent intent = new Intent();
            SharedPrefs.putString(Constants.KEY_LAST_VISIT_DATE, AppUtils.getCurrentDateDmy());
            intent.setClass(HrIntegrationBaseActivity.this, item.getGrid_class());
            // The screen type is sent as its enum ordinal, so the receiving screen must map it
            // back using the same enum order.
            intent.putExtra(Constants.EXTRA_SCREEN_TYPE, item.getScreenType().ordinal());
            intent.putExtra(Constants.EXTRA_CLASS_NUMBER, item.getClass_number());
            // The selected position is set to the item's class number. The next screen reads it as
            // selectedPosition to highlight its row.
            intent.putExtra(Constants.EXTRA_SELECTED_POSITION, item.getClass_number());
            intent.putExtra(Constants.EXTRA_LAYOUT_ID, item.getLayout_id());
            HrIntegrationBaseActivity.this.startActivity(intent);
            HrIntegrationBaseActivity.this.finish();
        }
    }

}
