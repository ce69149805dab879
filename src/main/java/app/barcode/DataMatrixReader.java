package app.barcode;

import B2.BitMatrix;
import B2.DecoderResult;
import B2.DetectorResult;

import F2.Decoder;

import G2.Detector;

import java.util.List;
import java.util.Map;

import x2.BarcodeFormat;
import x2.BinaryBitmap;
import x2.DecodeHintType;
import x2.NotFoundException;
import x2.Reader;
import x2.Result;
import x2.ResultMetadataType;
import x2.ResultPoint;

/**
 * Data Matrix reader. With the PURE_BARCODE hint it samples the image grid directly; otherwise a
 * Detector locates the symbol first.
 */
public final class DataMatrixReader implements Reader {
    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    private final Decoder decoder = new Decoder();

    @Override // x2.Reader
    public void b() {
    }

    /**
     * Assumes an upright symbol with square modules. Worked example: topLeft (10,20), bottomRight
     * (109,59), module 5 gives a 20x8 grid, first sample at (12,22).
     */
    private static BitMatrix extractPureBits(BitMatrix bitMatrix) {
        try {
            int[] topLeft = bitMatrix.o();
            if (topLeft != null) {
                int[] bottomRight = bitMatrix.i();
                if (bottomRight != null) {
                    int moduleSize = computeModuleSize(topLeft, bitMatrix);
                    int top = topLeft[1];
                    int bottom = bottomRight[1];
                    int left = topLeft[0];
                    // The +1 is there because both corner coordinates are inclusive.
                    int matrixWidth = ((bottomRight[0] - left) + 1) / moduleSize;
                    int matrixHeight = ((bottom - top) + 1) / moduleSize;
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
                                if (bitMatrix.h((x * moduleSize) + startX, offsetY)) {
                                    bits.r(x, y);
                                }
                            }
                            y++;
                        }
                        return bits;
                    }
                    throw NotFoundException.a();
                }
                throw NotFoundException.a();
            }
            throw NotFoundException.a();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Module size is the run of columns, starting at topLeft[0] on row topLeft[1], for which h
     * holds. A run reaching the image width, or of zero length, throws NotFoundException.
     */
    private static int computeModuleSize(int[] topLeft, BitMatrix bitMatrix) throws NotFoundException {
        int width = bitMatrix.p();
        int x = topLeft[0];
        int y = topLeft[1];
        while (x < width && bitMatrix.h(x, y)) {
            x++;
        }
        if (x != width) {
            int moduleSize = x - topLeft[0];
            if (moduleSize != 0) {
                return moduleSize;
            }
            throw NotFoundException.a();
        }
        throw NotFoundException.a();
    }

    @Override // x2.Reader
    public Result a(BinaryBitmap binaryBitmap, Map map) {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the presence of the key matters; its value is ignored.
        if (map != null && map.containsKey(DecodeHintType.PURE_BARCODE)) {
            decoderResult = this.decoder.b(extractPureBits(binaryBitmap.a()));
            // The pure path has no located corners, so it reports an empty point array.
            points = NO_POINTS;
        } else {
            DetectorResult detectorResult = new Detector(binaryBitmap.a()).c();
            decoderResult = this.decoder.b(detectorResult.a());
            points = detectorResult.b();
        }
        Result result = new Result(decoderResult.h(), decoderResult.e(), points, BarcodeFormat.DATA_MATRIX);
        List byteSegments = decoderResult.a();
        // Metadata is attached only when the decoder supplied it.
        if (byteSegments != null) {
            result.h(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.b();
        if (ecLevel != null) {
            result.h(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
