/*
 * Singleton listener that turns server push messages into data updates. init subscribes it to
 * SERVER_PUSH on the EventBus. onEvent compares each push route against two fixed route names. A
 * match passes the body either to a config update for NetOptManager, which gets both the Gson
 * result and a JSONObject of the same text, or to PurchaseManager's single-item handler. Unmatched
 * routes and other event types are ignored.
 */
package billing;

import com.appsflyer.GsonProvider;

import app.model2.Preview;
import app.util2.XorCodec;

import config.NetOptManager;

import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;

import org.json.JSONObject;

import protocol.ServerEvent;

public class CacheEventHandler implements EventListener {
    private static CacheEventHandler instance;

    private void handleProductUpdate(String payload) {
        try {
            Preview.PreviewMetadata result = GsonProvider.gson().fromJson(payload, Preview.PreviewMetadata.class);
            NetOptManager.getInstance().updateConfig(result, new JSONObject(payload));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleItemUpdate(String payload) {
        PurchaseManager.getInstance().handleSingleItem(payload);
    }

    @Override
    public void onEvent(EventType type, Object payload) {
        try {
            switch (type) {
                case SERVER_PUSH:
                    // The cast assumes SERVER_PUSH payloads are ServerEvent; any other type throws
                    // ClassCastException, which the outer catch prints.
                    ServerEvent event = (ServerEvent) payload;
                    String route = event.route;

                    // Dispatch by the route the pushed message arrived on
                    if (route.equals(XorCodec.xorToString(new byte[] {}, ""))) {
                        handleProductUpdate(event.body);
                    } else if (route.equals(XorCodec.xorToString(new byte[] {}, ""))) {
                        handleItemUpdate(event.body);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance lazily on first call; the null check has no locking, so callers must
     * stay on one thread.
     */
    public static CacheEventHandler getInstance() {
        if (CacheEventHandler.instance == null) {
            CacheEventHandler.instance = new CacheEventHandler();
        }
        return CacheEventHandler.instance;
    }

    public void init() {
        EventBus.getInstance().subscribe(this, EventType.SERVER_PUSH);
    }
}
