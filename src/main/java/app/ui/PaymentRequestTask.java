/*
 * Sends a payment request as named request parameters and turns the XML reply into a message for a
 * PaymentCallback. The constructor sets every parameter once. parse then runs a SAX reader with
 * PaymentResultHandler over the reply. On success the handler's returnMessage is posted through
 * publishHandler to onResult. On any exception the same listener gets a WebServiceException
 * through onError, and parse returns false.
 */
package app.ui;

import com.ei.webservice.exceptions.WebServiceException;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class PaymentRequestTask extends XmlRequest {
    /**
     * Typed as PaymentCallback so that parse can call onResult; the same object is also handed to
     * the superclass.
     */
    public PaymentCallback listener;

    public PaymentRequestTask(String url, String webId, Double amount, String currency, String mode, String target, String key, PaymentCallback paymentCallback) {
        super(url, paymentCallback);
        this.listener = paymentCallback;
        addRequestParameter("webid", webId);
        // String.valueOf writes the Double in Java's default form, so 12.5 is sent as "12.5", 10
        // as "10.0" and a null amount as "null".
        addRequestParameter("montant", String.valueOf(amount));
        addRequestParameter("devise", currency);
        addRequestParameter("mode", mode);
        addRequestParameter("cible", target);
        addRequestParameter("key", key);
        addRequestParameter("_wsversion", "1");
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
            final XmlResponseHandler paymentResultHandler = new PaymentResultHandler();
            xmlReader.setContentHandler(paymentResultHandler);
            xmlReader.parse(inputSource);
            // The listener is called from the posted Runnable, not inside parse, and it is checked
            // for null only at that point; parse returns true without waiting for it.
            publishHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (PaymentRequestTask.this.listener != null) {
                        PaymentRequestTask.this.listener.onResult(paymentResultHandler.returnMessage);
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
        // Every exception type ends here the same way: it is wrapped in a WebServiceException and
        // passed, with this task, to onError.
        this.listener.onError(new WebServiceException(e), this);
        return false;
    }

    @Override
    public final boolean isBodyRequired() {
        return false;
    }
}
