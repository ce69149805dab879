/*
 * Wraps a Bitmap as a Glide resource. It reports the bitmap's byte size, calls prepareToDraw on
 * initialize, and puts the bitmap back into its pool when recycled.
 */
package app.imaging2;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapResource implements Resource, Initializable {
    private final Bitmap bitmap;
    private final BitmapPool bitmapPool;

    /**
     * Null-tolerant factory: a null bitmap yields null instead of the failure the constructor's
     * null check raises.
     */
    public static BitmapResource of(Bitmap bitmap, BitmapPool bitmapPool) {
        if (bitmap == null) {
            return null;
        } else {
            return new BitmapResource(bitmap, bitmapPool);
        }
    }

    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        this.bitmap = Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmapPool = Preconditions.checkNotNull(bitmapPool, "BitmapPool must not be null");
    }

    @Override
    public Bitmap get() {
        return this.bitmap;
    }

    @Override
    public int getSize() {
        return Util.getBitmapByteSize(this.bitmap);
    }

    @Override
    public void initialize() {
        this.bitmap.prepareToDraw();
    }

    @Override
    public void recycle() {
        // After this the pool may hand the same bitmap to another user, so this resource must not
        // be read again.
        this.bitmapPool.put(this.bitmap);
    }

    @Override
    public Class getResourceClass() {
        return Bitmap.class;
    }
}
