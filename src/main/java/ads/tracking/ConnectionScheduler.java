/*
 * Decides when BillingState should connect, based on network, billing-status and connection-lost
 * events from EventBus. All work is posted on a main-looper handler. Two runnables are used.
 * mRunnable retries with exponential backoff after a disconnect. delayedRunnable runs after a
 * forced delay set by scheduleConnect, clears that delay and then connects. init must be called to
 * subscribe and take the first network snapshot. While delaySeconds is nonzero, every connect and
 * retry path does nothing.
 */
package ads.tracking;

import android.os.Handler;
import android.os.Looper;

import app.config.AppConfig;
import app.events2.TrackingSdk;
import app.util.AppVerifier;

import app.android.AppRuntime;

import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;

public class ConnectionScheduler implements EventListener {
    private static ConnectionScheduler instance;
    /**
     * A nonzero value means a forced delay is pending. Only ResetAndConnectTask and a CONNECTED
     * status clear it.
     */
    int delaySeconds;
    Runnable mRunnable ;

    Runnable delayedRunnable ;
    /**
     * The last network availability seen. Together with networkType it is compared against each
     * NETWORK_CHANGED event.
     */
    private boolean connected;
    private Handler mHandler;
    private boolean paused;
    private int retryCount;
    /**
     * The backoff delay in seconds, from 1 up to 60.
     */
    private int retryDelay;
    private int networkType;

    public ConnectionScheduler() {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.paused = false;
        this.retryCount = 0;
        this.retryDelay = 1;
        mRunnable = new ConnectTask(this);
        delayedRunnable = new ResetAndConnectTask(this);
    }

    public static ConnectionScheduler getInstance() {
        if (instance == null) {
            instance = new ConnectionScheduler();
        }
        return instance;
    }

    /**
     * Any earlier pending delayed connect is replaced, so only the latest delay counts. A value of
     * 0 posts it at once and leaves isDelayed false.
     */
    public void scheduleConnect(int seconds) {
        this.delaySeconds = seconds;
        this.mHandler.removeCallbacks(this.delayedRunnable);
        this.mHandler.postDelayed(this.delayedRunnable, this.delaySeconds * 1000);
    }

    public void init() {
        EventBus.getInstance().subscribe(this, EventType.NETWORK_CHANGED);
        EventBus.getInstance().subscribe(this, EventType.STATUS_CHANGED);
        EventBus.getInstance().subscribe(this, EventType.CONNECTION_LOST);
        EventBus.getInstance().subscribe(this, EventType.PAUSED);
        this.connected = AppVerifier.isNetworkConnected(AppRuntime.getContext());
        this.networkType = AppVerifier.getActiveNetworkType(AppRuntime.getContext());
        resetRetry();
    }

    public void onForeground() {
        if (this.connected) {
            resetRetry();
            connectIfReady();
        }
    }

    boolean isDelayed() {
        return this.delaySeconds != 0;
    }

    /**
     * Cancels only the backoff retry; a pending delayed connect set by scheduleConnect stays
     * posted.
     */
    public void resetRetry() {
        this.mHandler.removeCallbacks(this.mRunnable);
        this.paused = false;
        this.retryCount = 0;
        this.retryDelay = 1;
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case STATUS_CHANGED:
                onBillingStatus((BillingState.BillingStatus) data);
                return;
            case NETWORK_CHANGED:
                // The event data is an Integer network value, and -1 is treated as no network.
                onNetworkChanged(((Integer) data).intValue() != -1);
                return;
            case CONNECTION_LOST:
                onConnectionLost();
                return;
            case PAUSED:
                onPause();
                return;
            default:
                return;
        }
    }

    private void onNetworkChanged(boolean available) {
        int networkType = AppVerifier.getActiveNetworkType(AppRuntime.getContext());
        // Reconnects only while a network is available, and only when availability just changed,
        // the network type changed, or BillingState asks for a reconnect. For example, a switch
        // from wifi to mobile while online triggers a reconnect.
        if (available && (available != this.connected || networkType != this.networkType || BillingState.getInstance().needsReconnect())) {
            resetRetry();
            connectIfReady();
        }
        this.connected = available;
        this.networkType = AppVerifier.getActiveNetworkType(AppRuntime.getContext());
    }

    private void onBillingStatus(BillingState.BillingStatus status) {
        switch (status) {
            case CONNECTED:
                resetRetry();
                // A successful connection ends any forced delay, so later disconnects can schedule
                // retries again.
                this.delaySeconds = 0;
                return;
            case DISCONNECTED:
                if (AppConfig.getInstance().isDebugMode()) {
                    TrackingSdk.setActive(false);
                }
                scheduleRetry();
                return;
            default:
                return;
        }
    }

    private void onPause() {
    }

    private void onConnectionLost() {
        // Ignored while already connected; otherwise connectIfReady still applies its delay,
        // foreground and network checks.
        if (!BillingState.getInstance().isConnected()) {
            connectIfReady();
        }
    }

    final void connectIfReady() {
        if (isDelayed()) {
            return;
        }
        if (AppRuntime.foreground && AppVerifier.isNetworkConnected(AppRuntime.getContext())) {
            // A pending backoff retry is cancelled first, so a connection started here is not
            // followed by a duplicate one.
            this.mHandler.removeCallbacks(this.mRunnable);
            BillingState.getInstance().connect();
        }
    }

    private void scheduleRetry() {
        if (isDelayed()) {
            return;
        }
        // statuses at these ordinals need no reconnect attempt
        switch (BillingState.getInstance().getState().ordinal()) {
            case 1:
            case 3:
            case 5:
                return;
            default:
                // The first retry waits 1 s, and each later one doubles the wait: 2, 4, 8, 16 and
                // 32 s. On the seventh retry 64 s is capped to 60 s, and it stays there until
                // resetRetry.
                this.retryCount++;
                if (this.retryCount > 1) {
                    this.retryDelay *= 2;
                    if (this.retryDelay > 60) {
                        this.retryDelay = 60;
                    }
                }
                // Removing before posting keeps at most one backoff retry pending.
                this.mHandler.removeCallbacks(this.mRunnable);
                this.mHandler.postDelayed(this.mRunnable, this.retryDelay * 1000);
                return;
        }
    }
}
