/*
 * Callbacks from SessionManager and ActivityTracker for session start and end, per-activity
 * durations, periodic pulses, and activity resume, pause and background transitions.
 */
package app.session;

import android.app.Activity;

public interface SessionListener {
    public void onEvent(String sessionId, long session_start, String activity, long time, long duration);
    public void onSessionEnd(String sessionId, long session_start, long duration);
    public void onSessionStart();
    public void onPulse(String sessionId, long session_start, long time, long duration);
    public void onActivityResumed(Activity a);
    public void onActivityPaused(Activity a);
    public void onBackground();
}
