/*
 * Builds a StateCounters object from a SAX parse of the reponse_CPTETA response: an overall total
 * and a list of per-state EtaStatus counters. Start tags create the root, the list and each
 * counter. End tags fill the current counter, append it when compteur_etat closes, and attach the
 * list when tab_compteur_etat closes. The two flags tell the overall total apart from a counter's
 * own total.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StateCountersHandler extends XmlResponseHandler {

	public StateCounters compteursParEtat;

	static String kName_CompteursParEtat = "reponse_CPTETA";
	static String kName_Total = "total";
	static String kName_ListeCompteursEtat = "tab_compteur_etat";
	static String kName_CompteurEtat = "compteur_etat";
	static String kName_CodeEta = "etat";
	static String kName_LibEta = "lib_eta";

	private ArrayList<EtaStatus> listeCompteursEtat;
	private EtaStatus compteurEtat;
	/**
	 * inCompteurEtat is cleared when each counter closes; inCompteursParEtat is never cleared
	 * after the root opens.
	 */
	private Boolean inCompteursParEtat = false;
	private Boolean inCompteurEtat = false;

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		buffer = null;
		try {
			if (localName.equals(kName_CompteursParEtat)) {
				compteursParEtat = new StateCounters();
				inCompteursParEtat = true;
			}
			else {
				if (localName.equals(kName_ListeCompteursEtat))
					listeCompteursEtat = new ArrayList<EtaStatus>();
				else {
					if (localName.equals(kName_CompteurEtat)) {
						compteurEtat = new EtaStatus();
						inCompteurEtat = true;
					}
				}
			}
		} catch (Exception ex)
		{
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		try {
			if (localName.equals("code_retour"))
			{
				try {
					returnCode = Integer.parseInt(buffer);
					return;
				} catch(NumberFormatException e) {
					throw new SAXException("Error while parsing return code " + buffer);
				}
			}
			if (localName.equals("msg_retour"))
			{
				returnMessage = buffer;
				return;
			}
			// "total" outside any state counter is the overall total
			if (localName.equals(kName_Total)) {
				// Inside a counter this test fails, and control falls through to the counter-total
				// branch at the end.
				if (inCompteursParEtat) {
					if (!inCompteurEtat) {
						try {
							if (buffer == null)
								return;
							compteursParEtat.setTotal(Integer.valueOf(buffer));
						} catch (Exception e) {
							return;
						}
						return;
					}
				}
			}
			if (localName.equals(kName_ListeCompteursEtat)) {
				compteursParEtat.setListeCompteursEtat(listeCompteursEtat);
				return;
			}
			// If no list is open, listeCompteursEtat is null, the add throws, and the general
			// catch drops the counter.
			if (localName.equals(kName_CompteurEtat)) {
				listeCompteursEtat.add(compteurEtat);
				inCompteurEtat = false;
				return;
			}
			if (localName.equals(kName_CodeEta)) {
				compteurEtat.setCodeEta(buffer);
				return;
			}
			if (localName.equals(kName_LibEta)) {
				compteurEtat.setLibEta(buffer);
				return;
			}
			if (localName.equals(kName_Total)) {
				if (inCompteurEtat) {
					try {
						if (buffer == null)
							return;
						// "7" sets 7 on the counter; a null buffer returns early, and bad text is
						// caught, leaving the total unset.
						compteurEtat.setTotal(Integer.valueOf(buffer));
					} catch (Exception e) {
						return;
					}
					return;
				}
			}
		} catch (SAXException e) {throw e;
		} catch (Exception e) {return;}

	}
}
