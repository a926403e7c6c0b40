/*
 * Runnable posted by scheduleConnect when its forced delay ends; it clears the delay and the
 * backoff and then tries to connect.
 */
package ads.tracking;

class ResetAndConnectTask implements Runnable {
    final ConnectionScheduler owner;

    ResetAndConnectTask(ConnectionScheduler ConnectionManager) {
        this.owner = ConnectionManager;
    }

    @Override
    public void run() {
        // The delay must be cleared first, because connectIfReady returns at once while isDelayed
        // is true.
        this.owner.delaySeconds = 0;
        this.owner.resetRetry();
        this.owner.connectIfReady();
    }
}
