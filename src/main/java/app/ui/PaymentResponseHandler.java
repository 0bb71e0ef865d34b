/*
 * Collects the result of a payment validation reply from SAX events: the date in dt, and the code
 * and message in nr and lr while inside a cr element. Element text comes from TextResponseHandler
 * and is cleared at each start tag, so endElement sees only text that followed the last opening
 * tag. Two flags track whether parsing is inside cr or fault. A malformed number or date aborts
 * the parse with a SAXException whose cause is the original error.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PaymentResponseHandler extends TextResponseHandler {
    public Date date = null;
    private boolean fault = false;
    public PaymentApi.PaymentResponse payload = new PaymentApi.PaymentResponse();
    private boolean result = false;
    /**
     * Stays -1 when no nr element appears inside cr.
     */
    public int resultCode = -1;
    public String resultMessage = null;

    @Override
    public final void startDocument() throws SAXException {
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        this.text = null;
        if (localName.equals("cr")) {
            this.result = true;
        } else if (localName.equals("fault")) {
            this.fault = true;
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        if (!localName.equals("jt")) {
            if (localName.equals("dt")) {
                // Expects day/month/year followed by hours:minutes:seconds, all separated by
                // colons. Any exception, including one from an empty dt with null text, is
                // rethrown as a SAXException.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy:HH:mm:ss");
                try {
                    this.date = simpleDateFormat.parse(this.text);
                } catch (Exception e) {
                    SAXException saxException = new SAXException(e.getMessage());
                    saxException.initCause(e);
                    throw saxException;
                }
            } else if (localName.equals("cr")) {
                // Closing cr stops nr and lr from being read, so an nr outside cr leaves
                // resultCode unchanged.
                this.result = false;
            } else if (localName.equals("nr") && this.result) {
                try {
                    this.resultCode = Integer.parseInt(this.text);
                } catch (NumberFormatException e) {
                    SAXException saxException = new SAXException(e.getMessage());
                    saxException.initCause(e);
                    throw saxException;
                }
            } else if (localName.equals("lr") && this.result) {
                this.resultMessage = this.text;
            } else if (localName.equals("fault")) {
                this.fault = false;
            } else if (localName.equals("cd") && this.fault) {
                try {
                    // The value is only checked to be an integer, and a non-numeric cd inside
                    // fault stops the parse.
                    Integer.parseInt(this.text);
                } catch (NumberFormatException e) {
                    SAXException saxException = new SAXException(e.getMessage());
                    saxException.initCause(e);
                    throw saxException;
                }
            } else if (localName.equals("lb") && this.fault) {
                // the fault label is not kept
            } else if (localName.equals("ms")) {
                // the message element is not kept
            }
        }
    }
}
