/*
 * Lets a bitmap encoder write BitmapDrawable resources. encode unwraps the drawable's Bitmap,
 * wraps it in a BitmapResource tied to the given pool and hands it to the delegate. The delegate's
 * encode strategy is reported unchanged.
 */
package app.imaging2;

import android.graphics.drawable.BitmapDrawable;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapDrawableEncoder implements ResourceEncoder {
    private final BitmapPool bitmapPool;
    private final ResourceEncoder encoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool,
                                                 ResourceEncoder encoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        return encodeBitmap((Resource) data, file, options);
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return encoder.getEncodeStrategy(options);
    }

    public boolean encodeBitmap(Resource data, File file, Options options) {
        // The cast throws ClassCastException when the resource does not hold a BitmapDrawable. The
        // pool is passed because BitmapResource requires a non-null one.
        return encoder.encode(
                new BitmapResource(((BitmapDrawable) data.get()).getBitmap(), bitmapPool), file, options);
    }
}
