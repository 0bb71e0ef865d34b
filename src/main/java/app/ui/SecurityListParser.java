package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser for the security list page
 */
public class SecurityListParser extends XmlResponseHandler {

  /**
   * security value
   */
  public ListedSecurity value;
  
  /**
   * values list
   */
  public ArrayList<ListedSecurity> values;

  /**
   * Stays 0 when no MaxPage attribute arrives or its value is empty; otherwise holds the last
   * non-empty MaxPage read.
   */
  public int maxpages = 0;

  /**
   * flag to indicate rather it's a simple or real time page
   */
  public boolean isSimple;

  /**
   * At the beginning of document, create instances and init the table
   * @throws SAXException unused
   */
  @Override
  public void startDocument() throws SAXException {
    // A new list for each document, so a reused parser never carries securities over from an
    // earlier response.
    values = new ArrayList<>();
  }

  /**
   * Get XML attributes, init instances and table at the Element
   * 
   * @param uri unused
   * @param localName XML tag
   * @param qName unused
   * @param attrs XML attributes
   * @throws SAXException if asked page did not match received one
   */
  @Override
  public void startElement(String uri, String localName, String qName,
      Attributes attrs) throws SAXException {
    // Initiate instance variables
    buffer = null;
    // set current value
    value = new ListedSecurity();
    // Store attributes
    for (int i = 0; i < attrs.getLength(); i++) {
      if ("IsinCode".equals(attrs.getLocalName(i))) {
        value.isinCode = attrs.getValue(i);
      } else if ("TradingPlace".equals(attrs.getLocalName(i))) {
        value.trading_place = attrs.getValue(i);
      } else if ("TradingPlaceLabel".equals(attrs.getLocalName(i))) {
        value.trading_place_label = attrs.getValue(i);
      } else if ("FlagBuy".equals(attrs.getLocalName(i))) {
        // Only the exact string "1" sets the flag; any other value, or an absent attribute, leaves
        // it false.
        value.flag_buy = ("1".equals(attrs.getValue(i)));
      } else if ("FlagSell".equals(attrs.getLocalName(i))) {
        value.flag_sell = ("1".equals(attrs.getValue(i)));
      } else if ("MaxPage".equals(attrs.getLocalName(i))) {
        // An empty MaxPage keeps the previous count; a non-numeric one throws
        // NumberFormatException out of the parse.
        if (! "".equals(attrs.getValue(i)))
          maxpages = Integer.parseInt(attrs.getValue(i)); 
      } 
    }
  }

  /**
   * Get the return code, message, and table
   * 
   * @throws SAXException
   *           Might throw a Number Format exception
   */
  @Override
  public void endElement(String uri, String localName, String name)
      throws SAXException {
    // read return code or message
    if ("code_retour".equals(localName)) {
      try {
        this.returnCode = Integer.valueOf(buffer).intValue();
      } catch (NumberFormatException e) {
	throw new SAXException("Error while parsing return code " + this.buffer);
      }
    } else if ("msg_retour".equals(localName)) {
      this.returnMessage = buffer;
    } else if ("Security".equals(localName)) {
    	value.name = buffer;
        // value is replaced at every start tag, so this entry carries the attributes of the last
        // element opened; Security must therefore hold only text, with no child elements.
        values.add(this.value);
    }
  }
}
