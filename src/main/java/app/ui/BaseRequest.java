/*
 * A request base that fixes the base URL to the current session's. It marks the body as required,
 * and subclasses may still override that.
 */
package app.ui;

public abstract class BaseRequest extends BaseServiceCall {
	public BaseRequest(String url, ServiceCallback callback) {
		// Passes a byte flag of 0 to the superclass along with the callback; the one-argument
		// constructor does not pass it.
		super(url, callback, (byte) 0);
	}

	public BaseRequest(String url) {
		super(url);
	}

	@Override
	public final String getBaseUrl() {
		return CurrentSession.getBaseUrl();
	}

    @Override
    public boolean isBodyRequired() {
        return true;
    }
}
