package app.ui;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

/** A connection pool whose idle connections are closed after the given keep-alive. */
public final class IdleConnections {
    final ConnectionPool pool;

    public IdleConnections(long keepAlive, TimeUnit unit) {
        this.pool = new ConnectionPool(5, keepAlive, unit);
    }
}
