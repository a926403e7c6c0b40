/*
 * Runnable that ConnectionScheduler posts for backoff retries. Running it only calls
 * connectIfReady, so the delay, foreground and network checks still apply at that moment.
 */
package ads.tracking;

class ConnectTask implements Runnable {
    final ConnectionScheduler owner;

    ConnectTask(ConnectionScheduler ConnectionManager) {
        this.owner = ConnectionManager;
    }

    @Override
    public void run() {
        this.owner.connectIfReady();
    }
}
