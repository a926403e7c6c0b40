/*
 * Handles the client's result notification. It logs, tells SdkFacade the launch has ended to match
 * onLaunchStart in PomeloManager.start, and posts CLIENT_READY with no payload. The reply is never
 * inspected, so every result counts as readiness.
 */
package app.pomelo.bridge;

import android.util.Log;

import org.json.JSONObject;

import app.util2.XorCodec;
import app.events.EventBus;
import app.events.EventType;
import pomelo.client.PomeloClient;
import pomelo.client.ResultListener;
import app.dialog.SdkFacade;

/**
 * Passes the client's result callback on to the SDK facade and the event bus
 */
class ReadyListener implements ResultListener {

    final PomeloManager manager;

    ReadyListener(PomeloManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(PomeloClient c, JSONObject reply) {
        byte[] tt = {};
        byte[] mm = {};
        Log.v(XorCodec.xorToString(tt, ""), XorCodec.xorToString(mm, ""));

        SdkFacade.getInstance().onLaunchEnd();
        EventBus.getInstance().post(EventType.CLIENT_READY, null);
    }
}
