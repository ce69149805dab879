/*
 * Decodes an image from a content Uri at reduced size and turns it upright. loadScaledBitmap first
 * reads only the image bounds and asks calculateInSampleSize for a subsampling factor. It then
 * decodes again with that factor and passes the bitmap to fixOrientation. fixOrientation reads the
 * EXIF orientation from a separate file path and calls rotateBitmap for 90, 180 or 270 degrees.
 */
package app.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapLoader {

    private static Bitmap fixOrientation(Bitmap bitmap, String file) throws IOException {
        ExifInterface ei = new ExifInterface(file);
        // A missing tag counts as normal, so the bitmap comes back unchanged; flip and transpose
        // values also fall through to the default.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bitmap, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bitmap, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bitmap, 270);

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                return bitmap;
        }
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source bitmap is recycled here, so callers must only use the returned one.
        bitmap.recycle();
        return bmRotated;
    }


    /**
     * Takes the smaller of the two rounded size ratios, then raises it until the decoded pixels
     * fit within twice the requested area. Example: a 4000x3000 image with a 1000x750 request
     * gives ratios 4 and 4, so 4; 12,000,000 / 16 = 750,000 is within the 1,500,000 cap, so 4 is
     * returned. An image no larger than the request on both axes gives 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 0;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
            // Keep the decoded pixel count at most twice the requested one
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        } else {
            inSampleSize = 1;
        }
        return inSampleSize;
    }

    public static Bitmap loadScaledBitmap(Context context, Uri uri, String file, int width, int height) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With bounds-only decoding, only outWidth and outHeight are filled and no pixel memory is
        // allocated.
        o.inJustDecodeBounds = true;
        InputStream is = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(is, null, o);
        is.close();
        o.inSampleSize = calculateInSampleSize(o, width, height);
        // The bounds pass consumed the stream, so the Uri is opened again for the real decode.
        o.inJustDecodeBounds = false;
        is = context.getContentResolver().openInputStream(uri);
        Bitmap b = BitmapFactory.decodeStream(is, null, o);
        is.close();
        // Orientation comes from the file path, not the Uri, so both must name the same image.
        b = fixOrientation(b, file);
        return b;
    }

}
