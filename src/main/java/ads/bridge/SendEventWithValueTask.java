/*
 * Runnable that sends a tracking event with its parameter map and an int value through
 * EventTracker; the map is passed as given, so changes made before the run are included.
 */
package ads.bridge;

import app.android.AppRuntime;
import app.util.EventTracker;

import java.util.Map;

class SendEventWithValueTask implements Runnable {
    final String event;
    final Map<String, String> params;
    final int value;

    SendEventWithValueTask(String event, Map<String, String> params, int value) {
        this.event = event;
        this.params = params;
        this.value = value;
    }

    @Override
    public void run() {
        EventTracker.sendEvent(AppRuntime.getContext(), event, params, value);
    }
}
