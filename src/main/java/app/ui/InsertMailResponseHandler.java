/*
 * Reads a mail-insert reply with SAX: each start tag clears the text buffer, and each end tag
 * copies its text into the return code, the return message or insertedMessageId. The inserted id
 * element is matched without regard to case.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InsertMailResponseHandler extends BaseMailSaxHandler {

	private final static String kName_InsertedMailId = "inserted_mail_id";
	private final static String kName_ReturnCode = "code_retour";
	private final static String kName_ReturnMessage = "msg_retour";

	public int insertedMessageId;

	@Override
	public void startElement(String uri, String localName, String qName,
							 Attributes attributes) throws SAXException {
		try {
			resetBuffer();
		}
		catch (Exception e) {
		}

	}

	@Override
	public void endElement(String uri, String localName,
						   String qName) throws SAXException {
		// Every exception is caught and dropped below, including the SAXException for a bad return
		// code. A bad value therefore leaves its field unchanged, and parsing continues.
		try {
			getBuffer();

			if (localName.equals(kName_ReturnCode)) {
				try {
					returnCode = Integer.parseInt(getBuffer());
				} catch (NumberFormatException e) {
					throw new SAXException("Error while parsing return code " + getBuffer());
				}
			} else if (localName.equals(kName_ReturnMessage)) {
				returnMessage = getBuffer();
			} else if (localName.equalsIgnoreCase(kName_InsertedMailId)) {
				if (getBuffer() == null)
					return;
				insertedMessageId = Integer.valueOf(getBuffer());
			}
		}
		catch (Exception e) {
		}
	}

	@Override
	public void startDocument() throws SAXException {
	}
}
