/*
 * Shows a scaled splash layout, waits three seconds, then leads the user through permissions and a
 * one-time privacy consent to the login screen or a dashboard. checkPermissions asks
 * PermissionHelper for the current state and then either requests the permission set for the
 * running API level, moves on to consent, or shows a dialog that closes the screen. The answer to
 * the request comes back in onRequestPermissionsResult, which continues only when every entry was
 * granted. proceedToNextScreen chooses the next screen from stored preferences and finishes the
 * splash so Back does not return to it.
 */
package pk.gov.valletia.cis.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import app.util.PermissionHelper;

import app.prefs.PrivacyDialog;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

import app.dialogs.AlertDialogHelper;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.views.teachers.TeachersDashboardActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * Bound to the creating thread's looper; onDestroy clears its queue so the delayed check never
     * runs after the activity is gone.
     */
    private final Handler splashHandler = new Handler();

    /**
     * If consent was previously shown and accepted, proceed to login/dashboard.
     * Otherwise, show consent dialog. After the user taps Accept, proceed.
     */
    private void showConsentThenProceed() {
        if (!SharedPrefs.getBoolean("is_consent_shown", false)) {
            PrivacyDialog.showPrivacyDialog(this, v -> {
                // The flag is written only in the accept callback, so a launch that ends before
                // acceptance shows the dialog again next time.
                SharedPrefs.putBoolean("is_consent_shown", true);
                proceedToNextScreen();
            });
        } else {
            proceedToNextScreen();
        }
    }

    /**
     * Proceed to dashboard or login based on authentication state.
     */
    private void proceedToNextScreen() {
        // Check if the user is authenticated (exists and has logged in before)
        boolean authenticated = SharedPrefs.getInt("u_id", 0) != 0
                && SharedPrefs.getBoolean(Constants.is_login, false);
        // Both conditions are needed: with u_id 0 the login screen opens even when the login flag
        // is true.
        if (authenticated) {
            openDashboard();
        } else {
            openLoginScreen();
        }
        finish();
    }

    private void openLoginScreen() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    private void openDashboard() {
        Intent i = new Intent();
        // Only an exact match with the teacher level opens the teachers dashboard; any other
        // stored r_level opens Dashboard.
        if (SharedPrefs.getString("r_level", Constants.DEFAULT_R_LEVEL).contentEquals(Constants.TEACHER_R_LEVEL))
            i.setClass(SplashActivity.this, TeachersDashboardActivity.class);
        else
            i.setClass(SplashActivity.this, Dashboard.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.activity_splash, null);
        new ScreenScaler(this).scaleView(rootView);
        setContentView(rootView);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermissions();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionHelper.REQUEST_PERMISSIONS) {
            if (grantResults.length > 0) {
                // The first denied entry shows the dialog and returns, so consent is reached only
                // when every entry is granted; for example, {GRANTED, DENIED} stops at the second
                // entry.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        AlertDialogHelper.getInstance().show(this, "Permission Denied", "Allow all permissions to proceed.",
                                new AlertDialogHelper.DialogClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }, false);
                        return;
                    }
                }
                // All permissions granted — proceed to consent
                showConsentThenProceed();
            } else {
                // An empty result, which the system delivers when the request is interrupted, is
                // treated like a denial.
                AlertDialogHelper.getInstance().show(this, "Permission Denied", "Allow all permissions to proceed.",
                        new AlertDialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }, false);
            }
        }

    }

    public void checkPermissions() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 23) {
            // The returned code doubles as the request code, which is why
            // onRequestPermissionsResult matches on REQUEST_PERMISSIONS.
            int code = PermissionHelper.checkPermissions(this);
            if (code == PermissionHelper.REQUEST_PERMISSIONS) {
                // API 33 and above request the modern set and lower levels the legacy set, both
                // under the same code.
                if (sdkVersion >= 33) {
                    ActivityCompat.requestPermissions(this, PermissionHelper.modernPermissions, code);
                } else {
                    ActivityCompat.requestPermissions(this, PermissionHelper.legacyPermissions, code);
                }
            } else if (code == PermissionHelper.PERMISSIONS_GRANTED) {
                showConsentThenProceed();
            } else if (code == PermissionHelper.PERMISSIONS_DENIED) {
                // For the denied state the dialog's button finishes the screen; any other returned
                // code leaves the splash showing with no further step.
                showPermissionDeniedDialog();
            }
        }
    }

    public void showPermissionDeniedDialog() {
        AlertDialogHelper.getInstance().show(this, "Permission Denied",
                "Please allow all permissions in App Settings for additional functionality.",
                new AlertDialogHelper.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, false);
    }
}
