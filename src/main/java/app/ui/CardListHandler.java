/*
 * Parses a card list response into CardAccount2 entries. startDocument shares the cards list with
 * a new CardListResponse as its objects. Each ligcrt start then creates a card, child end tags
 * fill it from currentText(), and the ligcrt end appends it, so the response sees every completed
 * card. The return code and message are copied to both the handler and the response.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CardListHandler extends XmlWebService<CardListResponse>
{
    public ArrayList<CardAccount2> cards;
    private CardAccount2 card;
    
    @Override
    public final void startDocument() throws SAXException
    {
        this.cards = new ArrayList<CardAccount2>();
        this.webServiceResponse = new CardListResponse();
        this.webServiceResponse.objects = cards;
    }
    
    @Override
    public final void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes)
        throws SAXException
    {
        this.startElementCommon();
        
        if ("ligcrt".equals(localName))
        {
            // A new instance per ligcrt keeps cards already in the list from being overwritten by
            // the next entry's fields.
            this.card = new CardAccount2();
        }
    }
    
    @Override
    public final void endElement(String namespaceURI, String localName, String qualifiedName)
        throws SAXException
    {
        if ("code_retour".equals(localName))
        {
        	try
        	{
                this.returnCode = Integer.parseInt(this.currentText());
                ((CardListResponse)this.webServiceResponse).returnCode= this.returnCode;
        	}
        	catch (NumberFormatException ex)
        	{
                throw new SAXException("Error while parsing return code " + this.currentText());
        	}
        }
        else if ("msg_retour".equals(localName))
        {
        	this.returnMessage = this.currentText();
        	((CardListResponse)this.webServiceResponse).returnMessage = this.returnMessage;
        }
        else if ("typcrt".equals(localName))
        {
            this.card.setType(this.currentText());
        }
        else if ("numcrt".equals(localName))
        {
            this.card.cardAccountRIB = new Iban(this.currentText());
        }
        else if ("tit".equals(localName))
        {
            this.card.setOwner(this.currentText());
        }
        
        else if ("contract".equals(localName))
        {
            this.card.setContract(this.currentText());
        }
        
        else if ("mnt".equals(localName))
        {
        	String amount = this.currentText();
        	// Normalises a formatted amount before Money2.parse, so "1 234,56" becomes "1234.56".
        	// Only ordinary space characters are removed.
        	amount = amount.replace(" ", "");
        	amount = amount.replace(",",".");
            this.card.setAmount(Money2.parse(amount));
        }
        else if ("ordre".equals(localName))
        {
        	try
        	{
                // ordre becomes the card's index. Non-integer text such as "1a" raises a
                // SAXException that ends the parse.
                this.card.index = Integer.parseInt(this.currentText());
        	}
        	catch (NumberFormatException ex)
        	{
                throw new SAXException("Error while parsing ordre " + this.currentText());
        	}
        }
        
        else if ("ligcrt".equals(localName))
        {
           // The card is appended by reference once all its child tags have closed.
           this.cards.add(this.card);
        }
        
    }

}
