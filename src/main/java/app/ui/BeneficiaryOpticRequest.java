/*
 * Sends nine beneficiary and guarantee values plus a fixed _wsversion of 1, parses the reply with
 * IntegralOpticParser, and on success posts the parser's cInsuranceIntegralOptic to the
 * DataCallback through publishHandler.
 */
package app.ui;

import org.xml.sax.InputSource;

/**
 * Health insurance - beneficiary optic request.
 */
public class BeneficiaryOpticRequest extends BaseRequest {
	
	public DataCallback listener;
	
	LibraryRecord cInsuranceIntegralOptic = new LibraryRecord();
	
	public BeneficiaryOpticRequest(String url, String codPrd, String numAdh, String prnBen, String codRelBen, String datNaiBen, String ranNaiBen, String codGar, String codOpn, String typCor, DataCallback listener) {
		super(url, listener);
		
		this.listener = listener;
		
		// String.valueOf turns a null argument into the text "null", so each of these parameters
		// is always sent.
		addRequestParameter("CodPrd", String.valueOf(codPrd));
		addRequestParameter("NumAdh", String.valueOf(numAdh));
		addRequestParameter("PrnBen", String.valueOf(prnBen));
		addRequestParameter("CodRelBen", String.valueOf(codRelBen));
		addRequestParameter("DatNaiBen", String.valueOf(datNaiBen));
		addRequestParameter("RanNaiBen", String.valueOf(ranNaiBen));
		addRequestParameter("CodGar", String.valueOf(codGar));
		addRequestParameter("CodOpn", String.valueOf(codOpn));
		addRequestParameter("TypCor", String.valueOf(typCor));
		addRequestParameter("_wsversion", "1");
	}
	
	@Override
	public final boolean parse(InputSource i) {
		final IntegralOpticParser parser = new IntegralOpticParser();
		
		if (XmlParsing.parseXml(parser, i, this)) {
			
			publishHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onData(parser.cInsuranceIntegralOptic);
					}
				}
			});
		}
		
		// True is returned even when XmlParsing.parseXml fails; in that case the listener is
		// simply not called.
		return true;
	}
}
