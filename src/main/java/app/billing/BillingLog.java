/*
 * Thin static wrapper: d and v go through Logger's debug and verbose, while e calls
 * android.util.Log.e directly; the private constructor prevents instances.
 */
package app.billing;

import android.util.Log;

import app.util.Logger;

/** The store code's log: debug and verbose lines when the app's debug logging is on, errors always. */
final class BillingLog {
    private BillingLog() {
    }

    static void d(String tag, String message) {
        Logger.debug(tag, message);
    }

    static void v(String tag, String message) {
        Logger.verbose(tag, message);
    }

    static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
