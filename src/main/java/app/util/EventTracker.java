package app.util;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AnalyticsAgent;

import app.util2.XorCodec;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    private static final Map<String, Long> startTimes = new HashMap<String, Long>();

    public static void startTimer(Context context, String string) {
        Map<String, Long> map = startTimes;
        synchronized (map) {
            startTimes.put(string, System.currentTimeMillis());
        }
    }

    public static long stopTimer(Context context, String string) {
        return EventTracker.stopTimer(context, string, 2147483);
    }

    public static void sendEvent(Context context, String string) {
        AnalyticsAgent.onEvent(context, string);
    }

    public static void sendEventIfInRange(Context context, String string, Map<String, String> map, int n, int n2) {
        if (n <= 0 || n >= n2) {
            Log.e(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + string + XorCodec.xorToString(new byte[]{}, "") + n);
            return;
        }
        AnalyticsAgent.onEvent(context, string, map, n);
    }

    public static long stopTimer(Context context, String string, int n) {
        try {
            int n2;
            Map<String, Long> map = startTimes;
            synchronized (map) {
                Long l = startTimes.get(string);
                if (l != null) {
                    n2 = (int)(System.currentTimeMillis() - l);
                    // Elapsed time is only reported when under the limit, given in seconds
                    if (n2 > 0 && n2 / 1000 < n) {
                        EventTracker.sendEvent(context, string, null, n2);
                    }
                    startTimes.remove(string);
                    long l2 = n2;
                    return l2;
                }
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
        return 0L;
    }

    public static void sendLog(Context context, String string) {
        AnalyticsAgent.log(context, string);
    }

    public static void sendEvent(Context context, Throwable throwable) {
        AnalyticsAgent.reportError(context, throwable);
    }

    public static void sendEvent(Context context, String string, String string2) {
        AnalyticsAgent.onEvent(context, string, string2);
    }

    public static void sendEvent(Context context, String string, Map<String, String> map) {
        AnalyticsAgent.onEvent(context, string, map);
    }

    public static void sendEvent(Context context, String string, Map<String, String> map, int n) {
        AnalyticsAgent.onEvent(context, string, map, n);
    }
}
