// Stand-in for the BD Advance ad SDK's logger (com.dorvanor.sdk is not served): logs a caught error.
package com.dorvanor.sdk.util;

import android.util.Log;

public class LogUtils {
    public static void log(Throwable e) {
        Log.w("BDSdk", e);
    }
}
