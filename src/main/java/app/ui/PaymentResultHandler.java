/*
 * Reads the reply to a payment request from SAX events. code_retour and msg_retour go into the
 * inherited returnCode and returnMessage, and the token and key of a payment element go into a
 * PaymentInfo. startElement clears the buffered text and opens a new PaymentInfo at each payment
 * tag, and endElement then fills it.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PaymentResultHandler extends XmlResponseHandler {
    private static String KEY_TAG = "key";
    private static String PAYMENT_TAG = "payment";
    private static String TOKEN_TAG = "token";
    private PaymentApi.PaymentInfo paymentInfo;

    @Override
    public final void startDocument() throws SAXException {
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        this.buffer = null;
        try {
            if (localName.equals(PAYMENT_TAG)) {
                this.paymentInfo = new PaymentApi.PaymentInfo();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        try {
            if (localName.equals("code_retour")) {
                try {
                    this.returnCode = Integer.parseInt(this.buffer);
                } catch (NumberFormatException e) {
                    // A missing or non-numeric code aborts the parse, and the buffered text is
                    // included in the message.
                    throw new SAXException(new StringBuilder().append("Error while parsing return code ").append(this.buffer).toString());
                }
            } else if (localName.equals("msg_retour")) {
                this.returnMessage = this.buffer;
            } else if (localName.equals(TOKEN_TAG)) {
                this.paymentInfo.setToken(this.buffer);
            } else if (localName.equals(KEY_TAG)) {
                this.paymentInfo.setKey(this.buffer);
            }
        } catch (SAXException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
