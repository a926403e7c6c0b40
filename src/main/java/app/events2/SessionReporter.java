/*
 * Bridges session callbacks to analytics and the tracking SDK. Pulses and session ends report
 * their duration to AnalyticsLogger, and a pulse also sends a JSON summary through
 * TrackingSdk.logMapWithFilter. Going to the background, or starting a session, is forwarded to
 * TrackingSdk. The event, activity-pause and activity-resume callbacks do nothing.
 */
package app.events2;

import android.app.Activity;
import android.util.Log;

import app.session.SessionListener;
import app.util2.XorCodec;
import util.AnalyticsLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SessionReporter implements SessionListener {

    @Override
    public void onPulse(String sessionId, long start, long end, long durationMillis) {
        try {
            // The duration is cast to int for the count; a value beyond int range wraps, because
            // the cast keeps only the low 32 bits.
            AnalyticsLogger.logEventWithParamsAndCount(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), new HashMap(), (int) durationMillis);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AnalyticsLogger.logDebug(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""));
        }
        catch (Exception e2) {
        }

        // Each report sits in its own try block, so a failure in one still lets the others run;
        // failures in this block are swallowed without output.
        try {
            Map<String, Object> map = new HashMap();
            JSONObject json = new JSONObject();
            json.put(XorCodec.xorToString(new byte[]{}, ""), sessionId);
            json.put(XorCodec.xorToString(new byte[]{}, ""), start);
            json.put(XorCodec.xorToString(new byte[]{}, ""), end);
            String label = XorCodec.xorToString(new byte[]{}, "");
            // Milliseconds become fractional seconds, e.g. 2500 becomes 2.5.
            double seconds = (double)durationMillis / 1000;
            json.put(label, seconds);
            map.put(XorCodec.xorToString(new byte[]{}, ""), json);
            TrackingSdk.logMapWithFilter(XorCodec.xorToString(new byte[]{}, ""), map, true, false);
            Log.v(TrackingSdk.TAG, XorCodec.xorToString(new byte[]{}, "") + seconds);
        }
        catch (Exception e3) {
        }

    }

    @Override
    public void onSessionEnd(String sessionId, long start, long durationMillis) {
        try {
            // Uses the same int cast of the duration as onPulse.
            AnalyticsLogger.logEventWithParamsAndCount(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), new HashMap(), (int) durationMillis);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackground() {
        TrackingSdk.onPause();
    }

    @Override
    public void onSessionStart() {
        // If impl is still null, the session start is ignored.
        if (TrackingSdk.impl != null) {
            TrackingSdk.impl.onStart();
        }
    }

    @Override
    public void onEvent(String sessionId, long start, String eventName, long end, long durationMillis) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }
}
