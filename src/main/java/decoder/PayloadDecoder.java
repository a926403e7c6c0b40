/*
 * Calls zxing's package-private static DecodedBitStreamParser.decode through reflection, passing
 * the codeword bytes and the mode number, and returns its DecoderResult.
 */
package decoder;

import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Decodes the corrected MaxiCode data codewords of a mode: hands on to zxing's maxicode
// DecodedBitStreamParser, which zxing keeps package-private.
final class PayloadDecoder {
    private PayloadDecoder() {
    }

    static DecoderResult decode(byte[] bytes, int mode) throws FormatException {
        try {
            Method decode = Class.forName("com.google.zxing.maxicode.decoder.DecodedBitStreamParser")
                    .getDeclaredMethod("decode", byte[].class, int.class);
            decode.setAccessible(true);
            // decode is static, so the receiver passed to invoke is null.
            return (DecoderResult) decode.invoke(null, bytes, mode);
        } catch (InvocationTargetException e) {
            // A FormatException from the parser is rethrown as itself, which keeps this method's
            // checked contract. Other causes are rethrown as runtime exceptions, and a missing
            // class or method becomes IllegalStateException.
            if (e.getCause() instanceof FormatException) {
                throw (FormatException) e.getCause();
            }
            throw (RuntimeException) e.getCause();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
