/*
 * Copies the status code, message, headers (as EventType), body and originating request out of an
 * okhttp3.Response once, at construction, and exposes them as public fields and accessors.
 */
package app.ui;

/** An HTTP response (okhttp3.Response shape with public fields). */
public final class HttpResponse {
    public final int code;
    public final String message;
    public final EventType headers;
    public final okhttp3.ResponseBody body;
    public final HttpRequest request;

    HttpResponse(okhttp3.Response raw) {
        this.code = raw.code();
        this.message = raw.message();
        this.headers = EventType.of(raw.headers());
        // The body is the response's own ResponseBody, which is kept and not copied.
        this.body = raw.body();
        this.request = HttpRequest.of(raw.request());
    }

    public int code() {
        return code;
    }

    public okhttp3.ResponseBody body() {
        return body;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + ", url=" + request.url + "}";
    }
}
