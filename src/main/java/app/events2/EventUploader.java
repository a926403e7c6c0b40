/*
 * Queues events and uploads them in batches from a background HandlerThread. enqueue adds to a
 * synchronized pending list and posts message 1 to QueueHandler, which calls flush on the worker
 * thread. flush moves the list into a copy, and sendBatch posts that copy as one JSON payload.
 * buildPayload numbers each event from a counter kept in preferences, and asks the server for a
 * starting id when none is stored. Every failed step puts the batch back at the front of the
 * queue. init must run before enqueue, because it creates the handler.
 */
package app.events2;

import util.HttpUtil;
import app.android.PrefsHelper;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import app.core.Logger;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.jsonitems.JsonItem;
import app.util2.XorCodec;

class EventUploader {

    private static final String TAG = XorCodec.xorToString(new byte[]{}, "");

    /**
     * Used by enqueue and by the worker thread, and every access synchronizes on this list.
     */
    private final List<PendingEvent> pending = new LinkedList<>();

    /**
     * Read when the uploader is constructed, so it stays null unless AppContext.init ran first.
     */
    private Context mContext = AppContext.getContext();
    private HandlerThread thread;
    private Handler handler;

    public void init() {
        thread = new HandlerThread(XorCodec.xorToString(new byte[]{}, ""));
        thread.start();
        handler = new QueueHandler(this, thread.getLooper());
    }

    /**
     * Last message id handed out, 0 if none is stored.
     */
    private long loadLastId() {
        return PrefsHelper.getLong(mContext, XorCodec.xorToString(new byte[]{}, ""), 0L);
    }

    /**
     * Stores the last message id handed out; both callers pass an id, not a time.
     */
    private void saveLastTime(long time) {
        PrefsHelper.putLong(mContext, XorCodec.xorToString(new byte[]{}, ""), time);
    }

