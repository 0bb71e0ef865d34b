package app.ui;

/** A web-service request as the stream requests extend it. */
public abstract class RequestToken extends WebServiceRequest {
    public RequestToken(String url, ServiceCallback callback, boolean synchronous) {
        super(url, callback, synchronous);
    }

    public RequestToken(String url, ServiceCallback callback) {
        super(url, callback);
    }
}
