/*
 * Eager singleton subclass of SessionManager that adds nothing but the shared instance.
 */
package config;

import app.billing.store.SessionManager;

/** The legacy backend's session ids, in the shape of the new backend's. */
public class SessionStore extends SessionManager {
    private static final SessionStore INSTANCE = new SessionStore();

    public static SessionStore getInstance() {
        return INSTANCE;
    }
}
