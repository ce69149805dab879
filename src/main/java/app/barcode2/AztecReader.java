/*
 * Reads an Aztec symbol from a binary image by locating its corner points with Detector, decoding
 * the sampled bits with Decoder, and packing text, raw bytes, bit count, points and format into a
 * ZXing Result. A normal detection runs first, and a mirrored one runs only when the first gives
 * no decoded result. When both fail, the first attempt's exception is the one rethrown. Points
 * reach an optional callback from the hints before the Result is built, and the reader keeps no
 * state between calls, so reset has nothing to clear.
 */
package app.barcode2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        // Passes null hints, so no result-point callback is notified on this path.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map hints)
            throws NotFoundException, FormatException {
        AztecDetectorResult detectorResult = null;
        DecoderResult decoderResult = null;

        Detector detector = new Detector(image.getBlackMatrix());
        // Errors from the first attempt are held rather than thrown, so the mirrored attempt still
        // gets its chance.
        NotFoundException error = null;
        FormatException format = null;
        ResultPoint[] points = null;
        try {
            detectorResult = detector.detect(false);
            points = detectorResult.getPoints();
            decoderResult = new Decoder().decode(detectorResult);
        } catch (NotFoundException e) {
            error = e;
        } catch (FormatException e) {
            format = e;
        }
        // Retry with the mirrored detection when the normal one gave no result
        if (decoderResult == null) {
            try {
                detectorResult = detector.detect(true);
                points = detectorResult.getPoints();
                decoderResult = new Decoder().decode(detectorResult);
            } catch (NotFoundException | FormatException e) {
                // Precedence when both attempts fail: the first attempt's NotFoundException, then
                // its FormatException, and only then the mirrored attempt's own error.
                if (error != null) {
                    throw error;
                } else if (format != null) {
                    throw format;
                }
                throw e;
            }
        }

        if (hints != null) {
            ResultPointCallback callback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (callback != null) {
                // points belongs to the attempt that decoded, because the mirrored attempt
                // overwrites whatever the first one set.
                for (ResultPoint point : points) {
                    callback.foundPossibleResultPoint(point);
                }
            }
        }

        // The timestamp is wall-clock milliseconds taken when the Result is built, not when
        // detection ran.
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), decoderResult.getNumBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());

        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
    }

}
