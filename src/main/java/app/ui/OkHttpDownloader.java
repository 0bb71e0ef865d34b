/*
 * Serves Picasso image loads through the HTTP client held by an AppConfig. load turns Picasso's
 * network policy into a Cache-Control header, runs the request synchronously, and returns the body
 * stream or throws for non-success codes. shutdown closes the client's disk cache.
 */
package app.ui;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;

import okhttp3.CacheControl;

/**
 * A Downloader which uses an HTTP client to retrieve remote images.
 */
public final class OkHttpDownloader implements Downloader {
    /**
     * Used by both load and shutdown; load dereferences it, so the instance needs the AppConfig
     * constructor.
     */
    private AppConfig client;

    public OkHttpDownloader() {
    }

    public OkHttpDownloader(AppConfig request) {
        this.client = request;
    }

    @Override
    public final Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
        int code;
        CacheControl cacheControl = null;
        CacheControl cacheControl1;
        // A policy of 0 sets no flags, so no Cache-Control header is added and the client's normal
        // caching applies.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl1 = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();

                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }

                cacheControl1 = builder.build();
            }

            cacheControl = cacheControl1;
        }

        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder()
                .url(uri.toString());

        if (cacheControl != null) {
            String headerValue = cacheControl.toString();
            // A builder given neither directive renders as an empty string, and the header is then
            // removed instead of being set empty.
            if (headerValue.length() == 0) {
                request.headers.removeAll("Cache-Control");
            } else {
                request.headers.set("Cache-Control", headerValue);
            }
        }


        okhttp3.Response raw = client.client.newCall(request.build().toOkHttp()).execute();
        HttpResponse response = new HttpResponse(raw);

        // Codes from 300 up close the body before throwing, so its stream is released; the message
        // reads like "404 Not Found".
        if (((code = response.code)) >= 300) {
            response.body.close();
            throw new Downloader.ResponseException(
                    new StringBuilder().append(code).append(" ").append(response.message).toString(),
                    networkPolicy, code);
        } else {
            // The cache flag comes from whether OkHttp served a cached response; the length is -1
            // when unknown.
            return new Downloader.Response(response.body.source().inputStream(), raw.cacheResponse() != null,
                    raw.body().contentLength());
        }
    }

    /** Closes the disk cache of the client, when it has one (Picasso's shutdown). */
    @Override
    public final void shutdown() {
        Object factory = client;
        if (factory instanceof AppConfig) {
            okhttp3.Cache cache = ((AppConfig) factory).client.cache();
            if (cache != null) {
                try {
                    cache.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
