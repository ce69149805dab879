/*
 * Lets the user pick a new picture from the camera or the gallery, previews it, shrinks and
 * base64-encodes it, and posts it to the server. Pressing take_pictures sets pickSource to 0 and
 * opens an action sheet, and onOtherButtonClick starts a picker. The picker's result comes back
 * through onActivityResult, then onImagesChosen, into handlePickedFile, which fills encodedImage.
 * savePicture calls uploadPicture to send encodedImage, and onSuccess handles the reply. imagePath
 * and pickSource are written to the saved state so a camera pick can finish after the activity is
 * recreated.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import id.zelory.compressor.Compressor;
import pickerdialog.ImagePickerDialog;
import pickerdialog.ImagePickerDialog.PickerListener;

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

public class ChangePictureActivity extends HrIntegrationBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ImagePickerCallback, PickerListener {

    /**
     * The picker helpers are created when an action-sheet button is chosen. onActivityResult
     * rebuilds them when they are still null, for example after the activity was recreated while a
     * picker was open.
     */
    private CameraImagePicker cameraHelper;
    private ImagePicker galleryHelper;
    @BindView(R.id.picture)
    AppCompatImageView picture;
    @BindView(R.id.take_pictures)
    AppCompatButton takePictures;
    /**
     * Starts at -1 and becomes 0 when take_pictures is pressed; handlePickedFile shows the preview
     * and sets encodedImage only when it is 0.
     */
    private int pickSource = -1;
    /**
     * imagePath holds the path the camera picker returned, for use with reinitialize; encodedImage
     * is what uploadPicture sends, and it keeps its last value until a new pick is encoded.
     */
    private String imagePath = "", encodedImage = "";

    /**
     * A null thumbnail path ends the method without
     * changing the preview or encodedImage.
     */
    private void handlePickedFile(ChosenImage fileResult) {
        File comprImg = null;
        if (fileResult.getThumbnailPath() != null) {
            if (pickSource == 0) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_logo);
                options.error(R.drawable.ic_logo);
                // The preview loads the thumbnail file, showing ic_logo while loading and if
                // loading fails.
                Glide.with(this)
                        .applyDefaultRequestOptions(options)
                        .load(Uri.fromFile(new File(fileResult.getThumbnailPath())))
                        .into(picture);
            }

            // Compressor reads the original file, not the thumbnail, and writes a JPEG of quality
            // 75, scaled to fit within 180 by 240, into the public Pictures directory.
            try {
                // Compress image
                comprImg = new Compressor(this)
                        .setMaxWidth(180)
                        .setMaxHeight(240)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                        .compressToFile(new File(fileResult.getOriginalPath()));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not process the picture", Toast.LENGTH_LONG).show();
            }
            // On a compression error the preview may already show the new thumbnail while
            // encodedImage still holds its previous value.
            if (comprImg == null) {
                return;
            }

            // The compressed file is decoded and re-encoded at quality 100, so the bytes sent are
            // those of the image bounded by 180 by 240, not the original.
            Bitmap bitmap = BitmapFactory.decodeFile(comprImg.getAbsolutePath());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] byteArray = baos.toByteArray();

            // Base64.DEFAULT breaks the text into lines, and uploadPicture sends it unchanged.
            if (pickSource == 0)
                encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onImagesChosen(List list) {
        // Only the first chosen image is handled.
        handlePickedFile((ChosenImage) list.get(0));
    }

    @Override
    public void onError(String message) {
        Utile.showErrorDialog(ChangePictureActivity.this, message);
    }

    /**
     * The action sheet's buttons: 0 takes a photo with the camera, 1 picks one from the gallery.
     * The results come back through onActivityResult.
     */
    @Override
    public void onOtherButtonClick(ImagePickerDialog dialog, int index) {
        if (index == 0) {
            cameraHelper = new CameraImagePicker(this);
            cameraHelper.setImagePickerCallback(this);
            // The path returned by the camera picker is kept so onActivityResult can reinitialize
            // a new picker with it after recreation.
            imagePath = cameraHelper.pickImage();
        } else if (index == 1) {
            galleryHelper = new ImagePicker(this);
            galleryHelper.setImagePickerCallback(this);
            galleryHelper.pickImage();
        }
    }

    @Override
    public void onDismiss(ImagePickerDialog dialog, boolean isCancel) {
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
        // The camera result goes to the camera helper and the device result goes to the gallery
        // helper; any other request code is only passed to the superclass.
        if (requestCode == Picker.PICK_IMAGE_CAMERA) {
            if (cameraHelper == null) {
                cameraHelper = new CameraImagePicker(this);
                cameraHelper.setImagePickerCallback(this);
                cameraHelper.reinitialize(imagePath);
            }
            // submit hands the returned intent to the picker, whose callback leads to
            // onImagesChosen or onError.
            cameraHelper.submit(data);
        }
        if (requestCode == Picker.PICK_IMAGE_DEVICE) {
            if (galleryHelper == null) {
                galleryHelper = new ImagePicker(this);
                galleryHelper.setImagePickerCallback(this);
            }
            galleryHelper.submit(data);
        }
    }

    @Override
    public void onClick(View view) {
        // Only take_pictures is handled; pickSource is set before the sheet is shown so the later
        // pick is previewed and encoded.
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

        TextView heading = findViewById(R.id.heading);
        heading.setText(Html.fromHtml(getTeacherLabel()));

        takePictures.setOnClickListener(this);

        // Restores the values written by onSaveInstanceState, falling back to the same defaults as
        // the field initialisers.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath", "");
            pickSource = savedInstanceState.getInt("pickSource", -1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate.
        outState.putString("imagePath", imagePath);
        outState.putInt("pickSource", pickSource);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        TextView title = findViewById(R.id.title);
        title.setText("Change Picture");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The home item is hidden only when the base class built the menu, but true is returned
        // either way, so the menu is shown.
        if (super.onCreateOptionsMenu(menu)) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Posts the officer id and the image as a data URI. The tag string must match the case in
     * onSuccess for the reply to be handled.
     */
    void uploadPicture() {
        // The URL path doubles as the request tag that onSuccess switches on.
        String postUrl = getString(R.string.base_url) + "api/officer_pic_upload";
        Map<String, String> params = new HashMap<String, String>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        // encodedImage is sent behind a JPEG data URI prefix under the image key, next to the
        // stored user's officer id.
        params.put("image", "data:image/jpeg;base64," + encodedImage);

        VolleyServerCalls mVolleyService = new VolleyServerCalls(this, this, "api/officer_pic_upload",
                getString(R.string.please_wait), params, postUrl);
        mVolleyService.sendPostRequest();
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        switch (tag) {
            case "api/officer_pic_upload":
                try {
                    // The server's message.user text is shown whatever the status is. Only status
                    // "1" closes the screen and sets sessionActive, which CountryActivity.onResume
                    // checks to refetch. Parse errors are shown as a failure.
                    JSONObject message = response.getJSONObject("message");
                    Toast.makeText(this, message.getString("user"), Toast.LENGTH_LONG).show();
                    if (response.getString("status").equals("1")) {
                        finish();
                        // finish does not stop this method, so the flag is still set after the
                        // screen is asked to close.
                        ActivityRegistry.sessionActive = true;
                    }
                } catch (Exception e) {
                    onFailure(e.toString(), tag);
                }
                break;
        }
    }

    /**
     * The view argument is unused; any call simply starts the upload.
     */
    public void savePicture(View view) {
        uploadPicture();
    }

}
