/*
 * Static logging switch: debug and verbose both write at Log.d level, but only after
 * setDebugEnabled(true), as the flag starts false.
 */
package app.util;

import android.util.Log;

public class Logger {
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void verbose(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }
}
