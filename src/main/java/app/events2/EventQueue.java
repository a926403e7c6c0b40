/*
 * Buffers named JSON events in memory and uploads them in batches to a server address read from
 * preferences. Producers append through handleRequest, and requestFlush posts message 1 to a
 * private HandlerThread; separately, scheduleFlush keeps a 60-second task pending on the app
 * handler. flushEvents first needs a successful sendInit handshake, which seeds lastTimestamp from
 * the server; after that it drains the queue, and sendEvents numbers each event upward from
 * lastTimestamp and posts the batch. Failed batches, and events the server rejects on their first
 * attempt, go back to the front of the queue with start time and retry count cleared.
 */
package app.events2;

import app.android.PrefsHelper;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import app.jsonitems.JsonItem;
import app.util2.XorCodec;
import app.util.Logger;
import util.AnalyticsLogger;
import util.HttpUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventQueue implements LifecycleCallback {

    private static String TAG = "";
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Shared queue of unsent events, guarded by its own monitor; flushEvents holds that monitor
     * only while draining, so handleRequest never waits on a network send.
     */
    private final List<PendingEvent> pendingEvents = new LinkedList<>();
    private boolean enabled = true;
    private final Map<String, List<PendingEvent>> pendingByKey = new HashMap<>();
    private int eventCount = 0;
    /**
     * Held by flushEvents for the whole drain, send and requeue cycle, so two flushes never
     * overlap and one batch's requeue cannot interleave with another batch.
     */
    private final Object lock = new Object();
    /**
     * Set by a successful sendInit and cleared by onConfigSaved; while it is false, flushEvents
     * runs the handshake instead of sending.
     */
    private boolean initialized = false;
    private final Runnable flushTask = new UpdateRunnable(this);
    private boolean hasNetwork = false;
    long latestTimestamp = 0;
    int retryCount = 0;
    /**
     * Request id sent with each batch; sendEvents keeps it strictly increasing and never below the
     * current wall-clock time.
     */
    private long id = System.currentTimeMillis();
    /**
     * Highest event number handed out locally or reported by the server; advanceTimestamp only
     * moves it forward.
     */
    private long lastTimestamp = 0;
    private final Context mContext = AppContext.getContext();

    static {
        TAG = XorCodec.xorToString(new byte[]{}, "");
    }

    /**
     * Starts the worker and the periodic flush, then runs the handshake on the calling thread if
     * the saved value is zero or more and a user id is stored; flushEvents later requires that
     * value to be above zero.
     */
    EventQueue() {
        hasNetwork = AppInfo.isDebuggable(mContext);
        startWorker();
        scheduleFlush();

        long last = UserInfo.getSavedLong();
        String storedId = UserInfo.getStoredUserId();
        if (last >= 0 && !TextUtils.isEmpty(storedId)) {
            sendInit();
        }
    }

    /**
     * Keeps lastTimestamp monotonic, and a value equal to or below the current one is only logged;
     * e.g. with 42 stored, 43 replaces it, while 42 or 17 leave 42.
     */
    private void advanceTimestamp(long timestamp) {
        if (lastTimestamp < timestamp) {
            lastTimestamp = timestamp;
        }
        else {
            Log.d(TAG, XorCodec.xorToString(new byte[]{}, ""));
        }
    }

    /**
     * Handles the data object of an accepted upload: reads the server timestamp and a list of
     * per-event results, resets the sent events the server rejected, and requeues them.
     */
    private void applyServerResponse(JSONObject responseData, List<PendingEvent> pendingEvents) throws JSONException {
        try {
            long timestamp = responseData.getLong(XorCodec.xorToString(new byte[]{}, ""));
            // The string read here is discarded, but getString still throws if the field is
            // absent, so it works as a presence check.
            responseData.getString(XorCodec.xorToString(new byte[]{}, ""));
            JSONArray responses = responseData.getJSONArray(XorCodec.xorToString(new byte[]{}, ""));
            List<PendingEvent> toDelete = new LinkedList<>();
            if (responses != null && responses.length() > 0) {
                if (pendingEvents != null && pendingEvents.size() > 0) {
                    for (int i = 0; i < responses.length(); i++) {
                        JSONObject response = responses.getJSONObject(i);
                        long time = response.getLong(XorCodec.xorToString(new byte[]{}, ""));
                        int status = response.getInt(XorCodec.xorToString(new byte[]{}, ""));
                        // Only results with status -1 are acted on; every other status skips to
                        // the next result.
                        if (status == -1) {
                            Log.d(TAG, XorCodec.xorToString(new byte[]{}, "") + time);
                        }
                        else {
                            continue;
                        }

                        // events rejected after their first attempt are reset and queued again
                        for (PendingEvent event : pendingEvents) {
                            if (event.getStartTime() == time) {
                                Log.d(TAG, XorCodec.xorToString(new byte[]{}, "") + time + XorCodec.xorToString(new byte[]{}, "") + event.getRetryCount());
                                // A match is reset and requeued only if its retry count is exactly
                                // 1, meaning it was sent once; a match with a higher count is not
                                // put back.
                                if (event.getRetryCount() == 1) {
                                    event.setStartTime(0);
                                    event.setRetryCount(0);
                                    toDelete.add(event);
                                }
                            }
                        }
                    }
                }
            }

            // The server timestamp is applied even when nothing was rejected, so later numbering
            // continues past it; e.g. server 100 with lastTimestamp 90 makes the next new event
            // 101.
            advanceTimestamp(timestamp);
            if (toDelete.isEmpty()) {
                return;
            }
            else {
                synchronized (this.pendingEvents) {
                    // Rejected events go in at index 0, so they are resent before events queued
                    // while this batch was in flight.
                    this.pendingEvents.addAll(0, toDelete);
                    return;
                }
            }
        }
        catch (Exception e) {
            // A missing field or bad value is printed and rethrown; sendEvents then returns false,
            // and because the requeue above comes last, flushEvents requeues the whole batch once.
            e.printStackTrace();
            throw e;
        }
    }

    private void pruneEvents(List<PendingEvent> pendingEvents, int tableName) {
        Iterator<PendingEvent> iterator = pendingEvents.iterator();

        while (iterator.hasNext()) {
            PendingEvent pendingEvent = iterator.next();
            if (pendingEvent.getStartTime() != 0) {
                if (tableName >= pendingEvent.getStartTime()) {
                    Log.d(TAG, XorCodec.xorToString(new byte[]{}, "") + pendingEvent.getStartTime());
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Numbers, serializes and posts one batch, returning true when the server answers with code 0
     * and its data object is applied; a null reply, a non-zero code or a JSON failure gives false,
     * so flushEvents requeues the batch.
     */
    private boolean sendEvents(List<PendingEvent> pendingEvents) {
        long start = UserInfo.getSavedLong();
        String version = AppInfo.getVersionName(AppContext.getContext());
        int versionCode = AppInfo.getVersionCode(AppContext.getContext());
        int current = AppUtils.getCurrentTime();
        JSONArray events = new JSONArray();
        JSONObject body = new JSONObject();

        try {
            long next = getLastTimestamp();
            long end = next;
            Iterator<PendingEvent> iterator = pendingEvents.iterator();

            while (iterator.hasNext()) {
                PendingEvent pendingEvent = iterator.next();
                // Every event's retry count goes up, including events that already carry a number;
                // applyServerResponse uses it to tell a first attempt from a later one.
                pendingEvent.setRetryCount(pendingEvent.getRetryCount() + 1);

                // Only unnumbered events, with start time 0, get a new number, one above the
                // previous; e.g. lastTimestamp 40 and three fresh events give 41, 42, 43 and end
                // 43. The numbers are consumed even if the send then fails.
                if (pendingEvent.getStartTime() == 0) {
                    next++;
                    advanceTimestamp(next);
                    pendingEvent.setStartTime(next);
                }
                // end becomes the start time of the last event in the batch, or stays at
                // lastTimestamp for an empty list.
                end = pendingEvent.getStartTime();

                JSONObject eventJson = new JSONObject();
                eventJson.put(XorCodec.xorToString(new byte[]{}, ""), pendingEvent.getStartTime());
                eventJson.put(XorCodec.xorToString(new byte[]{}, ""), pendingEvent.getCreateTime());
                eventJson.put(XorCodec.xorToString(new byte[]{}, ""), pendingEvent.getEventName());
                eventJson.put(XorCodec.xorToString(new byte[]{}, ""), pendingEvent.getEvent().toJSONObject());
                events.put(eventJson);
            }

            body.put(XorCodec.xorToString(new byte[]{}, ""), start);
            body.put(XorCodec.xorToString(new byte[]{}, ""), UserInfo.getStoredUserId());
            body.put(XorCodec.xorToString(new byte[]{}, ""), end);
            body.put(XorCodec.xorToString(new byte[]{}, ""), current);
            body.put(XorCodec.xorToString(new byte[]{}, ""), version);
            body.put(XorCodec.xorToString(new byte[]{}, ""), versionCode);
            // The events array is stored as its JSON text, so it travels as a string field rather
            // than as a nested array.
            body.put(XorCodec.xorToString(new byte[]{}, ""), events.toString());
            // Example: id 1000 becomes 1001, but if the clock reads 5000, then 5000 is used.
            id++;
            long now = System.currentTimeMillis();

            if (id < now) {
                id = now;
            }

            body.put(XorCodec.xorToString(new byte[]{}, ""), id);
            Log.d(TAG, XorCodec.xorToString(new byte[]{}, "") + end + XorCodec.xorToString(new byte[]{}, "") + id);
            String post = body.toString();
            if (Logger.isDebugEnabled()) {
                Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, "") + post);
            }

            // An empty uid leaves the configured query unchanged, so the event URL is the server
            // address plus the event prefix.
            String url = this.buildEventUrl("");
            String result = HttpUtil.postForResponse(url, post);
            if (Logger.isDebugEnabled()) {
                Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, "") + result);
            }

            // A missing reply is reported to AnalyticsLogger, then falls through to the final
            // return false.
            if (result == null) {
                try {
                    AnalyticsLogger.logEvent(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, "") + url);
                }
                catch (Exception e) {
                    try {
                        e.printStackTrace();
                        return false;
                    }
                    catch (Exception e2) {
                        e2.printStackTrace();
                        return true;
                    }
                }
            } else {
                long responseCode;

                try {
                    JSONObject response = new JSONObject(result);
                    responseCode = response.getLong(XorCodec.xorToString(new byte[]{}, ""));
                    // A non-zero top-level code rejects the whole batch without reading the data
                    // object.
                    if (responseCode != 0) {
                        return false;
                    }

                    JSONObject responseData = response.getJSONObject(XorCodec.xorToString(new byte[]{}, ""));
                    applyServerResponse(responseData, pendingEvents);
                    return true;
                }
                catch (Exception e) {
                    try {
                        e.printStackTrace();
                    }
                    catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    return false;
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when building the request JSON fails or the reply was null.
        return false;
    }

    private String buildInitUrl(String uid) {
        return buildUrl(XorCodec.xorToString(new byte[]{}, ""), uid);
    }

    private String buildEventUrl(String uid) {
        return buildUrl(XorCodec.xorToString(new byte[]{}, ""), uid);
    }

    /**
     * Rebuilds a URL from the stored server address: one trailing slash is dropped from the path,
     * the fixed prefix comes next, and uid is joined onto the existing query, replacing it when
     * that query is empty or equals the constant below, with a separator in front. Any exception
     * yields an empty string.
     */
    private String buildUrl(String prefix, String uid) {
        String url = "";

        try {
            String server = PrefsHelper.getString(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, ""), "");
            if (Logger.isDebugEnabled()) {
                Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + server);
            }

            Uri uri = Uri.parse(server);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            String queryOriginal = uri.getQuery();
            String query = queryOriginal;

            if (!TextUtils.isEmpty(uid)) {
                if (TextUtils.isEmpty(query) || TextUtils.equals(query, XorCodec.xorToString(new byte[]{}, ""))) {
                    query = uid;
                } else {
                    query = query + XorCodec.xorToString(new byte[]{}, "") + uid;
                }
            }

            if (Logger.isDebugEnabled()) {
                Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + scheme + XorCodec.xorToString(new byte[]{}, "") + host + XorCodec.xorToString(new byte[]{}, "") + path + XorCodec.xorToString(new byte[]{}, "") + query);
            }

            if (!TextUtils.isEmpty(path) && path.length() > 0) {
                int lastCharIndex = path.length() - 1;
                if (path.charAt(lastCharIndex) == '/') {
                    path = path.substring(0, path.length() - 1);
                }
            }

            // An empty query adds nothing, so no separator is left dangling after the prefix.
            if (TextUtils.isEmpty(query)) {
                query = "";
            } else {
                query = XorCodec.xorToString(new byte[]{}, "") + query;
            }

            url = scheme + XorCodec.xorToString(new byte[]{}, "") + host + path + prefix + query;
            if (Logger.isDebugEnabled()) {
                Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + prefix + XorCodec.xorToString(new byte[]{}, "") + url);
            }
        }
        catch (Exception e) {
        }
        return url;
    }

    private void cancelFlush() {
        try {
            AppContext.getHandler().removeCallbacks(flushTask);
        }
        catch (Exception e) {
        }
    }

    private void startWorker() {
        workerThread = new HandlerThread(XorCodec.xorToString(new byte[]{}, ""));
        workerThread.start();
        // Messages sent through sendMessage are handled by MessageHandler on this thread's looper,
        // not on the caller's thread.
        workerHandler = new MessageHandler(this, workerThread.getLooper());
    }

    /**
     * Only logs unless the network is up, a user id is stored and the saved value is above zero.
     * Before the first successful handshake it only calls sendInit, whose success posts a new
     * flush request, so queued events wait for that next pass.
     */
    final void flushEvents() {
        if (DeviceInfo.isNetworkConnected(mContext) && !TextUtils.isEmpty(UserInfo.getStoredUserId()) && UserInfo.getSavedLong() > 0) {
            if (!initialized) {
                sendInit();
                return;
            }
            synchronized (lock) {
                if (enabled) {
                    String flushId = "" + this.id;
                    List<PendingEvent> batch;

                    // take every queued event out under the queue lock, send them outside of it
                    synchronized (this.pendingEvents) {
                        if (this.pendingEvents.size() == 0) {
                            return;
                        }

                        batch = new LinkedList<>();
                        String batchId = "" + this.id;
                        Iterator<PendingEvent> i = this.pendingEvents.iterator();

                        while (i.hasNext()) {
                            PendingEvent ev = i.next();
                            batch.add(ev);
                            i.remove();
                        }
                    }

                    if (!batch.isEmpty()) {
                        List<PendingEvent> old = new LinkedList<>(batch);
                        boolean ret = this.sendEvents(batch);
                        // On failure each event loses its number and retry count, and the batch
                        // returns to the front in its original order, ahead of events added during
                        // the send; e.g. queue [D] after a failed [A,B,C] becomes [A,B,C,D].
                        if (!ret) {
                            for (PendingEvent item : old) {
                                item.setStartTime(0L);
                                item.setRetryCount(0);
                            }

                            synchronized (this.pendingEvents) {
                                this.pendingEvents.addAll(0, old);
                            }

                            batch.clear();
                        }
                    }
                    return;
                }
                // While onVisibilityChanged has disabled flushing, the queue is left untouched and
                // the lock is released.
                Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            }
            return;
        }
        Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, ""));
    }

    private long getLastTimestamp() {
        return lastTimestamp;
    }

    /**
     * Puts the saved value, user id and current time into the init URL query. A status of 0 seeds
     * lastTimestamp from the reply, marks the queue initialized and requests a flush. Any other
     * status, a null reply or an exception leaves initialized false, so the next flushEvents call
     * tries again.
     */
    private void sendInit() {
        if (!initialized) {
            try {
                long now = System.currentTimeMillis();
                long lastId = UserInfo.getSavedLong();
                String uid = UserInfo.getStoredUserId();
                String urlParams = XorCodec.xorToString(new byte[]{}, "") + lastId + XorCodec.xorToString(new byte[]{}, "") + uid + XorCodec.xorToString(new byte[]{}, "") + now;
                String fullUrl = buildInitUrl(urlParams);
                String result = HttpUtil.fetchString(fullUrl);
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    long status = json.getLong(XorCodec.xorToString(new byte[]{}, ""));
                    if (status == 0) {
                        JSONObject responseData = json.getJSONObject(XorCodec.xorToString(new byte[]{}, ""));
                        long timestamp = responseData.getLong(XorCodec.xorToString(new byte[]{}, ""));
                        this.advanceTimestamp(timestamp);
                        initialized = true;
                        this.requestFlush();
                        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + timestamp);
                    } else {
                        try {
                            AnalyticsLogger.logEvent(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, "") + status);
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                } else {
                    try {
                        AnalyticsLogger.logEvent(AppContext.getContext(), XorCodec.xorToString(new byte[]{}, "") + fullUrl);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removing before posting keeps at most one flushTask pending, so repeated calls restart the
     * 60-second delay instead of stacking runs; handler errors are swallowed.
     */
    final void scheduleFlush() {
        try {
            AppContext.getHandler().removeCallbacks(flushTask);
        }
        catch (Exception e) {
        }

        try {
            AppContext.getHandler().postDelayed(flushTask, 60000L);
        }
        catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        scheduleFlush();
    }

    @Override
    public void onStop() {
        requestFlush();
    }

    @Override
    public void onFinish() {
        retryCount = 0;
        requestFlush();
    }

    public void sendMessage(int id) {
        // Dropping earlier messages with the same id first collapses bursts of requests into one
        // pending message on the worker.
        workerHandler.removeMessages(id);
        workerHandler.sendEmptyMessage(id);
    }

    @Override
    public void onPause() {
        requestFlush();
    }

    public void requestFlush() {
        sendMessage(1);
    }

    private void pruneAll(Map<Long, List<PendingEvent>> pendingMap, int commitId) {
        if (pendingMap == null) {
            return;
        }

        Iterator<Map.Entry<Long, List<PendingEvent>>> iterator = pendingMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Long, List<PendingEvent>> entry = iterator.next();
            List<PendingEvent> pendingEvents = entry.getValue();
            pruneEvents(pendingEvents, commitId);
            if (pendingEvents.isEmpty()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void handleRequest(String eventName, JsonItem event, boolean forceFlush) {
        // eventCount counts events since the last flush trigger: every tenth event, or any event
        // with forceFlush, requests a flush and restarts the count; e.g. nine events only queue,
        // and the tenth flushes.
        eventCount++;

        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(eventName, event));
        }
        Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, "") + eventName);

        if (eventCount >= 10 || forceFlush) {
            eventCount = 0;
            requestFlush();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isOpen) {
        // Turning visibility off stops later flushes from draining the queue; turning it on
        // flushes right away.
        enabled = isOpen;

        if (enabled) {
            requestFlush();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onConfigSaved() {
        // Forces a new handshake, so the next flush rereads the stored user values and server
        // address through sendInit before sending anything.
        initialized = false;
        requestFlush();
    }
}
