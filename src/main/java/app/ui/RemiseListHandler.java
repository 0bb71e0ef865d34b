/*
 * Builds a RemiseListing from a SAX stream of the LSTREM response: startElement creates the
 * container objects as their tags open, and endElement fills them from the text in buffer as tags
 * close. The listing, the current list and the current summary are shared across callbacks, so a
 * summary's field tags must close between its rem tag opening and closing. Elements not named by
 * the constants are ignored, and only a bad return code stops the parse.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Classe qui gère les réponses XML de la requête LSTREM (liste paginée des
 * remises).
 */
public class RemiseListHandler extends XmlResponseHandler {
	// Liste des remises
	private ReminderSummary remise;
	/**
	 * Collects each closed rem summary; it is handed to the listing only when tab_rem closes.
	 */
	private ArrayList<ReminderSummary> listeRem;
	public RemiseListing listeRemises;

	// Variables génériques de la requête LSTREM
	static String kName_ListeRemises = "reponse_LSTREM";
	static String kName_NbPge = "nb_pge";
	static String kName_NbTotPge = "nb_tot_pge";
	static String kName_NbLignes = "nb_lignes";
	static String kName_NbTotLignes = "nb_tot_lignes";
	static String kName_ListeRem = "tab_rem";
	static String kName_Remise = "rem";

	/**
	 * Summary fields are matched by name alone, so they go to the most recently created summary,
	 * or are dropped if none exists yet.
	 */
	static String kName_CleRem = "cle_rem";
	static String kName_RefRem = "ref_rem";
	static String kName_Titre = "titre";
	static String kName_SousTitre = "sous_titre";
	static String kName_Valeur = "valeur";
	static String kName_InfoCompLib1 = "info_comp_lib_1";
	static String kName_InfoCompVal1 = "info_comp_val_1";
	static String kName_InfoCompLib2 = "info_comp_lib_2";
	static String kName_InfoCompVal2 = "info_comp_val_2";
	static String kName_InfoCompLib3 = "info_comp_lib_3";
	static String kName_InfoCompVal3 = "info_comp_val_3";

	@Override
	public void startDocument() throws SAXException {

	}

	/***
	 * Détecte les différentes balises de données inclues dans la
	 * réponse XML.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		// Réinitialise le contenu du buffer de lecture XML.
		buffer = null;
		// A failure here, such as a null localName, is swallowed and the matching object is not
		// created.
		try {
			if (localName.equals(kName_ListeRemises)) {
				listeRemises = new RemiseListing();
			} else if (localName.equals(kName_ListeRem)) {
				listeRem = new ArrayList<ReminderSummary>();
			} else if (localName.equals(kName_Remise)) {
				remise = new ReminderSummary();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		try {
			// Récupère le code retour et met à jour les attributs
			// de la classe parente.
			if (localName.equals("code_retour")) {
				// A missing or non-numeric code, e.g. null or "12a", raises NumberFormatException,
				// turned into a SAXException that the outer catch rethrows.
				try {
					returnCode = Integer.parseInt(buffer);
				} catch (NumberFormatException n) {
					throw new SAXException("Error while parsing return code " + buffer);
				}
			}

			// message retour
			else if (localName.equals("msg_retour")) {
				returnMessage = buffer;
			}

			else if (localName.equals(kName_NbPge)) {
				try {
					// An empty element leaves buffer null from startElement, so returning keeps
					// the previous count; "3" sets 3, while "x3" is dropped by the empty catch.
					if (buffer == null)
						return;
					listeRemises.setNbPge(Integer.valueOf(buffer).intValue());
				} catch (Exception e) {
				}
			} else if (localName.equals(kName_NbTotPge)) {
				try {
					if (buffer == null)
						return;
					listeRemises.setNbTotPge(Integer.valueOf(buffer).intValue());
				} catch (Exception e) {
				}
			} else if (localName.equals(kName_NbLignes)) {
				try {
					if (buffer == null)
						return;
					listeRemises.setNbLignes(Integer.valueOf(buffer).intValue());
				} catch (Exception e) {
				}
			} else if (localName.equals(kName_NbTotLignes)) {
				try {
					if (buffer == null)
						return;
					listeRemises.setNbTotLignes(Integer.valueOf(buffer).intValue());
				} catch (Exception e) {
				}
			} else if (localName.equals(kName_ListeRem)) {
				// If reponse_LSTREM never opened, listeRemises is null and the resulting exception
				// is swallowed, so the list is lost.
				listeRemises.setListeRem(listeRem);
			} else if (localName.equals(kName_Remise)) {
				// The summary is added only when its closing tag arrives, after its field tags
				// have set its values.
				listeRem.add(remise);
			} else if (localName.equals(kName_CleRem)) {
				try {
					if (buffer == null)
						return;
					// Parsed like the counters: null or non-numeric text leaves the key unset.
					remise.setCleRem(Integer.valueOf(buffer).intValue());
				} catch (Exception e) {
				}
			} else if (localName.equals(kName_RefRem)) {
				remise.setRefRem(buffer);
			} else if (localName.equals(kName_Titre)) {
				remise.setTitre(buffer);
			} else if (localName.equals(kName_SousTitre)) {
				remise.setSousTitre(buffer);
			} else if (localName.equals(kName_Valeur)) {
				remise.setValeur(buffer);
			} else if (localName.equals(kName_InfoCompLib1)) {
				remise.setInfoCompLib1(buffer);
			} else if (localName.equals(kName_InfoCompVal1)) {
				remise.setInfoCompVal1(buffer);
			} else if (localName.equals(kName_InfoCompLib2)) {
				remise.setInfoCompLib2(buffer);
			} else if (localName.equals(kName_InfoCompVal2)) {
				remise.setInfoCompVal2(buffer);
			} else if (localName.equals(kName_InfoCompLib3)) {
				remise.setInfoCompLib3(buffer);
			} else if (localName.equals(kName_InfoCompVal3)) {
				remise.setInfoCompVal3(buffer);
			}

		} catch (SAXException e) {
			// Rethrown so the return-code error is not hidden by the catch-all below.
			throw e;
		} catch (Exception e) {

		}
	}
}
