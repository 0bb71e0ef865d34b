/*
 * Builds an InsuranceContract from a SAX stream. startElement clears the inherited text buffer and
 * creates a new contract, beneficiary or guarantee, and endElement copies the buffered text into
 * whichever object is current. Beneficiaries join the contract's list and guarantees join the
 * current beneficiary's list only when their closing tags arrive. Nested field tags therefore
 * depend on the matching opening tag having been seen first. Return code and message go to fields
 * inherited from the base handler.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses an insurance contract with its beneficiaries and guarantees.
 */
public class ContractXmlParser extends XmlResponseHandler {
	
	
	static String kName_contrat = "result";
	
	public InsuranceContract contrat;
	
	static String kName_benlis = "benlis";
	static String kName_ben = "ben";
	static String kName_numine = "numine";
	
	static String kName_nom = "nom";
	static String kName_prn = "prn";
	
	static String kName_rel = "rel";
	static String kName_sex = "sex";
	
	static String kName_rng = "rng";
	static String kName_rgm = "rgm";
	
	static String kName_dpt = "dpt";
	static String kName_dateff = "dateff";
	static String kName_libfml = "libfml";
	
	static String kName_datnai = "datnai";
	
	static String kName_garlis = "garlis";
	static String kName_gar = "gar";
	static String kName_cod = "cod";
	
	static String kName_opn = "opn";
	
	/**
	 * Contract-level tags matched only in endElement; each copies the buffered text into the
	 * contract unchanged.
	 */
	private final String kName_numtelsan = "numtelsan";
	private final String kName_adrtelsan = "adrtelsan";
	private final String kName_ematelsan = "ematelsan";
	private final String kName_flgarrbt = "flgarrbt";
	private final String kName_flgdvs = "flgdvs";
	private final String kName_flgctc = "flgctc";
	private final String kName_flgsce = "flgsce";
	private final String kName_flggar = "flggar";
	private final String kName_flgderrbt = "flgderrbt";
	private final String kName_flgeprrbt = "flgeprrbt";
	private final String kName_flgopq = "flgopq";
	private final String kName_flgden = "flgden";
	private final String kName_flgmdcdou = "flgmdcdou";
	private final String kName_flgcas = "flgcas";
	private final String kName_flgingopq = "flgingopq";
	private final String kName_flgmdcdir = "flgmdcdir";
	private final String kName_flgmndatc = "flgmndatc";
	/**
	 * Although it is listed with the contract tags, flgmaj is matched earlier by a literal and
	 * stored on the current beneficiary.
	 */
	private final String kName_flgmaj = "flgmaj";
	private final String kName_flgrbt = "flgrbt";
	private final String kName_flgftr = "flgftr";
	
	/**
	 * The list handed to setBenlis when result opens; endElement appends each finished beneficiary
	 * to it.
	 */
	private ArrayList<Person> benlis;
	
	/**
	 * Beneficiary being filled; it is replaced on each ben opening tag, so its field tags must sit
	 * inside a ben element.
	 */
	private Person ben;
	private ArrayList<Guarantee> garlis;
	
	private Guarantee gar;
	
