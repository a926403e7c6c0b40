/*
 * Runnable that records the named tracking event, with no parameters, through EventTracker and the
 * application context.
 */
package ads.bridge;

import app.android.AppRuntime;
import app.util.EventTracker;

class SendEventTask implements Runnable {
    final String event;

    SendEventTask(String event) {
        this.event = event;
    }

    @Override
    public void run() {
        EventTracker.sendEvent(AppRuntime.getContext(), event);
    }
}
