/*
 * Tests `MatrixDecoder` on MaxiCode grids built in the test. `codewords` lays out 144 six-bit
 * codewords. Words 0–9 are primary data and 10–19 its Reed-Solomon check words. From word 20 on,
 * the secondary data and checks interleave even and odd positions into two separately encoded
 * halves. `grid` then sets each module whose mapped bit is 1, using the bit map read from zxing by
 * reflection. The tests cover a clean decode, correction in each partition for modes 4 and 5, a
 * bad mode and too many errors.
 */
package decoder;

import static org.junit.Assert.assertEquals;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import java.lang.reflect.Field;

import org.junit.Test;

public class MatrixDecoderTest {

    /** zxing's map from each module of the 30x33 MaxiCode grid to a codeword bit (-1: none). */
    static final int[][] BITNR = bitNumbers();

    /**
     * The map is private in zxing, so it is read reflectively. A failure becomes `AssertionError`,
     * so a missing field stops the tests at once.
     */
    static int[][] bitNumbers() {
        try {
            Field field = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
            field.setAccessible(true);
            return (int[][]) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** 144 codewords: mode and text (A-Z and space, code set A) padded, with Reed-Solomon check words. */
    static int[] codewords(int mode, String text) {
        // Mode 5 has 68 secondary data words and the others 84, which gives (124 − 84) / 2 = 20 or
        // (124 − 68) / 2 = 28 check words per half.
        int dataWords = mode == 5 ? 68 : 84;
        int[] words = new int[144];
        java.util.Arrays.fill(words, 33);
        words[0] = mode;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The first nine characters go into words 1–9 and the rest from word 20 on. A space is
            // 32 and the letters A–Z are 1–26.
            words[i < 9 ? i + 1 : i + 11] = c == ' ' ? 32 : c - 'A' + 1;
        }
        ReedSolomonEncoder encoder = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] primary = new int[20];
        System.arraycopy(words, 0, primary, 0, 10);
        // The primary ten words get ten check words, written to 10–19.
        encoder.encode(primary, 10);
        System.arraycopy(primary, 10, words, 10, 10);
        int checkWords = (124 - dataWords) / 2;
        for (int parity = 0; parity < 2; parity++) {
            // 62 is the largest half: 42 + 20 in mode 4 and 34 + 28 in mode 5.
            int[] part = new int[62];
            for (int j = 0; j < dataWords / 2; j++) {
                part[j] = words[20 + 2 * j + parity];
            }
            encoder.encode(part, checkWords);
            for (int k = 0; k < checkWords; k++) {
                // For mode 4 the last check lands at 20 + 84 + 2 × 19 + 1 = 143, the final
                // codeword.
                words[20 + dataWords + 2 * k + parity] = part[dataWords / 2 + k];
            }
        }
        return words;
    }

    static BitMatrix grid(int[] words) {
        BitMatrix grid = new BitMatrix(30, 33);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = BITNR[y][x];
                // `bit / 6` picks the codeword and `5 - bit % 6` its bit, most significant first.
                if (bit >= 0 && (words[bit / 6] >> (5 - bit % 6) & 1) == 1) {
                    grid.set(x, y);
                }
            }
        }
        return grid;
    }

    @Test
    public void decodesAStandardSymbol() throws Exception {
        assertEquals("HELLO MAXICODE WORLD", new MatrixDecoder().decodeSimple(grid(codewords(4, "HELLO MAXICODE WORLD"))).getText());
    }

    @Test
    public void correctsErrorsInThePrimaryAndBothSecondaryPartitions() throws Exception {
        for (int mode : new int[] {4, 5}) {
            int[] words = codewords(mode, "FULL ECC MESSAGE");
            // One error in the primary, two in the even half (20 and 40) and one in the odd half
            // (21). Each is within what its check words can correct.
            words[3] ^= 0x3F;
            words[20] ^= 0x15;
            words[21] ^= 0x2A;
            words[40] ^= 0x01;
            assertEquals("FULL ECC MESSAGE", new MatrixDecoder().decode(grid(words), null).getText());
        }
    }

    @Test(expected = FormatException.class)
    public void modeOutsideTwoToFiveThrowsFormatException() throws Exception {
        new MatrixDecoder().decodeSimple(grid(codewords(6, "NOPE")));
    }

    @Test(expected = ChecksumException.class)
    public void tooManyErrorsThrowChecksumException() throws Exception {
        int[] words = codewords(4, "BROKEN");
        for (int i = 0; i < 6; i++) {
            // Six corrupted primary words exceed the five errors that ten check words can correct.
            words[i] ^= 0x3F;
        }
        new MatrixDecoder().decodeSimple(grid(words));
    }
}
