package app.http;

import okhttp3.internal.connection.ConnectionPool;

/**
 * Runnable that repeatedly cleans up the connection pool, waiting between runs
 * until the pool reports that nothing is left to do.
 */
class CleanupRunnable implements Runnable {
    final ConnectionPool pool;

    CleanupRunnable(ConnectionPool pool) {
        this.pool = pool;
    }

    @Override
    public void run() {
        while (true) {
            long waitNanos = pool.cleanup(System.nanoTime());
            if (waitNanos == -1) return;
            if (waitNanos > 0) {
                long ms = waitNanos / 1000000;
                waitNanos -= (ms * 1000000);
                synchronized (pool) {
                    try {
                        pool.wait(ms, (int)waitNanos);
                    } catch (InterruptedException ignored) {

                    }
                }
            }
        }
    }
}
