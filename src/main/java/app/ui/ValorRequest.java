/*
 * Fetches security accounts and reports them to a ContactsCallback. parse runs a
 * SecurityAccountsHandler through its own SAX parsing in parseResponse, and on return code 0 posts
 * onContacts with the parsed accounts. Code 2005 also ends in onContacts, but with null accounts
 * and the server message kept in noAccountMessage. Code 1, any other code and any parsing failure
 * go to onError instead. Every non-zero or failed path makes parse return false, so no second
 * notification is posted.
 */
package app.ui;

import com.ei.webservice.exceptions.ServiceException;
import com.ei.webservice.exceptions.SessionException;
import com.ei.webservice.exceptions.XmlParserException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ValorRequest extends BaseRequest {
    /**
     * This class sets it only on code 2005, and every onContacts call passes it along.
     */
    public String noAccountMessage = null;
    private final ContactsCallback valorListener;

    public ValorRequest(String url, ContactsCallback valorListener) {
        super(url, valorListener);
        this.valorListener = valorListener;
        addRequestParameter("_wsversion", "9");
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final SecurityAccountsHandler securityAccountsHandler = new SecurityAccountsHandler();
        if (!parseResponse(securityAccountsHandler, inputSource)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (ValorRequest.this.valorListener != null) {
                    ValorRequest.this.valorListener.onContacts(securityAccountsHandler.accounts, ValorRequest.this.noAccountMessage);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }

    /**
     * Returns true only when parsing completes and the code is 0. Every other outcome notifies the
     * listener itself and returns false.
     */
    private boolean parseResponse(XmlResponseHandler xmlResponseHandler, InputSource inputSource) {
        try {
            XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            // External general and parameter entities are turned off before parsing, so entity
            // declarations in the XML do not pull in outside content.
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xmlReader.setContentHandler(xmlResponseHandler);
            xmlReader.parse(inputSource);
        } catch (ParserConfigurationException e) {
            this.valorListener.onError(new XmlParserException(e.getMessage(), e), this);
            return false;
        } catch (SAXException e) {
            this.valorListener.onError(new XmlParserException(e.getMessage(), e), this);
            return false;
        } catch (IOException e) {
            this.valorListener.onError(new XmlParserException(e.getMessage(), e), this);
            return false;
        } catch (Exception e) {
            this.valorListener.onError(new XmlParserException(e.getMessage(), e), this);
            return false;
        }
        // Reached only after a complete parse.
        if (xmlResponseHandler.returnCode == 0) {
            return true;
        }
        // 2005: the customer has no security account
        if (xmlResponseHandler.returnCode == 2005) {
            this.noAccountMessage = xmlResponseHandler.returnMessage;
            // The no-account case reaches onContacts through publishHandler like a normal result.
            // parse then returns false and posts nothing more.
            this.publishHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (ValorRequest.this.valorListener != null) {
                        ValorRequest.this.valorListener.onContacts(null, ValorRequest.this.noAccountMessage);
                    }
                }
            });
        } else if (xmlResponseHandler.returnCode == 1) {
            // Code 1 is reported as a SessionException carrying the server message.
            this.valorListener.onError(new SessionException(xmlResponseHandler.returnMessage, null), this);
        } else {
            // Any other non-zero code becomes a ServiceException that keeps both the code and the
            // message.
            this.valorListener.onError(new ServiceException(xmlResponseHandler.returnCode, xmlResponseHandler.returnMessage, null), this);
        }
        return false;
    }
}
