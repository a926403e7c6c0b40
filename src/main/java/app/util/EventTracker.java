/*
 * Thin static layer over AnalyticsAgent for events, logs and errors, plus a named timer.
 * startTimer records a wall-clock start per event name in a shared map. A later stopTimer for the
 * same name computes the elapsed milliseconds, reports them as the event's value when under a
 * seconds limit, and clears the entry. Start must come before stop, or stop returns 0.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AnalyticsAgent;

import app.util2.XorCodec;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    /**
     * Start times in epoch milliseconds keyed by event name; both timer methods lock on this map,
     * as HashMap itself has no locking.
     */
    private static final Map<String, Long> startTimes = new HashMap<String, Long>();

    public static void startTimer(Context context, String event) {
        synchronized (startTimes) {
            // Starting the same name again overwrites the earlier start time.
            startTimes.put(event, System.currentTimeMillis());
        }
    }

    public static long stopTimer(Context context, String event) {
        return EventTracker.stopTimer(context, event, 2147483);
    }

    public static void sendEvent(Context context, String event) {
        AnalyticsAgent.onEvent(context, event);
    }

    public static void sendEventIfInRange(Context context, String event, Map<String, String> params, int value, int limit) {
        // Only values strictly between 0 and limit are sent: with limit 100, the values 0 and 100
        // are logged and dropped, while 50 is sent.
        if (value <= 0 || value >= limit) {
            Log.e(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + event + XorCodec.xorToString(new byte[]{}, "") + value);
            return;
        }
        AnalyticsAgent.onEvent(context, event, params, value);
    }

    public static long stopTimer(Context context, String event, int limitSeconds) {
        try {
            int elapsed;
            synchronized (startTimes) {
                Long start = startTimes.get(event);
                if (start != null) {
                    // A start 2500 ms ago gives elapsed 2500 and 2500 / 1000 = 2 seconds, which is
                    // reported if limitSeconds is above 2.
                    elapsed = (int)(System.currentTimeMillis() - start);
                    // Elapsed time is only reported when under the limit, given in seconds
                    if (elapsed > 0 && elapsed / 1000 < limitSeconds) {
                        EventTracker.sendEvent(context, event, null, elapsed);
                    }
                    // The entry is removed even when the time is not reported, so a second
                    // stopTimer without a new start returns 0.
                    startTimes.remove(event);
                    return elapsed;
                }
            }
        }
        catch (Exception ignored) {
        }
        // Reached when no start was recorded for the name or an exception was swallowed.
        return 0L;
    }

    public static void sendLog(Context context, String message) {
        AnalyticsAgent.log(context, message);
    }

    public static void sendEvent(Context context, Throwable throwable) {
        AnalyticsAgent.reportError(context, throwable);
    }

    public static void sendEvent(Context context, String event, String value) {
        AnalyticsAgent.onEvent(context, event, value);
    }

    public static void sendEvent(Context context, String event, Map<String, String> params) {
        AnalyticsAgent.onEvent(context, event, params);
    }

    public static void sendEvent(Context context, String event, Map<String, String> params, int value) {
        AnalyticsAgent.onEvent(context, event, params, value);
    }
}
