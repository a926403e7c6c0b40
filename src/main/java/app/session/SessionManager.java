/*
 * Tracks app usage sessions in memory and reports them through a SessionListener. init registers a
 * screen broadcast receiver and an ActivityTracker, opens the first session and starts the pulse
 * timer. After that, lifecycle callbacks, screen broadcasts and SessionPulseTask drive the state
 * through shared package-visible fields such as sessionOpen, newSessionNeeded and activityTimes.
 * Times come from now(), which adds monotonic elapsed time to a wall-clock base, so later changes
 * to the wall clock do not shift them.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.events2.AppContext;

import static app.util2.XorCodec.decode;

public class SessionManager {
    private final String TAG = decode(new byte[]{}, "");
    private boolean DEBUG = false;
    /**
     * Starts true; endSession clears it and startNewSession sets it again.
     */
    boolean sessionOpen = true;
    /**
     * Starts true so that the first session opened by init gets a fresh id.
     */
    boolean newSessionNeeded = true;
    private ScreenReceiver screenReceiver;
    private Activity currentActivity;
    private boolean pendingFlag = false;
    private boolean trackingFlag = false;
    private long sessionStartTime = 0;
    /**
     * Together with wallClockBase this is the reference pair used by now(); both are taken at
     * construction and again by resetTimeBase in init.
     */
    private long elapsedRealtimeBase = SystemClock.elapsedRealtime();
    private long wallClockBase = System.currentTimeMillis();
    private List<Activity> activityStack = null;
    int startedActivityCount = 0;
    private String sessionId = decode(new byte[]{}, "");
    /**
     * The start of the session that owns sessionId. It is kept when a reopen reuses the id, unlike
     * sessionStartTime, which every reopen resets.
     */
    private long sessionStartStamp = 0;
    private final Random random = new Random();
    private long lastPulseTime = 0;
    /**
     * Used as 30 * 1000 = 30000 ms between pulses, and as 30 + 10 = 40 s for the timeout in
     * checkSessionTimeout.
     */
    private long pulseIntervalSeconds = 30;
    /**
     * Maps activity class names to their start times; insertion order is kept.
     */
    final Map<String, Long> activityTimes = new LinkedHashMap();
    private final Runnable pulseRunnable = new SessionPulseTask(this);
    /**
     * Static, so init runs only once per process, even across instances.
     */
    private static boolean sInitialized = false;
    SessionListener listener;

    final void logDebug(String message) {
        if (!this.DEBUG) {
            return;
        }
        Log.v(this.TAG, message);
    }

    final void resumeSession() {
        logDebug(decode(new byte[]{}, "") + this.sessionStartTime);
        SessionListener sessionListener = this.listener;
        if (sessionListener != null) {
            sessionListener.onSessionStart();
        }
        startNewSession();
    }

    // Flag 2 is ApplicationInfo.FLAG_DEBUGGABLE
    private boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    final void endActivity(String activityName) {
        try {
            if (!TextUtils.isEmpty(activityName)) {
                // For a name with no recorded start, remove returns null and unboxing throws
                // NullPointerException. The catch swallows it, so no event is sent but the pulse
                // still runs.
                long activityStart = this.activityTimes.remove(activityName).longValue();
                long duration = now() - activityStart;
                if (this.listener != null) {
                    sendEvent(this.sessionId, this.sessionStartStamp, activityName, activityStart, duration);
                }
            }
        } catch (Exception e) {

        }
        reportPulse();
    }

    /**
     * Does nothing on a closed session. The reported duration runs from the latest reopen in
     * sessionStartTime, not from sessionStartStamp.
     */
    final void endSession(String reason) {
        if (!this.sessionOpen) {
            return;
        }
        long endTime = now();
        if (this.listener != null) {
            long duration = endTime - this.sessionStartTime;
            logDebug(decode(new byte[]{}, "") + reason + decode(new byte[]{}, "") + duration);
            this.listener.onSessionEnd(this.sessionId, this.sessionStartStamp, duration);
        }
        // The session is closed even when there is no listener to notify.
        this.sessionOpen = false;
    }

    // Wall clock at the base point plus monotonic time elapsed since then
    final long now() {
        return this.wallClockBase + (SystemClock.elapsedRealtime() - this.elapsedRealtimeBase);
    }

    private void resetTimeBase() {
        this.elapsedRealtimeBase = SystemClock.elapsedRealtime();
        this.wallClockBase = System.currentTimeMillis();
    }

    private void startNewSession() {
        this.sessionStartTime = now();
        this.random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());
        if (this.newSessionNeeded) {
            // The id is the start millis with a random 0-999 appended as text; for example, start
            // 123456 and draw 42 give "12345642".
            this.sessionId = this.sessionStartTime + "" + this.random.nextInt(1000);
            this.sessionStartStamp = this.sessionStartTime;
        }
        // Resetting lastPulseTime makes the first pulse measure from the session start.
        this.lastPulseTime = this.sessionStartTime;
        this.sessionOpen = true;
        schedulePulse();
    }

    private Activity getTopActivity() {
        List<Activity> list = this.activityStack;
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<Activity> list2 = this.activityStack;
        return list2.get(list2.size() - 1);
    }

    final void reportPulse() {
        Log.v(this.TAG, decode(new byte[]{}, ""));
        try {
            long pulseTime = now();
            if (this.listener != null) {
                // The duration covers the time since the previous pulse. lastPulseTime moves
                // forward only when a listener received it.
                long duration = pulseTime - this.lastPulseTime;
                this.listener.onPulse(this.sessionId, this.sessionStartStamp, this.lastPulseTime, duration);
                this.lastPulseTime = pulseTime;
                Log.v(this.TAG, decode(new byte[]{}, "") + duration);
            }
        } catch (Exception e) {
            Log.e(this.TAG, decode(new byte[]{}, ""));
            e.printStackTrace();
        }
        // Reschedules even when the session is closed; SessionPulseTask checks sessionOpen before
        // pulsing again.
        schedulePulse();
    }

    private void schedulePulse() {
        try {
            // Removing first leaves at most one pulse pending from this method.
            AppContext.getHandler().removeCallbacks(this.pulseRunnable);
        } catch (Exception e) {
        }
        try {
            AppContext.getHandler().postDelayed(this.pulseRunnable, this.pulseIntervalSeconds * 1000);
        } catch (Exception e2) {
        }
    }

    final void checkSessionTimeout() {
        // With the default interval, a gap of more than 40000 ms since the last pulse means the
        // timer did not run in time, so the next session gets a new id.
        if (now() - this.lastPulseTime > (this.pulseIntervalSeconds + 10) * 1000) {
            this.newSessionNeeded = true;
            startNewSession();
        }
    }

    private boolean removeActivity(Activity activity) {
        List<Activity> list = this.activityStack;
        if (list == null || list.size() <= 0) {
            return false;
        }
        return this.activityStack.remove(activity);
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

    private void unregisterLifecycle(Application application) {
    }

    private void cleanup() {
    }

    public void init(Context context, SessionListener listener) {
        // A second call only logs and returns, keeping the first listener and receiver.
        if (sInitialized) {
            Log.e(this.TAG, decode(new byte[]{}, ""));
            return;
        }
        resetTimeBase();
        this.screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(decode(new byte[]{}, ""));
        filter.addAction(decode(new byte[]{}, ""));
        filter.addAction(decode(new byte[]{}, ""));
        // Registered on the application context so the receiver does not depend on any one
        // activity.
        context.getApplicationContext().registerReceiver(this.screenReceiver, filter);
        Application application = (Application) context.getApplicationContext();
        // Debug logging through logDebug is turned on only for debuggable builds.
        this.DEBUG = isDebuggable(context);
        List<Activity> list = this.activityStack;
        if (list != null) {
            list.clear();
        }
        this.activityStack = new LinkedList();
        this.listener = listener;
        // Opens the first session; newSessionNeeded is still true, so it gets a new id and
        // onSessionStart fires.
        resumeSession();
        registerLifecycle(application);
        // Queues another pulse after the one that resumeSession already scheduled.
        AppContext.getHandler().postDelayed(this.pulseRunnable, this.pulseIntervalSeconds * 1000);
        sInitialized = true;
    }

    /**
     * Compares each broadcast action against the actions added in init. For the second one it
     * reports a last pulse while the session is open and then ends the session.
     */
    private class ScreenReceiver extends BroadcastReceiver {
        private String action;

        private ScreenReceiver() {
            this.action = null;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            this.action = intent.getAction();
            if (decode(new byte[]{}, "").equals(this.action)) {
                Log.v(decode(new byte[]{}, ""), decode(new byte[]{}, ""));
            } else if (decode(new byte[]{}, "").equals(this.action)) {
                Log.v(decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                if (SessionManager.this.sessionOpen) {
                    SessionManager.this.reportPulse();
                }
                SessionManager.this.endSession(decode(new byte[]{}, ""));
            } else {
                if (decode(new byte[]{}, "").equals(this.action)) {
                }
            }
        }
    }

    /**
     * Activity events are dropped while the session is closed; callers have already checked that
     * the listener is not null.
     */
    private void sendEvent(String sessionId, long session_start, String activity, long time, long duration) {
        if (!this.sessionOpen) {
            return;
        }
        this.listener.onEvent(sessionId, session_start, activity, time, duration);
    }
}
