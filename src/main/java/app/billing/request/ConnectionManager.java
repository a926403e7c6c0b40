/*
 * Decides when ReportKinds should connect, reacting to bus events for network changes, connection
 * state, retries and idle. A FAILED state schedules a retry on the main-looper handler with
 * exponential backoff capped at 60 seconds. postponeReconnect blocks every attempt until its timer
 * clears the delay. An attempt needs the app in the foreground and a connected network. init must
 * run first to subscribe to the events and seed the cached network state.
 */
package app.billing.request;

import android.os.Handler;
import android.os.Looper;

import app.android.AppRuntime;

import app.config.AppConfig;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.events2.TrackingSdk;
import app.util.AppVerifier;

public class ConnectionManager implements EventListener {
    private static ConnectionManager instance;
    /**
     * Retries and delays are posted to the main looper, so the posted runnables run on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean networkAvailable;
    private int networkType;
    private boolean backoffActive = false;
    private int failureCount = 0;
    /**
     * Seconds before the next retry. It is 1 for the first failure and doubles on each later one:
     * 1, 2, 4, 8, 16, 32, then 60.
     */
    private int backoffSeconds = 1;
    Runnable reconnectRunnable = new ConnectRunnable(this);
    /**
     * Nonzero while a postponeReconnect delay is pending. ResetRetryRunnable or the RESET state
     * sets it back to 0.
     */
    int delaySeconds;
    Runnable delayRunnable = new ResetRetryRunnable(this);

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }

        return instance;
    }

    private void onNetworkChanged(boolean available) {
        int newType = AppVerifier.getActiveNetworkType(AppRuntime.getContext());
        // Reconnects only when the network is up and something changed: it was down before, the
        // type differs, or ReportKinds needs a reconnect. Losing the network only updates the
        // cached fields.
        if (available && (available != this.networkAvailable || newType != this.networkType || ReportKinds.getInstance().needsReconnect())) {
            this.resetBackoff();
            this.tryConnect();
        }

        this.networkAvailable = available;
        this.networkType = AppVerifier.getActiveNetworkType(AppRuntime.getContext());
    }

    final void tryConnect() {
        // While a postponed delay is pending, every attempt is dropped; ResetRetryRunnable calls
        // tryConnect again when the delay ends.
        if (isDelayed()) {
            return;
        }

        if (AppRuntime.foreground && AppVerifier.isNetworkConnected(AppRuntime.getContext())) {
            // Cancels any pending backoff retry so the same connect is not started again from the
            // handler.
            mHandler.removeCallbacks(reconnectRunnable);
            ReportKinds.getInstance().connect();
        }
    }

    private void retryIfDisconnected() {
        if (!ReportKinds.getInstance().isConnected()) {
            tryConnect();
        }
    }

    private void onIdle() {
    }

    private void scheduleRetry() {
        if (isDelayed()) {
            return;
        }

        ReportKinds.ReportKind state = ReportKinds.getInstance().currentState();
        int ordinal = state.ordinal();
        // The states at ordinals 1, 3 and 5 schedule no retry
        if (ordinal == 1 || ordinal == 3 || ordinal == 5) {
            return;
        }

        // Example: the first failure keeps 1 s and the second doubles it to 2 s. The seventh would
        // reach 64 s and is clamped to 60.
        ++this.failureCount;
        if (this.failureCount > 1) {
            this.backoffSeconds *= 2;
            if (this.backoffSeconds > 60) {
                this.backoffSeconds = 60;
            }
        }

        // Removing first keeps at most one retry pending.
        this.mHandler.removeCallbacks(this.reconnectRunnable);
        this.mHandler.postDelayed(this.reconnectRunnable, this.backoffSeconds * 1000);
    }

    /**
     * A new call replaces any pending delay. With 0 seconds, isDelayed stays false and the
     * runnable still resets and connects almost at once.
     */
    public void postponeReconnect(int seconds) {
        this.delaySeconds = seconds;
        this.mHandler.removeCallbacks(this.delayRunnable);
        this.mHandler.postDelayed(this.delayRunnable, this.delaySeconds * 1000);
    }

    public void init() {
        EventBus.getInstance().subscribe(this, EventType.NETWORK_CHANGED);
        EventBus.getInstance().subscribe(this, EventType.STATE_CHANGED);
        EventBus.getInstance().subscribe(this, EventType.RETRY);
        EventBus.getInstance().subscribe(this, EventType.IDLE);
        // Seeds the cached state so the first NETWORK_CHANGED event is compared with the real
        // starting values.
        this.networkAvailable = AppVerifier.isNetworkConnected(AppRuntime.getContext());
        this.networkType = AppVerifier.getActiveNetworkType(AppRuntime.getContext());
        this.resetBackoff();
    }

    /**
     * Uses the cached network flag; tryConnect additionally requires AppRuntime.foreground to
     * already be true.
     */
    public void onForeground() {
        if (this.networkAvailable) {
            this.resetBackoff();
            this.tryConnect();
        }
    }

    boolean isDelayed() {
        return this.delaySeconds != 0;
    }

    public void resetBackoff() {
        this.mHandler.removeCallbacks(this.reconnectRunnable);
        this.backoffActive = false;
        this.failureCount = 0;
        this.backoffSeconds = 1;
    }

    @Override
    public void onEvent(EventType event, Object data) {
        switch (event) {
            case NETWORK_CHANGED:
                // The payload is an Integer network type, where -1 means no network. A null
                // payload would throw on unboxing.
                this.onNetworkChanged((Integer) data != -1);
                break;
            case STATE_CHANGED:
                this.handleState((ReportKinds.ReportKind) data);
                break;
            case RETRY:
                this.retryIfDisconnected();
                break;
            case IDLE:
                this.onIdle();
        }
    }

    private void handleState(ReportKinds.ReportKind state) {
        switch (state) {
            case RESET:
                this.resetBackoff();
                // RESET also lifts a postponed delay, so connect attempts are allowed again right
                // away.
                this.delaySeconds = 0;
                break;
            case FAILED:
                // In debug mode a failure also deactivates the tracking SDK before the retry is
                // scheduled.
                if (AppConfig.getInstance().isDebugMode()) {
                    TrackingSdk.setActive(false);
                }

                this.scheduleRetry();
        }
    }
}
