/*
 * Posted by ConnectionManager as its delayed backoff retry, and re-enters tryConnect.
 */
package app.billing.request;

class ConnectRunnable implements Runnable {
    final ConnectionManager manager;

    ConnectRunnable(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.tryConnect();
    }
}
