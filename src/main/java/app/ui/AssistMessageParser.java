package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser for assist message pages
 */
public class AssistMessageParser extends XmlResponseHandler {
		
  /**
   * assist message
   */
  public AssistMessage assistMessage;
  
  /**
   * flag to indicate rather it's a simple or real time page
   */
  public boolean isSimple;

	/**
	 * At the beginning of document, nothing to initialise
	 * @throws SAXException
	 *           unused
	 */
	public void startDocument() throws SAXException {
		
	}

	/**
	 * Reset the text buffer at the Element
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
	 *           unused
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attrs) throws SAXException {
		// Initiate instance variables
		this.buffer = null;
        	}

	/**
	 * Get the return code and message
	 * 
	 * @throws SAXException
	 *           Might throw a Number Format exception
	 */
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// read return code or message
		if ("code_retour".equals(localName)) {
			try {
				// buffer is cleared at every start tag, so code_retour must contain only text; a
				// missing or non-numeric code aborts the parse.
				this.returnCode = Integer.valueOf(buffer).intValue();
			} catch (NumberFormatException e) {
				throw new SAXException("Error while parsing return code " + buffer);
			}
		} else if ("msg_retour".equals(localName)) {
			// An empty msg_retour leaves null here, because buffer was cleared when the element
			// opened.
			this.returnMessage = buffer;
		}
	}
}
