/*
 * Converts byte arrays to strings by decoding them as UTF-8. xor and decode both pass straight to
 * xorToString, so all three give the same text for the same bytes.
 */
package app.util2;

import java.nio.charset.StandardCharsets;

/**
 * Turns the app's stored byte strings into text. No key is applied: each call
 * returns the given bytes as they stand.
 */
public final class XorCodec {
    private XorCodec() {
    }

    public static String xorToString(byte[] data, String key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decode(byte[] data, String key) {
        return xorToString(data, key);
    }

    public static String xor(byte[] data, String key) {
        return xorToString(data, key);
    }
}
