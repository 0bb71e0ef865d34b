/*
 * Builds an OperationList from a SAX parse of the reponse_LSTOPE response: paging counts at root
 * level plus a list of OperationSummary entries. startElement creates the root, the tab_ope list
 * and each ope entry as they open. endElement fills the current entry from buffer, appends it when
 * ope closes, and attaches the list to the root when tab_ope closes. No tag name is used at two
 * levels, so no open-block flags are needed.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OperationListHandler extends XmlResponseHandler {

	public OperationList listeOperations;

	static String kName_ListeOperations = "reponse_LSTOPE";
	static String kName_NbPge = "nb_pge";
	static String kName_NbTotPge = "nb_tot_pge";
	static String kName_OccMax = "occ_max";
	static String kName_ListeOpe = "tab_ope";
	static String kName_Operation = "ope";
	static String kName_CleOpe = "cle_ope";
	static String kName_Titre = "titre";
	static String kName_SousTitre = "sous_titre";
	static String kName_Valeur = "valeur";
	static String kName_InfoCompLib1 = "info_comp_lib_1";
	static String kName_InfoCompVal1 = "info_comp_val_1";
	static String kName_InfoCompLib2 = "info_comp_lib_2";
	static String kName_InfoCompVal2 = "info_comp_val_2";
	static String kName_InfoCompLib3 = "info_comp_lib_3";
	static String kName_InfoCompVal3 = "info_comp_val_3";

	/**
	 * Working list and current entry; endElement writes to whichever entry the latest ope start
	 * tag created.
	 */
	private ArrayList<OperationSummary> listeOpe;
	private OperationSummary operation;

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Cleared at each start tag, so the integer fields check for null before conversion.
		buffer = null;
		try {
			if (localName.equals(kName_ListeOperations)) {
				listeOperations = new OperationList();
			} else {
				if (localName.equals(kName_ListeOpe)) {
					listeOpe = new ArrayList<OperationSummary>();
				} else {
					if (localName.equals(kName_Operation)) {
						operation = new OperationSummary();
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		try {
			if (localName.equals("code_retour")) {
				try {
					// A null or non-numeric code becomes a SAXException quoting the text.
					returnCode = Integer.parseInt(buffer);
					return;
				} catch (NumberFormatException e) {
					throw new SAXException("Error while parsing return code " + buffer);
				}
			}
			if (localName.equals("msg_retour")) {
				returnMessage = buffer;
				return;
			}
			// nb_pge, nb_tot_pge and occ_max are converted with Integer.valueOf, so "3" gives 3;
			// text that is not a plain integer is caught and the field stays unset.
			if (localName.equals(kName_NbPge)) {
				try {
					if (buffer == null)
						return;
					listeOperations.setNbPge(Integer.valueOf(buffer));
				} catch (Exception e) {
					return;
				}
				return;
			}
			if (localName.equals(kName_NbTotPge)) {
				try {
					if (buffer == null)
						return;
					listeOperations.setNbTotPge(Integer.valueOf(buffer));
				} catch (Exception e) {
					return;
				}
				return;
			}
			if (localName.equals(kName_OccMax)) {
				try {
					if (buffer == null)
						return;
					listeOperations.setOccMax(Integer.valueOf(buffer));
				} catch (Exception e) {
					return;
				}
				return;
			}
			if (localName.equals(kName_ListeOpe)) {
				// Attaching at close time works because the entries were appended to this same
				// list object as each ope closed.
				listeOperations.setListeOpe(listeOpe);
				return;
			}
			if (localName.equals(kName_Operation)) {
				listeOpe.add(operation);
				return;
			}
			// The operation key is parsed as an int, so a key such as "A12", or one above
			// Integer.MAX_VALUE, is caught and left unset rather than stopping the parse.
			if (localName.equals(kName_CleOpe)) {
				try {
					if (buffer == null)
						return;
					operation.setCleOpe(Integer.valueOf(buffer));
				} catch (Exception e) {
					return;
				}
				return;
			}
			if (localName.equals(kName_Titre)) {
				operation.setTitre(buffer);
				return;
			}
			if (localName.equals(kName_SousTitre)) {
				operation.setSousTitre(buffer);
				return;
			}
			if (localName.equals(kName_Valeur)) {
				operation.setValeur(buffer);
				return;
			}
			if (localName.equals(kName_InfoCompLib1)) {
				operation.setInfoCompLib1(buffer);
				return;
			}
			if (localName.equals(kName_InfoCompVal1)) {
				operation.setInfoCompVal1(buffer);
				return;
			}
			if (localName.equals(kName_InfoCompLib2)) {
				operation.setInfoCompLib2(buffer);
				return;
			}
			if (localName.equals(kName_InfoCompVal2)) {
				operation.setInfoCompVal2(buffer);
				return;
			}
			if (localName.equals(kName_InfoCompLib3)) {
				operation.setInfoCompLib3(buffer);
				return;
			}
			if (localName.equals(kName_InfoCompVal3)) {
				operation.setInfoCompVal3(buffer);
				return;
			}
		} catch (SAXException e) {
			throw e;
		} catch (Exception e) {
			return;
		}

	}
}
