/*
 * Runnable that sends a tracking event with a new HashMap copy of the parameters, made when the
 * task runs, so the tracker never holds the caller's map; edits made before the run are still
 * sent.
 */
package ads.bridge;

import app.android.AppRuntime;
import app.util.EventTracker;

import java.util.HashMap;
import java.util.Map;

class SendEventWithParamsCopyTask implements Runnable {
    final String event;
    final Map<String, String> params;

    SendEventWithParamsCopyTask(String event, Map<String, String> params) {
        this.event = event;
        this.params = params;
    }

    @Override
    public void run() {
        EventTracker.sendEvent(AppRuntime.getContext(), event, new HashMap<>(params));
    }
}
