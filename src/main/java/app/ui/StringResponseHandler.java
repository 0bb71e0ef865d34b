/*
 * Reads only the return code and the return message into a StringResponse whose payload stays the
 * empty string; every other element is ignored.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class StringResponseHandler extends XmlWebService<StringResponse>
{
	@Override
	public void startDocument() throws SAXException
	{
		webServiceResponse = new StringResponse();
		webServiceResponse.objects = "";
	}

	@Override
	public void startElement(final String uri, final String localName, final String name, final Attributes attributes)
			throws SAXException
	{
		resetText();
	}

	@Override
	public void endElement(final String uri, final String localName, final String name) throws SAXException
	{
		switch(localName)
		{
			// A non-numeric or missing code aborts parsing with a SAXException carrying the
			// offending text.
			case "code_retour":
				try
				{
					returnCode = Integer.valueOf(getText());
					webServiceResponse.returnCode = returnCode;
				}
				catch(final NumberFormatException e)
				{
					throw new SAXException("Error while parsing return code " + getText());
				}
				break;
			case "msg_retour":
				returnMessage = getText();
				webServiceResponse.returnMessage = returnMessage;
				break;
		}
	}
}
