/*
 * Named string constants, each computed once by XorCodec.xorToString while the class initializes.
 */
package app.events2;

import app.util2.XorCodec;

public class PrefKeys {
    /**
     * Being static final, each value is set once during class initialization and then seen
     * unchanged by any thread that reads it.
     */
    public static final String urlPrefixKey = XorCodec.xorToString(new byte[]{}, "");
    public static final String KEY_UID = XorCodec.xorToString(new byte[]{}, "");
    public static final String msgIdKey = XorCodec.xorToString(new byte[]{}, "");
    public static final String wssUrlKey = XorCodec.xorToString(new byte[]{}, "");
    public static final String emptyKey = XorCodec.xorToString(new byte[]{}, "");
    public static final String appPauseTimeKey = XorCodec.xorToString(new byte[]{}, "");

    // mm2 keys
    public static final String mm2UidLongKey = XorCodec.xorToString(new byte[]{}, "");
    public static final String mm2UidTokenKey = XorCodec.xorToString(new byte[]{}, "");
    public static final String mm2WssUrlPrefixKey = XorCodec.xorToString(new byte[]{}, "");
    public static final String idfaKey = XorCodec.xorToString(new byte[]{}, "");
}
