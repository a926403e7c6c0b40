/*
 * Holds one key string that XorCodec.xorToString produces at class load.
 */
package app.tracking;

import app.util2.XorCodec;

public class AppLaunchKeys {

    public static final String appLaunchKey = XorCodec.xorToString(new byte[]{}, "");
}
