/*
 * Builds an ItemLists summary from a SAX stream of the RESFIC response, with three lists: rem
 * entries as DetailRow, mnt entries as InfoBlock and tiers entries as DetailItem. startElement
 * creates each list and item as its tag opens and raises the matching in-progress flag. endElement
 * copies the text in buffer into the open item, adds the item to its list when it closes, and
 * attaches each list to the result when its tab_ tag closes. Because titre, valeur and the
 * info_comp tags share names across the three kinds, the flags decide which item receives them.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Classe qui gère les réponses XML de la requête RESFIC.
 */
public class ResumeFichierHandler extends XmlResponseHandler {

	// TOP remise
	private DetailRow topRemise;
	/**
	 * True between an opening and closing rem tag; routes shared field tags to topRemise.
	 */
	private Boolean inTopRemise;

	// TOP montant
	private InfoBlock topMontant;
	private Boolean inTopMontant;

	// TOP tiers
	private DetailItem topTiers;
	private Boolean inTopTiers;

	/**
	 * Filled item by item and handed to resumeFichier only when the enclosing tab_ tag closes.
	 */
	private ArrayList<DetailRow> listeTopRem;
	private ArrayList<InfoBlock> listeMnt;
	private ArrayList<DetailItem> listeTiers;

	public ItemLists resumeFichier;

	// Noms génériques. Certains items, comme les libellés des items d'info
	// complémentaire, sont contextuels dans la requête.
	static String kName_ResumeFichier = "reponse_RESFIC";

	static String kName_ListeTopRem = "tab_rem";
	static String kName_TopRemise = "rem";
	static String kName_ListeMnt = "tab_mnt";
	static String kName_TopMontant = "mnt";
	static String kName_ListeTiers = "tab_tiers";
	static String kName_TopTiers = "tiers";

