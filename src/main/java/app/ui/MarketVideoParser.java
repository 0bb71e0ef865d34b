/*
 * Parses a market video response into a MarketVideo holding categories, paging values and a list
 * of videos. startDocument creates the container. startElement builds categories and videos from
 * attributes and writes paging attributes straight into the container. endElement appends finished
 * objects and stores text content such as author, video and image links, and warnings. The date of
 * each video is assembled from separate day and time attributes that are shared across calls and
 * reset per video.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MarketVideoParser extends XmlResponseHandler {

	/**
	 * Day and time parts of the current video; the date is built only once both are known, and
	 * both are cleared at each news end tag.
	 */
	private String dateJour;
	private String dateHeure;

	/**
	 * Null until startDocument runs. lstnews writes into it directly, so elements must not be
	 * handled before startDocument.
	 */
	public MarketVideo marketVideo;
	
	private CodeLabel categorie;
	private Video video;
	
	public MarketVideoParser() {
		dateJour = null;
		dateHeure = null;
		
		marketVideo = null;
		categorie = null;
		video = null;
	}
	
	@Override
	public void startDocument() throws SAXException {
		marketVideo = new MarketVideo();
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		buffer = null;
		// Here "type" is an element that describes a category. Inside the news branch below,
		// "type" is an attribute holding the numeric video type.
		if ("type".equals(localName)) {
			categorie = new CodeLabel();
			for (int i = 0; i < atts.getLength(); i++) {
				if ("code".equals(atts.getLocalName(i))) {
					try {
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
						// Paging values go straight into marketVideo, not into fields of the
						// parser. A non-numeric value fails the whole parse.
						marketVideo.nbMaxPage = new Integer(atts.getValue(i)).intValue();
					} catch (NumberFormatException e) {
						throw new SAXException("Error while parsing maxpage " + atts.getValue(i));
					}
				} else if ("CurrentPage".equals(atts.getLocalName(i))) {
					try {
						marketVideo.pageCourante = new Integer(atts.getValue(i)).intValue();
					} catch (NumberFormatException e) {
						throw new SAXException("Error while parsing currentpage " + atts.getValue(i));
					}
				} else if ("NbElemMaxByPage".equals(atts.getLocalName(i))) {
					try {
						marketVideo.nbElementParPage = new Integer(atts.getValue(i)).intValue();
					} catch (NumberFormatException e) {
						throw new SAXException("Error while parsing nbelementsmaxbypage " + atts.getValue(i));
					}
				} 
			}
		} else if ("news".equals(localName)) {
			video = new Video();
			for (int i = 0; i < atts.getLength(); i++) {
				if ("type".equals(atts.getLocalName(i))) {
					try {
						video.type = new Integer(atts.getValue(i)).intValue();
					} catch (NumberFormatException e) {
						throw new SAXException("Error while parsing type " + atts.getValue(i));
					}
				} else if ("cat".equals(atts.getLocalName(i))) {
					video.categorie = atts.getValue(i);
				}  else if ("num".equals(atts.getLocalName(i))) {
					try {
						video.identifiant = new Integer(atts.getValue(i)).intValue();
					} catch (NumberFormatException e) {
						throw new SAXException("Error while parsing num " + atts.getValue(i));
					}
				} else if ("dat".equals(atts.getLocalName(i))) {
					// Whichever of dat and heu comes second triggers parsing of day+time
					// concatenated in that order. A video with only one of them keeps its date
					// unset.
					dateJour = atts.getValue(i);
					if (dateHeure != null) {
						String date = dateJour + dateHeure;
						try {
							video.date = SmartDate.parse(date);
						} catch (IllegalArgumentException e) {
							throw new SAXException("Error while parsing date " + date);
						}
					}
				} else if ("heu".equals(atts.getLocalName(i))) {
					dateHeure = atts.getValue(i);
					if (dateJour != null) {
						String date = dateJour + dateHeure;
						try {
							// SmartDate.parse signals a bad date with IllegalArgumentException,
							// which is turned into a SAXException so the parse stops.
							video.date = SmartDate.parse(date);
						} catch (IllegalArgumentException e) {
							throw new SAXException("Error while parsing date " + date);
						}
					}
				} else if ("tit".equals(atts.getLocalName(i))) {
					video.titre = atts.getValue(i);
				} else if ("resume".equals(atts.getLocalName(i))) {
					video.resume = atts.getValue(i);
				}
			}			
		} else if ("copyright".equals(localName)) {
			for (int i = 0; i < atts.getLength(); i++) {
				if ("lib".equals(atts.getLocalName(i))) {
					video.copyRight = atts.getValue(i);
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
			// A category is added at its end tag, after the start tag has filled it.
			marketVideo.categories.add(categorie);
		} else if ("news".equals(localName)) {			
			marketVideo.videos.add(video);
			// Clearing both parts keeps a later video from pairing its day with this video's time.
			dateJour = null;
			dateHeure = null;
		} else if ("auteur".equals(localName)) {			
			// Text children of news are stored at their end tag, once the buffer holds their
			// content.
			video.auteur = buffer;
		} else if ("smallvideo".equals(localName)) {			
			video.urlVideo = buffer;
		} else if ("image".equals(localName)) {			
			video.urlImage = buffer;
		} else if ("avertissement".equals(localName)) {			
			video.avertissement = buffer;
		}
	}
	
}
