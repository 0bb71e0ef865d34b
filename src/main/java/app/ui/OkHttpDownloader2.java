/*
 * Picasso Downloader backed by the OkHttp 2 client. The Context constructor takes a cache
 * directory from CacheUtils, sizes the cache and builds a client with 15 s connect and 20 s
 * read/write timeouts; the no-arg constructor uses a plain client. load() maps Picasso's
 * network-policy bits onto an OkHttp CacheControl, runs the request synchronously and wraps the
 * body stream. shutdown() closes the disk cache when the client has one.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;
import com.squareup.picasso.Downloader;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class OkHttpDownloader2 implements Downloader {
  private OkHttpClient client;

  public OkHttpDownloader2() {
    this(new OkHttpClient());
  }

  public OkHttpDownloader2(Context context) {
    this(CacheUtils.createDefaultCacheDir(context));
  }

  private OkHttpDownloader2(OkHttpClient client) {
    this.client = client;
  }

  private OkHttpDownloader2(File cacheDir) {
    this(cacheDir, CacheUtils.calculateDiskCacheSize(cacheDir));
  }

  private OkHttpDownloader2(File cacheDir, long maxSize) {
    client = new OkHttpClient();
    client.setConnectTimeout(15000L, TimeUnit.MILLISECONDS);
    client.setReadTimeout(20000L, TimeUnit.MILLISECONDS);
    client.setWriteTimeout(20000L, TimeUnit.MILLISECONDS);
    // If the cache cannot be created, the exception is swallowed and the client keeps its timeouts
    // but has no disk cache.
    try {
      client.setCache(new Cache(cacheDir, maxSize));
    } catch (IOException ignored) {
    }
  }

  @Override public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
    CacheControl cacheControl = null;
    // A policy of 0 attaches no CacheControl, leaving OkHttp's normal HTTP cache rules in charge.
    if (networkPolicy != 0) {
      if (NetworkPolicyFlags.isOfflineOnly(networkPolicy)) {
        // Offline-only forces the answer to come from the cache, without going to the network.
        cacheControl = CacheControl.FORCE_CACHE;
      } else {
        CacheControl.Builder builder = new CacheControl.Builder();
        if (!NetworkPolicyFlags.shouldReadFromDiskCache(networkPolicy)) {
          builder.noCache();
        }
        if (!NetworkPolicyFlags.shouldWriteToDiskCache(networkPolicy)) {
          builder.noStore();
        }
        cacheControl = builder.build();
      }
    }

    Request.Builder builder = new Request.Builder().url(uri.toString());
    if (cacheControl != null) {
      builder.cacheControl(cacheControl);
    }

    com.squareup.okhttp.Response response = client.newCall(builder.build()).execute();
    int responseCode = response.code();
    // Any status of 300 or more closes the body and throws a ResponseException. Its message
    // combines the code and the reason, such as "404 Not Found", and it also carries the policy
    // and the code.
    if (responseCode >= 300) {
      response.body().close();
      throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
    }

    // A cache response is present when OkHttp served or validated the reply from its disk cache.
    boolean fromCache = response.cacheResponse() != null;

    ResponseBody responseBody = response.body();
    // The caller receives the open body stream; contentLength is -1 when the server gave no
    // length.
    return new Downloader.Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
  }

  /** Closes the disk cache of the client, when it has one (Picasso's shutdown). */
  @Override
  public void shutdown() {
    Cache cache = client.getCache();
    if (cache != null) {
      try {
        cache.close();
      } catch (IOException ignored) {
      }
    }
  }
}
