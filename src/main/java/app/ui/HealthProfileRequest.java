/*
 * Health profile request that callers can only get from newInstance, because the constructor is
 * private; newInstance fixes the page path and every filter value. The constructor sends those
 * values as parameters. parse feeds the reply to InsuranceProfileHandler and, on success, posts a
 * bare onAction call to the listener through publishHandler. No parsed data is handed to the
 * listener.
 */
package app.ui;

import org.xml.sax.InputSource;

/**
 * Health insurance - profile request.
 */
public class HealthProfileRequest extends BaseRequest {
	
	public ActionListener listener;
	
	public static HealthProfileRequest newInstance(ActionListener listener) {
		return new HealthProfileRequest(
				"assur/ProfilSante_001.aspx",
				"sante", "P", "SANTE SMART",
				"", "N","", "",
				listener);
	}
	
	private HealthProfileRequest(String url, String domaine,
								 String typFltCtr, String valFltCtr, String fltSitCtr,
								 String offreComCtr, String offreComTiers,
								 String emissReg,
								 ActionListener listener) {
		super(url, listener);
		
		this.listener = listener;
		
		// String.valueOf writes a null as the text "null"; the empty strings from newInstance are
		// sent as empty values.
		addRequestParameter("Domaine", String.valueOf(domaine));
		addRequestParameter("TypFltCtr", String.valueOf(typFltCtr));
		addRequestParameter("ValFltCtr", String.valueOf(valFltCtr));
		addRequestParameter("FltSitCtr", String.valueOf(fltSitCtr));
		addRequestParameter("OffreComCtr", String.valueOf(offreComCtr));
		addRequestParameter("OffreComTiers", String.valueOf(offreComTiers));
		addRequestParameter("EmissReg", String.valueOf(emissReg));
		addRequestParameter("_wsversion", "1");
	}
	
	@Override
	public final boolean parse(InputSource i) {
		InsuranceProfileHandler parser = new InsuranceProfileHandler();
		
		if (XmlParsing.parseXml(parser, i, this)) {
			
			publishHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onAction();
					}
				}
			});
		}
		
		// True is returned whether or not parsing succeeded.
		return true;
	}
}
