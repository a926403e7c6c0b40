/*
 * Holds three public message constants, each decoded once through XorCodec when the class is first
 * initialized.
 */
package app.billing.request;

import app.util2.XorCodec;

public class ResponseMessages {
    public static final String RELOGIN_DELAY_MESSAGE;
    public static final String CFC_MISMATCH_MESSAGE;
    public static final String MUST_UPDATE_MESSAGE;

    static {
        RELOGIN_DELAY_MESSAGE = XorCodec.xorToString(new byte[]{}, "");
        CFC_MISMATCH_MESSAGE = XorCodec.xorToString(new byte[]{}, "");
        MUST_UPDATE_MESSAGE = XorCodec.xorToString(new byte[]{}, "");
    }
}
