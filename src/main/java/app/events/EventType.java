package app.events;

/** The topics of the app's event bus ({@link EventBus}); each note says who posts and what the payload is. */
public enum EventType {
    // activity and device (SdkFacade)
    ACTIVITY_PAUSED,
    ACTIVITY_RESUMED,
    PAUSED,
    IDLE,
    /** Integer: the active network's type, -1 when there is none. */
    NETWORK_CHANGED,
    // new backend socket (app.billing.request.SocketClient)
    OPEN,
    CLOSED,
    ERROR,
    /** protocol.Message2 from the new backend's socket; protocol.ServerEvent from a Pomelo session. */
    MESSAGE_RECEIVED,
    // new backend session (app.billing.request.ReportKinds)
    /** ReportKinds.ReportKind */
    STATE_CHANGED,
    /** ReportKinds.ReportKind */
    CONNECTION_STATUS,
    RETRY,
    COUPONS_UPDATED,
    // old backend socket and session (ads.tracking)
    DISCONNECTED,
    /** BillingState.BillingStatus */
    STATUS_CHANGED,
    CONNECTION_LOST,
    // Pomelo session (app.pomelo.bridge)
    CLIENT_READY,
    /** protocol.ServerEvent pushed on a route */
    SERVER_PUSH,
    /** protocol.ServerEvent pushed on a route, read for the server's time */
    SERVER_TIME
}
