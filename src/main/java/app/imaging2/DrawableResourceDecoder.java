/*
 * Turns a bitmap decoder into a drawable decoder. decode runs the wrapped decoder, then combines
 * its resource with the Resources through LazyBitmapDrawableResource.obtain. handles defers
 * entirely to the wrapped decoder.
 */
package app.imaging2;

import android.content.res.Resources;

import java.io.IOException;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

public class DrawableResourceDecoder implements ResourceDecoder {
    private final ResourceDecoder decoder;
    private final Resources resources;

    public DrawableResourceDecoder(Resources res, ResourceDecoder decoder) {
        // Both arguments are null-checked here, so a bad argument fails at construction rather
        // than at decode time.
        this.resources = Preconditions.checkNotNull(res);
        this.decoder = Preconditions.checkNotNull(decoder);
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        Resource bitmapResource = decoder.decode(source, width, height, options);

        return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        return decoder.handles(source, options);
    }
}
