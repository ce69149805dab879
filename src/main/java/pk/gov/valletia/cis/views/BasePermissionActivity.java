/*
 * Checks the READ_PHONE_STATE permission, asks for it when it is missing and reports the outcome
 * through the onPermissionsGranted hook. collectMissingPermissions refills the shared
 * missingPermissions list, which checkAndRequestPermissions and hasPermissions turn into a
 * request. The system's answer comes back in onRequestPermissionsResult, which records
 * permissionsGranted and then calls the hook or shows a dialog that closes the activity. onCreate
 * rebuilds the dashboard tabs and calls the hook once before any check.
 */
package pk.gov.valletia.cis.views;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import app.prefs.AppUtils;

import app.dashboard.DashboardConfig;

import pk.gov.valletia.cis.R;

public abstract class BasePermissionActivity extends AppCompatActivity {
    /**
     * Sent with each request, but the result handler compares against the literal 200, so answers
     * are handled only while this keeps its default.
     */
    protected int requestCode = 200;
    /**
     * Written only by the result handler, so it stays false when everything was already held and
     * no request was made.
     */
    protected boolean permissionsGranted = false;
    protected ArrayList missingPermissions = new ArrayList();

    private void collectMissingPermissions() {
        // Cleared first so that repeated checks do not add the same permission twice.
        missingPermissions.clear();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
    }

    protected boolean checkAndRequestPermissions() {
        collectMissingPermissions();
        if (missingPermissions.size() > 0) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(this,
                        (String[]) missingPermissions.toArray(new String[missingPermissions.size()]), requestCode);
            } else {
                ActivityCompat.requestPermissions(this,
                        (String[]) missingPermissions.toArray(new String[missingPermissions.size()]), requestCode);
            }
            // Nothing is granted yet; the hook runs later from onRequestPermissionsResult if the
            // user allows the request.
            return false;
        }
        onPermissionsGranted();
        return true;
    }

    /**
     * True when every permission is held. Otherwise asks for the missing ones and returns false;
     * the user repeats the action once they are granted.
     */
    protected boolean hasPermissions() {
        collectMissingPermissions();
        if (missingPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    (String[]) missingPermissions.toArray(new String[missingPermissions.size()]), requestCode);
            return false;
        }
        return true;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DashboardConfig.getInstance().rebuildTabs();
        // Runs on every creation without a permission check, so an override must not assume the
        // permission is held.
        onPermissionsGranted();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            // An empty result array, which the system delivers when the request is interrupted,
            // counts as denied; for example, {GRANTED, DENIED} also ends false at the second
            // entry.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            permissionsGranted = allGranted;
            if (allGranted) {
                onPermissionsGranted();
            } else {
                // The dialog's OK button dismisses it and finishes the activity, so a denial
                // closes this screen.
                AppUtils.showSweetDialog(this,
                        getString(R.string.permission_denied),
                        getString(R.string.required_permissions_not_granted_dialog_text),
                        getString(R.string.dialog_btn_ok),
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                finish();
                            }
                        }, null, null, 1);
            }
        }
    }

    protected void onPermissionsGranted() {
        // Override in subclasses
    }
}
