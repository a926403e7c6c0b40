/*
 * A singleton state machine: connect() moves NONE or FAILED to CONNECTING, the auth answer moves
 * it to READY, and a CLOSED or ERROR event moves it to FAILED. The ad id poll runs once per
 * process, and pollStarted and pollDone make later connects skip it and open the socket directly.
 * connect and finishPolling share the object's lock, while onEvent takes no lock.
 */
package app.billing.request;

import app.android.AppRuntime;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.billing.store.ConfigManager;
import app.events2.TrackingSdk;
import messages.AuthMessage;
import messages.HandshakeMessage;
import protocol.ServerMessage;

/**
 * The new backend's session: on the first connect it waits for the ad id (AdvertisingIdFetcher,
 * AdidPollTask), then opens the socket (SocketClient). On OPEN it sends the handshake, on the
 * server's handshake answer the auth, and the server's auth answer (the login reply, kept by
 * ConfigManager) makes it READY: RESET is posted
 * as STATE_CHANGED (for ConnectionManager) and READY as CONNECTION_STATUS (for the purchases).
 * A closed or failed socket makes it FAILED, posted as STATE_CHANGED.
 */
public class ReportKinds implements EventListener {
    public enum ReportKind { NONE, CONNECTING, FAILED, RESET, READY }

    private static ReportKinds instance;
    volatile boolean adidFetched;
    int pollCount;
    final Runnable pollRunnable = new AdidPollTask(this);
    /**
     * Set together with the fetcher start, so a second connect during the wait starts neither
     * another fetcher nor another poll.
     */
    private boolean pollStarted;
    /**
     * Once true, every later connect goes straight to SocketClient.connect without waiting for the
     * ad id.
     */
    private boolean pollDone;
    private ReportKind state = ReportKind.NONE;

    public static synchronized ReportKinds getInstance() {
        if (instance == null) {
            instance = new ReportKinds();
        }
        return instance;
    }

    /** Opens a session, unless one is open or opening. */
    public synchronized void connect() {
        // Only NONE or FAILED get past this check; a call while CONNECTING or READY returns at
        // once, so only one session attempt runs at a time.
        if (!needsReconnect()) {
            return;
        }
        EventBus bus = EventBus.getInstance();
        bus.subscribe(this, EventType.OPEN);
        bus.subscribe(this, EventType.MESSAGE_RECEIVED);
        bus.subscribe(this, EventType.CLOSED);
        bus.subscribe(this, EventType.ERROR);
        // Until the attempt ends in READY or FAILED, needsReconnect is false and further connect
        // calls are ignored.
        state = ReportKind.CONNECTING;
        if (pollDone) {
            SocketClient.getInstance().connect();
        } else if (!pollStarted) {
            pollStarted = true;
            new AdvertisingIdFetcher(this, AppRuntime.getContext()).start();
            AppRuntime.getHandler().post(pollRunnable);
        }
    }

    /** The ad id is known, or the wait for it is over: the socket opens. */
    synchronized void finishPolling() {
        pollDone = true;
        SocketClient.getInstance().connect();
    }

    @Override
    public void onEvent(EventType type, Object data) {
        if (type == EventType.OPEN) {
            SocketClient.getInstance().sendMessage(new HandshakeMessage());
        } else if (type == EventType.MESSAGE_RECEIVED) {
            // a Pomelo session posts its pushes on this topic too, as protocol.ServerEvent
            String kind = data instanceof ServerMessage ? ((ServerMessage) data).type : null;
            // kind is null for any payload that is not a ServerMessage, such as a Pomelo
            // ServerEvent, and equals on the constants then yields false.
            if (HandshakeMessage.TYPE.equals(kind)) {
                SocketClient.getInstance().sendMessage(new AuthMessage());
            } else if (AuthMessage.TYPE.equals(kind) && state != ReportKind.READY) {
                // the auth answer is the login reply: config, session ids, consent and coupons
                ConfigManager.getInstance().update(((ServerMessage) data).body);
                // The READY check means a repeated auth answer neither re-reads the config nor
                // posts the two events again.
                state = ReportKind.READY;
                EventBus.getInstance().post(EventType.STATE_CHANGED, ReportKind.RESET);
                EventBus.getInstance().post(EventType.CONNECTION_STATUS, ReportKind.READY);
            }
        } else if (state != ReportKind.FAILED) {
            // This branch is reached only for CLOSED and ERROR, the other two subscribed types;
            // the FAILED check posts the loss once, after which connect is allowed again.
            state = ReportKind.FAILED;
            EventBus.getInstance().post(EventType.STATE_CHANGED, ReportKind.FAILED);
        }
    }

    public ReportKind currentState() {
        return state;
    }

    public boolean isConnected() {
        return state == ReportKind.READY;
    }

    public boolean needsReconnect() {
        return state == ReportKind.FAILED || state == ReportKind.NONE;
    }

    /** Sends the tracking events waiting for upload. */
    public void flushEvents() {
        TrackingSdk.flush();
    }
}
