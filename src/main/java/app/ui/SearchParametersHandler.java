/*
 * Reads search settings from an XML response. The page count and the preferred account type and
 * deposit place come from attributes of any element, and the texts of Perimeter, Type and Place
 * elements are gathered into three lists in document order. The lists are recreated at document
 * start, while the numbers keep their constructor defaults unless an attribute sets them.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SearchParametersHandler extends XmlResponseHandler
{
	
    public int preferedType;
    public int preferedPlace;
    public int maxpages;
	public ArrayList<String> perimeters;
	public ArrayList<String> types;
	public ArrayList<String> places;

	
    public SearchParametersHandler()
    {
	    // Both preferences default to 1 and stay 1 when the attribute is missing or empty;
	    // maxpages stays 0 in that case.
	    preferedType = 1;
	    preferedPlace = 1;
    
    }

    @Override
    public void startDocument() throws SAXException
    {
    	perimeters= new ArrayList<String>();
    	types= new ArrayList<String>();
    	places = new ArrayList<String>();
    }
                
    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
    {
        buffer = null;	
        for (int i=0; i<attributes.getLength(); i++)
        {        	
        	if ("MaxPage".equals(attributes.getLocalName(i)))
        	{
        		// An empty attribute is skipped, but any other non-numeric text throws
        		// NumberFormatException out of the parser callback.
        		if (!"".equals(attributes.getValue(i)))
        			maxpages = Integer.parseInt(attributes.getValue(i)) ;  
        		
        	}
        	else if ("SearchAccountType".equals(attributes.getLocalName(i)))
        	{
        		if (!"".equals(attributes.getValue(i)))
        			preferedType = Integer.parseInt(attributes.getValue(i));      		
        	}
        	
        	else if ("SearchDepositPlace".equals(attributes.getLocalName(i)))
	    	{
	    		if (!"".equals(attributes.getValue(i)))
	    			preferedPlace = Integer.parseInt(attributes.getValue(i));
	    	}
	    	
        		

        }
      
    }

    
    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
    	 
        if ("code_retour".equals(localName))
        {
        	 try {
                 // An unreadable return code is swallowed here, leaving returnCode at whatever
                 // value it held before.
                 returnCode = Integer.valueOf(buffer).intValue();
             } catch (NumberFormatException e) {
               
             }
        }
        else if ("msg_retour".equals(localName))
        {	
        	returnMessage = buffer;
       
        }
       
    	else  if ("Perimeter".equals(localName))
        {
    		// An empty Perimeter, Type or Place element adds null to its list.
    		perimeters.add(buffer);
    		
        }
    	else  if ("Type".equals(localName))
        {
    		types.add(buffer);	
        }
    	else  if ("Place".equals(localName))
        {
    		places.add(buffer);
        }
      
    }

}
