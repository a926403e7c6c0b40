/*
 * Feeds Android activity lifecycle callbacks into a SessionManager by reading and writing its
 * package-visible fields directly. Start and stop keep a count of started activities, and the
 * session ends when that count falls to zero. Resume uses a timestamp kept in preferences to
 * decide whether a new session id is due. It then records the activity's start time, reopens the
 * session if it was closed and checks for a pulse timeout. Pause stores the timestamp, closes out
 * the activity's timing and tells the listener the app went to the background.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.events2.AppContext;
import app.android.PrefsHelper;
import app.events2.TrackingSdk;
import util.AnalyticsLogger;

import static app.util2.XorCodec.decode;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    final SessionManager manager;

    ActivityTracker(SessionManager sessionManager) {
        this.manager = sessionManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        manager.logDebug(decode(new byte[]{}, "") + activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        manager.logDebug(decode(new byte[]{}, "") + activity.getComponentName().getClassName());
        // Each increment here is matched by the decrement in onActivityStopped.
        this.manager.startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            if (this.manager.listener != null) {
                this.manager.listener.onActivityResumed(activity);
            }
            Log.v(decode(new byte[]{}, ""), decode(new byte[]{}, ""));
            long resumeTime = PrefsHelper.getLong(AppContext.getContext(), decode(new byte[]{}, ""), 0L);
            // Milliseconds since the stored timestamp; with nothing stored the default 0 makes
            // diff the whole current epoch time, so a first launch counts as a new session.
            long diff = System.currentTimeMillis() - resumeTime;
            Log.v(decode(new byte[]{}, ""), decode(new byte[]{}, "") + diff);
            // Cleared first so that a quick return keeps the current session id. For example, diff
            // 12000 leaves this false, and resumeSession below then reopens without a new id.
            this.manager.newSessionNeeded = false;
            // More than 30 seconds since the stored timestamp starts a new session
            if (diff > 30000) {
                TrackingSdk.logMapWithFilter(decode(new byte[]{}, ""), null, true, false);
                PrefsHelper.putLong(AppContext.getContext(), decode(new byte[]{}, ""), System.currentTimeMillis());
                try {
                    AnalyticsLogger.logDebug(AppContext.getContext(), decode(new byte[]{}, ""));
                    Log.v(decode(new byte[]{}, ""), decode(new byte[]{}, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set only after the 30-second check passes; startNewSession reads it to decide
                // whether to mint a new id.
                this.manager.newSessionNeeded = true;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        String name = activity.getComponentName().getClassName();
        this.manager.logDebug(decode(new byte[]{}, "") + name);
        // The start time is keyed by class name; endActivity removes it on pause to work out the
        // duration. A second instance of the same class overwrites the earlier entry.
        this.manager.activityTimes.put(name, Long.valueOf(this.manager.now()));
        SessionManager sessionManager = this.manager;
        // The session is closed only after endSession, so it reopens here with a new id only when
        // newSessionNeeded was set above.
        if (!sessionManager.sessionOpen) {
            sessionManager.resumeSession();
        }
        // This can start a new session even while one is open, when no pulse has run for the
        // interval plus 10 seconds.
        this.manager.checkSessionTimeout();
        // Keeps the count from going below zero when stops have outnumbered starts.
        if (this.manager.startedActivityCount < 0) {
            this.manager.startedActivityCount = 0;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            if (this.manager.listener != null) {
                this.manager.listener.onActivityPaused(activity);
            }
            Log.v(decode(new byte[]{}, ""), decode(new byte[]{}, ""));
            // Failures here are swallowed so that timing and the background callback below still
            // run.
            PrefsHelper.putLong(AppContext.getContext(), decode(new byte[]{}, ""), System.currentTimeMillis());
        } catch (Exception e) {
        }
        String name = activity.getComponentName().getClassName();
        this.manager.logDebug(decode(new byte[]{}, "") + name);
        // Sends the activity's duration event and a pulse, which also reschedules the pulse timer.
        this.manager.endActivity(name);
        if (this.manager.listener != null) {
            this.manager.listener.onBackground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.manager.logDebug(decode(new byte[]{}, "") + activity.getComponentName().getClassName());
        this.manager.startedActivityCount--;
        // Only the stop that leaves no started activity ends the session; endSession ignores a
        // session that is already closed.
        if (this.manager.startedActivityCount == 0) {
            this.manager.endSession(decode(new byte[]{}, ""));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.manager.logDebug(decode(new byte[]{}, "") + activity.getComponentName().getClassName());
    }
}
