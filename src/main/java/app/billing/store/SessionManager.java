/*
 * Keeps the ids from the last login reply, which ConfigManager.update replaces whole, and hands
 * them out one at a time or as JSON.
 */
package app.billing.store;

import com.appsflyer.GsonProvider;

import json.FieldAlias;

/** The new backend's session: the ids that the server's login reply gives. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    /**
     * Never null: it starts empty and setResponse swaps null for an empty Response, so before
     * login the getters return null ids rather than throwing.
     */
    private Response response = new Response();

    public static class Response {
        @FieldAlias("")
        public String uid;
        @FieldAlias("")
        public String sessionId;
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response != null ? response : new Response();
    }

    /** The login reply's ids as JSON. */
    public String getUserInfoJson() {
        return GsonProvider.gson().toJson(response);
    }

    public String getCachedId() {
        return response.sessionId;
    }

    public String getUid() {
        return response.uid;
    }
}