    void enqueue(String event, JsonItem value) {
        synchronized (pending) {
            pending.add(new PendingEvent(event, value));
        }
        Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, ""));
        // scheduleFlush removes earlier messages, so several quick enqueues collapse into one
        // flush.
        scheduleFlush(1);
    }

    private JSONObject buildPayload(List<PendingEvent> events) {

        String idfa = UserInfo.getUid();
        int timestamp = AppUtils.getCurrentTime();

        JSONArray events_json = new JSONArray();

        // stanza per creare il PACCHETTO completo.
        JSONObject jsonObject = new JSONObject();
        try {
            // start messages id.
            long start = loadLastId();

            // Zero means no id is stored, as on first use or after sendBatch got -1. The server is
            // then asked for a starting id using the user id.
            if (start == 0) {
                // need get start
                JSONObject postObject = new JSONObject();
                postObject.put(XorCodec.xorToString(new byte[]{}, ""), idfa);

                Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, ""));
                // get messageid
                String ret = HttpUtil.postForResponse(buildUrl(XorCodec.xorToString(new byte[]{}, "")), postObject.toString());
                if (ret == null) {
                    Logger.error(TAG, XorCodec.xorToString(new byte[]{}, ""));
                    return null;
                }
                JSONObject resultValue = new JSONObject(ret);
                int resultCode = resultValue.optInt(XorCodec.xorToString(new byte[]{}, ""));
                if (resultCode != 0) {
                    Logger.error(TAG, XorCodec.xorToString(new byte[]{}, "")+resultCode);
                    return null;
                }
                start = resultValue.optLong(XorCodec.xorToString(new byte[]{}, ""));
            }

            {
                // set packagelast id
                String key = XorCodec.xorToString(new byte[]{}, "");
                // The packet's first-id field is one past the stored last id.
                long item = start + 1;
                jsonObject.put(key, item);

                Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, "")+item+XorCodec.xorToString(new byte[]{}, "")+events.size());
            }

            // Only events still at id 0 get a number, so requeued events keep theirs on retry.
            // With stored id 40 and three new events, they get 41, 42 and 43, and 43 is saved.
            for (PendingEvent pendingEvent : events) {
                {
                    // set messageid in event object.
                    if (pendingEvent.getStartTime() == 0) {
                        // set message id
                        start+=1;
                        pendingEvent.setStartTime(start);
                    }
                }

                JSONObject json_event = new JSONObject();
                json_event.put(XorCodec.xorToString(new byte[]{}, ""), pendingEvent.getStartTime());
                json_event.put(XorCodec.xorToString(new byte[]{}, ""), pendingEvent.getCreateTime());

                json_event.put(XorCodec.xorToString(new byte[]{}, ""), pendingEvent.getEventName());
                json_event.put(XorCodec.xorToString(new byte[]{}, ""), pendingEvent.getEvent().toJSONObject());
                events_json.put(json_event);
            }

            // save lastid
            saveLastTime(start);

            {
                // The counter was saved before the post, so a failed send leaves those ids used
                // while the requeued events still carry them.
                jsonObject.put(XorCodec.xorToString(new byte[]{}, ""), timestamp);
                jsonObject.put(XorCodec.xorToString(new byte[]{}, ""), idfa);
                jsonObject.put(XorCodec.xorToString(new byte[]{}, ""), events_json);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A null result makes sendBatch requeue the events.
            return null;
        }

        return jsonObject;
    }

    private void sendBatch(List<PendingEvent> eventRequests) {
        JSONObject data = buildPayload(eventRequests);

        if (data == null) {
            Logger.error(TAG, XorCodec.xorToString(new byte[]{}, ""));
            synchronized (pending) {
                // The batch goes back at index 0 so it stays ahead of newer events. Nothing here
                // schedules a flush, so it waits for the next scheduleFlush.
                pending.addAll(0, eventRequests);
                return;
            }
        }

        String jsonParameters = data.toString();
        Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, "")+jsonParameters);

        String body = HttpUtil.postForResponse(buildUrl(XorCodec.xorToString(new byte[]{}, "")), jsonParameters);
        if(body == null) {
            // try next send..
            Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, "")+jsonParameters);
            synchronized (pending) {
                pending.addAll(0, eventRequests);
            }
        }else {
            try {
                JSONObject json = new JSONObject(body);
                int retCode = json.getInt(XorCodec.xorToString(new byte[]{}, ""));
                Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, "")+body);

                if(retCode != 0)
                    Log.e(TAG, XorCodec.xorToString(new byte[]{}, "")+body);
                // On -1 the stored counter and every event id in the batch are reset to 0, so the
                // next buildPayload fetches a new start and renumbers them all. Other nonzero
                // codes are only logged, and that batch is not requeued.
                if(retCode == -1) {
                    // reset the id counter and requeue the whole batch, to be numbered again
                    saveLastTime(0L);
                    for (PendingEvent event : eventRequests) {
                        event.setStartTime(0L);
                    }
                    synchronized (pending) {
                        pending.addAll(0, eventRequests);
                    }
                }
            } catch (JSONException e) {
                // An unparsable reply or a missing code field also requeues the batch, keeping its
                // ids.
                e.printStackTrace();
                synchronized (pending) {
                    pending.addAll(0, eventRequests);
                }
            }
        }

    }

    private String buildUrl(String route) {
        return PrefsHelper.getString(mContext, XorCodec.xorToString(new byte[]{}, ""), "")+route;
    }

    final void flush() {

        // Without a network or a user id the events stay queued until a later flush request.
        if(!DeviceInfo.isNetworkConnected(mContext)
                || TextUtils.isEmpty(UserInfo.getUid())) {
            Logger.verbose(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }

        List<PendingEvent> copy;
        synchronized (pending) {
            if (pending.size() == 0) {
                return;
            }
            // The list is copied and cleared under the lock, while the upload runs outside it, so
            // enqueue never waits on the network.
            copy = new LinkedList<>(pending);
            pending.clear();
        }

        sendBatch(copy);
    }

    void scheduleFlush(int what) {
        handler.removeMessages(what);
        handler.sendEmptyMessage(what);
    }

    void close() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(handler);
        }
        if (thread != null) {
            // quit stops the looper and discards any messages still queued.
            thread.quit();
        }
    }

}
