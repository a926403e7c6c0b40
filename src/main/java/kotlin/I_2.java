/*
 * Forwards byte and short bit rotations to Kotlin's experimental NumbersKt helpers.
 */
package kotlin;

public final class I_2 {

    private I_2() {}

    @SinceKotlin(version = "1.3")
    @ExperimentalStdlibApi
    public static short a(short s, int bitCount) {
        return (NumbersKt.rotateLeft(s, bitCount));
    }

    @SinceKotlin(version = "1.3")
    @ExperimentalStdlibApi
    public static byte b(byte b, int bitCount) {
        return (NumbersKt.rotateLeft(b, bitCount));
    }

    /**
     * The overloads pair up so that a rotates a short left, b rotates a byte left or a short
     * right, and c rotates a byte right.
     */
    @SinceKotlin(version = "1.3")
    @ExperimentalStdlibApi
    public static short b(short s, int bitCount) {
        return (NumbersKt.rotateRight(s, bitCount));
    }

    @SinceKotlin(version = "1.3")
    @ExperimentalStdlibApi
    public static byte c(byte b, int bitCount) {
        return (NumbersKt.rotateRight(b, bitCount));
    }
}
