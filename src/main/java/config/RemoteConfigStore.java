/*
 * Eager singleton of ConfigManager; getScale returns the inherited getScaleFactor under a shorter
 * name.
 */
package config;

import app.billing.store.ConfigManager;

/** The legacy backend's remote config, in the shape of the new backend's: the server's product-list reply. */
public class RemoteConfigStore extends ConfigManager {
    private static final RemoteConfigStore INSTANCE = new RemoteConfigStore();

    public static RemoteConfigStore getInstance() {
        return INSTANCE;
    }

    public float getScale() {
        return getScaleFactor();
    }
}
