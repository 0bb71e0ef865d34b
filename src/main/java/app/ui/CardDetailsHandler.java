/*
 * Builds a single CreditCard from a SAX-parsed card details response. startDocument attaches the
 * card to a new CreditCardResponse, so every field written later can be read through the response.
 * Card-level fields are assigned in endElement from the text returned by currentText(). Each
 * traLis and attribute element gets a fresh child object at its start tag, which is appended to
 * card.transactions or card.summary at its end tag. The in_traLis and in_attribute flags limit
 * transaction and attribute child tags to their parent, so a merNam or label found elsewhere is
 * ignored.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CardDetailsHandler extends XmlWebService<CreditCardResponse>
{
	/**
	 * Created with the handler rather than in startDocument; it is the object the response exposes
	 * as objects.
	 */
	public CreditCard card = new CreditCard();
	
	/**
	 * Transaction being filled: set at each traLis start from card.newTransaction() and appended
	 * at the traLis end.
	 */
	private CreditCard.CardTransaction transaction;
	private CardAttribute attribute;
	/**
	 * True between a traLis start and its end; transaction child tags are applied only while it is
	 * set.
	 */
	private boolean in_traLis      = false;
	private boolean in_attribute      = false;

	@Override
    public final void startDocument() throws SAXException
    {
		this.webServiceResponse = new CreditCardResponse();
    	this.webServiceResponse.objects = card;
    }
    
    @Override
    public final void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes)
        throws SAXException
    {
        this.startElementCommon();
        
        if (localName.equals("traLis"))
        {
        	in_traLis         = true;
            transaction = this.card.newTransaction();
        }
        else if (localName.equals("attribute"))
        {
        	in_attribute= true;
        	attribute = new CardAttribute();
        	// Only the type attribute is read. "amount" maps to AMOUNT, "date" to DATE, and any
        	// other value to STRING. Without a type attribute, setType is never called.
        	for (int i = 0; i < attributes.getLength(); ++i)
            {
    			 if("type".equals(attributes.getLocalName(i)))
    			 {
    				 if(attributes.getValue(i).equals("amount"))
    	    		 {
    	                attribute.setType(CardAttribute.AttributeType.AMOUNT);
    	                
    	    		 }
    				 else if(attributes.getValue(i).equals("date"))
    				 {
    	    			 attribute.setType(CardAttribute.AttributeType.DATE);
    	    		
    	    		 }
    				 else
    				 {
    	    			 attribute.setType(CardAttribute.AttributeType.STRING);
    	    		 }

    			 }
    		}
        }
        
    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qualifiedName)
        throws SAXException
    {
        if (localName.equals("code_retour"))
        {
        	try
        	{
                // The text must be a plain integer. Integer.valueOf rejects surrounding spaces or
                // decimals, such as " 0" or "0.0", and the NumberFormatException becomes a
                // SAXException that propagates out of the parse.
                this.returnCode = Integer.valueOf(this.currentText()).intValue();
                ((CreditCardResponse)this.webServiceResponse).returnCode= this.returnCode;
        	}
        	catch (NumberFormatException ex)
        	{
                throw new SAXException("Error while parsing return code " + this.currentText());
        	}
        }
        else if (localName.equals("msg_retour"))
        {
        	this.returnMessage = this.currentText();
        	((CreditCardResponse)this.webServiceResponse).returnMessage = this.returnMessage;
        }
        else if (localName.equals("accCurBal"))
        {
            card.balance = Money2.parse(this.currentText());
        }
        
        else if (localName.equals("crdLim"))
        {
        	card.limit = Money2.parse(this.currentText());
        }
        else if (localName.equals("avaBal"))
        {
        	card.availableBalance = Money2.parse(this.currentText());
        }
        else if (localName.equals("crdTyp"))
        {
        	// card type codes: P -> 1, S -> 2
        	if(this.currentText().equals("P"))
        		card.type = 1;
        	else if(this.currentText().equals("S"))
        		card.type = 2;
        }
        
        else if (localName.equals("activity"))
        {
            // Any text other than exactly "N" counts as active: "Y" gives true and "N" gives
            // false.
            card.activity = ! this.currentText().equals("N");
        }
       
        else if (localName.equals("traLis"))
        {
           // The transaction is appended at the end tag, after all its child fields are set.
           // Clearing the flag stops later merNam, traDat or traAmt tags from writing into this
           // finished transaction.
           card.transactions.add(transaction);
           in_traLis         = false;
        }
        
        else if (localName.equals("merNam"))
        {
        	if(in_traLis)
        		transaction.merchantName = this.currentText();
        }
        
        else if (localName.equals("merCty"))
        {
        	if(in_traLis)
        		transaction.city = this.currentText();
        }
        
        else if (localName.equals("traDat"))
        {
        	if(in_traLis)
        		transaction.date = SmartDate.parse(this.currentText());
        }
        
        else if (localName.equals("traAmt"))
        {
        	if(in_traLis)
        		transaction.setAmount(Money2.parse(this.currentText()));
        }
        
        else if (localName.equals("crdNum"))
        {
        	if(in_traLis)
        		transaction.cardNumber = this.currentText();
        }
        
        else if (localName.equals("activityMsg"))
        {
        	card.activityMsg = this.currentText();
        }
        
        //tags within attribute
        else if (localName.equals("label"))
        {
        	if(in_attribute)
        	{
        		attribute.setLabel(this.currentText());
        	}
            
        }
        
        else if (localName.equals("value"))
        {
        	if(in_attribute)
        	{
        		attribute.setValue(this.currentText());
        	}
        	
        }
        
        else if (localName.equals("crdHldNam"))
        {
            card.cardHolderName = this.currentText();
        }
        
        else if (localName.equals("crdNumSel"))
        {
            card.cardNumSel = this.currentText();
        }
        
        else if (localName.equals("attribute"))
        {
        	in_attribute= false;
    		// The attribute is added only when its element closes, so the label and value from
    		// inside it are already applied.
    		card.summary.add(attribute);
        }
        
    }
    
 
}
