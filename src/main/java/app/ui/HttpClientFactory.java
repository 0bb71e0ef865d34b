/*
 * Builds HTTP client configurations with CookieInterceptor, optional extra headers, fixed timeouts
 * and a connection pool built with a 2-second duration. The static fields hold shared headers and
 * two clients, but nothing here assigns them. An instance built with view settings holds an
 * IndicatorAnimator in config instead.
 */
package app.ui;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class HttpClientFactory {
  public static HashMap<String, String> defaultHeaders = null;
  public static AppConfig defaultClient = null;
  public static AppConfig cookieClient = null;
  public IndicatorAnimator config;

  public HttpClientFactory() {
  }

  /**
   * Creates a client with the cookie interceptor, the given headers and fixed timeouts.
   *
   * @param headers the headers to add to the client, may be null
   */
  public static AppConfig createClient(HashMap<String, String> headers) {
    AppConfig.Builder builder = new AppConfig.Builder();

    CookieInterceptor cookieInterceptor = new CookieInterceptor();
    Intrinsics.checkNotNullParameter(cookieInterceptor, "");
    builder.interceptors.add(cookieInterceptor);

    // With null headers no header set is applied and the builder keeps its own headers.
    if (headers != null) {
      applyHeaders(builder, headers);
    }
    TimeUnit timeUnit = TimeUnit.MILLISECONDS;

    Intrinsics.checkNotNullParameter(timeUnit, "");
    // The connect timeout is 20 000 ms; the read and write timeouts below are 40 000 ms each.
    builder.connectTimeout = Timeouts.create("timeout", 20 * 1000, timeUnit);

    Intrinsics.checkNotNullParameter(timeUnit, "");
    builder.readTimeout = Timeouts.create("timeout", 40 * 1000, timeUnit);

    Intrinsics.checkNotNullParameter(timeUnit, "");
    builder.writeTimeout = Timeouts.create("timeout", 40 * 1000, timeUnit);

    IdleConnections idleConnections = new IdleConnections(2L, TimeUnit.SECONDS);
    Intrinsics.checkNotNullParameter(idleConnections, "");
    builder.connectionPool = idleConnections;

    return new AppConfig(builder);
  }

  private static void applyHeaders(AppConfig.Builder builder, HashMap<String, String> headers) {
    HeaderSet.Builder headerBuilder = new HeaderSet.Builder();
    // A header the builder rejects with IllegalArgumentException is skipped, so one bad key or
    // value does not stop the others from being added.
    for (String header : headers.keySet()) {
      try {
        headerBuilder.add(header, headers.get(header));
        headers.get(header);
      } catch (IllegalArgumentException exception) {
      }
    }
    HeaderSet headerSet = new HeaderSet(CollectionUtils.toList((Iterable) headerBuilder.items), null, 2, null);
    builder.setHeaders(headerSet);
  }

  public HttpClientFactory(ViewSettings viewSettings, AnimatorFactory.Listener listener) {
    config = new IndicatorAnimator(viewSettings, listener);
  }
}
