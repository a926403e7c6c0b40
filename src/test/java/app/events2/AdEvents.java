package app.events2;

import java.util.ArrayList;
import java.util.List;

import app.jsonitems.JsonItem;
import app.jsonitems.TrackingEvent;

/** Test helper: puts a backend behind TrackingSdk that keeps the ad events (logAd) it is handed. */
public class AdEvents {
    public static List<JsonItem> record() {
        List<JsonItem> ads = new ArrayList<>();
        TrackingSdk.impl = new LifecycleCallback() {
            public void handleRequest(String eventName, JsonItem event, boolean isPriority) {
                if (event instanceof TrackingEvent) {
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
