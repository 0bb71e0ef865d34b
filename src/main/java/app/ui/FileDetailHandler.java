/*
 * Fills one AccountInfo from a SAX parse of the reponse_INFFIC response, alongside the return code
 * and message kept in the inherited fields. startElement only creates the AccountInfo when the
 * root tag opens. endElement maps each closing leaf tag to one setter: text passes through, counts
 * and the amount become numbers, and flag tags become booleans. A bad return code is the only
 * error that stops the parse; any other failure just drops that field.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FileDetailHandler extends XmlResponseHandler {

	/**
	 * Stays null without a reponse_INFFIC root; each setter call then throws, is caught by the
	 * general catch, and the field is dropped.
	 */
	public AccountInfo fichier;

	static String kName_Fichier = "reponse_INFFIC";
	static String kName_CleFichier = "cle_fichier";
	static String kName_CodeNat = "code_nat";
	static String kName_MsgStopValider = "msg_stop_valider";
	static String kName_FamilleNatureVerif = "fam_nat_verif";
	static String kName_LibNature = "lib_nature";
	static String kName_Etat = "etat";
	static String kName_LibEta = "lib_eta";
	static String kName_DatExe = "dat_exe";
	static String kName_DatExeFin = "dat_exe_fin";
	static String kName_DatRecAff = "dat_rec_aff";
	static String kName_DatExeAff = "dat_exe_aff";
	static String kName_DatExeFinAff = "dat_exe_fin_aff";
	static String kName_NbRem = "nb_rem";
	static String kName_NbOpe = "nb_ope";
	static String kName_MntTotal = "mnt_total";
	static String kName_MntTotalAff = "mnt_total_aff";
	static String kName_LibEta0 = "lib_eta0";
	static String kName_LibEta1 = "lib_eta1";
	static String kName_LibEta2 = "lib_eta2";
	static String kName_LibEta3 = "lib_eta3";
	static String kName_PresDet = "pres_det";
	static String kName_PresRes = "pres_res";
	static String kName_PresAra = "pres_ara";
	static String kName_ActValider = "act_valider";
	static String kName_PerCompte = "per_compte";
	static String kName_RibHorsPer = "rib_hors_per";
	static String kName_Iban = "iban";
	static String kName_SaisirDate = "saisir_date";
	static String kName_IsModTest = "is_mod_test";
	static String kName_ActLiberer = "act_liberer";

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Cleared at every start tag, which is why the numeric branches check for a null buffer
		// before converting.
		buffer = null;
		try {
			if (localName.equals(kName_Fichier)) {
				fichier = new AccountInfo();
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
					// A null or non-numeric code such as "OK" fails parseInt and becomes a
					// SAXException quoting the text, which the outer catch rethrows.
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
			if (localName.equals(kName_CleFichier)) {
				fichier.setCleFichier(buffer);
				return;
			}
			if (localName.equals(kName_CodeNat)) {
				fichier.setCodeNat(buffer);
				return;
			}
			if (localName.equals(kName_MsgStopValider)) {
				fichier.setMsgStopValider(buffer);
				return;
			}
			if (localName.equals(kName_FamilleNatureVerif)) {
				fichier.setFamilleNatureVerif(buffer);
				return;
			}
			if (localName.equals(kName_LibNature)) {
				fichier.setLibNature(buffer);
				return;
			}
			if (localName.equals(kName_Etat)) {
				fichier.setEtat(buffer);
				return;
			}
			if (localName.equals(kName_LibEta)) {
				fichier.setLibEta(buffer);
				return;
			}
			if (localName.equals(kName_DatExe)) {
				fichier.setDatExe(buffer);
				return;
			}
			if (localName.equals(kName_DatExeFin)) {
				fichier.setDatExeFin(buffer);
				return;
			}
			if (localName.equals(kName_DatRecAff)) {
				fichier.setDatRecAff(buffer);
				return;
			}
			if (localName.equals(kName_DatExeAff)) {
				fichier.setDatExeAff(buffer);
				return;
			}
			if (localName.equals(kName_DatExeFinAff)) {
				fichier.setDatExeFinAff(buffer);
				return;
			}
			// Counts go through Integer.valueOf: "15" sets 15, a null buffer returns early, and
			// text that is not an integer is caught, leaving the count unset.
			if (localName.equals(kName_NbRem)) {
				try {
					if (buffer == null)
						return;
					fichier.setNbRem(Integer.valueOf(buffer));
				} catch (Exception e) {
					return;
				}
				return;
			}
			if (localName.equals(kName_NbOpe)) {
				try {
					if (buffer == null)
						return;
					fichier.setNbOpe(Integer.valueOf(buffer));
				} catch (Exception e) {
					return;
				}
				return;
			}
			// Only commas are replaced, so "1234,56" becomes 1234.56. "1.234,56" becomes
			// "1.234.56", which Double.valueOf rejects, leaving the amount unset.
			if (localName.equals(kName_MntTotal)) {
				try {
					if (buffer == null)
						return;
					// amounts may use a decimal comma
					fichier.setMntTotal(Double.valueOf(buffer.replace(",", ".")));
				} catch (Exception e) {
					return;
				}
				return;
			}
			if (localName.equals(kName_MntTotalAff)) {
				// The _aff tags are stored exactly as received, with no parsing.
				fichier.setMntTotalAff(buffer);
				return;
			}
			if (localName.equals(kName_LibEta0)) {
				fichier.setLibEta0(buffer);
				return;
			}
			if (localName.equals(kName_LibEta1)) {
				fichier.setLibEta1(buffer);
				return;
			}
			if (localName.equals(kName_LibEta2)) {
				fichier.setLibEta2(buffer);
				return;
			}
			if (localName.equals(kName_LibEta3)) {
				fichier.setLibEta3(buffer);
				return;
			}
			if (localName.equals(kName_PresDet)) {
				// Flags are true only for exactly "1"; "0", "true", " 1" and a null buffer all
				// give false.
				fichier.setPresDet("1".equals(buffer));
				return;
			}
			if (localName.equals(kName_PresRes)) {
				fichier.setPresRes("1".equals(buffer));
				return;
			}
			if (localName.equals(kName_PresAra)) {
				fichier.setPresAra("1".equals(buffer));
				return;
			}
			if (localName.equals(kName_ActValider)) {
				fichier.setActValider("1".equals(buffer));
				return;
			}
			if (localName.equals(kName_PerCompte)) {
				fichier.setPerCompte("1".equals(buffer));
				return;
			}
			if (localName.equals(kName_RibHorsPer)) {
				// rib_hors_per is kept as text, unlike the neighbouring "1" flags.
				fichier.setRibHorsPer(buffer);
				return;
			}
			if (localName.equals(kName_Iban)) {
				fichier.setIban(buffer);
				return;
			}
			if (localName.equals(kName_SaisirDate)) {
				fichier.setSaisirDate("1".equals(buffer));
				return;
			}
			if (localName.equals(kName_IsModTest)) {
				fichier.setIsModTest("1".equals(buffer));
				return;
			}
			if (localName.equals(kName_ActLiberer)) {
				fichier.setActLiberer("1".equals(buffer));
				return;
			}

		} catch (SAXException e) {
			throw e;
		} catch (Exception e) {
			return;
		}

	}
}
