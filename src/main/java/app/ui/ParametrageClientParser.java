/*
 * Builds a ClientSettings from a reponse_PRMCLI XML response. The root start tag creates it, and
 * end tags of num_cli, can_valid, dur_otp and can_liber set its fields from the buffered text,
 * alongside the inherited return code and message.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parse client feature
 * 
 */
public class ParametrageClientParser extends XmlResponseHandler {

	public ClientSettings parametrageClient;
	static String kName_ParametrageClient = "reponse_PRMCLI";
	static String kName_NumCli = "num_cli";
	static String kName_CanValid = "can_valid";
	static String kName_DurOtp = "dur_otp";
	static String kName_CanLiber = "can_liber";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		try {
			buffer = null;

			if (localName.equals(kName_ParametrageClient)) {
				this.parametrageClient = new ClientSettings();
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Only SAXException escapes. Other exceptions are caught and the value is dropped, such as
		// a field element arriving before the root while parametrageClient is null.
		try {
			if (localName.equals("code_retour")) {
				try {
					this.returnCode = Integer.parseInt(buffer);
				} catch (NumberFormatException e) {
					throw new SAXException("Error while parsing return code "
							+ buffer);
				}
				return;
			}

			if (localName.equals("msg_retour")) {
				this.returnMessage = buffer;
				return;
			}

			if (localName.equals(kName_NumCli)) {
				this.parametrageClient.setNumCli(this.buffer);
				return;
			}

			if (localName.equals(kName_CanValid)) {
				try {
					if (buffer == null)
						return;
					// A null value is skipped and non-numeric text is ignored, so "2" sets 2 and
					// "a" leaves the field unchanged.
					this.parametrageClient.setCanValid(Integer.valueOf(buffer));
				} catch (Exception e) {
				}
				return;
			}

			if (localName.equals(kName_DurOtp)) {
				try {
					this.parametrageClient.setDurOtp(buffer);
				} catch (Exception e) {
				}
				return;
			}

			if (localName.equals(kName_CanLiber)) {
				try {
					// Only the exact text "1" gives true; "0", "true" or null all give false.
					this.parametrageClient.setCanLiber("1".equals(buffer));
				} catch (Exception e) {
				}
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
