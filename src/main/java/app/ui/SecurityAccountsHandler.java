/*
 * Collects security accounts from SecurityAccount elements. The number, display text and total
 * value come from attributes at the element start, and the element text, read at its end, becomes
 * the account name.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SecurityAccountsHandler extends XmlResponseHandler
{
  private PhoneRecord account;
  public ArrayList<PhoneRecord> accounts;
  public boolean isSimple;
  
  @Override
  public void startDocument() throws SAXException {
    accounts = new ArrayList<PhoneRecord>();
  }
  
  @Override
  public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
    buffer = null;
    
    // Every element start replaces the current record, but only a SecurityAccount start fills it
    // from attributes.
    account = new PhoneRecord();
    if ("SecurityAccount".equals(localName)) {
      for (int i = 0; i < attributes.getLength(); i++) {
        if ("number".equals(attributes.getLocalName(i)))
          account.number = new Iban(attributes.getValue(i));
        else if ("AccountDisplayed".equals(attributes.getLocalName(i)))
          account.display = attributes.getValue(i);
        else if ("TotalValue".equals(attributes.getLocalName(i)))
          account.value = Money2.parse(attributes.getValue(i));
      }
    }
  }

  @Override
  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    if ("code_retour".equals(localName)) {
      try {
        returnCode = Integer.valueOf(buffer).intValue();
      } catch (NumberFormatException e) {
        throw new SAXException("Error while parsing return code " + buffer);
      }
    } else if ("msg_retour".equals(localName)) {
      returnMessage = buffer;
    } else if ("SecurityAccount".equals(localName)) {
      // An account is added only when its element had text; one with no text is not listed.
      if(buffer != null) {
        account.name = buffer;
        accounts.add(account);
      }
    }
  }
}
