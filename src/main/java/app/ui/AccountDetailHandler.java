/*
 * Builds a paged list of detailed account movements from an XML reply read by SAX. startDocument
 * resets the state and installs a fresh ObjectCollectionRequest as the service response.
 * startElement opens a new movement, detail list or detail element. endElement fills the object
 * opened most recently from the element text and attaches each child to its parent when the child
 * closes. endDocument wraps the collected movements together with the recovery key.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AccountDetailHandler extends XmlWebService<ObjectCollectionRequest> {
  /**
   * The movement being filled: a new one is made at each ligmvt start and added to the list at the
   * matching end, so field tags must sit inside a ligmvt element.
   */
  private DetailedTransaction account_detail;
  private ArrayList<DetailedTransaction> account_details;
  /**
   * Holds the detail elements seen between a detail start and its end; each element end adds the
   * current DetailField, and the detail end attaches the whole list to the current movement.
   */
  private ArrayList<DetailField> details;
  private DetailField element;
  private String recoveryKey;
  private ObjectCollectionRequest response;

    @Override
    public final void startDocument() throws SAXException {
    account_details = new ArrayList<DetailedTransaction>();
    recoveryKey = null;
    response = new ObjectCollectionRequest();
    webServiceResponse = response;
    }


    @Override
    public final void endDocument() throws SAXException {
    // recoveryKey is still null here when the reply had no recoveryKey element, and is passed to
    // OperationPageData as is.
    OperationPageData qy1 = new OperationPageData(account_details, recoveryKey);
    response.objects = qy1;
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
    clearText();
    
    if ("ligmvt".equals(localName))
      account_detail = new DetailedTransaction();
    
    else if ("detail".equals(localName)) 
      details = new ArrayList<DetailField>(); 

    else if ("element".equals(localName)) 
      element = new DetailField(); 
    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    if ("code_retour".equals(localName)) {
        try {
            // Missing text or text that is not a whole number, such as "OK", raises
            // NumberFormatException, which is rethrown as a SAXException that stops the parse.
            returnCode = Integer.valueOf(readText()).intValue();
            ((ObjectCollectionRequest)webServiceResponse).returnCode = returnCode;
        } catch (NumberFormatException e) {
          throw new SAXException("Error while parsing return code " + readText());
        }
    } else if ("msg_retour".equals(localName)) {
        returnMessage = readText();
        ((ObjectCollectionRequest)webServiceResponse).returnMessage = returnMessage;
    } else if ("recoveryKey".equals(localName))
      recoveryKey = readText(); 
    else if ("ligmvt".equals(localName)) 
      account_details.add(account_detail);
    else if ("dat".equals(localName)) {
      account_detail.setDate(SmartDate.parse(readText()));
    
    } else if ("lib".equals(localName)) {
    	// Blank labels are skipped: text made only of spaces trims to length zero and is not
    	// added. The label list keeps only the filled lib to lib4 values, in document order.
    	if(readText() != null && readText().trim().length()!=0) {
    		account_detail.getLabels().add(readText());
    	}
    } else if ("lib2".equals(localName)) {
    	if(readText() != null && readText().trim().length()!=0) {
    		account_detail.getLabels().add(readText());
    	}
    } else if ("lib3".equals(localName)) {
    	if(readText() != null && readText().trim().length()!=0) {
    		account_detail.getLabels().add(readText());
    	}
    } else if ("lib4".equals(localName)) {
    	if(readText() != null && readText().trim().length()!=0) {
    		account_detail.getLabels().add(readText());
    	}
    } else if ("mnt".equals(localName))
      account_detail.setAmount(Money2.parse(readText()));
    else if ("type".equals(localName)
    		|| "detail_type".equals(localName)) {
    	// Both tag names go to the same setter, so when both are present the one that closes last
    	// sets the type.
    	account_detail.getDetail().setType(DetailType.TypeMapper.fromValue(readText()));
    } else if ("detail_value".equals(localName))
        account_detail.getDetail().setValue(readText());
    else if ("card_rop".equals(localName))
        account_detail.setRop(readText());
    else if ("card_contract".equals(localName))
        account_detail.setContract(readText());
    else if ("detail".equals(localName))
        account_detail.setDetails(details);
    else if ("element".equals(localName))
        details.add(element);
    else if ("libelle".equals(localName))
        element.setLibelle(readText());
    else if ("valeur".equals(localName))
        element.setValeur(readText());
  }
}
