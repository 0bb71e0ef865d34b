/*
 * Declares that no request body is needed and parses the reply with PagedResultParser; only when
 * WebServiceParsing succeeds is the result cast to ReportResult and posted to the listener through
 * publishHandler, otherwise parse returns false.
 */
package app.ui;

import org.xml.sax.InputSource;

/**
 * Request whose response is handed to a ReportCallback.
 */
public class AuthRequest extends BaseRequest {
	
	public ReportCallback listener;
	
	public AuthRequest(String url, ReportCallback listener) {
		super(url, listener);
		
		this.listener = listener;
	}
	
	@Override
	public final boolean isBodyRequired() {
		return false;
	}
	
	@Override
	public final boolean parse(InputSource i) {
		final PagedResultParser parser = new PagedResultParser();
		
		if (WebServiceParsing.parseResponse(parser, i, this)) {
			
			publishHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onReport((ReportResult) parser.webServiceResponse);
					}
				}
			});

			return true;
		}
		
		return false;
	}
}
