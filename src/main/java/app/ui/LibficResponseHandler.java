/*
 * Reads the reponse_LIBFIC response into an AlertMessage. It keeps the numeric return code in the
 * inherited field, copies the code's text into the message, and stores libelle_retour as the
 * description.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LibficResponseHandler extends XmlResponseHandler {

	public AlertMessage libficServiceResponse;

	static String kName_Fichier = "reponse_LIBFIC";
	static String kName_CodeRetour = "code_retour";
	static String kName_LibelleRetour = "libelle_retour";

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		buffer = null;
		try {
			if (localName.equals(kName_Fichier)) {
				libficServiceResponse = new AlertMessage();
			}
		} catch (Exception ex)
		{
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		try {
			if (localName.equals("code_retour"))
			{
				try {

					// parseInt runs first, so a non-numeric code throws before setCode. With no
					// root element, setCode throws instead; the general catch swallows that, and
					// only returnCode keeps the value.
					returnCode = Integer.parseInt(buffer);
					libficServiceResponse.setCode(buffer);
					return;

				} catch(NumberFormatException e) {
					throw new SAXException("Error while parsing return code " + buffer);
				}
			}
			if (localName.equals("msg_retour"))
			{
				returnMessage = buffer;
				return;
			}
			if (localName.equals(kName_LibelleRetour))
			{
				libficServiceResponse.setDescription(buffer);
				return;
			}
			if (localName.equals(kName_CodeRetour))
			{
				libficServiceResponse.setCode(buffer);
				return;
			}
		} catch (SAXException e) {throw e;
		} catch (Exception e) {return;}

	}
}
