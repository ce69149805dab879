/*
 * Decodes Data Matrix symbols from a ZXing BinaryBitmap into a Result with text, raw bytes, points
 * and optional metadata. With the PURE_BARCODE hint, extractPureBits samples the module grid
 * straight from the black matrix, assuming an upright symbol whose on pixels bound it exactly.
 * Without it, a Detector locates and samples the symbol. Either grid goes to the one reused
 * Decoder, and reset has nothing to clear.
 */
package app.barcode;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

import com.google.zxing.datamatrix.decoder.Decoder;

import com.google.zxing.datamatrix.detector.Detector;

import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

public final class DataMatrixReader implements Reader {
    /**
     * Shared empty array used as the points of a pure-path result, where no positions are located.
     */
    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    private final Decoder decoder = new Decoder();

    @Override // com.google.zxing.Reader
    public void reset() {
    }

    /**
     * Bounds the on pixels, takes the module size from computeModuleSize and samples the centre of
     * each module. E.g. topLeft (10,20), bottomRight (49,59), module size 4: width and height are
     * 40/4 = 10 and the first sample is at (12,22). Integer division drops a partial trailing
     * module.
     */
    private static BitMatrix extractPureBits(BitMatrix bitMatrix) {
        try {
            int[] topLeft = bitMatrix.getTopLeftOnBit();
            if (topLeft != null) {
                int[] bottomRight = bitMatrix.getBottomRightOnBit();
                if (bottomRight != null) {
                    int moduleSize = computeModuleSize(topLeft, bitMatrix);
                    int top = topLeft[1];
                    int bottom = bottomRight[1];
                    int left = topLeft[0];
                    int matrixWidth = ((bottomRight[0] - left) + 1) / moduleSize;
                    int matrixHeight = ((bottom - top) + 1) / moduleSize;
                    // A box narrower or shorter than one module gives 0 here and ends in
                    // NotFoundException.
                    if (matrixWidth > 0 && matrixHeight > 0) {
                        // Sample each module at its center
                        int nudge = moduleSize / 2;
                        int startY = top + nudge;
                        int startX = nudge + left;
                        BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
                        int y = 0;
                        while (y < matrixHeight) {
                            int offsetY = (y * moduleSize) + startY;
                            for (int x = 0; x < matrixWidth; x++) {
                                if (bitMatrix.get((x * moduleSize) + startX, offsetY)) {
                                    bits.set(x, y);
                                }
                            }
                            y++;
                        }
                        return bits;
                    }
                    throw NotFoundException.getNotFoundInstance();
                }
                throw NotFoundException.getNotFoundInstance();
            }
            throw NotFoundException.getNotFoundInstance();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Module size is the run of columns, starting at topLeft[0] on row topLeft[1], for which get
     * holds. A run reaching the image width, or of zero length, throws NotFoundException.
     */
    private static int computeModuleSize(int[] topLeft, BitMatrix bitMatrix) throws NotFoundException {
        int width = bitMatrix.getWidth();
        int x = topLeft[0];
        int y = topLeft[1];
        // Example: on pixels at x 10 to 13 and off at 14 on that row leave x = 14, a module size
        // of 4.
        while (x < width && bitMatrix.get(x, y)) {
            x++;
        }
        if (x != width) {
            int moduleSize = x - topLeft[0];
            if (moduleSize != 0) {
                return moduleSize;
            }
            throw NotFoundException.getNotFoundInstance();
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override // com.google.zxing.Reader
    public Result decode(BinaryBitmap binaryBitmap) throws NotFoundException, ChecksumException, FormatException {
        return decode(binaryBitmap, null);
    }

    @Override // com.google.zxing.Reader
    public Result decode(BinaryBitmap binaryBitmap, Map hints) throws NotFoundException, ChecksumException, FormatException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the key's presence is checked and its value is ignored. A null map takes the
        // Detector path.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            decoderResult = this.decoder.decode(extractPureBits(binaryBitmap.getBlackMatrix()));
            points = NO_POINTS;
        } else {
            // The Detector finds the symbol in the image and returns both the sampled grid and the
            // points it located, which go into the Result.
            DetectorResult detectorResult = new Detector(binaryBitmap.getBlackMatrix()).detect();
            decoderResult = this.decoder.decode(detectorResult.getBits());
            points = detectorResult.getPoints();
        }
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
        // Metadata is added only when the decoder supplied a value, so callers must expect these
        // entries to be absent.
        List byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the given throwable itself is thrown. The
        // RuntimeException return type lets callers write throw so the compiler sees the path end.
        throw (T) thrown;
    }
}
