package app.ui;

import java.io.InputStream;

import okhttp3.MediaType;
import okio.BufferedSource;

/** A response body (okhttp3.ResponseBody); close it after reading. */
public final class ResponseBody2 implements java.io.Closeable {
    private final okhttp3.ResponseBody body;

    ResponseBody2(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public BufferedSource source() {
        return body.source();
    }

    public MediaType contentType() {
        return body.contentType();
    }

    public MediaType AUx() {
        return contentType();
    }

    public Source aUx() {
        return new Source(body.source());
    }

    public long contentLength() {
        return body.contentLength();
    }

    public InputStream byteStream() {
        return body.byteStream();
    }

    public String string() throws java.io.IOException {
        return body.string();
    }

    @Override
    public void close() {
        body.close();
    }

    /** The body's source; Con opens it as a stream. */
    public static final class Source {
        private final BufferedSource source;

        Source(BufferedSource source) {
            this.source = source;
        }

        public InputStream Con() {
            return source.inputStream();
        }
    }
}
