/*
 * Reads an assistance reply into an AssistMessage: subject, mail text, customer email, a plain
 * phone list and a list of PhoneNumberInfo entries with cost data. startDocument creates the
 * message and both lists. Each phonelist start creates a PhoneNumberInfo that the later phone,
 * phoneType, cost and costLabel tags fill, and the phonelist end adds it to the list.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AssistMessageHandler extends XmlResponseHandler
{
  private PhoneNumberInfo specialPhoneNumber;
  public AssistMessage assistMessage;
  public boolean isSimple;
  
  @Override
  public void startDocument() throws SAXException {
    assistMessage = new AssistMessage();
    assistMessage.phonelist = new ArrayList<String>();
    assistMessage.specialPhoneNumbers = new ArrayList<PhoneNumberInfo>(); 
    
  }
  
  @Override
  public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
    buffer = null;
    
    // An IsinCode attribute on any element sets the message body; if several elements carry it,
    // the last one read wins.
    for (int i = 0; i < attributes.getLength(); i++) {
      if ("IsinCode".equals(attributes.getLocalName(i)))
        assistMessage.body = attributes.getValue(i);
    }
    
    if ("phonelist".equalsIgnoreCase(localName))
      specialPhoneNumber = new PhoneNumberInfo();
  }

  @Override
  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    if ("code_retour".equals(localName)) {
      try {
        // Missing or non-numeric code text ends the parse with a SAXException.
        returnCode = Integer.valueOf(buffer).intValue();
      } catch (NumberFormatException e) {
        throw new SAXException("Error while parsing return code " + buffer);
      }
    } else if ("msg_retour".equals(localName)) {
      returnMessage = buffer;
    } else if ("Subject".equals(localName)) {
      assistMessage.subject = buffer;
    } else if ("MailMessage".equals(localName)) {
      assistMessage.mailMessage = buffer;
    } else if ("CustomerEmail".equals(localName)) {
      assistMessage.mailAdresse = buffer;
    } else if ("phone".equals(localName)) {
      // Each phone number goes both into the plain string list and into the current
      // PhoneNumberInfo.
      assistMessage.phonelist.add(buffer);
      specialPhoneNumber.setPhoneNumber(buffer);
    } else if ("phoneType".equals(localName)) {
      try {
        // Empty text leaves the field unset. Any exception from the conversion, such as an unknown
        // enum name or an amount that cannot be parsed, is swallowed so parsing goes on.
        if (buffer == null)
          return;
        specialPhoneNumber.setPhoneType(PhoneNumberInfo.PhoneType.valueOf(buffer));
      } catch (Exception e) {
      }
    } else if ("costPerMinute".equals(localName)) {
      try {
        if (buffer == null)
          return;
        specialPhoneNumber.setCostPerMinute(Money2.parse(buffer));
      } catch (Exception e) {
      }
    } else if ("costPerCall".equals(localName)) {
      try {
        if (buffer == null)
          return;
        specialPhoneNumber.setCostPerCall(Money2.parse(buffer));
      } catch (Exception e) {
      }
    } else if ("costLabel".equals(localName))
      specialPhoneNumber.setCostLabel(buffer);
    else if ("phonelist".equals(localName))
      assistMessage.specialPhoneNumbers.add(specialPhoneNumber);
    }
  }
