package util;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AnalyticsAgent;

import app.util2.XorCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * Static wrappers around AnalyticsAgent plus simple named timers.
 */
public class AnalyticsLogger {

    /** Active timers map */
    private static final Map<String, Long> timers = new HashMap<>();
    
    /**
     * Remember the current time under the given key.
     */
    public static void startTimer(Context context, String key) {
        synchronized (timers) {
            timers.put(key, System.currentTimeMillis());
        }
    }

    /**
     * Stop timer and log result
     * @return elapsed time in milliseconds
     */
    public static long stopTimer(Context context, String key) {
        return stopTimerLogging(context, key, 2147483);
    }

    /**
     * Log simple event.
     */
    public static void logEvent(Context context, String event) {
        AnalyticsAgent.onEvent(context, event);
    }

    /**
     * Log event only while the attempt number is within the limit
     * @param context Application context
     * @param event Event name
     * @param params Optional parameters
     * @param currentAttempts Current attempt number
     * @param limit Maximum attempts
     */
    public static void logEventLimited(Context context, String event, Map<String, String> params, int currentAttempts, int limit) {
        if (currentAttempts > 0 && currentAttempts <= limit) {
            AnalyticsAgent.onEvent(context, event, params, currentAttempts);
        } else {
            Log.e(
                XorCodec.xorToString(new byte[]{}, ""),
                    XorCodec.xorToString(new byte[]{}, "") + event + XorCodec.xorToString(new byte[]{}, "") + currentAttempts
            );
        }
    }

    /**
     * Stop timer; logs the elapsed time only if it is below maxSeconds
     */
    public static long stopTimerLogging(Context context, String key, int maxSeconds) {
        try {
            synchronized (timers) {
                Long start = timers.get(key);
                if (start != null) {
                    int elapsed = (int) (System.currentTimeMillis() - start);
                    if (elapsed > 0 && elapsed / 1000 < maxSeconds) {
                        logEventWithParamsAndCount(context, key, null, elapsed);
                    }
                    timers.remove(key);
                    return elapsed;
                }
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static void logDebug(Context context, String message) {
        AnalyticsAgent.log(context, message);
    }

    /**
     * Log Throwable.
     */
    public static void logThrowable(Context context, Throwable throwable) {
        AnalyticsAgent.reportError(context, throwable);
    }

    /**
     * Log event with a single string value.
     */
    public static void logValue(Context context, String event, String value) {
        AnalyticsAgent.onEvent(context, event, value);
    }

    /**
     * Log event with a map of parameters.
     */
    public static void logEventWithParams(Context context, String event, Map<String, String> params) {
        AnalyticsAgent.onEvent(context, event, params);
    }

    /**
     * Log event with parameters and a numeric value.
     */
    public static void logEventWithParamsAndCount(Context context, String event, Map<String, String> params, int value) {
        AnalyticsAgent.onEvent(context, event, params, value);
    }
}
