/*
 * Parses an error reply with SAX into a BaseResponse whose payload type is Unit, so only the
 * return code and message travel in it. startDocument creates the response, each start tag clears
 * the text buffer, and each end tag that has buffered text stores that text by element name. The
 * technical error text goes only into errorMessage, never into the response.
 */
package app.ui;

import kotlin.Unit;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ErrorResponseHandler2 extends XmlWebService<BaseResponse<Unit>> {

    /**
     * Technical return values
     */
    public String errorMessage = "";

    public ErrorResponseHandler2() {
        super();
    }

    @Override
    public final void startDocument() throws SAXException {
        webServiceResponse = new BaseResponse<Unit>();
    }

    @Override
    public final void startElement(String uri, String localName, String qName,
                                         Attributes attributes) throws SAXException {
        resetBuffer();
    }

    @Override
    public final void endElement(String uri, String localName,
                                       String qName) throws SAXException {
        // An element with no buffered text changes nothing, so earlier values stay as they were.
        if (getBuffer() == null) {
            return;       // No content
        }
        if ("code_retour".equals(localName)) {
            try {
                returnCode = Integer.valueOf(getBuffer());
                webServiceResponse.returnCode = returnCode;
            } catch (NumberFormatException e) {
                throw new SAXException("Error while parsing return code " + getBuffer());
            }
        }
        else if ("msg_retour".equals(localName))
        {
            returnMessage = getBuffer();
            webServiceResponse.returnMessage = returnMessage;
        }
        else if ("technical_error_msg".equals(localName))
        {
            errorMessage = getBuffer();
        }
    }
}
