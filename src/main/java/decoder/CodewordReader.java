/*
 * Reaches zxing's package-private BitMatrixParser through reflection: it builds one on the given
 * grid, calls readCodewords and returns the bytes.
 */
package decoder;

import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Reads the 144 codewords of a MaxiCode grid: hands on to zxing's maxicode BitMatrixParser,
// which zxing keeps package-private.
final class CodewordReader {
    private final BitMatrix bits;

    CodewordReader(BitMatrix bits) {
        this.bits = bits;
    }

    byte[] readCodewords() {
        try {
            Constructor<?> parser = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser")
                    .getDeclaredConstructor(BitMatrix.class);
            Method read = parser.getDeclaringClass().getDeclaredMethod("readCodewords");
            // setAccessible is needed on both the constructor and the method, because neither is
            // public outside zxing's package.
            parser.setAccessible(true);
            read.setAccessible(true);
            return (byte[]) read.invoke(parser.newInstance(bits));
        } catch (InvocationTargetException e) {
            // Unwraps an exception thrown inside the parser so callers see it directly. A failure
            // to find or reach the class, constructor or method becomes IllegalStateException
            // instead.
            throw (RuntimeException) e.getCause();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
