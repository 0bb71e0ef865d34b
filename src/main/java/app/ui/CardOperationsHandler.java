/*
 * Turns an operations list response into LabeledLocation objects, one per ligope element.
 * startDocument creates the operations list and hands it to a new LabeledLocationListResponse as
 * objects, so appending at each ligope end updates the response directly. Field tags between a
 * ligope start and its end write into the current operation from currentText().
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CardOperationsHandler extends XmlWebService<LabeledLocationListResponse>
{
	public ArrayList<LabeledLocation> operations = null;
    
    private LabeledLocation operation = null;
    
    @Override
    public final void startDocument() throws SAXException
    {
        this.operations = new ArrayList<LabeledLocation>();
        this.webServiceResponse = new LabeledLocationListResponse();
        this.webServiceResponse.objects = operations;
    }
    
    @Override
    public final void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes)
        throws SAXException
    {
        this.startElementCommon();
        
        if ("ligope".equals(localName))
        {
            // A fresh object per ligope leaves the previous one in the list unchanged.
            this.operation = new LabeledLocation();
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
                this.returnCode = Integer.valueOf(this.currentText()).intValue();
                ((LabeledLocationListResponse)this.webServiceResponse).returnCode= this.returnCode;
        	}
        	catch (NumberFormatException ex)
        	{
                throw new SAXException("Error while parsing return code " + this.currentText());
        	}
        }
        else if ("msg_retour".equals(localName))
        {
        	this.returnMessage = this.currentText();
        	((LabeledLocationListResponse)this.webServiceResponse).returnMessage = this.returnMessage;
        }
        else if ("ligope".equals(localName))
        {
            // The operation is appended at the end tag, when its children have already closed, so
            // the entry is complete.
            this.operations.add(this.operation);
        }
        else if ("dat".equals(localName))
        {
            this.operation.date = SmartDate.parse(this.currentText());
        }
        else if ("lib".equals(localName))
        {
            this.operation.label = this.currentText();
        }
        else if ("vil".equals(localName))
        {
            this.operation.city = this.currentText();
        }
        else if ("rop".equals(localName))
        {
            this.operation.setRop(this.currentText());
        }
        else if ("type".equals(localName) || "detail_type".equals(localName))
        {
        	// Both type and detail_type set the same detail type, converted by
        	// DetailType.TypeMapper.fromValue. If both appear, the later closing tag wins.
        	operation.getDetail().setType(DetailType.TypeMapper.fromValue(this.currentText()));
        }
        
        else if ("detail_value".equals(localName))
        {
        	operation.getDetail().setValue(this.currentText());
        }
        
        else if ("mnt".equals(localName))
        {
        	// Unlike the card list amount, this text goes to Money2.parse without removing spaces
        	// or converting commas.
        	this.operation.setAmount(Money2.parse(this.currentText()));
        }
    }
    
    
   
}
