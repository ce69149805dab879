/*
 * Base activity that, on creation, rebuilds the dashboard tabs and then makes sure
 * READ_PHONE_STATE is granted before subclasses start their work. collectMissingPermissions
 * refills pendingPermissions. requestPermissionsIfNeeded either requests what is missing with
 * requestCode 200 or calls onPermissionsGranted straight away. onRequestPermissionsResult calls
 * onPermissionsGranted when every result is granted; a refusal sets permissionGranted false and
 * shows a dialog whose button closes the activity. Subclasses override onPermissionsGranted as
 * their starting point.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import androidx.core.app.ActivityCompat;

import androidx.core.content.PermissionChecker;

import app.prefs.AppUtils;

import app.dashboard.DashboardConfig;
import pk.gov.valletia.cis.R;

public class HrIntegrationBasePermissionActivity extends AppCompatActivity
{
    protected int requestCode = 200;        // request code for runtime permissions
    protected boolean permissionGranted = false;
    /**
     * Permission names still missing; cleared and refilled on each check, so it reflects only the
     * latest check.
     */
    protected ArrayList pendingPermissions = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before the permission check, so the tabs are rebuilt whether or not permissions are
        // later granted.
        DashboardConfig.getInstance().rebuildTabs();
        requestPermissionsIfNeeded();
    }

    private void requestPermissionsIfNeeded() {
        collectMissingPermissions();
        if (pendingPermissions.size() > 0) {
            // Check if we should show rationale for ANY permission
            boolean shouldShowRationale = false;
            for (Object perm : pendingPermissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, (String) perm)) {
                    shouldShowRationale = true;
                    break;
                }
            }

            // Convert ArrayList to String array
            String[] arr = new String[pendingPermissions.size()];
            // Builds the String[] that requestPermissions needs; each entry was added as a
            // permission name string, so the casts hold.
            for (int i = 0; i < pendingPermissions.size(); i++) {
                arr[i] = (String) pendingPermissions.get(i);
            }

            if (!shouldShowRationale) {
                ActivityCompat.requestPermissions(this, arr, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, arr, requestCode);
            }
        } else {
            onPermissionsGranted();
        }
    }



    private void collectMissingPermissions() {
        pendingPermissions.clear();
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            boolean allGranted = grantResults.length > 0;
            // An empty grantResults means the request was interrupted, so it counts as not granted.
            for (int i = 0; i < grantResults.length; i++) {
                // A single refusal fails the whole set; with only READ_PHONE_STATE requested,
                // there is one result to check.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            // Kept for subclasses. It stays false until a request completes with every permission
            // granted, and it is not set when no request was needed.
            permissionGranted = allGranted;
            if (allGranted) {
                onPermissionsGranted();
            } else {
                AppUtils.showSweetDialog(
                        HrIntegrationBasePermissionActivity.this,
                        getString(R.string.title_permission_required),
                        getString(R.string.permissions_denied_message),
                        getString(R.string.ok_label),
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // Finishing after the dialog means the screen cannot be used
                                // without the permission.
                                finish();
                            }
                        },
                        null,
                        null,
                        1
                );
            }
        }
    }

    /**
     * Override in subclasses to do work after permissions are granted or when none needed.
     */
    protected void onPermissionsGranted() {
        // subclasses can start their workflows here
    }
}
