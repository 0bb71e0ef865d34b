/*
 * Parses the reply to a PIN update start request and builds a SettingsResponse whose objects field
 * holds an AsymKeyInfo. startElement creates that object when PinUpdateInitResult opens.
 * endElement stores the asymmetric key, its hash and the transaction validation id into it as
 * their tags close. If one of those tags closes before PinUpdateInitResult has opened, the setter
 * call fails and the tag is skipped.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PinUpdateInitResponseHandler extends XmlWebService<SettingsResponse> {
    private static String kName_PinUpdateInitResult = "PinUpdateInitResult";
    private static String kName_ReturnCode = "code_retour";
    private static String kName_ReturnMessage = "msg_retour";
    private static String kName_asymKey = "asym_key";
    private static String kName_hashedAsymKey = "hashed_asym_key";
    private static String kName_transactionValidationId = "transaction_validation_id";
    public AsymKeyInfo pinUpdateInitResult;

    public PinUpdateInitResponseHandler() {
    }

    @Override
    public final void startDocument() throws SAXException {
        SettingsResponse resp = new SettingsResponse();
        this.webServiceResponse = resp;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        try {
            // Resets the gathered element text at each opening tag; endElement reads it back
            // through getCurrentValue.
            resetCurrentValue();
            SettingsResponse resp = this.webServiceResponse;
            // Matching ignores case, so pinupdateinitresult also creates the result object.
            if (localName.equalsIgnoreCase(kName_PinUpdateInitResult)) {
                this.pinUpdateInitResult = new AsymKeyInfo();
                resp.objects = this.pinUpdateInitResult;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        try {
            String value = getCurrentValue();
            // Exact match; "7" yields 7, while non-numeric text raises a SAXException that is
            // rethrown below and ends the parse.
            if (localName.equals(kName_ReturnCode)) {
                try {
                    this.returnCode = Integer.parseInt(value);
                    this.webServiceResponse.returnCode = this.returnCode;
                } catch (NumberFormatException err) {
                    throw new SAXException("Error while parsing return code " + value);
                }
            } else if (localName.equals(kName_ReturnMessage)) {
                this.returnMessage = value;
                this.webServiceResponse.returnMessage = this.returnMessage;
            } else if (localName.equalsIgnoreCase(kName_asymKey)) {
                this.pinUpdateInitResult.setAsymKey(value);
            } else if (localName.equalsIgnoreCase(kName_hashedAsymKey)) {
                this.pinUpdateInitResult.setHashedAsymKey(value);
            } else if (localName.equalsIgnoreCase(kName_transactionValidationId)) {
                this.pinUpdateInitResult.setTransactionValidationId(value);
            }
        } catch (SAXException e) {
            throw e;
        } catch (Exception ignored) {
            // Any other malformed element is skipped
        }
    }
}
