/*
 * Builds a list of index quotes from one XML response. startDocument creates a fresh list. Each
 * "l" start tag creates a quote and fills it from its attributes, and the matching end tag appends
 * that quote. The return code and message are stored in the buffer-related fields inherited from
 * XmlResponseHandler.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that turns each "l" element's attributes into a IndexQuote and collects them in
 * indices. Only the return code and message come from element text.
 */
public class IndicesParser extends XmlResponseHandler {

	/**
	 * Null until the first startDocument, then replaced by a new empty list on every document, so
	 * a reused parser holds only the latest document's quotes.
	 */
	public ArrayList<IndexQuote> indices;
	
	/**
	 * Quote under construction for the current "l" element; endElement appends this same reference
	 * to indices.
	 */
	private IndexQuote indice;
	
	@Override
	public void startDocument() throws SAXException {
		indices = new ArrayList<IndexQuote>();
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Cleared at every start tag, so the text read at code_retour or msg_retour holds only
		// what the base handler gathered after the latest tag.
		buffer = null;
		if ("l".equals(localName)) {
			indice = new IndexQuote();
			// Attributes are matched by local name, and unknown ones are ignored. An absent
			// attribute leaves its quote field at the default value.
			for (int i = 0; i < atts.getLength(); i++) {
				if ("codval".equals(atts.getLocalName(i))) {
					indice.codeIndice = atts.getValue(i);
				} else if ("codplc".equals(atts.getLocalName(i))) {
					indice.codePlace = atts.getValue(i);
				} else if ("devcot".equals(atts.getLocalName(i))) {
					indice.devise = atts.getValue(i);
				} else if ("libval".equals(atts.getLocalName(i))) {
					indice.libelle = atts.getValue(i);
				} else if ("dercrs".equals(atts.getLocalName(i))) {
					indice.montantDernierCours = atts.getValue(i);
				} else if ("varvei".equals(atts.getLocalName(i))) {
					indice.variationVeille = atts.getValue(i);
				} else if ("pfmann".equals(atts.getLocalName(i))) {
					indice.variation1Jan = atts.getValue(i);
				} else if ("var52sem".equals(atts.getLocalName(i))) {
					indice.variation52sem = atts.getValue(i);
				} else if ("prmcrs".equals(atts.getLocalName(i))) {
					try {
						String price = atts.getValue(i);
						// A missing or empty price leaves coursOuverture at its default. A
						// non-numeric value such as "12,5" makes Float.valueOf throw, which aborts
						// the whole parse as a SAXException.
						if ((price != null) && (price.length() != 0)) {
							indice.coursOuverture = Float.valueOf(atts.getValue(i)).floatValue();
						}
					} catch (NumberFormatException e) {
						throw new SAXException("Error while parsing prmcrs " + atts.getValue(i));
					}
				} else if ("phacrs".equals(atts.getLocalName(i))) {
					try {
						String price = atts.getValue(i);
						if ((price != null) && (price.length() != 0)) {
							indice.coursPlusHaut = Float.valueOf(atts.getValue(i)).floatValue();
						}
					} catch (NumberFormatException e) {
						throw new SAXException("Error while parsing phacrs " + atts.getValue(i));
					}
				} else if ("pbacrs".equals(atts.getLocalName(i))) {
					try {
						String price = atts.getValue(i);
						if ((price != null) && (price.length() != 0)) {
							indice.coursPlusBas = Float.valueOf(atts.getValue(i)).floatValue();
						}
					} catch (NumberFormatException e) {
						throw new SAXException("Error while parsing pbacrs " + atts.getValue(i));
					}
				} else if ("libplccot".equals(atts.getLocalName(i))) {
					indice.lieu = atts.getValue(i);
				} else if ("libsrc".equals(atts.getLocalName(i))) {
					indice.source = atts.getValue(i);
				} else if ("url".equals(atts.getLocalName(i))) {
					indice.urlImage = atts.getValue(i);
				}
			}
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if ("l".equals(localName)) {
			// The quote is appended at the end tag, so an "l" element with no attributes still
			// adds an entry.
			indices.add(indice);
		} else if ("code_retour".equals(localName)) {
			try {
				// Integer.valueOf also throws NumberFormatException on null, so a code_retour with
				// no collected text fails the parse.
				returnCode = Integer.valueOf(buffer).intValue();
			} catch (NumberFormatException e) {
				throw new SAXException("Error while parsing return code " + buffer);
			}
		} else if ("msg_retour".equals(localName)) {
			returnMessage = buffer;
		}		
	}
	
}
