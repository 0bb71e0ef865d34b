/*
 * Reads a service ticket response. endElement collects the ticket, consumer URL and logout URL
 * from element text. endDocument wraps these values in a ServiceTicket attached to the response
 * made in startDocument. The return code and message are copied both to the inherited fields and
 * to the response.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TicketParser extends XmlWebService<ServiceTicketResponse>
{
	public String ticket;
	public String ticketConsumerUrl;
	public String logoutUrl;
	
	public TicketParser()
	{
		ticket = null;
		ticketConsumerUrl = null;
		logoutUrl = null;
	}
	
	@Override
	public void startDocument() throws SAXException
	{
		ServiceTicketResponse ticketResponse = new ServiceTicketResponse();
		webServiceResponse = ticketResponse;
	}
	
	@Override
	public void endDocument() throws SAXException
	{
		// Built even when some elements were absent, in which case those values stay null.
		// super.endDocument runs afterwards, once objects is set.
		ServiceTicketResponse ticketResponse = webServiceResponse;
		ServiceTicket serviceTicket = new ServiceTicket(ticket, ticketConsumerUrl, logoutUrl);
		ticketResponse.objects = serviceTicket;
		super.endDocument();
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
	{
		resetBuffer();
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{
		// Elements with no collected text are skipped entirely, so their fields keep earlier
		// values.
		if (getBuffer() == null)
			return;
		
		if ("returnCode".equals(localName))
		{
			try
			{
				// Integer.parseInt rejects text such as "0 " with trailing space, and that failure
				// aborts parsing.
				returnCode = Integer.parseInt(getBuffer());
				webServiceResponse.returnCode = returnCode;
			}
			catch (NumberFormatException e)
			{
				throw new SAXException("Error while parsing return code " + getBuffer());
			}
		}
		else if ("msg_retour".equals(localName))
		{
			returnMessage = getBuffer();
			webServiceResponse.returnMessage = returnMessage;
		}
		else if ("ticket".equals(localName))
		{
			ticket = getBuffer();
		}
		else if ("ticketConsumerUrl".equals(localName))
		{
			ticketConsumerUrl = getBuffer();
		}
		else if ("logoutUrl".equals(localName))
		{
			logoutUrl = getBuffer();
		}
	}
}
