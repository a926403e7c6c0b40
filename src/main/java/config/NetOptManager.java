/*
 * Singleton that holds the last net-opt metadata pushed by the server. isEnabled and getNetOptKey
 * read it and return false and null until the first push. updateConfig keeps the first object and
 * merges later updates into it, and every update reports the enabled flag to AdCallbackRouter.
 */
package config;

import org.json.JSONObject;

import ads.bridge.AdCallbackRouter;
import ads.bridge.AdLifecycleManager;
import app.model2.Preview;

/** The legacy backend's net-opt state (twin of app.billing.store.ConsentManager): the metadata the server pushes. */
public class NetOptManager {
    private static final NetOptManager INSTANCE = new NetOptManager();
    private Preview.PreviewMetadata metadata;

    public static NetOptManager getInstance() {
        return INSTANCE;
    }

    /** The share of users it applies to: the legacy metadata names none, so all. */
    public float getThreshold() {
        return 100.0f;
    }

    public boolean isEnabled() {
        return metadata != null && metadata.enabled;
    }

    public String getNetOptKey() {
        return metadata == null ? null : metadata.kind;
    }

    /** Tells the game the state before the server has pushed any. */
    public void refreshState() {
        // Acts only while no metadata has arrived and the SDK is ready, and then reports false.
        // After a push, updateConfig has already reported the state.
        if (metadata == null && AdLifecycleManager.getInstance().sdkReady) {
            AdCallbackRouter.getInstance().setConsent(isEnabled());
        }
    }

    public void updateConfig(Preview.PreviewMetadata update, JSONObject json) {
        if (metadata == null) {
            metadata = update;
        } else {
            metadata.bindJson(update, json);
        }
        AdCallbackRouter.getInstance().setConsent(metadata.enabled);
    }
}
