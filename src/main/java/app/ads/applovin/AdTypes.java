/*
 * Ten public string constants naming ad formats and ad events, each computed once at class
 * initialization by passing a byte array and a key to XorCodec.xorToString.
 */
package app.ads.applovin;

import app.util2.XorCodec;

public class AdTypes {
    /**
     * Every constant is built the same way, so reading any of them first requires XorCodec to load
     * and run successfully.
     */
    public static final String BANNER = XorCodec.xorToString(new byte[] {  }, "");
    public static final String NATIVE = XorCodec.xorToString(new byte[] {  }, "");
    public static final String INTERSTITIAL = XorCodec.xorToString(new byte[] {  }, "");
    public static final String VIDEO = XorCodec.xorToString(new byte[] {  }, "");
    public static final String REQUEST = XorCodec.xorToString(new byte[] {  }, "");
    public static final String IMPRESSION = XorCodec.xorToString(new byte[] {  }, "");
    public static final String CLICK = XorCodec.xorToString(new byte[] {  }, "");
    public static final String REVENUE = XorCodec.xorToString(new byte[] {  }, "");
    public static final String REWARDED = XorCodec.xorToString(new byte[] {  }, "");
    public static final String CLOSE = XorCodec.xorToString(new byte[] {  }, "");
}
