/*
 * Holds report paths and marker values decoded once in the static initializer, plus a mutable
 * process-wide user id that starts as an empty string literal.
 */
package app.events2;

import android.text.TextUtils;

import app.util2.XorCodec;

public class ReportConfig {
    public static String emptyValue;
    public static final String msgIdPath;
    public static final String placeholder;
    public static final String reportEventsPath;
    private static String userId;

    public static final String userMsgIdPath;
    public static final String userReportPath;
    public static final int reportVersion = 1;

    static {
        reportEventsPath = XorCodec.xorToString(new byte[]{}, "");
        msgIdPath = XorCodec.xorToString(new byte[]{}, "");
        userMsgIdPath = XorCodec.xorToString(new byte[]{}, "");
        userReportPath = XorCodec.xorToString(new byte[]{}, "");
        emptyValue = XorCodec.xorToString(new byte[]{}, "");
        placeholder = XorCodec.xorToString(new byte[]{}, "");
        userId = "";
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null user id matches only when emptyValue
     * is also null.
     */
    public static boolean isUserIdEmpty() {
        return TextUtils.equals(userId, emptyValue);
    }
}
