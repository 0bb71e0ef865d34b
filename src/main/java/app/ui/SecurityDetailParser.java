package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Order book parser : parses order book pages and real time quotes
 */
public class SecurityDetailParser extends XmlResponseHandler {


	/**
	 * flag to indicate if we are inside an order book sell
	 */
    private boolean in_orderBookSell = false;
	
	/**
	 * flag to indicate if we are inside an order book buy
	 */
	private boolean in_orderBookBuy = false;

    /**
     * Arrays to store order buy lines
     */
    String[] buyLine;

    /**
     * Arrays to store order sell lines
     */
	String[] sellLine;

	/**
	 * Array to store last lines
	 */
	String[] lastLine;

    /**
     * security value
     */
    public ListedSecurity value;
  
  /**
   * flag to indicate rather it's a simple or real time page
   */
  public boolean isSimple;
	  

	/**
	 * At the beginning of order book document, create instances and init the table
	 * @throws SAXException
	 *           unused
	 */
	public void startDocument() throws SAXException {
		// Initiate instance variables
		this.value = new ListedSecurity(); 
	}

	/** 
	 * Get XML attributes, init instances and table at the Element
	 * 
	 * @param uri
	 *           unused
	 * @param localName
	 *           XML tag
	 * @param qName
	 *           unused
	 * @param attrs
	 *           XML attributes
	 * @throws SAXException
	 *           if asked page did not match received one
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attrs) throws SAXException {

		// Initiate instance variables
		this.buffer = null;

		// value is created once per document, so the Security attributes, its text and every
		// order-book line all go into the same object.
		if ("Security".equals(localName)) {
			// Store attributes
			for (int i = 0; i < attrs.getLength(); i++) {
				if ("IsinCode".equals(attrs.getLocalName(i))) {  
					this.value.isinCode = attrs.getValue(i);
				}
				else if ("TradingPlace".equals(attrs.getLocalName(i))) {
  					this.value.trading_place = attrs.getValue(i);
                } 
				else if ("TradingPlaceLabel".equals(attrs.getLocalName(i))) {
  					this.value.trading_place_label = attrs.getValue(i);
                } 
				else if ("Source".equals(attrs.getLocalName(i))) {
  					this.value.source = attrs.getValue(i);					
                }               
				else if ("Time".equals(attrs.getLocalName(i)))  { 
					// Time is read as HHmmss and Date as yyyyMMdd; the two are stored separately
					// and not combined.
					this.value.time = SmartDate.parse(attrs.getValue(i), 
							"HHmmss");
				} else if ("Date".equals(attrs.getLocalName(i))) { 
					this.value.date = SmartDate.parse(attrs.getValue(i), 
							"yyyyMMdd");	
				} else if ("LastPrice".equals(attrs.getLocalName(i))) { 
	    	                	        // A non-numeric LastPrice is kept as text in
	    	                	        // last_price_nd, and last_price keeps its earlier value.
	    	                	        try { 	    
  					this.value.last_price = Double.parseDouble(attrs.getValue(i));	  
				} catch ( NumberFormatException e ) {
                                	// presently used to handle text no display "ND"
                                	attrs.getValue(i);
					this.value.last_price_nd = attrs.getValue(i);
			        }
				}	
				else if ("DetailCurrency".equals(attrs.getLocalName(i))) {
 					this.value.currency = attrs.getValue(i);
				} else if ("PreviousOpenQuote".equals(attrs.getLocalName(i))) { 
				     	// Amount receives the raw attribute text as it is.
				     	this.value.previous_open_quote = new Amount(attrs.getValue(i));
				} else if ("NetAssetValue".equals(attrs.getLocalName(i))) {	
				      	this.value.net_asset_value = new Amount(attrs.getValue(i));
				} else if ("HigherQuote".equals(attrs.getLocalName(i))) {        
					if (attrs.getValue(i) != null) {
					      	try {
					 		this.value.plus_up_quote = Double.parseDouble(attrs.getValue(i));
                                             } catch ( NumberFormatException e ) {
                                                // presently used to handle text no display "ND"
                                                this.value.plus_up_quote_nd = attrs.getValue(i);
                                             }
                                        } 
			      	} 
				 else if ("LowerQuote".equals(attrs.getLocalName(i))) {         
					if (attrs.getValue(i) != null) {
						try {
							this.value.plus_down_quote = Double.parseDouble(attrs.getValue(i));
                                                 } catch ( NumberFormatException e ) {
                                                       // presently used to handle text no display "ND"
                                                       this.value.plus_down_quote_nd = attrs.getValue(i);
                                                 }
                                        } 
				}
			        else if ("HigherQuoteYear".equals(attrs.getLocalName(i))) {
				     	this.value.highestYear = new Amount(attrs.getValue(i));
				} else if ("LowerQuoteYear".equals(attrs.getLocalName(i))) {	
				     	this.value.lowestYear = new Amount(attrs.getValue(i));
				} else if ("VariationTracking".equals(attrs.getLocalName(i))) { 
					this.value.variation_tracking = new Amount(attrs.getValue(i));
                        } else if ("SecurityType".equals(attrs.getLocalName(i))) {					 	
  					this.value.security_type = attrs.getValue(i);
                                        
				} else if ("UrlIntraday".equals(attrs.getLocalName(i))) { 
					this.value.url_intraday = attrs.getValue(i);
                                        
				} else if ("IsIndice".equals(attrs.getLocalName(i))) { 
					this.value.flag_is_indice = ("1".equals(attrs.getValue(i)));
                                        
				} else if ("FlagPEA".equals(attrs.getLocalName(i))) { 
					this.value.flag_pea = attrs.getValue(i);
				} else if ("FlagBuy".equals(attrs.getLocalName(i))) { 
					this.value.flag_buy = ("1".equals(attrs.getValue(i)));
				} else if ("FlagSell".equals(attrs.getLocalName(i))) { 
					this.value.flag_sell = ("1".equals(attrs.getValue(i)));
				} else if ("Composition".equals(attrs.getLocalName(i))) { 
					this.value.flag_composition = ("1".equals(attrs.getValue(i)));
				} else if ("BestPerformer".equals(attrs.getLocalName(i))) { 
					this.value.flag_palmares = ("1".equals(attrs.getValue(i)));
				}
			}
		} else if ("OrderBookSell".equals(localName)) {
        			// The side flags stay set until the matching end tag and decide which array
        			// each Line fills.
        			in_orderBookSell = true;
      		} 
      		else if ("OrderBookBuy".equals(localName)) {
        			in_orderBookBuy = true;
      		} 
      		else if ("Line".equals(localName)) {
			if (in_orderBookSell) {
				// Each line gets a fresh array of [nominal, quantity, price]; a slot stays null if
				// its attribute is absent.
				this.sellLine = new String[3];
				for (int i = 0; i < attrs.getLength(); i++) {
					if ("SellNominal".equals(attrs.getLocalName(i))) {
						sellLine[0] = attrs.getValue(i);
					} else if ("SellQty".equals(attrs.getLocalName(i))) {
						sellLine[1] = attrs.getValue(i);
					} else if ("SellPrice".equals(attrs.getLocalName(i))) {
						// A leading sign and surrounding spaces are removed from the price, e.g.
						// "+12.5 " becomes "12.5".
						sellLine[2] = attrs.getValue(i).replace("+","").trim();
					}
				}
			} else if  (in_orderBookBuy) {
				this.buyLine = new String[3];
				for (int i = 0; i < attrs.getLength(); i++) {
					if ("BuyNominal".equals(attrs.getLocalName(i))) {
						buyLine[0] = attrs.getValue(i);
					} else if ("BuyQty".equals(attrs.getLocalName(i))) {
						buyLine[1] = attrs.getValue(i);
					} else if ("BuyPrice".equals(attrs.getLocalName(i))) {
						buyLine[2] = attrs.getValue(i).replace("+","").trim();
					}
				}
			} 
      		} 
		else if ("Transaction".equals(localName)) {
			// A transaction row is [time, price, volume]; the price is cleaned of "+" and spaces
			// like order-book prices.
			this.lastLine = new String[3];
			for (int i =0; i < attrs.getLength(); i++) {
				if ("Time".equals(attrs.getLocalName(i))) {
					lastLine[0] = attrs.getValue(i);
				} else if ("Price".equals(attrs.getLocalName(i))) {
					lastLine[1] = attrs.getValue(i).replace("+","").trim();
				} else if ("Vol".equals(attrs.getLocalName(i))) {
					lastLine[2] = attrs.getValue(i);
				}
			}
		}
	}

	/**
	 * Get the return code, message, and order book
	 * 
	 * @throws SAXException
	 *           Might throw a Number Format exception
	 */
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// The warning messages.
	
