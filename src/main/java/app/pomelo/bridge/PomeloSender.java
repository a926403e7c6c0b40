/*
 * Issues route registrations and requests on the client owned by PomeloManager. requestAllConfigs
 * registers a CacheStoreCallback for each of four configuration routes, and the pushes on those
 * routes then reach the EventBus. sendEvent serializes a RequestPayload to JSON with Gson, can
 * refuse when billing is inactive, and wraps the caller's callback in a ForwardingCallback. Both
 * of these paths stop early while no client exists.
 */
package app.pomelo.bridge;

import android.util.Log;

import com.appsflyer.GsonProvider;

import ads.tracking.BillingState;
import app.util2.XorCodec;
import app.events.EventListener;
import app.events.EventType;
import model.RequestPayload;
import pomelo.client.PomeloClient;
import pomelo.client.ResponseCallback;
import websocket.MessageCallback;

public class PomeloSender implements EventListener {

    private static String TAG = "";
    private static PomeloSender instance;

    static {
        byte[] data = {};
        TAG = XorCodec.xorToString(data, "");
    }

    public static PomeloSender getInstance() {
        if (instance == null) {
            instance = new PomeloSender();
        }
        return instance;
    }

    private void sendRequest(String route, MessageCallback callback) {
        if (!isAvailable()) return;
        PomeloManager.getInstance().getClient().on(route, callback);
    }

    /**
     * Unlike sendRequest, this does not check for a client. Callers must check isAvailable first,
     * as requestAllConfigs does.
     */
    private void requestConfig(String route) {
        PomeloClient client = PomeloManager.getInstance().getClient();
        client.on(route, new CacheStoreCallback(this, route));
    }

    private boolean isAvailable() {
        return PomeloManager.getInstance().getClient() != null;
    }

    public void requestAllConfigs() {
        if (!isAvailable()) return;

        byte[] cc = {};
        requestConfig(XorCodec.xorToString(cc, ""));
        byte[] bc = {};
        requestConfig(XorCodec.xorToString(bc, ""));
        byte[] gc = {};
        requestConfig(XorCodec.xorToString(gc, ""));
        byte[] sc = {};
        requestConfig(XorCodec.xorToString(sc, ""));
    }

    /**
     * Returns false without sending when no client exists, or when requireBilling is true and
     * BillingState is inactive. Otherwise it returns the client's own request result.
     */
    public boolean sendEvent(String eventName, RequestPayload request, ResponseCallback callback, boolean requireBilling) {
        if (!isAvailable()) return false;

        if (requireBilling && !BillingState.getInstance().isActive()) {
            byte[] t = {};
            Log.v(TAG, XorCodec.xorToString(t, ""));
            return false;
        }

        String json = GsonProvider.gson().toJson(request);

        PomeloClient client = PomeloManager.getInstance().getClient();
        return client.request(eventName, json, new ForwardingCallback(this, eventName, callback));
    }

    /**
     * Billing is required by default.
     */
    public boolean sendEvent(String eventName, RequestPayload request, ResponseCallback callback) {
        return sendEvent(eventName, request, callback, true);
    }

    public void init() {
    }

    @Override
    public void onEvent(EventType type, Object data) {
    }
}
