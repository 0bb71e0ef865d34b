/*
 * Builds one OkHttpClient from a Builder's timeouts, cache, connection pool, fixed headers and
 * interceptors, and keeps that Builder. newBuilder copies those settings into a new Builder, so a
 * variant client can be configured and built without changing this one.
 */
package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The HTTP client of the web services, built on okhttp3.OkHttpClient. */
public final class AppConfig {
    public final OkHttpClient client;
    private final Builder settings;

    public AppConfig(Builder builder) {
        this.settings = builder;
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS);
        // No cache or pool is set on OkHttp when the field is null.
        if (builder.cache != null) {
            okBuilder.cache(builder.cache);
        }
        if (builder.connectionPool != null) {
            okBuilder.connectionPool(builder.connectionPool.pool);
        }
        final HeaderSet headers = builder.headers;
        if (headers != null) {
            // The header interceptor is added before the builder's own interceptors, so those see
            // the headers already set.
            okBuilder.addInterceptor(new okhttp3.Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    okhttp3.Request.Builder request = chain.request().newBuilder();
                    // items alternate name and value: ["A", "1", "B", "2"] sets A: 1 then B: 2.
                    // header replaces any same-named header already on the request.
                    for (int i = 0; i < headers.items.size(); i += 2) {
                        request.header(headers.items.get(i), headers.items.get(i + 1));
                    }
                    return chain.proceed(request.build());
                }
            });
        }
        for (okhttp3.Interceptor interceptor : builder.interceptors) {
            okBuilder.addInterceptor(interceptor);
        }
        this.client = okBuilder.build();
    }

    public AppConfig() {
        this(new Builder());
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // The interceptor list is copied into the new builder's own list. The header set, pool and
        // cache objects are shared with this client.
        builder.interceptors.addAll(settings.interceptors);
        builder.connectTimeout = settings.connectTimeout;
        builder.readTimeout = settings.readTimeout;
        builder.writeTimeout = settings.writeTimeout;
        builder.connectionPool = settings.connectionPool;
        builder.headers = settings.headers;
        builder.cache = settings.cache;
        return builder;
    }

    public static final class Builder {
        public final List<okhttp3.Interceptor> interceptors = new ArrayList<>();
        /**
         * Timeouts are in milliseconds, so the defaults are 10 seconds each.
         */
        public int connectTimeout = 10_000;
        public int readTimeout = 10_000;
        public int writeTimeout = 10_000;
        public IdleConnections connectionPool;
        /** Disk cache of the responses; none when null. */
        public okhttp3.Cache cache;
        HeaderSet headers;

        /** Headers added to every request of the client. */
        public void setHeaders(HeaderSet headers) {
            this.headers = headers;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            // The result of Timeouts.create is stored as the millisecond value that the
            // constructor passes to OkHttp.
            connectTimeout = Timeouts.create("timeout", timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeout = Timeouts.create("timeout", timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            writeTimeout = Timeouts.create("timeout", timeout, unit);
            return this;
        }

        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
