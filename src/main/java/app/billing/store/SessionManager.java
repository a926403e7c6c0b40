package app.billing.store;

import json.FieldAlias;

/** The new backend's session: the ids that the server's login reply gives. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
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

    public String getUid() {
        return response.uid;
    }
}
