/*
 * Fills a DateRange with insured-party details and two nested lists from an XML response, driven
 * by SAX start and end events. Start tags of result, TabGar, LTabGar, TabCnd and LTabCnd create
 * the object or list that later end tags fill. End tags of leaf elements copy the buffered text
 * into the current object. The end of an LTabGar or LTabCnd appends the current record to its
 * list, and the end of a TabGar or TabCnd attaches that list to the result. Element names match
 * ignoring case, except code_retour and msg_retour.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Specific parser to handle insurance additional data response.
 * 
 */

public class InsuranceResultParser extends BaseMailSaxHandler {
	private static String kName_ReturnCode = "code_retour";
	private static String kName_ReturnMessage = "msg_retour";

	private static String kName_result = "result";
	private static String kName_lastName = "assNom";
	private static String kName_surName = "assPrenom";
	private static String kName_postalCode = "assCP";
	private static String kName_registrationNumber = "assImmat";
	private static String kName_acpCode = "assACP";
	private static String kName_contractReference = "assContrat";
	private static String kName_ListInsuranceAutoGuaranty = "TabGar";
	private static String kName_LTabGar = "LTabGar";
	private static String kName_description = "LibGar";
	private static String kName_allowance = "LibFch";
	private static String kName_ListInsuranceAutoDriver = "TabCnd";
	private static String kName_LTabCnd = "LTabCnd";
	private static String kName_lastNameDriver = "CndNom";
	private static String kName_surNameDriver = "CndPrenom";

	/**
	 * Stays null until a result start tag is seen; startDocument does not reset it.
	 */
	public DateRange result;
	private ArrayList<GuarantyRecord> listInsuranceAutoGuaranty;
	private GuarantyRecord lTabGar;
	private ArrayList<DriverRecord> listInsuranceAutoDriver;
	private DriverRecord lTabCnd;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Any exception here is caught and ignored, so a failing start tag leaves the earlier
		// object in place.
		try {
			// Runs before every element, so text from an earlier element is not read at the next
			// end tag.
			resetBuffer();

			if (localName.equalsIgnoreCase(kName_result)) {
				result = new DateRange();
				return;
			}

			if (localName.equalsIgnoreCase(kName_ListInsuranceAutoGuaranty)) {
				listInsuranceAutoGuaranty = new ArrayList<GuarantyRecord>();
				return;
			}

			if (localName.equalsIgnoreCase(kName_LTabGar)) {
				lTabGar = new GuarantyRecord();
				return;
			}

			if (localName.equalsIgnoreCase(kName_ListInsuranceAutoDriver)) {
				listInsuranceAutoDriver = new ArrayList<DriverRecord>();
				return;
			}

			if (localName.equalsIgnoreCase(kName_LTabCnd)) {
				lTabCnd = new DriverRecord();
				return;
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Only SAXException leaves this method. Any other exception is caught and the value is
		// dropped, such as a NullPointerException from a field that arrives before its result,
		// LTabGar or LTabCnd start tag.
		try {
			getBuffer();

			if (localName.equals(kName_ReturnCode)) {
				try {
					// For example "0" gives 0, while text such as "x" becomes a SAXException
					// naming that text.
					this.returnCode = Integer.parseInt(getBuffer());
				} catch (NumberFormatException e) {
					getBuffer();
					throw new SAXException("Error while parsing return code "
							+ getBuffer());
				}
				return;
			}

			if (localName.equals(kName_ReturnMessage)) {
				this.returnMessage = getBuffer();
				return;
			}

			if (localName.equalsIgnoreCase(kName_lastName)) {
				result.setLastName(getBuffer());
				return;
			}

			if (localName.equalsIgnoreCase(kName_surName)) {
				result.setSurName(getBuffer());
				return;
			}

			if (localName.equalsIgnoreCase(kName_postalCode)) {
				result.setPostalCode(getBuffer());
				return;
			}

			if (localName.equalsIgnoreCase(kName_registrationNumber)) {
				result.setRegistrationNumber(getBuffer());
				return;
			}

			if (localName.equalsIgnoreCase(kName_acpCode)) {
				result.setAcpCode(getBuffer());
				return;
			}

			if (localName.equalsIgnoreCase(kName_contractReference)) {
				result.setContractReference(getBuffer());
				return;
			}

			if (localName.equalsIgnoreCase(kName_ListInsuranceAutoGuaranty)) {
				// The list is attached when TabGar closes, after every LTabGar record has been
				// appended to it.
				result.setListInsuranceAutoGuaranty(listInsuranceAutoGuaranty);
				return;
			}

			if (localName.equalsIgnoreCase(kName_LTabGar)) {
				// Appends the record opened by the last LTabGar start tag; its LibGar and LibFch
				// children were set while it was open.
				listInsuranceAutoGuaranty.add(lTabGar);
				return;
			}

			if (localName.equalsIgnoreCase(kName_description)) {
				lTabGar.setDescription(getBuffer());
				return;
			}

			if (localName.equalsIgnoreCase(kName_allowance)) {
				lTabGar.setAllowance(getBuffer());
				return;
			}

			if (localName.equalsIgnoreCase(kName_ListInsuranceAutoDriver)) {
				result.setListInsuranceAutoDriver(listInsuranceAutoDriver);
				return;
			}

			if (localName.equalsIgnoreCase(kName_LTabCnd)) {
				listInsuranceAutoDriver.add(lTabCnd);
				return;
			}

			if (localName.equalsIgnoreCase(kName_lastNameDriver)) {
				lTabCnd.setLastNameDriver(getBuffer());
				return;
			}

			if (localName.equalsIgnoreCase(kName_surNameDriver)) {
				lTabCnd.setSurNameDriver(getBuffer());
				return;
			}
		} catch (SAXException e) {
			throw e;
		} catch (Exception e) {
		}
	}

	@Override
	public void startDocument() throws SAXException {
	}
}
