/*
 * A multipart request base that makes every subclass resolve against the session base URL, send a
 * body, and encode it as UTF-8. All three overrides are final, so subclasses can't change them.
 */
package app.ui;

public abstract class BaseEncodedRequest
		extends MultipartWebServiceRequest {
	public BaseEncodedRequest(String url, ServiceCallback callback) {
		super(url, callback);
	}

	@Override
	public final String getBaseUrl() {
		return CurrentSession.getBaseUrl();
	}

	@Override
	public final boolean isBodyRequired() {
		return true;
	}

	@Override
	public final String getEncoding() {
		return "UTF-8";
	}
}
