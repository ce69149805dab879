/*
 * Center-crop transformation: TransformationUtils scales the bitmap to fill the target size and
 * crops the overflow. Every instance is equal, shares one hash code and feeds the same fixed bytes
 * into the disk cache key, so caches treat all instances as one transformation.
 */
package app.imaging2;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class CenterCropTransformation extends BitmapTransformation {
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override 
    protected Bitmap transformBitmap(BitmapPool pool, Bitmap toTransform, 
                                     int width, int height) {
        return TransformationUtils.centerCrop(pool, toTransform, width, height);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropTransformation;
    }

    @Override
    public int hashCode() {
        return -599754482;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
