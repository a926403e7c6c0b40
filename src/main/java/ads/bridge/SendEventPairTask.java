/*
 * Runnable that records a tracking event with one string value through EventTracker, using the
 * application context fetched when it runs.
 */
package ads.bridge;

import app.android.AppRuntime;
import app.util.EventTracker;

class SendEventPairTask implements Runnable {
    final String event;
    final String value;

    SendEventPairTask(String event, String value) {
        this.event = event;
        this.value = value;
    }

    @Override
    public void run() {
        EventTracker.sendEvent(AppRuntime.getContext(), event, value);
    }
}
