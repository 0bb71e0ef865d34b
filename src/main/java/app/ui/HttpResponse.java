package app.ui;

/** An HTTP response (okhttp3.Response shape with public fields). */
public final class HttpResponse extends aew {
    public final int code;
    public final String message;
    public final EventType headers;
    public final ResponseBody2 body;
    public final HttpRequest request;

    HttpResponse(okhttp3.Response raw) {
        super(raw);
        this.code = raw.code();
        this.message = raw.message();
        this.headers = (EventType) AUX;
        this.body = aUx;
        this.request = HttpRequest.of(raw.request());
    }

    public int code() {
        return code;
    }

    public ResponseBody2 body() {
        return body;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + ", url=" + request.url + "}";
    }
}
