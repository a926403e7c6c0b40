/*
 * Offers static logging hooks for page views and tagged events; every method body is empty, so
 * calls have no effect.
 */
package app.core;

import android.content.Context;

import java.util.Map;

public class EventLogger {

    public static String eventTag;


    public static void logPageView(Context context, String pageTag) {

    }

    public static void logEventWithParams(String eventTag, Map<String, Object> params) {

    }

    public static void logEventValue(String eventTag, String value) {

    }
}
