/*
 * Scans a QR code with the camera and passes the decoded text on to
 * TransferOrderQrCodeOutputActivity, together with the join or relieve flag, teacher id and
 * teacherCnic it was started with. The camera starts in onResume when permission is already held,
 * or in onRequestPermissionsResult once it is granted, and it stops in onPause. Whatever the
 * output screen returns, this activity then reports RESULT_OK and closes.
 */
package pk.gov.valletia.cis.views.teachers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import pk.gov.valletia.cis.R;

import app.prefs.AppUtils;

public class TransferZXingQrCodeScannerActivity extends Activity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    String qrCodeResult = "";
    private boolean joinRelieve;
    private int teacherPrimaryId;
    private String teacherCnic;
    /**
     * Set on the first request, so the pause and resume around the system permission dialog do not
     * ask again. It lasts only for this activity instance.
     */
    private boolean cameraPermissionRequested;

    private void startScanner() {
        this.scannerView.startCamera();
        this.scannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
    }

    @Override
    public void handleResult(Result result) {
        qrCodeResult = result.getText();


        // The decoded text goes under KEY_QR_CODE_OUTPUT, and the other values go under the same
        // keys this activity was started with. Opening the output screen pauses this one, which
        // stops the camera.
        Intent intent = new Intent(this, TransferOrderQrCodeOutputActivity.class);
        intent.putExtra("KEY_QR_CODE_OUTPUT", qrCodeResult);
        intent.putExtra("key_join_relieve",joinRelieve);
        intent.putExtra("key_teacher_primary_id",teacherPrimaryId);
        intent.putExtra("key_teacher_cnic",teacherCnic);
        startActivityForResult(intent, 150);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request and result codes are not checked, so even a cancelled output screen closes this
        // one with RESULT_OK.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        scannerView = findViewById(R.id.scan_view);
        if (getIntent() != null) {
            joinRelieve = getIntent().getBooleanExtra("key_join_relieve", false);
            // A missing teacher id becomes 0, and a missing teacherCnic stays null. Both are
            // passed on unchanged.
            teacherPrimaryId = getIntent().getIntExtra("key_teacher_primary_id", 0);
            teacherCnic = getIntent().getStringExtra("key_teacher_cnic");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // stop the camera
        scannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Start the camera if the camera permission was granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // display the camera
            startScanner();
        } else {
            // Permission denied: explain why it is needed and ask again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                // OK asks again with the same request code 100. When no rationale is due, this
                // branch shows nothing and the scanner stays off.
                SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismissWithAnimation();
                        ActivityCompat.requestPermissions(TransferZXingQrCodeScannerActivity.this, new String[]
                                {Manifest.permission.CAMERA}, 100);
                    }
                };

                AppUtils.showSweetDialog(this, "You need to grant camera permission to scan QR Code", "Grant Permission",
                        getString(R.string.ok), listener, null, null, SweetAlertDialog.NORMAL_TYPE);

            }


        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // we have to check version first because this is API 23 specific
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without permission this returns before the camera starts. After the first request,
            // only a grant in onRequestPermissionsResult starts the scanner.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//permission is not available, so request it
                if (!cameraPermissionRequested) {
                    cameraPermissionRequested = true;
                    ActivityCompat.requestPermissions(this, new String[]
                            {Manifest.permission.CAMERA}, 100);
                }
                return;
            }
        }


        startScanner();
    }
}
