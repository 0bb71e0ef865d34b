/*
 * Collects a list of TradeOrder summaries from an order-list XML response. Each element start
 * creates a fresh order and copies the attributes it recognizes into it. When an Order element
 * ends, that order takes the element text as its label and is appended to orders. The page count,
 * info-market text and message date are kept on the handler beside the list.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OrderListHandler extends XmlResponseHandler
{
	/**
	 * Replaced with a new empty list at each startDocument. maxpages, date_msg and disclamer are
	 * not reset and keep values from an earlier parse when they are absent.
	 */
	public ArrayList<TradeOrder> orders;
	private TradeOrder order;
	public boolean isSimple;
	public int maxpages;
	public SmartDate date_msg;
	public String disclamer;

	
    public OrderListHandler()
    {
    
    }

    @Override
    public void startDocument() throws SAXException
    {
    	orders= new ArrayList<TradeOrder>();
    }
                
    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
    {
        buffer = null;	
        // A new order at every start means an Order element's attributes survive only if it has no
        // child elements, because a child's start would replace the order before the Order end
        // appends it.
        order = new TradeOrder();
        for (int i=0; i<attributes.getLength(); i++)
        {
        	
        	if ("OrderType".equals(attributes.getLocalName(i)))
        	{
        		order.type = attributes.getValue(i);
        		
        	}
        	else if ("IsinCode".equals(attributes.getLocalName(i)))
        	{
        		order.isinCode= attributes.getValue(i);   		
        	}
        	else if ("StatusCode".equals(attributes.getLocalName(i)))
        	{
        		order.status_flag = attributes.getValue(i);      		
        	}
        	else if ("StatusLabel".equals(attributes.getLocalName(i)))
        	{
        		order.status = attributes.getValue(i);      		
        	}        	
        	else if ("RefOrdre".equals(attributes.getLocalName(i)))
	    	{
        		order.ref = attributes.getValue(i);   		
	    	}
        	else if ("OrderBook".equals(attributes.getLocalName(i)))
	    	{
        		order.book = attributes.getValue(i);   		
	    	}
        	else if ("DateOrder".equals(attributes.getLocalName(i)))
	    	{
        		// DateOrder uses the yyyyMMdd pattern and TimeOrder uses HHmmss, compact patterns
        		// without separators.
        		order.date = SmartDate.parse(attributes.getValue(i), "yyyyMMdd");
	    	}
        	else if ("TimeOrder".equals(attributes.getLocalName(i)))
	    	{
				order.time = SmartDate.parse(attributes.getValue(i),"HHmmss");
	    	}
        	else if ("Nominal".equals(attributes.getLocalName(i)))
	    	{
				order.quantity = new Amount(attributes.getValue(i));  		
	    	}
        	else if ("CurrentAccount".equals(attributes.getLocalName(i)))
	    	{
				order.accountNumber = attributes.getValue(i) ;  	
	    	}
        	else if ("FlagMontantNominal".equals(attributes.getLocalName(i)))
	    	{
	    		// Only the text "1" sets the nominal-amount flag.
	    		order.flag_nominal_amount = "1".equals(attributes.getValue(i));
	    	}
	    	else if ("NominalMnt".equals(attributes.getLocalName(i)))
	    	{
	    		order.nominal_amount = Money2.parse(attributes.getValue(i));
	    	}
        	else if ("InfoMarket".equals(attributes.getLocalName(i)))
	    	{
        		// InfoMarket is stored on the handler and also copied onto the order being built;
        		// the handler field keeps the last value seen.
        		disclamer = attributes.getValue(i) ;  
        		order.disclamer = disclamer;
	    	}
        	else if ("MaxPage".equals(attributes.getLocalName(i)))
	    	{
        		// MaxPage uses Integer.parseInt directly, so an empty or non-numeric value throws
        		// NumberFormatException rather than a SAXException.
        		maxpages = Integer.parseInt(attributes.getValue(i)) ;  
	    	}
        		
			

        }
      
    }

    
    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
    	 
        if ("code_retour".equals(localName))
        {
        	 try {
                 // Empty or non-numeric code text is reported as a SAXException that names the
                 // text.
                 returnCode = Integer.valueOf(buffer).intValue();
             } catch (NumberFormatException e) {
                 throw new SAXException("Error while parsing return code " + buffer);
             }
        }
        else if ("msg_retour".equals(localName))
        {	
        	returnMessage = buffer;
       
        }
       
    	else  if ("Order".equals(localName))
        {
    		// Element text becomes the label; an empty Order element appends an order with a null
    		// label.
    		order.label= buffer;
    		orders.add(order);
        }
    	
    	else if ("date_msg".equals(localName))
	    {
    		// Kept on the handler, not on any order; a later date_msg overwrites an earlier one.
    		date_msg = SmartDate.parse(buffer);
	    }
      
    }



}
