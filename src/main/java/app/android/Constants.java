/*
 * Holds the report-error key, which the static initializer overwrites at class load.
 */
package app.android;

import app.util2.XorCodec;

public class Constants {
    public static String REPORT_ERROR_KEY = "KEY_REPORT_ERROR";

    static {
        REPORT_ERROR_KEY = XorCodec.xorToString(new byte[]
                {}, "");
    }
}
