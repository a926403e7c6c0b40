// Stand-in for the Adjust attribution SDK (com.adjust.sdk:adjust-android is not served here).
// The Adjust device id (adid) is handed out by Adjust's servers, which can't be reached: none is known.
// Started with onCreate; tracked events and pause/resume are recorded in the log under the tag "Adjust".
// An attribution comes only from setAttribution, where a test hands in what Adjust's servers would send.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static AdjustAttribution attribution;

    public static String getAdid() {
        return null;
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "start " + adjustConfig.appToken + " " + adjustConfig.environment);
    }

    /**
     * Only logs, unlike the Adjust SDK, which packages the event and sends it to its servers.
     */
    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.w(TAG, "not started, event dropped " + event.eventToken);
            return;
        }
        Log.i(TAG, "event " + event.eventToken + " revenue " + event.revenue + " " + event.currency
                + " order " + event.orderId);
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /** Stand-in only: the attribution that Adjust's servers would send; kept and handed to the listener. */
    public static void setAttribution(AdjustAttribution value) {
        attribution = value;
        if (config != null && config.listener != null) {
            config.listener.onAttributionChanged(value);
        }
    }

    /**
     * A fixed text here; the Adjust SDK gives its own version string.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void onPause() {
        Log.i(TAG, "pause");
    }

    public static void onResume() {
        Log.i(TAG, "resume");
    }
}
