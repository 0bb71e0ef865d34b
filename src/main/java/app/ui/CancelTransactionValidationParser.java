/*
 * Builds a PaymentResponse from a SAX stream. startDocument creates the response. When
 * transactionValidationResult opens, startElement attaches a fresh ChannelBlock as the response's
 * objects, and endElement copies the return code, return message, blocked flag and channel into
 * these. The blocked flag and channel can only be stored after transactionValidationResult has
 * opened; before that, validateCancelTransactionResult is null and the final catch drops the
 * failure.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CancelTransactionValidationParser extends XmlWebService<PaymentResponse> {

    private static String kName_ReturnCode = "code_retour";
    private static String kName_ReturnMessage = "msg_retour";
    private static String kName_TransactionValidationResult = "transactionValidationResult";
    private static String kName_isBlocked = "is_blocked";
    private static String kName_channel = "channel";

    public ChannelBlock validateCancelTransactionResult;

    @Override
    public final void startDocument() throws SAXException {
        this.webServiceResponse = new PaymentResponse();
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        try {
            clearText();
            // The name is matched ignoring case, and each occurrence creates a new ChannelBlock
            // that replaces the one held by the response.
            if (localName.equalsIgnoreCase(kName_TransactionValidationResult)) {
                this.validateCancelTransactionResult = new ChannelBlock();
                ((PaymentResponse) this.webServiceResponse).objects = this.validateCancelTransactionResult;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        try {
            readText();
            // Matched case-sensitively, unlike the names below; text such as "OK" fails
            // Integer.parseInt and becomes a SAXException that the catch at the end passes on,
            // ending the parse.
            if (localName.equals(kName_ReturnCode)) {
                try {
                    int parseInt = Integer.parseInt(readText());
                    this.returnCode = parseInt;
                    ((PaymentResponse) this.webServiceResponse).returnCode = parseInt;
                    return;
                } catch (NumberFormatException unused) {
                    readText();
                    throw new SAXException("Error while parsing return code " + readText());
                }
            }
            if (localName.equals(kName_ReturnMessage)) {
                this.returnMessage = readText();
                ((PaymentResponse) this.webServiceResponse).returnMessage = this.returnMessage;
                return;
            }
            if (localName.equalsIgnoreCase(kName_isBlocked)) {
                // Only the text "true" in any letter case yields true; "1", "yes" or missing text
                // all yield false.
                this.validateCancelTransactionResult.setIsBlocked("true".equalsIgnoreCase(readText()));
            } else if (localName.equalsIgnoreCase(kName_channel)) {
                this.validateCancelTransactionResult.setChannel(readText());
            }
        } catch (SAXException e) {
            // Rethrown so that a bad return code reaches the caller, while any other exception
            // from the steps above is ignored.
            throw e;
        } catch (Exception e) {
        }
    }
}
