/*
 * Tests MultiScanDecoder and QuadrantDecoder, both wrapping a ZXing QRCodeReader, against
 * synthetic images. image draws each given text as a 150-pixel QR code onto a 400 by 400 white
 * picture at the given top-left corner and binarizes it with HybridBinarizer. MultiScanDecoder
 * must return every code and throw NotFoundException when there is none; QuadrantDecoder must find
 * a single code in a quarter or in the centre and report its points in whole-image coordinates.
 */
package barcode.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MultiScanDecoderTest {

    static final int SIZE = 400;

    /** A white image with each text drawn as a 150-pixel QR code at its (x, y). */
    static BinaryBitmap image(Object... textsAndPositions) throws WriterException {
        int[] pixels = new int[SIZE * SIZE];
        Arrays.fill(pixels, 0xFFFFFFFF);
        // Arguments come in triples of text, left, top; a position must keep the whole code inside
        // the image, or the pixel index runs past the array.
        for (int i = 0; i < textsAndPositions.length; i += 3) {
            BitMatrix code = new QRCodeWriter().encode((String) textsAndPositions[i], BarcodeFormat.QR_CODE, 150, 150);
            int left = (Integer) textsAndPositions[i + 1];
            int top = (Integer) textsAndPositions[i + 2];
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Row-major index (top + y) * SIZE + left + x; the first module of a code
                        // at (240, 240) lands at 240 * 400 + 240 = 96240.
                        pixels[(top + y) * SIZE + left + x] = 0xFF000000;
                    }
                }
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(SIZE, SIZE, pixels)));
    }

    @Test
    public void findsEveryCodeInOneImage() throws Exception {
        // At (10, 10) and (240, 240) the two 150-pixel codes do not overlap: the first spans 10 to
        // 160, the second 240 to 390.
        Result[] results = new MultiScanDecoder(new QRCodeReader())
                .decodeMultiple(image("first code", 10, 10, "second code", 240, 240));
        Set<String> texts = new HashSet<>();
        for (Result result : results) {
            texts.add(result.getText());
        }
        // Compared as sets, since the order of the results is not part of the check.
        assertEquals(new HashSet<>(Arrays.asList("first code", "second code")), texts);
    }

    @Test(expected = NotFoundException.class)
    public void imageWithoutCodeThrowsNotFound() throws Exception {
        new MultiScanDecoder(new QRCodeReader()).decodeMultiple(image());
    }

    @Test
    public void quadrantDecoderFindsCodeInLowerRightQuarterAtItsPlace() throws Exception {
        Result result = new QuadrantDecoder(new QRCodeReader()).decode(image("corner", 230, 230));
        assertEquals("corner", result.getText());
        for (ResultPoint point : result.getResultPoints()) {
            // SIZE / 2 is 200, and the code at 230 covers 230 to 380, so every point past 200 on
            // both axes shows the points were mapped back from the quarter to the whole image.
            assertTrue(point.getX() > SIZE / 2 && point.getY() > SIZE / 2);
        }
    }

    @Test
    public void quadrantDecoderFallsBackToTheCentre() throws Exception {
        Result result = new QuadrantDecoder(new QRCodeReader()).decode(image("centre", 125, 125));
        assertEquals("centre", result.getText());
        for (ResultPoint point : result.getResultPoints()) {
            // The code at 125 spans 125 to 275 and straddles all four quarters, so it can only be
            // found in the centre region, whose points lie between 100 and 300.
            assertTrue(point.getX() > 100 && point.getX() < 300);
        }
    }
}
