/*
 * Keeps the single session state of the old backend in a lazily created, synchronized singleton.
 * Only connect moves the state into CONNECTING, and the ad-id lookup runs at most once per
 * instance; after it finishes, later connects go straight to ConnectionManager. Bus events drive
 * everything else: CLIENT_READY starts the login, and any other subscribed event drops the state
 * to DISCONNECTED.
 */
package ads.tracking;

import app.android.AppRuntime;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.events2.TrackingSdk;
import app.pomelo.bridge.PomeloSender;
import model.RequestPayload;
import protocol.Messages;

/**
 * The old backend's session: on the first connect it waits for the ad id (AdIdFetchThread,
 * AdIdRetryTask), then opens the socket (ConnectionManager); once the Pomelo session is ready it
 * logs in, and the server's user id makes it CONNECTED. A closed or failed socket makes it
 * DISCONNECTED. Each change is posted as STATUS_CHANGED for ConnectionScheduler.
 */
public class BillingState implements EventListener {
    public enum BillingStatus { DISCONNECTED, CONNECTING, CONNECTED }

    /** The login request's content: the server knows the user by the socket's URL. */
    static class LoginRequest implements RequestPayload {
    }

    private static BillingState instance;
    volatile boolean adIdFound;
    int attemptCount;
    final Runnable retryRunnable = new AdIdRetryTask(this);
    /**
     * Started blocks a second fetch thread; done lets later connects skip the lookup entirely.
     */
    private boolean adIdLookupStarted;
    private boolean adIdLookupDone;
    private BillingStatus state = BillingStatus.DISCONNECTED;
    private String serverUid;

    public static synchronized BillingState getInstance() {
        if (instance == null) {
            instance = new BillingState();
        }
        return instance;
    }

    /** Opens a session, unless one is open or opening. */
    public synchronized void connect() {
        // Only a DISCONNECTED session proceeds, so calling connect while CONNECTING or CONNECTED
        // opens nothing a second time.
        if (!needsReconnect()) {
            return;
        }
        EventBus.getInstance().subscribe(this, EventType.CLIENT_READY);
        EventBus.getInstance().subscribe(this, EventType.DISCONNECTED);
        EventBus.getInstance().subscribe(this, EventType.ERROR);
        state = BillingStatus.CONNECTING;
        // There are three cases. If the lookup is finished, connect now. If it has not begun,
        // start the fetch thread and post the retry task. If it has begun but not finished, do
        // nothing, because finishAdIdLookup will open the socket.
        if (adIdLookupDone) {
            ConnectionManager.getInstance().connect();
        } else if (!adIdLookupStarted) {
            adIdLookupStarted = true;
            new AdIdFetchThread(this, AppRuntime.getContext()).start();
            AppRuntime.getHandler().post(retryRunnable);
        }
    }

    /** The ad id is known, or the wait for it is over: the socket opens. */
    synchronized void finishAdIdLookup() {
        // The flag is set before connecting, so any connect after a later disconnect goes straight
        // to ConnectionManager.
        adIdLookupDone = true;
        ConnectionManager.getInstance().connect();
    }

    void setServerUid(String uid) {
        serverUid = uid;
        setState(BillingStatus.CONNECTED);
    }

    @Override
    public void onEvent(EventType type, Object data) {
        if (type == EventType.CLIENT_READY) {
            // Login is sent on every CLIENT_READY, and ServerUidCallback receives the reply.
            PomeloSender.getInstance().sendEvent(Messages.CONN_LOGIN, new LoginRequest(), new ServerUidCallback(this), false);
        } else if (state != BillingStatus.DISCONNECTED) {
            setState(BillingStatus.DISCONNECTED);
        }
    }

    private void setState(BillingStatus status) {
        state = status;
        // Every change is posted, including CONNECTED from setServerUid.
        EventBus.getInstance().post(EventType.STATUS_CHANGED, status);
    }

    public BillingStatus getState() {
        return state;
    }

    public boolean isConnected() {
        return state == BillingStatus.CONNECTED;
    }

    /** Logged in: the server takes billing requests. */
    public boolean isActive() {
        return isConnected();
    }

    public boolean needsReconnect() {
        return state == BillingStatus.DISCONNECTED;
    }

    /** Sends the tracking events waiting for upload. */
    public void flushEvents() {
        TrackingSdk.flush();
    }
}
