package pk.gov.valletia.cis.hrintegration.activities;

import imageloader.ImageLoader;
import pickresult.FileResult;
import pickresult.PickResult;
import pickcallback.ResultCallback;
import pickerdialog.ImagePickerDialog;
import pickerdialog.ImagePickerDialog.PickerListener;
import pickerhelper.CameraCaptureHelper;
import pickerhelper.GalleryPickHelper;
import app.imaging.ImageCompressor;
import imagerequest.ImageRequestOptions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

/**
 * Screen where the user picks a photo, compresses it, and posts it as a base64 JPEG data URI for
 * the signed-in officer.
 */
public class ChangePictureActivity extends HrIntegrationBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ResultCallback, PickerListener {

    private CameraCaptureHelper cameraHelper;
    private GalleryPickHelper galleryHelper;
    @BindView(R.id.picture)
    AppCompatImageView picture;
    @BindView(R.id.take_pictures)
    AppCompatButton takePictures;
    /**
     * Stays -1 until the take_pictures button sets it to 0. handlePickedFile only shows the
     * preview and fills encodedImage when it is 0.
     */
    private int pickSource = -1;
    private String imagePath = "", encodedImage = "";

    /**
     * Assumes the picker always returns a FileResult. A null preview path ends the method without
     * changing the preview or encodedImage.
     */
    private void handlePickedFile(PickResult pickResult) {
        FileResult fileResult = (FileResult) pickResult;
        File comprImg = null;
        if (fileResult.getPreviewPath() != null) {
            if (pickSource == 0) {
                ImageRequestOptions options = new ImageRequestOptions();
                options.setPlaceholder(R.drawable.ic_logo);
                options.setErrorImage(R.drawable.ic_logo);
                ImageLoader.with(this)
                        .apply(options)
                        .load(Uri.fromFile(new File(fileResult.getPreviewPath())))
                        .into(picture);
            }

            // Downscales to at most 180x240 at JPEG quality 75 and writes the copy into the public
            // Pictures directory. On IOException comprImg stays null and the method returns early.
            try {
                // Compress image
                comprImg = new ImageCompressor(this)
                        .setMaxWidth(180)
                        .setMaxHeight(240)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                        .saveImage(new File(fileResult.getOriginalPath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (comprImg == null) {
                return;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(comprImg.getAbsolutePath());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bytes sent come from re-encoding the decoded bitmap at quality 100, not from the
            // compressed file's own bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] byteArray = baos.toByteArray();

            // onClick sets pickSource to 0 before the dialog opens, so a pick started from the
            // button always gets encoded here.
            if (pickSource == 0)
                encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }
    }

    @Override
    public boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    public void onFilesPicked(List list) {
        // Only the first picked file is used. An empty list throws IndexOutOfBoundsException.
        handlePickedFile((PickResult) list.get(0));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onFailure(String response, String tag) {
        if (Utile.isDebug())
            Log.e(getClass().getName(), "onFailure response = " + response);
        Utile.showErrorDialog(ChangePictureActivity.this, response);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Helpers are created lazily on the first result for their request code. The camera helper
        // gets imagePath as its output path.
        if (requestCode == 4222) {
            if (cameraHelper == null) {
                cameraHelper = new CameraCaptureHelper(this);
                cameraHelper.setCallback(this);
                cameraHelper.setOutputPath(imagePath);
            }
            cameraHelper.handleResult(data);
        }
        if (requestCode == 3111) {
            if (galleryHelper == null) {
                galleryHelper = new GalleryPickHelper(this);
                galleryHelper.setCallback(this);
            }
            galleryHelper.handleResult(data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_pictures: {
                pickSource = 0;
                ImagePickerDialog.createBuilder(ChangePictureActivity.this, getSupportFragmentManager())
                        .setCancelButtonTitle("Cancel")
                        .setOtherButtonTitles("From Camera", "From Gallery")
                        .setCancelableOnTouchOutside(true)
                        .setListener(ChangePictureActivity.this)
                        .show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_picture);
        ButterKnife.bind(this);

        TextView heading = (TextView) findViewById(R.id.heading);
        heading.setText(Html.fromHtml(getTeacherLabel()));

        takePictures.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Change Picture");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (super.onCreateOptionsMenu(menu)) {
            // Hides the home item only when the base class built the menu. Returning true always
            // shows the menu.
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Posts the officer id and the image as a data URI. The tag string must match the case in
     * onResponse for the reply to be handled.
     */
    void uploadPicture() {
        String postUrl = getString(R.string.base_url) + "api/officer_pic_upload";
        Map<String, String> params = new HashMap<String, String>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("image", "data:image/jpeg;base64," + encodedImage);

        VolleyServerCalls mVolleyService = new VolleyServerCalls(this, this, "api/officer_pic_upload",
                getString(R.string.please_wait), params, postUrl);
        mVolleyService.sendPostRequest();
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        switch (tag) {
            case "api/officer_pic_upload":
                try {
                    // The server's message.user text is shown whatever the status is. Only status
                    // "1" closes the screen and sets sessionActive, which CountryActivity.onResume
                    // checks to refetch. Parse errors are swallowed without feedback.
                    JSONObject message = response.getJSONObject("message");
                    Toast.makeText(this, message.getString("user"), Toast.LENGTH_LONG).show();
                    if (response.getString("status").equals("1")) {
                        finish();
                        ActivityRegistry.sessionActive = true;
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Uploads whatever encodedImage holds at the moment of the call.
     */
    public void savePicture(View view) {
        uploadPicture();
    }

}
