package app.ui;

/**
 * A stream request on the session's base URL. It does not require a session unless a subclass
 * says so.
 */
public abstract class AbstractServiceRequest extends BaseServiceCall {
    public AbstractServiceRequest(String url) {
        super(url);
    }

    public AbstractServiceRequest(String url, ServiceCallback callback) {
        super(url, callback);
    }

    @Override
    public String getBaseUrl() {
        return AppSession2.getBaseUrl();
    }

    @Override
    public boolean isBodyRequired() {
        return false;
    }
}
