/*
 * A request base that resolves against the current session's base URL and always requires a body.
 * Subclasses may override getBaseUrl but not isBodyRequired.
 */
package app.ui;

public abstract class SimpleRequest extends AbstractServiceRequest {
    @Override
    public String getBaseUrl() {
        return CurrentSession.getBaseUrl();
    }

    @Override
    public final boolean isBodyRequired() {
        return true;
    }

    public SimpleRequest(String str, ServiceCallback serviceCallback) {
        super(str, serviceCallback);
    }

    public SimpleRequest(String str) {
        super(str);
    }
}
