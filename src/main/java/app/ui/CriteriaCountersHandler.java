/*
 * Builds a CriteriaCounters object from a SAX parse of the reponse_CPTMULTI response, alongside
 * the return code and message kept in the inherited fields. startElement creates the root, each
 * list and each entry as its tag opens. endElement fills the entry being built from the text in
 * buffer, appends a finished entry to its list when the entry closes, and hands the whole list to
 * the root when the list closes. Four flags record which block is open, because "total" appears at
 * root level and inside each IBAN, state and nature entry.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CriteriaCountersHandler extends XmlResponseHandler {

	/**
	 * Stays null if the response has no reponse_CPTMULTI element; every root setter in endElement
	 * then throws, is caught, and that value is dropped.
	 */
	public CriteriaCounters compteursParCriteres;

	static String kName_CompteursParCriteres = "reponse_CPTMULTI";
	static String kName_Iban = "iban";
	static String kName_LibIban = "lib_iban";
	static String kName_Total = "total";
	static String kName_ListeIban = "tab_compteur_iban";
	static String kName_CompteurIban = "compteur_iban";
	static String kName_ListeEtat = "tab_compteur_etat";
	static String kName_CompteurEtat = "compteur_etat";
	static String kName_CodeEta = "etat";
	static String kName_LibEta = "lib_eta";
	static String kName_ListeNature = "tab_compteur_nature";
	static String kName_CompteurNature = "compteur_nature";
	static String kName_CodeNat = "code_nat";
	static String kName_LibNature = "lib_nature";
	static String kName_ModeTri = "libelle_tri";
	static String kName_CodeTri = "code_tri";
	static String kName_LibTri = "lib_tri";
	static String kName_ListeLibelleTri = "tab_libelle_tri";
	static String kName_DatMin = "dat_min";
	static String kName_DatMax = "dat_max";
	static String kName_MntMin = "mnt_min";
	static String kName_MntMax = "mnt_max";
	static String kName_DatMinAff = "dat_min_aff";
	static String kName_DatMaxAff = "dat_max_aff";
	static String kName_MntMinAff = "mnt_min_aff";
	static String kName_MntMaxAff = "mnt_max_aff";

	/**
	 * Lists and entries under construction; each is replaced when its start tag opens and is
	 * written by endElement until the next one opens.
	 */
	private ArrayList<IbanCriterion> listeIban;
	private IbanCriterion compteurIban;
	private ArrayList<EtaStatus> listeEtat;
	private EtaStatus compteurEtat;
	private ArrayList<CheckData> listeNature;
	private CheckData compteurNature;
	private ArrayList<SortOption> listeLibelleTri;
	private SortOption modeTri;

	/**
	 * Flags that tell which "total" is meant. Only the three entry flags are set back to false,
	 * each when its entry's end tag closes; the root flag stays true once set.
	 */
	private Boolean inCompteursParCriteres = false;
	private Boolean inCompteurIban = false;
	private Boolean inCompteurEtat = false;
	private Boolean inCompteurNature = false;

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Cleared at every start tag, which is why endElement checks for a null buffer before
		// converting numbers.
		buffer = null;
		try {
			// Each tag name is tested once down an else-if chain; leaf fields and unknown names
			// need nothing at open and fall through.
			if (localName.equals(kName_CompteursParCriteres)) {
				compteursParCriteres = new CriteriaCounters();
				inCompteursParCriteres = true;
			} else {
				if (localName.equals(kName_ListeIban))
					listeIban = new ArrayList<IbanCriterion>();
				else {
					if (localName.equals(kName_CompteurIban)) {
						compteurIban = new IbanCriterion();
						inCompteurIban = true;
					} else {
						if (localName.equals(kName_ListeEtat))
							listeEtat = new ArrayList<EtaStatus>();
						else {
							if (localName.equals(kName_CompteurEtat)) {
								compteurEtat = new EtaStatus();
								inCompteurEtat = true;
							} else {
								if (localName.equals(kName_ListeNature))
									listeNature = new ArrayList<CheckData>();
								else {
									if (localName.equals(kName_CompteurNature)) {
										compteurNature = new CheckData();
										inCompteurNature = true;
									} else {
										if (localName
												.equals(kName_ListeLibelleTri))
											listeLibelleTri = new ArrayList<SortOption>();
										else {
											if (localName
													.equals(kName_ModeTri))
												modeTri = new SortOption();
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		try {
			if (localName.equals("code_retour")) {
				try {

					// parseInt also rejects a null buffer, so an empty or non-numeric code such as
					// "12a" ends the parse with a SAXException quoting that text.
					returnCode = Integer.parseInt(buffer);
					return;

				} catch (NumberFormatException e) {
					throw new SAXException(
							"Error while parsing return code " + buffer);
				}
			}

			if (localName.equals("msg_retour")) {
				returnMessage = buffer;
				return;
			}

			// "total" is used at several levels; the open counter flags tell which one it belongs to
			if (localName.equals(kName_Total)) {
				// This is the root total only when no entry is open; inside an entry the test
				// fails and control falls past the root fields to the matching entry branch below.
				if (inCompteursParCriteres && !inCompteurIban
						&& !inCompteurEtat && !inCompteurNature) {
					try {
						if (buffer == null)
							return;
						// Integer.valueOf turns "42" into 42; text such as "4 2" throws, is
						// caught, and leaves the total unset without failing the parse.
						compteursParCriteres.setTotal(Integer.valueOf(buffer));
					} catch (Exception e) {
						return;
					}
					return;
				}
			}

			if (localName.equals(kName_DatMin)) {
				compteursParCriteres.setDatMin(buffer);
				return;
			}

			if (localName.equals(kName_DatMax)) {
				compteursParCriteres.setDatMax(buffer);
				return;
			}

			if (localName.equals(kName_MntMin)) {
				compteursParCriteres.setMntMin(buffer);
				return;
			}

			if (localName.equals(kName_MntMax)) {
				compteursParCriteres.setMntMax(buffer);
				return;
			}

			if (localName.equals(kName_DatMinAff)) {
				compteursParCriteres.setDatMinAff(buffer);
				return;
			}

			if (localName.equals(kName_DatMaxAff)) {
				compteursParCriteres.setDatMaxAff(buffer);
				return;
			}

			if (localName.equals(kName_MntMinAff)) {
				compteursParCriteres.setMntMinAff(buffer);
				return;
			}

			if (localName.equals(kName_MntMaxAff)) {
				compteursParCriteres.setMntMaxAff(buffer);
				return;
			}

			// Attaching the list only at its close works because each entry was already appended
			// to this same list object as its compteur_iban closed.
			if (localName.equals(kName_ListeIban)) {
				compteursParCriteres.setListeIban(listeIban);
				return;
			}

			if (localName.equals(kName_CompteurIban)) {
				// Needs tab_compteur_iban to have opened first; otherwise listeIban is null, the
				// add throws, and the entry is lost through the general catch.
				listeIban.add(compteurIban);
				inCompteurIban = false;
				return;
			}

			if (localName.equals(kName_Iban)) {
				compteurIban.setIban(buffer);
				return;
			}

			if (localName.equals(kName_LibIban)) {
				compteurIban.setLibIban(buffer);
				return;
			}

			if (localName.equals(kName_Total)) {
				if (inCompteurIban) {
					try {
						if (buffer == null)
							return;
						compteurIban.setTotal(Integer.valueOf(buffer));
					} catch (Exception e) {
						return;
					}
					return;
				}
			}

			if (localName.equals(kName_ListeEtat)) {
				compteursParCriteres.setListeEtat(listeEtat);
				return;
			}

			if (localName.equals(kName_CompteurEtat)) {
				listeEtat.add(compteurEtat);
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
						compteurEtat.setTotal(Integer.valueOf(buffer));
					} catch (Exception e) {
						return;
					}
					return;
				}
			}

			if (localName.equals(kName_ListeNature)) {
				compteursParCriteres.setListeNature(listeNature);
				return;
			}

			if (localName.equals(kName_CompteurNature)) {
				listeNature.add(compteurNature);
				inCompteurNature = false;
				return;
			}

			if (localName.equals(kName_CodeNat)) {
				compteurNature.setCodeNat(buffer);
				return;
			}

			if (localName.equals(kName_LibNature)) {
				compteurNature.setLibNature(buffer);
				return;
			}

			if (localName.equals(kName_Total)) {
				if (inCompteurNature) {
					try {
						if (buffer == null)
							return;
						compteurNature.setTotal(Integer.valueOf(buffer));
					} catch (Exception e) {
						return;
					}
					return;
				}
			}

			if (localName.equals(kName_ListeLibelleTri)) {
				compteursParCriteres.setListeLibelleTri(listeLibelleTri);
				return;
			}

			// Sort options carry no total, so they need no open flag: an option is appended when
			// libelle_tri closes, and the list reaches the root when tab_libelle_tri closes.
			if (localName.equals(kName_ModeTri)) {
				listeLibelleTri.add(modeTri);
				return;
			}

			if (localName.equals(kName_CodeTri)) {
				modeTri.setCodeTri(buffer);
				return;
			}

			if (localName.equals(kName_LibTri)) {
				modeTri.setLibTri(buffer);
				return;
			}

		} catch (SAXException e) {
			throw e;
		} catch (Exception e) {
			return;
		}

	}
}
