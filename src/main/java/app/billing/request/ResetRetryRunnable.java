/*
 * Runs when a postponeReconnect delay expires. It clears the delay, restores the 1-second backoff
 * and attempts a connection at once.
 */
package app.billing.request;

class ResetRetryRunnable implements Runnable {
    final ConnectionManager manager;

    ResetRetryRunnable(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.delaySeconds = 0;
        manager.resetBackoff();
        manager.tryConnect();
    }
}
