// Stand-in for the BD Advance ad SDK's event reporter (com.dorvanor.sdk is not served). The SDK
// sends ad events to its ad server, which is not rebuilt: each report is logged.
package com.dorvanor.sdk.ad;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, List<String> urls, int event, Map<String, String> params) {
        Log.v("EventReporter", event + " " + urls + " " + params);
    }
}
