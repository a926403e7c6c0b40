/*
 * Decodes a symbol read from a BitMatrix, using Reed-Solomon correction over ZXing's
 * MAXICODE_FIELD_64 field. decode reads the codewords through CodewordReader and corrects the
 * first 20 (10 data, 10 check) as one block. It then takes the mode from the low four bits of
 * codeword 0. Modes 2–4 and mode 5 each set a different data/check split for the codewords from
 * index 20 on, which are corrected as two interleaved halves. The data bytes that remain go to
 * PayloadDecoder.decode along with the mode.
 */
package decoder;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

public final class MatrixDecoder {
    private static final int ALL          = 0;
    private static final int PARTITION_EVEN = 2;
    private static final int PARTITION_ODD  = 1;

    private final ReedSolomonDecoder reedSolomon =
            new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    /**
     * Corrects one block in place. With ALL, every codeword from start is used. With 1 or 2, only
     * offsets i where i % 2 equals partition − 1 are used, so 1 takes even offsets and 2 takes odd
     * ones, packed into buf at i / step. Example: 84 data + 40 check with partition 2 gives a
     * 62-entry buf and 20 check symbols.
     */
    private void correctErrors(byte[] codewordBytes, int start, int dataCodewords,
                               int ecCodewords, int partition) throws ChecksumException {
        int total = dataCodewords + ecCodewords;
        int step  = partition == ALL ? 1 : 2;
        int[] buf = new int[total / step];
        for (int i = 0; i < total; i++) {
            if (partition == ALL || i % 2 == partition - 1)
                buf[i / step] = codewordBytes[i + start] & 0xFF;
        }
        try {
            // An uncorrectable block surfaces as ChecksumException and aborts the whole decode.
            reedSolomon.decode(buf, ecCodewords / step);
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance();
        }
        // Only data positions are written back; the check codewords in the array keep their read
        // values.
        for (int i = 0; i < dataCodewords; i++) {
            if (partition == ALL || i % 2 == partition - 1)
                codewordBytes[i + start] = (byte) buf[i / step];
        }
    }

    public DecoderResult decode(BitMatrix bits,
                                 Map<DecodeHintType, ?> hints)
            throws FormatException, ChecksumException {
        byte[] codewords = new CodewordReader(bits).readCodewords();
        // The mode must be read after this correction so that it comes from corrected bytes.
        correctErrors(codewords,  0, 10, 10, ALL);
        int mode = codewords[0] & 0x0F;
        byte[] rawBytes;
        switch (mode) {
            case 2: case 3: case 4:
                correctErrors(codewords, 20, 84, 40, 1);
                correctErrors(codewords, 20, 84, 40, 2);
                // 94 is 10 primary data bytes plus 84 secondary data bytes; the 78 for mode 5 is
                // 10 plus 68.
                rawBytes = new byte[94];
                break;
            case 5:
                correctErrors(codewords, 20, 68, 56, 1);
                correctErrors(codewords, 20, 68, 56, 2);
                rawBytes = new byte[78];
                break;
            default:
                throw FormatException.getFormatInstance();
        }
        System.arraycopy(codewords, 0, rawBytes, 0, 10);
        // Skips the 10 primary check codewords at indexes 10–19.
        System.arraycopy(codewords, 20, rawBytes, 10, rawBytes.length - 10);
        return PayloadDecoder.decode(rawBytes, mode);
    }

    /**
     * Behaves as decode with null hints.
     */
    public DecoderResult decodeSimple(BitMatrix bits)
            throws ChecksumException, FormatException {
        return decode(bits, null);
    }
}
