/*
 * Reads only the return code and message of an XML reply into a QuoteRequest and ignores every
 * other element; clearing the text at each start tag keeps the text read at an end tag limited to
 * that element.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ReturnStatusParser extends XmlWebService<QuoteRequest> {
    @Override
    public final void startDocument() throws SAXException {
        QuoteRequest quoteRequest = new QuoteRequest();
        NullChecks.checkNotNull(quoteRequest, "");
        this.webServiceResponse = quoteRequest;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        clearText();
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        try {
            // Case-sensitive names. Text 0 stores 0, while text such as abc becomes a SAXException
            // carrying abc, rethrown below to end the parse.
            if (localName.equals("code_retour")) {
                try {
                    this.returnCode = Integer.parseInt(getText());
                    BaseResponse response = this.webServiceResponse;
                    if (response == null) {
                        NullChecks.throwUninitialized("");
                    }
                    ((QuoteRequest) response).returnCode = Integer.parseInt(getText());
                } catch (NumberFormatException e) {
                    getText();
                    throw new SAXException(new StringBuilder("Error while parsing return code ").append(getText()).toString());
                }
            } else if (localName.equals("msg_retour")) {
                this.returnMessage = getText();
                BaseResponse response = this.webServiceResponse;
                if (response == null) {
                    NullChecks.throwUninitialized("");
                }
                ((QuoteRequest) response).returnMessage = getText();
            }
        } catch (SAXException e) {
            // Only the SAXException passes through; anything else thrown in this method is
            // swallowed by the next catch.
            throw e;
        } catch (Exception e) {
        }
    }
}
