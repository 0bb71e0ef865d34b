/*
 * Requests are built through Builder, and build refuses a missing url. The constructor turns the
 * builder's header list into a HeaderSet. The static of converts an okhttp3.Request into this
 * form, and toOkHttp converts it back, which is how HttpCall runs it.
 */
package app.ui;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/** An HTTP request (okhttp3.Request shape with public fields). */
public class HttpRequest {
    public final HttpUrl url;
    public final String method;
    public final HeaderSet headers;
    public final RequestBody body;

    HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // HeaderSet.Builder.build copies the list, so later edits to the builder leave this
        // request unchanged.
        this.headers = builder.headers.build();
        this.body = builder.body;
    }

    static HttpRequest of(okhttp3.Request request) {
        Builder builder = new Builder();
        builder.url = request.url();
        builder.method = request.method();
        // Names and values are appended as pairs straight into the list, which skips the checks
        // and value trimming of HeaderSet.Builder.add.
        for (int i = 0; i < request.headers().size(); i++) {
            builder.headers.items.add(request.headers().name(i));
            builder.headers.items.add(request.headers().value(i));
        }
        builder.body = request.body();
        return builder.build();
    }

    okhttp3.Request toOkHttp() {
        return new okhttp3.Request.Builder().url(url).headers(headers.toHeaders()).method(method, body).build();
    }

    public static class Builder {
        public HttpUrl url;
        public String method = "GET";
        public HeaderSet.Builder headers;
        public RequestBody body;

        public Builder() {
            this.headers = new HeaderSet.Builder();
        }

        /**
         * Headers are copied through newBuilder, so editing them leaves the source request alone,
         * but the body is the same object.
         */
        public Builder(HttpRequest request) {
            this.url = request.url;
            this.method = request.method;
            this.headers = request.headers.newBuilder();
            this.body = request.body;
        }

        public Builder url(String url) {
            // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
            // https URL.
            this.url = HttpUrl.get(url);
            return this;
        }

        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpRequest(this);
        }
    }

    /**
     * Overriding url returns RequestBuilder, so addHeader can follow it in one chain.
     */
    public static class RequestBuilder extends Builder {
        @Override
        public RequestBuilder url(String url) {
            super.url(url);
            return this;
        }

        /**
         * Goes through HeaderSet.Builder.add, which rejects invalid names or values and trims the
         * value.
         */
        public RequestBuilder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }
    }
}
