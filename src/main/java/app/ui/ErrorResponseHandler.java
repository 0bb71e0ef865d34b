/*
 * Parses an error response with SAX callbacks into a BaseResponse carrying the return code and
 * message, and keeps the technical error text in errorMessage.
 */
package app.ui;

import kotlin.Unit;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for responses carrying a technical error message
 */
public final class ErrorResponseHandler extends XmlWebService<BaseResponse<Unit>>
{
	/**
	 * Stays empty when no technical_error_msg element has text.
	 */
	public String errorMessage = "";

	@Override
	public final void startDocument() throws SAXException
	{
		webServiceResponse = new BaseResponse<Unit>();
	}


	@Override
	public final void startElement(String namespaceUri, String localName, String qName, Attributes attributes) throws SAXException
	{
		try
		{
			// Clears collected text so each end tag sees only its own element's content.
			resetText();
		}
		catch (Exception e)
		{}
	}

	@Override
	public final void endElement(String namespaceUri, String localName, String qName) throws SAXException
	{
		// Elements with no collected text are skipped entirely.
		if (getText() != null)
		{
			if ("code_retour".equals(localName))
			{
				try
				{
					// Non-numeric text such as "OK" ends the parse with a SAXException naming that
					// text.
					returnCode = Integer.valueOf(getText()).intValue();
					webServiceResponse.returnCode = returnCode;
				}
				catch (NumberFormatException e)
				{
					throw new SAXException("Error while parsing return code " + getText());
				}
			}
			else if ("msg_retour".equals(localName))
			{
				returnMessage = getText();
				webServiceResponse.returnMessage = returnMessage;
			}
			else if ("technical_error_msg".equals(localName))
			{
				errorMessage = getText();
			}
		}
	}
}