	/**
	 * These names carry no prefix: the item they fill depends only on which flag is set when they
	 * close.
	 */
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
	 * The flags are boxed Booleans, so they must start false; left null, unboxing in endElement's
	 * tests would throw and the catch-all would silently drop every matching field.
	 */
	public ResumeFichierHandler() {
		inTopRemise = false;
		inTopMontant = false;
		inTopTiers = false;
	}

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
		// No flag is lowered here; only the matching close tag in endElement does that.
		try {
			if (localName.equals(kName_ResumeFichier)) {
				resumeFichier = new ItemLists();
			} else if (localName.equals(kName_ListeTopRem)) {
				listeTopRem = new ArrayList<DetailRow>();
			} else if (localName.equals(kName_TopRemise)) {
				// Opening rem clears no other flag; if items were nested, the remise branches come
				// first in endElement and take the shared fields.
				topRemise = new DetailRow();
				inTopRemise = true;
			} else if (localName.equals(kName_ListeMnt)) {
				listeMnt = new ArrayList<InfoBlock>();
			} else if (localName.equals(kName_TopMontant)) {
				topMontant = new InfoBlock();
				inTopMontant = true;
			} else if (localName.equals(kName_ListeTiers)) {
				listeTiers = new ArrayList<DetailItem>();
			} else if (localName.equals(kName_TopTiers)) {
				topTiers = new DetailItem();
				inTopTiers = true;
			}
		} catch (Exception e) {

		}

	}

	/***
	 * Peuple les objets Java avec le contenu de buffer de parsing SAX
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		try {
			// Récupère le code retour et met à jour les attributs
			// de la classe parente.
			if (localName.equals("code_retour")) {
				try {
					// Null or text like "0x1" throws NumberFormatException, converted into a
					// SAXException that reaches the caller through the rethrow below.
					returnCode = Integer.parseInt(buffer);
				} catch (NumberFormatException n) {
					throw new SAXException("Error while parsing return code " + buffer);
				}
			}

			// message retour
			else if (localName.equals("msg_retour")) {
				returnMessage = buffer;
			}

			else if (localName.equals(kName_ListeTopRem)) {
				resumeFichier.setListeTopRem(listeTopRem);
			} else if (localName.equals(kName_TopRemise)) {
				// If tab_rem never opened, listeTopRem is null and the exception is swallowed,
				// losing the item; once the flag drops, later field tags no longer reach this
				// item.
				listeTopRem.add(topRemise);
				inTopRemise = false;
			} else if (localName.equals(kName_Titre) && inTopRemise) {
				// For example, <rem><titre>A</titre></rem> sets the titre to A, while a titre
				// outside any rem, mnt or tiers matches no branch and is ignored.
				topRemise.setTitre(buffer);
			} else if (localName.equals(kName_SousTitre) && inTopRemise) {
				topRemise.setSousTitre(buffer);
			} else if (localName.equals(kName_Valeur) && inTopRemise) {
				topRemise.setValeur(buffer);
			} else if (localName.equals(kName_InfoCompLib1) && inTopRemise) {
				topRemise.setInfoCompLib1(buffer);
			} else if (localName.equals(kName_InfoCompVal1) && inTopRemise) {
				topRemise.setInfoCompVal1(buffer);
			} else if (localName.equals(kName_InfoCompLib2) && inTopRemise) {
				topRemise.setInfoCompLib2(buffer);
			} else if (localName.equals(kName_InfoCompVal2) && inTopRemise) {
				topRemise.setInfoCompVal2(buffer);
			} else if (localName.equals(kName_InfoCompLib3) && inTopRemise) {
				topRemise.setInfoCompLib3(buffer);
			} else if (localName.equals(kName_InfoCompVal3) && inTopRemise) {
				topRemise.setInfoCompVal3(buffer);
			}

			else if (localName.equals(kName_ListeMnt)) {
				// If reponse_RESFIC never opened, resumeFichier is null and the resulting
				// exception is swallowed, so nothing is recorded.
				resumeFichier.setListeMnt(listeMnt);
			} else if (localName.equals(kName_TopMontant)) {
				listeMnt.add(topMontant);
				inTopMontant = false;
			} else if (localName.equals(kName_Titre) && inTopMontant) {
				// Reached only when inTopRemise is false, since the remise branches above test the
				// same names first.
				topMontant.setTitre(buffer);
			} else if (localName.equals(kName_SousTitre) && inTopMontant) {
				topMontant.setSousTitre(buffer);
			} else if (localName.equals(kName_Valeur) && inTopMontant) {
				topMontant.setValeur(buffer);
			} else if (localName.equals(kName_InfoCompLib1) && inTopMontant) {
				topMontant.setInfoCompLib1(buffer);
			} else if (localName.equals(kName_InfoCompVal1) && inTopMontant) {
				topMontant.setInfoCompVal1(buffer);
			} else if (localName.equals(kName_InfoCompLib2) && inTopMontant) {
				topMontant.setInfoCompLib2(buffer);
			} else if (localName.equals(kName_InfoCompVal2) && inTopMontant) {
				topMontant.setInfoCompVal2(buffer);
			} else if (localName.equals(kName_InfoCompLib3) && inTopMontant) {
				topMontant.setInfoCompLib3(buffer);
			} else if (localName.equals(kName_InfoCompVal3) && inTopMontant) {
				topMontant.setInfoCompVal3(buffer);
			}

			else if (localName.equals(kName_ListeTiers)) {
				resumeFichier.setListeTiers(listeTiers);
			} else if (localName.equals(kName_TopTiers)) {
				listeTiers.add(topTiers);
				inTopTiers = false;
			} else if (localName.equals(kName_Titre) && inTopTiers) {
				// Tested last, so a field closing while rem or mnt is also open goes to that item
				// instead.
				topTiers.setTitre(buffer);
			} else if (localName.equals(kName_SousTitre) && inTopTiers) {
				topTiers.setSousTitre(buffer);
			} else if (localName.equals(kName_Valeur) && inTopTiers) {
				topTiers.setValeur(buffer);
			} else if (localName.equals(kName_InfoCompLib1) && inTopTiers) {
				topTiers.setInfoCompLib1(buffer);
			} else if (localName.equals(kName_InfoCompVal1) && inTopTiers) {
				topTiers.setInfoCompVal1(buffer);
			} else if (localName.equals(kName_InfoCompLib2) && inTopTiers) {
				topTiers.setInfoCompLib2(buffer);
			} else if (localName.equals(kName_InfoCompVal2) && inTopTiers) {
				topTiers.setInfoCompVal2(buffer);
			} else if (localName.equals(kName_InfoCompLib3) && inTopTiers) {
				topTiers.setInfoCompLib3(buffer);
			} else if (localName.equals(kName_InfoCompVal3) && inTopTiers) {
				topTiers.setInfoCompVal3(buffer);
			}
		} catch (SAXException e) {
			// Rethrown so the return-code error escapes the catch-all below.
			throw e;
		} catch (Exception e) {

		}
	}
}
