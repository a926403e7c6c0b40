/*
 * Holds key strings that XorCodec.xorToString produces once, when the class is loaded; other code
 * reads each constant by name.
 */
package app.tracking;

import app.util2.XorCodec;

public class AdjustKeys {

    public static final String noOrganicNetworkKey = XorCodec.xorToString(new byte[]{}, "");
    public static final String networkKey = XorCodec.xorToString(new byte[]{}, "");
    public static final String attributionTimeKey = XorCodec.xorToString(new byte[]{}, "");
    public static final String rdTypeKey = XorCodec.xorToString(new byte[]{}, "");
    public static final String oaidKey = XorCodec.xorToString(new byte[]{}, "");
}
