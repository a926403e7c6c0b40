/*
 * Singleton that estimates server time from the local clock. init seeds it with the local time and
 * subscribes to SERVER_TIME. Each SERVER_TIME body may carry a timestamp under a fixed key, which
 * resets lastTime and the offset. Reads shift the local clock by that offset.
 */
package billing;

import android.util.Log;

import app.util2.XorCodec;

import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;

import org.json.JSONObject;

import protocol.ServerEvent;

public class TimeSyncManager implements EventListener {
    // Difference between the local clock and the last time that was set
    private long offset = 0;
    private long lastTime;
    private static TimeSyncManager instance;

    public static TimeSyncManager getInstance() {
        if (TimeSyncManager.instance == null) {
            TimeSyncManager.instance = new TimeSyncManager();
        }
        return TimeSyncManager.instance;
    }

    private void handleTimestamp(String payload) {
        try {
            Log.v(XorCodec.xorToString(new byte[] {}, ""), XorCodec.xorToString(new byte[] {}, ""));
            JSONObject json = new JSONObject(payload);
            if (json.has(XorCodec.xorToString(new byte[] {}, ""))) {
                long serverTime = json.getLong(XorCodec.xorToString(new byte[] {}, ""));
                // Zero, negative or missing timestamps are ignored and keep the previous offset;
                // malformed JSON is printed and swallowed.
                if (serverTime > 0) {
                    updateLastTime(serverTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long now() {
        return System.currentTimeMillis();
    }

    @Override
    public void onEvent(EventType type, Object payload) {
        switch (type) {
            case SERVER_TIME:
                ServerEvent event = (ServerEvent) payload;
                handleTimestamp(event.body);
                break;
            default:
                break;
        }
    }

    /**
     * Returns lastTime advanced by the local time passed since it was set. For example, setting
     * 1000 at local time 5000 gives an offset of 4000, so at local time 5300 this returns 1300.
     */
    public long elapsedSince() {
        return now() - offset;
    }

    public void init() {
        updateLastTime(System.currentTimeMillis());
        EventBus.getInstance().subscribe(this, EventType.SERVER_TIME);
    }

    public void updateLastTime(long newTime) {
        lastTime = newTime;
        offset = now() - lastTime;
    }
}
