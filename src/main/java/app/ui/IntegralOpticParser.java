/*
 * Reads one LibraryRecord from an XML response. startDocument and the CInsuranceIntegralOptic
 * start tag each create a fresh record, and end tags of flgdro, libpac, libver, grppac and datech
 * copy the buffered text into it. code_retour and msg_retour fill the inherited return fields.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class IntegralOpticParser extends XmlResponseHandler {
	static String kName_CInsuranceIntegralOptic = "CInsuranceIntegralOptic";
	static String kName_flgdro = "flgdro";
	static String kName_libpac = "libpac";
	static String kName_libver = "libver";
	static String kName_grppac = "grppac";
	static String kName_datech = "datech";

	public LibraryRecord cInsuranceIntegralOptic;

	@Override
	public void startDocument() throws SAXException {
		cInsuranceIntegralOptic = new LibraryRecord();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clears the text from the previous element, so an element without text reaches its end
		// tag with a null buffer.
		this.buffer = null;

		if (localName.equals(kName_CInsuranceIntegralOptic)) {
			this.cInsuranceIntegralOptic = new LibraryRecord();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("code_retour".equals(localName)) {
			try {
				// Non-numeric or absent text makes Integer.valueOf throw, and that is rethrown as
				// a SAXException, ending the parse.
				this.returnCode = Integer.valueOf(this.buffer);
			} catch (NumberFormatException e) {
				throw new SAXException("Error while parsing return code "
						+ this.buffer);
			}
			return;
		}

		if ("msg_retour".equals(localName)) {
			this.returnMessage = this.buffer;
			return;
		}

		if (localName.equals(kName_flgdro)) {
			// These setters receive the raw text, null included, with no conversion.
			this.cInsuranceIntegralOptic.setFlgdro(this.buffer);
			return;
		}

		if (localName.equals(kName_libpac)) {
			this.cInsuranceIntegralOptic.setLibpac(this.buffer);
			return;
		}

		if (localName.equals(kName_libver)) {
			this.cInsuranceIntegralOptic.setLibver(this.buffer);
			return;
		}

		if (localName.equals(kName_grppac)) {
			this.cInsuranceIntegralOptic.setGrppac(this.buffer);
			return;
		}

		if (localName.equals(kName_datech)) {
			// A missing datech leaves the date unset. An exception from SmartDate.parse is not
			// caught and propagates out of endElement.
			if (this.buffer != null) {
				this.cInsuranceIntegralOptic
						.setDatech(SmartDate.parse(this.buffer));
			}
			return;
		}
	}

}
