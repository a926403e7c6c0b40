/*
 * Two mechanisms drive uploads: connectTask, posted on AppContext's handler with a 60 s delay, and
 * message 1 on a private handler thread. Each lifecycle call either flushes at once or also
 * restarts the 60 s delay.
 */
package app.events2;

import android.os.Handler;
import android.os.HandlerThread;

import app.jsonitems.JsonItem;

/**
 * The second upload backend of TrackingSdk: events go to an EventUploader, which posts them to the
 * stored server address; its queue is also sent every 60 s, on start, pause, stop and finish.
 */
class SessionManager implements LifecycleCallback {

    private final EventUploader uploader = new EventUploader();
    private final Runnable connectTask = new ConnectRunnable(this);
    private Handler handler;
    private boolean active = true;

    SessionManager() {
        // Runs StartRunnable directly on the constructing thread; it is not posted.
        new StartRunnable(this).run();
    }

    void prepare() {
        uploader.init();
        HandlerThread thread = new HandlerThread("TrackingSdk-session");
        thread.start();
        // handler exists only after prepare, so requestFlush before then would throw
        // NullPointerException.
        handler = new FlushHandler(this, thread.getLooper());
    }

    void begin() {
        AppContext.getHandler().postDelayed(connectTask, 60000L);
    }

    /** Sends the queue now and again in 60 s. */
    void connect() {
        requestFlush();
        // Removing the pending task first keeps a single timer, so the 60 s period restarts from
        // now instead of doubling up.
        AppContext.getHandler().removeCallbacks(connectTask);
        AppContext.getHandler().postDelayed(connectTask, 60000L);
    }

    void flushQueue() {
        // While the app is not active the queue is held; onVisibilityChanged(true) flushes it
        // again.
        if (active) {
            uploader.scheduleFlush(1);
        }
    }

    private void requestFlush() {
        // Drops any pending flush message before queuing one, so a burst of lifecycle calls
        // collapses into a single flush.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void handleRequest(String eventName, JsonItem event, boolean isPriority) {
        // isPriority is not used; every event is queued the same way.
        uploader.enqueue(eventName, event);
    }

    @Override
    public void onStart() {
        connect();
    }

    @Override
    public void onStop() {
        requestFlush();
    }

    @Override
    public void onPause() {
        requestFlush();
    }

    @Override
    public void onResume() {
        connect();
    }

    @Override
    public void onFinish() {
        requestFlush();
    }

    @Override
    public void onVisibilityChanged(boolean isActive) {
        active = isActive;
        if (active) {
            requestFlush();
        }
    }

    @Override
    public void onConfigSaved() {
        connect();
    }
}
