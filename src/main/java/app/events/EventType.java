/*
 * Plain constants grouped by the component that posts them; the payload's type is an agreement
 * between poster and listener, and the enum does not check it.
 */
package app.events;

/** The topics of the app's event bus ({@link EventBus}); each note says who posts and what the payload is. */
public enum EventType {
    // activity and device (SdkFacade)
    ACTIVITY_PAUSED,
    ACTIVITY_RESUMED,
    /** Integer: the active network's type, -1 when there is none. */
    NETWORK_CHANGED,
    // new backend socket (app.billing.request.SocketClient)
    OPEN,
    /**
     * ReportKinds treats CLOSED and ERROR the same way, marking the session FAILED.
     */
    CLOSED,
    /** also posted by the old backend's socket (ads.tracking.ConnectionManager) */
    ERROR,
    /** protocol.ServerMessage from the new backend's socket; protocol.ServerEvent pushed in a Pomelo session. */
    MESSAGE_RECEIVED,
    // new backend session (app.billing.request.ReportKinds)
    /** ReportKinds.ReportKind: RESET when the session is up, FAILED when it is lost */
    STATE_CHANGED,
    /** ReportKinds.ReportKind: READY when the session is up */
    CONNECTION_STATUS,
    // old backend socket and session (ads.tracking)
    DISCONNECTED,
    /** BillingState.BillingStatus */
    STATUS_CHANGED,
    // Pomelo session (app.pomelo.bridge)
    CLIENT_READY,
    /** protocol.ServerEvent pushed on a config route */
    SERVER_PUSH,
    /** protocol.ServerEvent pushed on a config route, read for the server's time */
    SERVER_TIME,
    // listened for (ConnectionScheduler, app.billing.request.ConnectionManager, app.billing2.PurchaseManager), posted by none yet
    PAUSED,
    IDLE,
    CONNECTION_LOST,
    RETRY,
    /**
     * ConfigManager.update does post this, with null data, when the login reply carries a coupon
     * update.
     */
    COUPONS_UPDATED
}
