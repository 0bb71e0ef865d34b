/*
 * Reads the return code and message of a plain reply with SAX: each start tag clears the text
 * buffer, and each matching end tag copies its text into the inherited returnCode or
 * returnMessage.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SimpleResponseHandler extends BaseMailSaxHandler {
    private final static String kName_ReturnCode = "code_retour";
    private final static String kName_ReturnMessage = "msg_retour";


    @Override
    public final void startDocument() throws SAXException {

    }


    @Override
    public final void startElement(String uri, String localName, String qName,
                                         Attributes attributes) throws SAXException {
        // Any failure while clearing the buffer is ignored, so parsing goes on.
        try {
            resetBuffer();
        }
        catch (Exception e) {
        }
    }

    @Override
    public final void endElement(String uri, String localName,
                                       String qName) throws SAXException {
        // Other exceptions are swallowed here, but the SAXException raised for a non-numeric
        // or empty return code is rethrown so parsing stops.
        try {
            getBuffer();

            if (localName.equals(kName_ReturnCode)) {
                try {
                    // Integer.parseInt accepts an optional sign but no spaces, so "0" gives 0,
                    // while " 0" or null ends in the SAXException.
                    returnCode = Integer.parseInt(getBuffer());
                } catch (NumberFormatException e) {
                    throw new SAXException("Error while parsing return code " + getBuffer());
                }
            } else if (localName.equals(kName_ReturnMessage)) {
                returnMessage = getBuffer();
            }
        }
        catch (SAXException e) {
            throw e;
        }
        catch (Exception e) {
        }
    }
}
