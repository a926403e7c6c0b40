package kotlin;

public final class I_2 extends N_2 {

    private I_2() {}

    @ea_2(version = "1.3")
    @r_2
    public static short a(short s, int bitCount) {
        return (N_2.a(s, bitCount));
    }

    @ea_2(version = "1.3")
    @r_2
    public static byte b(byte b, int bitCount) {
        return (N_2.b(b, bitCount));
    }

    @ea_2(version = "1.3")
    @r_2
    public static short b(short s, int bitCount) {
        return (N_2.b(s, bitCount));
    }

    @ea_2(version = "1.3")
    @r_2
    public static byte c(byte b, int bitCount) {
        return (N_2.c(b, bitCount));
    }
}
