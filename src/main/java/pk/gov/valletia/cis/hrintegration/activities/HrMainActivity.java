/*
 * Entry screen that makes sure phone state, location, camera and storage permissions are granted
 * before login. onCreate shows the header and calls checkPermissions. That continues at once below
 * Android M or when everything is already granted; otherwise it requests all six with request code
 * 0. onRequestPermissionsResult rechecks the full set rather than reading grantResults, so any one
 * refusal shows the denial dialog whose button closes the screen. continueAfterPermissions stores
 * the device id and, after a half-second wait on a background thread, opens HrLoginActivity and
 * finishes.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import pk.gov.valletia.cis.R;

public class HrMainActivity extends BaseActivity {

    /**
     * Waits briefly, then opens the login screen.
     */
    private void navigateToLoginAfterDelay() {
        // The pause runs on its own thread so the UI thread is not blocked; the finally block
        // opens the login screen even when the sleep is interrupted.
        Thread delayThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    startActivity(new Intent(HrMainActivity.this, HrLoginActivity.class));
                    finish();
                }
            }
        };
        delayThread.start();
    }

    /**
     * Requests the phone state, location, camera and storage permissions,
     * or continues right away when they are already granted.
     */
    private void checkPermissions() {
        // Pre-marshmallow automatically granted
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            continueAfterPermissions();
            return;
        }

        // If already granted proceed
        if (hasAllPermissions()) {
            continueAfterPermissions();
            return;
        }

        String[] permissions;
        // All six are requested together, including any already granted; this list has to match
        // hasAllPermissions, which decides the outcome.
        permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // The result is handled in onRequestPermissionsResult
        requestPermissions(permissions, 0);
    }

    /**
     * Fills the header text view with the teacher label, rendered from HTML.
     */
    private void showHeader() {
        ((TextView) findViewById(R.id.teacherInfoTextView)).setText(Html.fromHtml(getTeacherLabel()));
    }

    /**
     * Returns true if all relevant permissions are granted.
     */
    private boolean hasAllPermissions() {
        // Every check must pass; a single missing permission makes the whole result false and
        // sends checkPermissions into a request.
        return checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void showPermissionDenied(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Uses the login-failed title with the given message and offers only an OK button, which
        // finishes the activity.
        alertDialog.setTitle(getString(R.string.title_login_failed))
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        alertDialog.create().show();
    }

    void continueAfterPermissions() {
        // The device id is stored before the login screen opens.
        Utile.storeDeviceId(this);
        navigateToLoginAfterDelay();
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.activity_hr_main, null));

        showHeader();

        checkPermissions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (super.onCreateOptionsMenu(menu)) {
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled, matching the code used in checkPermissions.
        if (requestCode == 0) {
            if (hasAllPermissions()) {
                continueAfterPermissions();
            } else {
                showPermissionDenied(getString(R.string.permissions_required));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.home_title_header)).setText("Officer Information");
    }
}
