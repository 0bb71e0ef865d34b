package app.ui;

/**
 * A JSON-capable stream request on the session's base URL (see BaseReactiveRequest), under the name the
 * service requests extend. It does not require a session unless a subclass says so.
 */
public abstract class AbstractServiceRequest extends BaseReactiveRequest {
    public AbstractServiceRequest(String url) {
        super(url);
    }

    public AbstractServiceRequest(String url, ServiceCallback callback) {
        super(url, callback);
    }
}
