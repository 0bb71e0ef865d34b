/*
 * Sends the five given codes and parses the reply with InsuranceRefundHandler through
 * IndicatorDrawer.parseXml. On success it posts cInsuranceRefundSampleClientHospi to the
 * ListCallback through publishHandler. parse returns true in every case, so a failed parse just
 * skips the callback.
 */
package app.ui;

import org.xml.sax.InputSource;

/**
 * Health insurance - refund sample request for a guarantee.
 */
public class RefundHospitalRequest extends BaseRequest {
	
	public ListCallback listener;
	
	public RefundHospitalRequest(String url, String codPrd, String numAdh, String codGar, String codOpn, String rgm, ListCallback listener) {
		super(url, listener);
		
		this.listener = listener;
		
		// Null arguments become the text "null" through String.valueOf rather than being left out.
		addRequestParameter("CodPrd", String.valueOf(codPrd));
		addRequestParameter("NumAdh", String.valueOf(numAdh));
		addRequestParameter("CodGar", String.valueOf(codGar));
		addRequestParameter("CodOpn", String.valueOf(codOpn));
		addRequestParameter("Rgm", String.valueOf(rgm));
		addRequestParameter("_wsversion", "1");
	}
	
	@Override
	public final boolean parse(InputSource i) {
		final InsuranceRefundHandler parser = new InsuranceRefundHandler();
		
		if (IndicatorDrawer.parseXml(parser, i, this)) {
			
			publishHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onList(parser.cInsuranceRefundSampleClientHospi);
					}
				}
			});
		}
		
		return true;
	}
}
