/*
 * Installs a LifecycleCallback as TrackingSdk.impl that records events into a list returned to the
 * caller, so a test can inspect what the tracking layer forwarded. The list fills from
 * handleRequest as events arrive, and the lifecycle callbacks do nothing. Each call replaces
 * whatever impl was set before.
 */
package app.events2;

import java.util.ArrayList;
import java.util.List;

import app.jsonitems.JsonItem;
import app.jsonitems.TrackingEvent;

/** Test helper: puts a backend behind TrackingSdk that keeps the ad events (logAd) it is handed. */
public class AdEvents {
    public static List<JsonItem> record() {
        return record(false);
    }

    /** With all: every event handed to the backend, not only the ad events. */
    public static List<JsonItem> record(boolean all) {
        List<JsonItem> ads = new ArrayList<>();
        TrackingSdk.impl = new LifecycleCallback() {
            public void handleRequest(String eventName, JsonItem event, boolean isPriority) {
                // Without all, only TrackingEvent items are kept and every other JsonItem kind is
                // dropped.
                if (all || event instanceof TrackingEvent) {
                    ads.add(event);
                }
            }

            public void onStart() {
            }

            public void onStop() {
            }

            public void onPause() {
            }

            public void onResume() {
            }

            public void onFinish() {
            }

            public void onVisibilityChanged(boolean active) {
            }

            public void onConfigSaved() {
            }
        };
        return ads;
    }
}
