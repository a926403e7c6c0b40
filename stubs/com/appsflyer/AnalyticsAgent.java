// Stand-in for the analytics SDK that the app reaches through com.appsflyer.AnalyticsAgent (its
// event, value, counted-event, error, debug-log and session pause/resume calls). The SDK and its servers can't be had:
// each call is recorded in the log under the tag "Analytics", as given.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AnalyticsAgent {
    private static final String TAG = "Analytics";

    public static void onEvent(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    public static void onEvent(Context context, String event, String value) {
        Log.i(TAG, "event " + event + " value " + value);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " params " + params);
    }

    public static void onEvent(Context context, String event, Map<String, String> params, int count) {
        Log.i(TAG, "event " + event + " params " + params + " count " + count);
    }

    public static void reportError(Context context, Throwable error) {
        Log.i(TAG, "error " + error);
    }

    public static void log(Context context, String message) {
        Log.i(TAG, "log " + message);
    }

    public static void reportError(String message) {
        Log.i(TAG, "error " + message);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume");
    }
}