		if ("code_retour".equals(localName)) {
			// Unlike the other fields, a non-numeric code is ignored here and returnCode keeps its
			// previous value.
			try {
				this.returnCode = Integer.valueOf(buffer).intValue();
			} catch (NumberFormatException e) {
				// Will happen if received page doesn't match
			}
		} else if ("msg_retour".equals(localName)) {
			returnMessage = buffer;
		} else if ("Security".equals(localName)) {
			this.value.name = buffer;
		} else if ("FlagRealTimeAvailaible".equals(localName)) {
			// Both spellings of this tag are accepted and fill the same field.
			value.flag_real_time_button = buffer;
		} else if ("FlagRealTimeAvailable".equals(localName)) {
                        value.flag_real_time_button = buffer;
		} else if ("WarningCost".equals(localName)) {
                        value.warning_cost = buffer;
                } else if ("WarningCostText".equals(localName)) {
			// The text is kept only if WarningCost was "1" and closed earlier in the document.
			if ("1".equals(this.value.warning_cost)) 
                                value.warning_cost_text = buffer;
		} else if ("date_msg".equals(localName)) {
		   	// date_msg is parsed with SmartDate's default format, unlike Time and Date.
		   	this.value.date_msg = SmartDate.parse(buffer);	 
		} else if ("OrderBookSell".equals(localName)) {
			in_orderBookSell = false;
		} else if("OrderBookBuy".equals(localName)) {
		    	in_orderBookBuy = false;
		} else if ("Line".equals(localName)) {
			// Any Line closed outside OrderBookBuy, including one outside both books, goes to
			// sellList.
			if (in_orderBookBuy) {
				value.buyList.add(this.buyLine);
			} else {
				value.sellList.add(this.sellLine);
			}
		} else if ("Transaction".equals(localName)) {
			value.lastList.add(this.lastLine);
		}
	}

}
