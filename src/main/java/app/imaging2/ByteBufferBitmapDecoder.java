/*
 * Decodes ByteBuffer sources into bitmap resources. It turns the buffer into an InputStream and
 * lets the Downsampler decode it at the requested size. handles asks the same Downsampler whether
 * it supports the buffer.
 */
package app.imaging2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

public class ByteBufferBitmapDecoder implements ResourceDecoder {
    private final Downsampler downsampler;

    public ByteBufferBitmapDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options)
            throws IOException {
        // Casts the generic source, so a non-ByteBuffer source throws ClassCastException; handles
        // casts the same way.
        return decodeByteBuffer((ByteBuffer) source, width, height, options);
    }

    @Override
    public boolean handles(Object source, Options options) {
        return handlesByteBuffer((ByteBuffer) source, options);
    }

    public Resource decodeByteBuffer(ByteBuffer source, int width, int height, 
                                                    Options options) throws IOException {
        final InputStream is = ByteBufferUtil.toStream(source);
        return downsampler.decode(is, width, height, options);
    }

    public boolean handlesByteBuffer(ByteBuffer source, Options options) {
        // The options argument is not consulted; only the buffer decides.
        return downsampler.handles(source);
    }
}
