/*
 * Builds a SOAP envelope that validates a payment for a token, optionally with card details and a
 * list of card types, and parses the XML reply into a result code for a ResultCallback. The
 * constructor fills the envelope's placeholders in a fixed order: %1 with the token, %6 with the
 * card block and %7 with the operation block. It then hands the finished text to setBody. parse
 * runs PaymentResponseHandler over the reply and posts its resultCode and payload to onResult, or
 * sends a WebServiceException to onError.
 */
package app.ui;

import com.ei.webservice.exceptions.WebServiceException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class PaymentValidationTask extends XmlRequest {
    /**
     * Each card type adds one nm/vl pair, with vl fixed at 1.
     */
    private final String cardTypeTemplate = "<nm>%1</nm><vl>1</vl>\n";
    private final ResultCallback callback;
    private final String codeTemplate = "<cv>%1</cv>\n";
    private final String operationTemplate = "<op xmlns=\"\">\n%1</op>\n";
    /**
     * Placeholders are %2 for the card number, %3 for the expiry year, %4 for the two-digit month
     * and %5 for the optional cv element.
     */
    private final String paymentTemplate = "<mp><db><nc>%2</nc>\n<de><bad:an>%3</bad:an>\n<bad:ms>%4</bad:ms>\n</de>%5</db></mp>";

    public PaymentValidationTask(String url, String token, String cardNumber, Integer expiryMonth, Integer expiryYear, String cvv, ArrayList<CardType> cardTypes, ResultCallback resultCallback) {
        super(url, resultCallback);
        String part;
        this.callback = resultCallback;
        // The token goes through escapeXml, so a null token throws here.
        String replace = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:pai=\"http://services.example/2012/05/03/paiement_mobile.xsd\" xmlns:bad=\"http://services.example/2012/05/03/CommonTypes.xsd\">\n<soapenv:Header/>\n<soapenv:Body>\n<pai:ValiderPaiementRequest>\n<jt>%1</jt>\n%6%7</pai:ValiderPaiementRequest>\n</soapenv:Body>\n</soapenv:Envelope>\n".replace("%1", escapeXml(token));
        String payment = "";
        // Card details are written only when the number and both expiry values are present and the
        // number is not blank; otherwise %6 becomes empty.
        if (!(cardNumber == null || expiryMonth == null || expiryYear == null || cardNumber.trim().length() == 0)) {
            // month is written with two digits
            if (expiryMonth.intValue() < 10) {
                // For example, month 3 becomes "03" and month 11 stays "11"; the year is written
                // as given.
                part = new StringBuilder().append("0").append(expiryMonth).toString();
            } else {
                part = Integer.toString(expiryMonth.intValue());
            }
            payment = this.paymentTemplate.replace("%2", escapeXml(cardNumber)).replace("%3", Integer.toString(expiryYear.intValue())).replace("%4", part);
            // A null or blank cvv leaves out the cv element entirely.
            if (cvv == null || cvv.trim().length() == 0) {
                part = "";
            } else {
                part = this.codeTemplate.replace("%1", escapeXml(cvv));
            }
            payment = payment.replace("%5", part);
        }
        replace = replace.replace("%6", payment);
        String operations = "";
        // For a list holding only AMEX this yields an op element wrapping
        // "<nm>AMEX</nm><vl>1</vl>", because toString gives the constant name, not getText. A null
        // or empty list leaves %7 empty.
        if (!(cardTypes == null || cardTypes.isEmpty())) {
            Iterator it = cardTypes.iterator();
            while (it.hasNext()) {
                CardType type = (CardType) it.next();
                operations = new StringBuilder().append(operations).append(this.cardTypeTemplate.replace("%1", type.toString())).toString();
            }
            operations = this.operationTemplate.replace("%1", operations);
        }
        setBody(replace.replace("%7", operations));
    }

    private static String escapeXml(String value) {
        // The ampersand is replaced first so that entities added by later steps are not escaped
        // again; "a<b&c" becomes "a&lt;b&amp;c". A null value throws NullPointerException.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        Exception e;
        try {
            XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            xmlReader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // external entities are never loaded
                    return new InputSource(new StringReader(""));
                }
            });
            final PaymentResponseHandler handler = new PaymentResponseHandler();
            xmlReader.setContentHandler(handler);
            xmlReader.parse(inputSource);
            publishHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (PaymentValidationTask.this.callback != null) {
                        // resultCode is -1 when the reply held no nr inside cr.
                        PaymentValidationTask.this.callback.onResult(handler.resultCode, handler.payload);
                    }
                }
            });
            return true;
        } catch (ParserConfigurationException configException) {
            configException.getMessage();
            e = configException;
        } catch (SAXException saxException) {
            saxException.getMessage();
            e = saxException;
        } catch (IOException ioException) {
            ioException.getMessage();
            e = ioException;
        } catch (Exception exception) {
            exception.getMessage();
            e = exception;
        }
        // All four exception kinds end here the same way, and parse then reports false.
        this.callback.onError(new WebServiceException(e), this);
        return false;
    }
}