	/**
	 * Gives contrat a value before any tag arrives, so contract fields closed before a result tag
	 * do not hit null.
	 */
	@Override
	public void startDocument() throws SAXException {
		contrat = new InsuranceContract();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		
		// Drops text gathered for the previous element, so each end tag only sees text that
		// arrived after the latest opening tag.
		buffer = null;
		
		// analyse des balises ouvrantes
		if (localName.equals(kName_contrat)) {
			// A result element replaces the contract built so far, including the one from
			// startDocument, and starts an empty beneficiary list.
			contrat = new InsuranceContract();
			contrat.setBenlis(benlis = new ArrayList<>());
			return;
		}
		
		if (localName.equals(kName_ben)) {
			ben = new Person();
			ben.setGarlis(garlis = new ArrayList<>());
			return;
		}
		
		if (localName.equals(kName_gar)) {
			gar = new Guarantee();
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		
		if ("code_retour".equals(localName)) {
			try {
				// Integer.valueOf fails on a null or non-numeric buffer such as "12a", and that
				// failure is rethrown as a SAXException naming the text.
				returnCode = Integer.valueOf(buffer);
			}
			catch (NumberFormatException e) {
				throw new SAXException("Error while parsing return code " + buffer);
			}
			return;
		}
		if ("msg_retour".equals(localName)) {
			returnMessage = buffer;
			return;
		}
		
		if (localName.equals(kName_dateff)) {
			// Dates are parsed only when text is present, using eight-digit year-month-day text;
			// an element with no text leaves the previous value in place.
			if (buffer != null)
				contrat.setDateff(SmartDate.parse(buffer, "yyyyMMdd"));
		}
		else if (localName.equals(kName_libfml)) {
			if (buffer != null)
				contrat.setLibfml(buffer);
		}
		else if (localName.equals(kName_dpt)) {
			if (buffer != null)
				contrat.setDpt(buffer);
		}
		else if (localName.equals(kName_ben)) {
			// A beneficiary joins the list only after all its fields are read; one whose rel is
			// "A" also becomes the subscriber, and a later "A" replaces an earlier one.
			benlis.add(ben);
			
			if ("A".equals(ben.getRel())) {
				contrat.setSouscripteur(ben);
			}
		}
		else if (localName.equals(kName_nom)) {
			// Beneficiary fields are written without a null check on ben, so a ben tag must have
			// opened first.
			ben.setNom(buffer);
		}
		else if (localName.equals(kName_prn)) {
			ben.setPrn(buffer);
		}
		else if (localName.equals(kName_rel)) {
			ben.setRel(buffer);
		}
		else if (localName.equals(kName_sex)) {
			ben.setSex(buffer);
		}
		else if (localName.equals(kName_rng)) {
			ben.setRng(buffer);
		}
		else if (localName.equals(kName_rgm)) {
			ben.setRgm(buffer);
		}
		else if (localName.equals("flgmaj")) {
			ben.setFlgmaj(buffer);
		}
		else if (localName.equals(kName_datnai)) {
			if (buffer != null)
				ben.setDatnai(SmartDate.parse(buffer, "yyyyMMdd"));
		}
		else if (localName.equals(kName_numine)) {
			ben.setNumine(buffer);
		}
		else if (localName.equals(kName_gar)) {
			// Each finished guarantee goes into the current beneficiary's list, so gar must sit
			// inside ben.
			garlis.add(gar);
		}
		else if (localName.equals(kName_cod)) {
			gar.setCod(buffer);
		}
		else if (localName.equals(kName_opn)) {
			gar.setOpn(buffer);
		}
		else if (localName.equals(kName_numtelsan)) {
			// Unlike dateff, libfml and dpt, these values are stored even when the buffer is null.
			contrat.setNumtelsan(buffer);
		}
		else if (localName.equals(kName_adrtelsan)) {
			contrat.setAdrtelsan(buffer);
		}
		else if (localName.equals(kName_ematelsan)) {
			contrat.setEmatelsan(buffer);
			
		}
		else if (localName.equals(kName_flgarrbt)) {
			contrat.setFlgarrbt(buffer);
		}
		else if (localName.equals(kName_flgdvs)) {
			contrat.setFlgdvs(buffer);
		}
		else if (localName.equals(kName_flgctc)) {
			contrat.setFlgctc(buffer);
		}
		else if (localName.equals(kName_flgsce)) {
			contrat.setFlgsce(buffer);
		}
		else if (localName.equals(kName_flggar)) {
			contrat.setFlggar(buffer);
		}
		else if (localName.equals(kName_flgderrbt)) {
			contrat.setFlgderrbt(buffer);
		}
		else if (localName.equals(kName_flgeprrbt)) {
			contrat.setFlgeprrbt(buffer);
		}
		else if (localName.equals(kName_flgopq)) {
			contrat.setFlgopq(buffer);
		}
		else if (localName.equals(kName_flgden)) {
			contrat.setFlgden(buffer);
		}
		else if (localName.equals(kName_flgmdcdou)) {
			contrat.setFlgmdcdou(buffer);
		}
		else if (localName.equals(kName_flgcas)) {
			contrat.setFlgcas(buffer);
		}
		else if (localName.equals(kName_flgingopq)) {
			contrat.setFlgingopq(buffer);
		}
		else if (localName.equals(kName_flgmdcdir)) {
			contrat.setFlgmdcdir(buffer);
		}
		else if (localName.equals(kName_flgmndatc)) {
			contrat.setFlgmndatc(buffer);
		}
		else if (localName.equals(kName_flgrbt)) {
			contrat.setFlgrbt(buffer);
		}
		else if (localName.equals(kName_flgftr)) {
			// flgftr is stored through setHasRemoteInvoice rather than a flag setter of the same
			// name.
			contrat.setHasRemoteInvoice(buffer);
		}
	}
}
