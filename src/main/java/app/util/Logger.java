package app.util;

import android.util.Log;

public class Logger {
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean bl) {
        debugEnabled = bl;
    }

    public static void debug(String string, String string2) {
        if (debugEnabled) {
            Log.d(string, string2);
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void verbose(String string, String string2) {
        if (debugEnabled) {
            Log.d(string, string2);
        }
    }
}
