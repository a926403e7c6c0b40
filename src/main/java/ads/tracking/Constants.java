/*
 * Holds two message strings decoded once in the static initializer, so all readers see the same
 * values after the class loads.
 */
package ads.tracking;

import app.util2.XorCodec;

public class Constants {

    public static final String RELOGIN_DELAY_MESSAGE;
    public static final String CFC_MISMATCH_MESSAGE;

    static {
        RELOGIN_DELAY_MESSAGE = XorCodec.xorToString(new byte[]{}, "");
        CFC_MISMATCH_MESSAGE = XorCodec.xorToString(new byte[]{}, "");
    }
}
