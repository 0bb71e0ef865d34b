package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MarketNewsParser extends XmlResponseHandler {

	/**
	 * Day and time parts of the current news item, held apart because they arrive as separate
	 * attributes; both are cleared when each news element ends.
	 */
	private String dateJour;
	private String dateHeure;

	/**
	 * These paging values come from lstnews attributes and stay at -1 when an attribute is absent.
	 */
	public int currentPage;
	public int maxPage;
	public int nbElemtByPage;
	
	/**
	 * Null until startDocument, which always replaces it with a new container.
	 */
	public NewsCategories marketNews;
	
	private CodeLabel categorie;
	private Notice news;
	
	public MarketNewsParser() {
		dateJour = null;
		dateHeure = null;

		currentPage = -1;
		maxPage = -1;
		nbElemtByPage = -1;
		marketNews = null;
		categorie = null;
		news = null;
	}
	
	@Override
	public void startDocument() throws SAXException {
		marketNews = new NewsCategories();
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		buffer = null;
		if ("type".equals(localName)) {
			categorie = new CodeLabel();
			for (int i = 0; i < atts.getLength(); i++) {
				if ("code".equals(atts.getLocalName(i))) {
					try {
						// new Integer throws NumberFormatException for null or non-numeric text
						// such as "A3"; it is rethrown as a SAXException that stops parsing.
						categorie.code = new Integer(atts.getValue(i)).intValue();
					} catch (NumberFormatException e) {
						throw new SAXException("Error while parsing code " + atts.getValue(i));
					}
				} else if ("libelle".equals(atts.getLocalName(i))) {
					categorie.libelle = atts.getValue(i);
				}
			}
		} else if ("lstnews".equals(localName)) {
			for (int i = 0; i < atts.getLength(); i++) {
				if ("MaxPage".equals(atts.getLocalName(i))) {
					try {
						maxPage = new Integer(atts.getValue(i)).intValue();
					} catch (NumberFormatException e) {
						throw new SAXException("Error while parsing MaxPage " + atts.getValue(i));
					}
				} else if ("CurrentPage".equals(atts.getLocalName(i))) {
					try {
						currentPage = new Integer(atts.getValue(i)).intValue();
					} catch (NumberFormatException e) {
						throw new SAXException("Error while parsing CurrentPage " + atts.getValue(i));
					}
				} else if ("NbElemMaxByPage".equals(atts.getLocalName(i))) {
					try {
						nbElemtByPage = new Integer(atts.getValue(i)).intValue();
					} catch (NumberFormatException e) {
						throw new SAXException("Error while parsing NbElemMaxByPage " + atts.getValue(i));
					}
				} 
			}
		} else if ("news".equals(localName)) {
			news = new Notice();
			for (int i = 0; i < atts.getLength(); i++) {
				if ("num".equals(atts.getLocalName(i))) {
					try {
						news.identifiant = new Integer(atts.getValue(i)).intValue();
					} catch (NumberFormatException e) {
						throw new SAXException("Error while parsing num " + atts.getValue(i));
					}
				} else if ("dat".equals(atts.getLocalName(i))) {
					// The date is parsed when the second of dat and heu arrives, whatever their
					// order. For dat="X" followed by heu="Y", the heu branch finds dateJour set
					// and parses "XY". If only one is present, news.date is never set.
					dateJour = atts.getValue(i);
					if (dateHeure != null) {
						String date = dateJour + dateHeure;
						try {
							news.date = SmartDate.parse(date);
						} catch (IllegalArgumentException e) {
							throw new SAXException("Error while parsing date " + date);
						}
					}
				} else if ("heu".equals(atts.getLocalName(i))) {
					dateHeure = atts.getValue(i);
					if (dateJour != null) {
						String date = dateJour + dateHeure;
						try {
							news.date = SmartDate.parse(date);
						} catch (IllegalArgumentException e) {
							throw new SAXException("Error while parsing date " + date);
						}
					}
				} else if ("tit".equals(atts.getLocalName(i))) {
					news.titre = atts.getValue(i);
				}
			}			
		} else if ("infoval".equals(localName)) {
			for (int i = 0; i < atts.getLength(); i++) {
				if ("codval".equals(atts.getLocalName(i))) {
					news.codeValeur = atts.getValue(i);					
				} else if ("codplc".equals(atts.getLocalName(i))) {
					news.codePlace = atts.getValue(i);
				}
			}									
		} else if ("copyright".equals(localName)) {
			for (int i = 0; i < atts.getLength(); i++) {
				if ("lib".equals(atts.getLocalName(i))) {
					news.copyRight = atts.getValue(i);
				}
			}
		}		
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if ("code_retour".equals(localName)) {
			try {
				returnCode = Integer.valueOf(buffer).intValue();
			} catch (NumberFormatException e) {
				throw new SAXException("Error while parsing return code " + buffer);
			}
		} else if ("msg_retour".equals(localName)) {
			returnMessage = buffer;
		} else if ("type".equals(localName)) {
			// A category is appended only at its end tag, after its attributes were read at the
			// start tag.
			marketNews.categories.add(categorie);
		} else if ("news".equals(localName)) {			
			marketNews.news.add(news);
			// Reset so the next news item cannot combine its date with this item's day or time.
			dateJour = null;
			dateHeure = null;
		} else if ("avertissement".equals(localName)) {			
			// Text elements are read at their end tag because the buffer is only complete then.
			news.avertissement = buffer;
		} else if ("text".equals(localName)) {
			news.texte = buffer;			
		}
	}
	
}
