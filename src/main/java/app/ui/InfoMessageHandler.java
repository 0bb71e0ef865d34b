/*
 * Reads the return code, the return message and the text of the Info element, which is stored in
 * assistMessage; assistMessage starts as an empty string for each document.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InfoMessageHandler extends XmlResponseHandler
{
  public String assistMessage;
  public boolean isSimple;
  
  @Override
  public void startDocument() throws SAXException {
    assistMessage = "";
  }
  
  @Override
  public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
    buffer = null; 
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
    } else if ("Info".equals(localName)) {
      assistMessage = buffer;
    }
  }
}
