package pk.gov.valletia.cis;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The host acting as a device (robolectric.properties): an image view shows a picture from a file
 * or content uri as a device does (Robolectric's image decoder cannot open one at this SDK level).
 */
@Implements(ImageView.class)
public class DeviceImageView extends ShadowView {
    @RealObject
    ImageView view;

    @Implementation
    protected Drawable getDrawableFromUri(Uri uri) {
        try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
            return new BitmapDrawable(view.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }
}
