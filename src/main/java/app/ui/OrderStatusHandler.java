/*
 * Fills one TradeOrder from the attributes of an order status reply, and takes the return code,
 * message, order label and message date from element text. startDocument creates the order.
 * startElement scans the attributes of every element, so an attribute may sit on any element, and
 * a later attribute with the same name overwrites an earlier value.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OrderStatusHandler extends XmlResponseHandler
{
  public TradeOrder order;
  public boolean isSimple;
  
  @Override
  public void startDocument() throws SAXException {
    order = new TradeOrder();
  }
  
  @Override
  public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
    buffer = null; 

    for (int i = 0; i < attributes.getLength(); i++) {
      // Attributes are matched by local name. Dates are read with yyyyMMdd and times with HHmmss
      // into separate fields. Flags such as OrderPending, Cancelable and FlagMontantNominal are
      // true only for the exact text "1".
      if ("OrderType".equals(attributes.getLocalName(i)))
        order.type = attributes.getValue(i);
      else if ("IsinCode".equals(attributes.getLocalName(i)))
        order.isinCode = attributes.getValue(i);
      else if ("StatusCode".equals(attributes.getLocalName(i)))
        order.status_flag = attributes.getValue(i);
      else if ("TradingPlace".equals(attributes.getLocalName(i)))
        order.tradingPlace = attributes.getValue(i);
      else if ("StatusLabel".equals(attributes.getLocalName(i)))
        order.status = attributes.getValue(i);
      else if ("RefOrdre".equals(attributes.getLocalName(i)))
        order.ref = attributes.getValue(i);
      else if ("OrderBook".equals(attributes.getLocalName(i)))
        order.book = attributes.getValue(i);
      else if ("DateOrder".equals(attributes.getLocalName(i)))
        order.date = SmartDate.parse(attributes.getValue(i),"yyyyMMdd");
      else if ("TimeOrder".equals(attributes.getLocalName(i)))
        order.time = SmartDate.parse(attributes.getValue(i),"HHmmss");
      else if ("Nominal".equals(attributes.getLocalName(i)))
        order.quantity = new Amount(attributes.getValue(i));
      else if ("SecurityAccount".equals(attributes.getLocalName(i)))
        order.accountNumber = attributes.getValue(i);
      else if ("ExecutionTime".equals(attributes.getLocalName(i)))
        order.executionTime = SmartDate.parse(attributes.getValue(i),"HHmmss");
      else if ("ExecutionDate".equals(attributes.getLocalName(i)))
        order.executionDate = SmartDate.parse(attributes.getValue(i),"yyyyMMdd");
      else if ("Price".equals(attributes.getLocalName(i))) {
        try {
          // Only the numeric amount of the parsed money value is kept; the currency comes
          // separately from PriceCurrency.
          Money2 hp = Money2.parse(attributes.getValue(i));
          order.price = hp.getAmount();
        } catch (NumberFormatException e) {
          throw new SAXException("Error while parsing order price " + buffer);
        }
      }
      else if ("PriceCurrency".equals(attributes.getLocalName(i)))
        order.priceCurrency = attributes.getValue(i);
      else if ("InfoMarket".equals(attributes.getLocalName(i)))
        order.disclamer = attributes.getValue(i);
      else if ("OrderPending".equals(attributes.getLocalName(i)))
        order.pending = "1".equals(attributes.getValue(i));
      else if ("Modality".equals(attributes.getLocalName(i)))
        order.modality = attributes.getValue(i);
      else if ("Limit".equals(attributes.getLocalName(i)))
        order.limit = new Amount(attributes.getValue(i));
      else if ("StopLimit".equals(attributes.getLocalName(i)))
        order.stoplimit = new Amount(attributes.getValue(i));
      else if ("Cancelable".equals(attributes.getLocalName(i)))
          order.canceable = "1".equals(attributes.getValue(i));
      else if ("ValidityDate".equals(attributes.getLocalName(i)))
        order.validity = SmartDate.parse(attributes.getValue(i),"yyyyMMdd");
      else if ("FlagMontantNominal".equals(attributes.getLocalName(i)))
        order.flag_nominal_amount = "1".equals(attributes.getValue(i));
      else if ("NominalMnt".equals(attributes.getLocalName(i))) 
        order.nominal_amount = Money2.parse(attributes.getValue(i));
    }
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
    } else if ("Order".equals(localName)) {
      // The text of the Order element becomes the order's label.
      order.label = buffer;
    } else if ("date_msg".equals(localName)) {
      // Parsed with SmartDate's default pattern, unlike the attribute dates, which use explicit
      // patterns.
      order.date_msg = SmartDate.parse(buffer);
    }
  }
}
