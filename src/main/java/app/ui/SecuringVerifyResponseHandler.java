/*
 * Parses the reply to a securing verify call and builds a NotificationResponse whose objects field
 * holds a TransactionValidation. startElement creates the validation result and a redirect
 * LinkItem. endElement fills the result's ids, nonce and error message, and the link's url, method
 * and type. The link is attached to the result when linkRedirect closes. Enum fields are parsed
 * with valueOf, so text that does not match a constant exactly leaves that field unset.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SecuringVerifyResponseHandler extends XmlWebService<NotificationResponse> {
    private static String kName_ReturnCode = "code_retour";
    private static String kName_ReturnMessage = "msg_retour";
    private static String kName_linkRedirect = "linkRedirect";
    private static String kName_messageError = "messageError";
    private static String kName_method = "method";
    private static String kName_securingVerifyResult = "securingVerifyResult";
    private static String kName_transactionNonce = "transactionNonce";
    private static String kName_type = "type";
    private static String kName_url = "url";
    private static String kName_validationTransactionId = "validationTransactionId";
    public TransactionValidation securingVerifyResult;
    private LinkItem linkRedirect;

    public SecuringVerifyResponseHandler() {
    }

    @Override
    public final void startDocument() throws SAXException {
        NotificationResponse resp = new NotificationResponse();
        this.webServiceResponse = resp;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        try {
            // Resets the gathered element text at each opening tag; endElement reads it back
            // through getCurrentValue.
            resetCurrentValue();
            NotificationResponse resp = this.webServiceResponse;
            if (localName.equalsIgnoreCase(kName_securingVerifyResult)) {
                this.securingVerifyResult = new TransactionValidation();
                resp.objects = this.securingVerifyResult;
            } else if (localName.equalsIgnoreCase(kName_linkRedirect)) {
                // The link starts with both constructor values null and is filled by the url,
                // method and type tags that follow.
                this.linkRedirect = new LinkItem(null, null);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        try {
            String value = getCurrentValue();
            // code_retour must match exactly; "0" becomes 0, and other text raises a SAXException
            // that is rethrown below.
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
            } else if (localName.equalsIgnoreCase(kName_validationTransactionId)) {
                this.securingVerifyResult.setValidationTransactionId(value);
            } else if (localName.equalsIgnoreCase(kName_transactionNonce)) {
                this.securingVerifyResult.setTransactionNonce(value);
            } else if (localName.equalsIgnoreCase(kName_messageError)) {
                this.securingVerifyResult.setMessageError(value);
            } else if (localName.equalsIgnoreCase(kName_linkRedirect)) {
                // Attaching at the closing tag means the link already holds its url, method and
                // type.
                this.securingVerifyResult.setLinkRedirect(linkRedirect);
            } else if (localName.equalsIgnoreCase(kName_url)) {
                // url, method and type always go to the latest link; if no linkRedirect has opened
                // yet, the call fails and the tag is skipped.
                this.linkRedirect.setUrl(value);
            } else if (localName.equalsIgnoreCase(kName_method)) {
                // The text must equal an HttpMethod constant name, case included; otherwise
                // IllegalArgumentException is thrown and absorbed below.
                this.linkRedirect.setMethod(WebServiceRequest.HttpMethod.valueOf(value));
            } else if (localName.equalsIgnoreCase(kName_type)) {
                this.linkRedirect.setType(LinkItem.LinkType.valueOf(value));
            }
        } catch (SAXException e) {
            throw e;
        } catch (Exception ignored) {
            // A malformed element is skipped
        }
    }
}
