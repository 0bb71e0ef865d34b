/*
 * Sends a pack code and beneficiary sex and parses the reply with InsuranceFramesParser. On
 * success it posts the parsed frames to the ItemCallback through publishHandler. parse reports
 * true even when parsing fails.
 */
package app.ui;

import org.xml.sax.InputSource;

/**
 * Health insurance - pack frames request.
 */
public class PackRequest extends BaseRequest {
	
	public ItemCallback listener;
	
	public PackRequest(String url, String pack, String sexBeneficiary, ItemCallback listener) {
		super(url, listener);
		
		this.listener = listener;
		
		// A null pack or sex is sent as the text "null" by String.valueOf.
		addRequestParameter("pack", String.valueOf(pack));
		addRequestParameter("sexBeneficiary", String.valueOf(sexBeneficiary));
		addRequestParameter("_wsversion", "1");
	}
	
	@Override
	public final boolean parse(InputSource i) {
		final InsuranceFramesParser parser = new InsuranceFramesParser();
		
		if (XmlParsing.parseXml(parser, i, this)) {
			
			publishHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onItem(parser.cInsuranceFrames);
					}
				}
			});
		}
		
		return true;
	}
}
