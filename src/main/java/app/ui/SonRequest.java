/*
 * Sends twelve beneficiary, guarantee and amount values and parses the reply with
 * InsuranceRebateHandler. On success it posts cInsuranceRefundSampleClient to the EventCallback
 * through publishHandler. parse returns true whatever the outcome.
 */
package app.ui;

import org.xml.sax.InputSource;

/**
 * Health insurance - refund sample request for a care type.
 */
public class SonRequest extends BaseRequest {
	
	public EventCallback listener;
	
	public SonRequest(String url, String codPrd, String numAdh, String prnBen, String codRelBen, String rgm, SmartDate datNaiBen, String ranNaiBen, String codGar, String codOpn, String typSon, String dtlSon, String mntFraRee, EventCallback listener) {
		super(url, listener);
		
		this.listener = listener;
		
		// Values passed through String.valueOf are never omitted; a null becomes the text "null".
		addRequestParameter("CodPrd", String.valueOf(codPrd));
		addRequestParameter("NumAdh", String.valueOf(numAdh));
		addRequestParameter("PrnBen", String.valueOf(prnBen));
		addRequestParameter("CodRelBen", String.valueOf(codRelBen));
		addRequestParameter("Rgm", String.valueOf(rgm));
		// Unlike the other values, datNaiBen is formatted as eight-digit year-month-day text and
		// must not be null, since toString is called on it directly.
		addRequestParameter("DatNaiBen", datNaiBen.toString("yyyyMMdd"));
		addRequestParameter("RanNaiBen", String.valueOf(ranNaiBen));
		addRequestParameter("CodGar", String.valueOf(codGar));
		addRequestParameter("CodOpn", String.valueOf(codOpn));
		addRequestParameter("TypSon", String.valueOf(typSon));
		addRequestParameter("DtlSon", String.valueOf(dtlSon));
		// mntFraRee is sent as the caller's string, with no numeric check or formatting.
		addRequestParameter("MntFraRee", String.valueOf(mntFraRee));
		addRequestParameter("_wsversion", "1");
	}
	
	@Override
	public final boolean parse(InputSource i) {
		final InsuranceRebateHandler parser = new InsuranceRebateHandler();
		
		if (XmlParsing.parseXml(parser, i, this)) {
			
			publishHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onEvent(parser.cInsuranceRefundSampleClient);
					}
				}
			});
		}
		
		return true;
	}
}
