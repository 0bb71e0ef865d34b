/*
 * Builds one TradeOrder from an order-detail XML response through SAX callbacks. startDocument
 * resets the order and its six option lists. startElement copies attributes either into the order
 * or into six scratch option objects, which it recreates at every element start. endElement takes
 * the element text, labels the matching scratch object and appends it to its list; it also reads
 * the return code, the secondary return code and the message. Results are left in the public order
 * and returnCodeScd fields.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OrderDetailHandler extends XmlResponseHandler
{
	/**
	 * Secondary return code kept as raw text. An empty string means none was received, which keeps
	 * msg_retour out of order.error.
	 */
	public String returnCodeScd="";
	/**
	 * Result of the parse, recreated by each startDocument, so a reference taken before a new
	 * parse keeps the old order.
	 */
	public TradeOrder order;
	/**
	 * Scratch options are replaced with fresh instances at every element start and appended to the
	 * order's lists when an element of their kind ends. An option element must therefore have no
	 * child elements, because a child's start would discard the attributes before the option's
	 * end.
	 */
	private LimitItem modality;
	private SelectOption notification;
	private LabeledValue tradingPlace;
	private LabeledValue direction;
	private LabelledPosition market;
	private Quote validity;
	

    public OrderDetailHandler()
    {
    }

    @Override
    public void startDocument() throws SAXException
    {
    	// Every list is created here so endElement can append without null checks; resetting
    	// returnCodeScd stops a previous parse from routing this message into order.error.
    	returnCodeScd = "";
    	order= new TradeOrder();
    	order.listModality = new ArrayList<LimitItem>();
    	order.listValidity = new ArrayList<Quote>();
    	order.listNotification = new ArrayList<SelectOption>();
    	order.listTradingPlace = new ArrayList<LabeledValue>();
    	order.listMarket = new ArrayList<LabelledPosition>();
    	order.listDirection = new ArrayList<LabeledValue>();
    }
                
    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
    {
        buffer = null;	
        modality = new LimitItem();
        notification = new SelectOption();
        tradingPlace = new LabeledValue();
        direction = new LabeledValue();
        market = new LabelledPosition();
        validity= new Quote();
        // Attributes are matched by local name. On an OrderPlacement element only the first group
        // of names applies; attributes of every other element go through the later chain.
        for (int i=0; i<attributes.getLength(); i++)
        {
        	if ("OrderPlacement".equals(localName))
        	{
	        	if ("Limit".equals(attributes.getLocalName(i)))
	        	{
	        		// Limit, StopLimit, EstimatedNetAmount and Nominal become Amount objects built
	        		// from the raw attribute text, and CashAccount becomes an Iban.
	        		order.limit = new Amount(attributes.getValue(i));
	        		
	        	}
	        	else if ("StopLimit".equals(attributes.getLocalName(i)))
	        	{
	        		order.stoplimit = new Amount(attributes.getValue(i));
	        	}
	        	else if ("EstimatedNetAmount".equals(attributes.getLocalName(i)))
	        	{
	        		order.estimatedNetAmount = new Amount(attributes.getValue(i));
	        	}
	        	else if ("CashAccount".equals(attributes.getLocalName(i)))
	        	{
	        		order.cashAccount = new Iban(attributes.getValue(i));
	        	}
	        	else if ("Market".equals(attributes.getLocalName(i)))
	        	{
	        		order.market=attributes.getValue(i);
	        	}
	        	else if ("Validity".equals(attributes.getLocalName(i)))
	        	{
	        		// Validity on OrderPlacement is a compact yyyyMMdd date, unlike the DateOrder
	        		// attribute further down, which uses a slashed pattern.
	        		order.validity= SmartDate.parse(attributes.getValue(i) , "yyyyMMdd");
	        	}
	        	else if ("Modality".equals(attributes.getLocalName(i)))
	        	{
	        		order.modality = attributes.getValue(i);
	        	}
	        	else if ("Currency".equals(attributes.getLocalName(i)))
	        	{
	        		order.currency= attributes.getValue(i);
	        	}
	        	else if ("Direction".equals(attributes.getLocalName(i)))
	        	{
	        		order.direction = attributes.getValue(i);    		
	        	}
	        	else if ("Forcing".equals(attributes.getLocalName(i)))
	        	{
	        		order.forcing = attributes.getValue(i);   		
	        	}
	        	else if ("SecurityLabel".equals(attributes.getLocalName(i)))
	        	{
	        		order.label= attributes.getValue(i);   		
	        	}
	        	else if ("IsinCode".equals(attributes.getLocalName(i)))
	        	{
	        		order.isinCode = attributes.getValue(i);  		
	        	}
	        	else if ("Nominal".equals(attributes.getLocalName(i)))
	        	{
	        		order.quantity = new Amount(attributes.getValue(i));   		
	        	}
	        	else if ("TradingPlace".equals(attributes.getLocalName(i)))
	        	{
	        		order.tradingPlace = attributes.getValue(i);    		
	        	}
	        	else if ("TradingPlaceLabel".equals(attributes.getLocalName(i)))
	        	{
	        		order.tradingPlaceLabel = attributes.getValue(i);    		
	        	}
	        	else if ("SecurityAccount".equals(attributes.getLocalName(i)))
	        	{
	        		order.securityAccount = attributes.getValue(i);     		
	        	}
	        	else if ("Notification".equals(attributes.getLocalName(i)))
	        	{
	        		order.notification = attributes.getValue(i);  		
	        	}
	        	else if ("OrderNumber".equals(attributes.getLocalName(i)))
	        	{
	        		order.numberOrder = attributes.getValue(i);    		
	        	}
	        	else if ("FlagMontantNominal".equals(attributes.getLocalName(i)))
		    	{
		    		// Only the exact text "1" sets the flag; "0", "true" or an empty value leave
		    		// it false.
		    		order.flag_nominal_amount = "1".equals(attributes.getValue(i));
		    	}
		    	else if ("NominalMnt".equals(attributes.getLocalName(i)))
		    	{
		    		order.nominal_amount = Money2.parse(attributes.getValue(i));
		    	}
	        	else if ("CurrencyNominal".equals(attributes.getLocalName(i)))
		    	{
		    		order.currency_nominal = attributes.getValue(i);
		    	}
	        		        	
        	}
        	else if ("OrderType".equals(attributes.getLocalName(i)))
        	{
        		order.type = attributes.getValue(i);
        		
        	}
        	else if ("Step".equals(attributes.getLocalName(i)))
	    	{
        		order.step = attributes.getValue(i);   		
	    	}
        	else if ("IsinCode".equals(attributes.getLocalName(i)))
        	{
        		order.isinCode = attributes.getValue(i);  		
        	}
        	else if ("StatusCode".equals(attributes.getLocalName(i)))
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
        		// DateOrder and TimeOrder use slashed-date and colon-separated time patterns; a
        		// later date_msg element overwrites order.date.
        		order.date = SmartDate.parse(attributes.getValue(i), "dd/MM/yyyyy");
	    	}
        	else if ("TimeOrder".equals(attributes.getLocalName(i)))
	    	{
				order.time = SmartDate.parse(attributes.getValue(i),"HH:mm:ss");
	    	}
        	else if ("Nominal".equals(attributes.getLocalName(i)))
	    	{
				// Nominal outside OrderPlacement fills the same quantity field as inside it.
				order.quantity = new Amount(attributes.getValue(i));  		
	    	}
        	else if ("SecurityAccount".equals(attributes.getLocalName(i)))
	    	{
				// SecurityAccount outside OrderPlacement fills accountNumber, whereas inside
				// OrderPlacement it fills securityAccount; the element text of a SecurityAccount
				// element fills account_name when it ends.
				order.accountNumber = attributes.getValue(i) ;  	
	    	}
        	else if ("value".equals(attributes.getLocalName(i)))
	    	{
        		// The element name is not checked here, so a value attribute is copied into all
        		// six scratch options. Only the option whose element later ends is appended, and
        		// the next start discards the rest.
        		modality.value = attributes.getValue(i);
        		notification.value = attributes.getValue(i) ;
        		tradingPlace.value = attributes.getValue(i);
        		direction.value = attributes.getValue(i);
        		market.value = attributes.getValue(i);
        		validity.value = attributes.getValue(i);
			} 
        	else if ("SettledPosition".equals(attributes.getLocalName(i)))
	    	{
        		// The position amounts matter only on the market option, which is appended when a
        		// Market element ends.
        		market.settledPosition = new Amount(attributes.getValue(i)) ;
			} 
        	else if ("SalablePosition".equals(attributes.getLocalName(i)))
	    	{
        		market.salablePosition = new Amount(attributes.getValue(i)) ;
			} 
        	else if ("Modality".equals(localName) && "StopLimit".equals(attributes.getLocalName(i)))
        	{
        		modality.stopLimit = attributes.getValue(i);
        	}
        	else if ("Modality".equals(localName) && "Limit".equals(attributes.getLocalName(i)))
        	{
        		modality.limit = attributes.getValue(i);
        	}
        	else if ("DateOpen".equals(attributes.getLocalName(i)))
        	{
        		// DateOpen and MarketValue are stored on the validity option as raw text, while
        		// Date is parsed with the yyyyMMdd pattern.
        		validity.dateOpen = attributes.getValue(i);
        	}
        	else if ("MarketValue".equals(attributes.getLocalName(i)))
        	{
        		validity.marketValue = attributes.getValue(i);
        	}
        	else if ("Date".equals(attributes.getLocalName(i)))
	    	{
        		validity.date = SmartDate.parse(attributes.getValue(i), "yyyyMMdd");
	    	}
        	else if ("coordinate".equals(attributes.getLocalName(i)))
        	{
        		// The coordinate is kept on the notification option and reaches the list when a
        		// Notification element ends.
        		notification.coordinate = attributes.getValue(i);
			} 
       	
        	else if ("kesako".equals(attributes.getLocalName(i)))
        	{
        		order.alreadynumber = attributes.getValue(i);
			} 
        	else if ("IsinCode".equals(attributes.getLocalName(i)))
        	{
        		order.isinCode = attributes.getValue(i);
			} 
        	else if ("SecurityLabel".equals(attributes.getLocalName(i)))
        	{
        		order.label = attributes.getValue(i);
			} 
        	
        	
        		
        }
      
    }

    
    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
    	 
        // code_retour must hold an integer. An element with no text leaves buffer null, and both
        // null and non-numeric text surface as a SAXException that names the text.
        if ("code_retour".equals(localName))
        {
        	 try {
                 returnCode = Integer.valueOf(buffer).intValue();
             } catch (NumberFormatException e) {
                 throw new SAXException("Error while parsing return code " + buffer);
             }
        }
        else if ("code_retour_scd".equals(localName))
        {
        	 try {
                 // An empty code_retour_scd stores null here, which the check below treats the
                 // same as no code.
                 returnCodeScd = buffer;
             } catch (NumberFormatException e) {
                 throw new SAXException("Error while parsing return code " + buffer);
             }	
        }
        else if ("msg_retour".equals(localName))
        {
        	returnMessage = buffer;
        	// order.error gets the message only when a non-empty secondary code has already been
        	// read, so this depends on code_retour_scd closing before msg_retour. For example,
        	// code "12" followed by message "Refused" sets order.error to "Refused", while the
        	// reverse order does not set it.
        	if (returnCodeScd!=null && !"".equals(returnCodeScd))
        	{
        		order.error = returnMessage;
        	}
        }
       
    	else  if ("order".equals(localName))
        {
    		// The text of an order element replaces any label taken earlier from a SecurityLabel
    		// attribute.
    		order.label= buffer;
        }
    	else  if ("Direction".equals(localName))
        {
    		// The label may be null when the Direction element has no text, unlike Modality below.
    		direction.label= buffer;
    		order.listDirection.add(direction);
        }
    	else  if ("Modality".equals(localName))
        {
    		// An empty Modality element gets an empty-string label, so labels in listModality are
    		// never null.
    		if (buffer!=null)
    		{
    			modality.label= buffer;
    		}
    		else
    		{
    			modality.label= "";
    		}
    		order.listModality.add(modality);
        }
    	else  if ("Validity".equals(localName))
        {
    		validity.label= buffer;
    		order.listValidity.add(validity);
        }
    	else  if ("Market".equals(localName))
        {
    		// A Market element feeds two lists, the market option with its positions and the
    		// trading-place option. Both get the same label and share the value attribute; for
    		// example a Market element with value "X" and text "ABC" adds two entries, each with
    		// value X and label ABC.
    		market.label= buffer;
    		order.listMarket.add(market);	
    		tradingPlace.label= buffer;
    		order.listTradingPlace.add(tradingPlace);
        }
    	else  if ("Notification".equals(localName))
        {
    		notification.label= buffer;
    		order.listNotification.add(notification);
        }
    	else if ("Disclamer".equals(localName))
        {
    		// Free text of the Disclamer element is kept as-is, and may be null when the element
    		// is empty.
    		order.disclamer = buffer;
        } 
    	else if ("SecurityAccount".equals(localName))
        {
    		order.account_name = buffer;
        } 
    	else if ("date_msg".equals(localName))
	    {
            // date_msg is parsed with SmartDate's default format and replaces any order date read
            // from a DateOrder attribute.
            order.date = SmartDate.parse(buffer);
	    }
      
    }



}
