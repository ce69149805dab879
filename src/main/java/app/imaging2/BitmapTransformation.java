/*
 * Template for bitmap transformations. transform checks the requested size and resolves it against
 * the source bitmap. It then lets the subclass produce a bitmap and wraps a new result in a
 * resource tied to Glide's bitmap pool.
 */
package app.imaging2;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public abstract class BitmapTransformation implements Transformation {

    @Override
    public final Resource transform(Context context, Resource resource, 
                                         int outWidth, int outHeight) {
        // Rejects sizes that are neither positive nor the original-size marker.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: "
                    + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = (Bitmap) resource.get();
        // Integer.MIN_VALUE requests the bitmap's original size
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        // Example: outWidth Integer.MIN_VALUE and outHeight 200 on a 640x480 bitmap give a 640x200
        // target.
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

        Bitmap transformed = transformBitmap(bitmapPool, toTransform, targetWidth, targetHeight);

        final Resource result;
        // If the subclass returned its input, the original resource is reused rather than wrapped
        // again. A null result becomes a null resource through BitmapResource.of.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = BitmapResource.of(transformed, bitmapPool);
        }

        return result;
    }

    /**
     * Receives target sizes already resolved, so the original-size marker never reaches
     * subclasses.
     */
    protected abstract Bitmap transformBitmap(BitmapPool pool, Bitmap toTransform,
                                               int outWidth, int outHeight);
}
