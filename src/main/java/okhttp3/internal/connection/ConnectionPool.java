/*
 * Declared in OkHttp's internal package so it can construct RealConnectionPool and reach its
 * cleanup. Each instance owns one delegate built from the idle limit and keep-alive, and cleanup
 * passes now through unchanged.
 */
package okhttp3.internal.connection;

import java.util.concurrent.TimeUnit;

/**
 * An OkHttp connection pool whose cleanup pass, package-private in OkHttp, app.http.CleanupRunnable
 * runs: cleanup(now) evicts what has idled too long and returns the nanoseconds until the next pass,
 * or -1 when the pool is empty.
 */
public final class ConnectionPool {
    final RealConnectionPool delegate;

    public ConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        delegate = new RealConnectionPool(maxIdleConnections, keepAliveDuration, timeUnit);
    }

    public long cleanup(long now) {
        return delegate.cleanup(now);
    }
}
