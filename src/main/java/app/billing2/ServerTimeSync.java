/*
 * A singleton pass-through: getServerTimeMs returns whatever TimeSyncManager.elapsedSince reports,
 * with no caching or offset of its own.
 */
package app.billing2;

import billing.TimeSyncManager;

/** The server's clock for the store's records: the one that billing.TimeSyncManager keeps. */
public class ServerTimeSync {
    private static final ServerTimeSync INSTANCE = new ServerTimeSync();

    public static ServerTimeSync getInstance() {
        return INSTANCE;
    }

    public long getServerTimeMs() {
        return TimeSyncManager.getInstance().elapsedSince();
    }
}
