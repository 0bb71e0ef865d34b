/*
 * Parses a federation reply with SAX into a FederationResponse: startDocument creates the
 * response, each start tag clears the text buffer, and each end tag that has text stores it by
 * element name. The return code and message go to both the inherited fields and the response. The
 * urlfede text becomes the response's objects, while the fede number is kept only in the
 * federation field.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FederationResponseHandler extends XmlWebService<FederationResponse>
{
    /**
     * Technical return values
     */
    public int federation = -1;

    public FederationResponseHandler() {
        super();
    }

    @Override
    public final void startDocument() throws SAXException {
        webServiceResponse = new FederationResponse();
    }

    @Override
    public final void startElement(String uri, String localName, String qName,
                                         Attributes attributes) throws SAXException {
        resetBuffer();
    }

    @Override
    public final void endElement(String uri, String localName,
                                       String qName) throws SAXException {
        if (getBuffer() == null) {
            return;       // No content
        }
        if ("code_retour".equals(localName))
        {
            try {
                returnCode = Integer.valueOf(getBuffer());
                webServiceResponse.returnCode = returnCode;
            } catch (NumberFormatException e) {
                throw new SAXException("Error while parsing return code " + getBuffer());
            }
            return;
        }
        else if ("msg_retour".equals(localName))
        {
            returnMessage =  getBuffer();
            webServiceResponse.returnMessage = returnMessage;
        }
        else if ("urlfede".equals(localName))
        {
            webServiceResponse.objects = getBuffer();
        }
        else if ("fede".equals(localName))
        {
            try {
                federation = Integer.valueOf(getBuffer());
            } catch (NumberFormatException e) {
                throw new SAXException("Error while parsing fede field " + getBuffer());
            }
        }
    }
}
