/*
 * Thin wrappers over android.util.Log, one per level; each passes tag and message through
 * unchanged and returns Log's result.
 */
package app.core;

import android.util.Log;

public class Logger {
    public static int verbose(String tag, String log) {
        return Log.v(tag, log);
    }

    public static int debug(String tag, String log) {
        return Log.d(tag, log);
    }

    public static int info(String tag, String log) {
        return Log.i(tag, log);
    }

    public static int warn(String tag, String log) {
        return Log.w(tag, log);
    }

    public static int error(String tag, String log) {
        return Log.e(tag, log);
    }
}
