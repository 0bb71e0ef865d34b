package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser for the ranking (palmares) page
 */
public class RankingParser extends XmlResponseHandler {

	/**
	 * flag to indicate if inside a palmares (ranking)
	 */
	private boolean in_palmares = false;

	/**
	 * inside a critere
	 */
	private boolean in_critere = false;

	/**
	 * inside a choice
	 */
	private boolean in_choix = false;

	/**
	 * inside a sort
	 */
	private boolean in_tri = false;
	
	/**
	 * indices date string
	 */
	private String dateJour = null;

        /**
	 * indices hour string
	 */
	private String dateHeure = null;

  /**
   * indices ranking criteria
   */
  public ArrayList<RankingEntry> criIndices = null;

  /**
   * palmares criteria
   */
  public ArrayList<RankingEntry> criPalmares = null;

	/**
	 * Ranking criteria
	 */
	private RankingEntry critere = null;

	/**
	 * quote value
	 */
	private StockQuote valeur = null;
	
	/**
	 * Current field spec
	 */
	public FieldSpec palmares = null;

	/**
	 * At the beginning of document, create instances and init the table
	 * @throws SAXException
	 *           unused
	 */
	public void startDocument() throws SAXException {
		// Initiate instance variables
		criIndices = new ArrayList<RankingEntry>();
		// Both lists are recreated for each document, so entries from an earlier response are
		// never mixed in.
		criPalmares = new ArrayList<RankingEntry>();
	}

	/**
	 * Get XML attributes, init instances and table at the Element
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
	 *           if asked page did not match received one
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attrs) throws SAXException {
		// Initiate instance variables
		this.buffer = null;

		// The in_ flags are set here and cleared in endElement; "l" elements are read according to
		// which flags are set when they open or close.
		if ("critere".equals(localName)) {
			// default fields critere
			in_critere = true;
		} else if ("choix".equals(localName)) {
			// default fields choix list
			in_choix = true;
		} else if ("tri".equals(localName)) {
			// default fields sort list
			in_tri = true;
		} else if ("palmares".equals(localName)) {
			// default fields ranking
			in_palmares = true;
			// A new FieldSpec for each palmares element, so its page fields and entries belong to
			// the latest palmares only.
			this.palmares = new FieldSpec();
			for (int i = 0; i < attrs.getLength(); i++) {
				if ("codplm".equals(attrs.getLocalName(i))) {
					// code
					attrs.getValue(i);
				} else if ("codplmchoix".equals(attrs.getLocalName(i))) {
					// label
					this.palmares.label = attrs.getValue(i);
				} else if ("libsrc".equals(attrs.getLocalName(i))) {
					// libelle
					attrs.getValue(i);
				} else if ("devcot".equals(attrs.getLocalName(i))) {
					// currency
					attrs.getValue(i);
				} else if ("datcrs".equals(attrs.getLocalName(i))) {
					// datcrs and heucrs may come in either order; whichever arrives second checks
					// the day and hour joined together.
					this.dateJour = attrs.getValue(i);
					// date and hour
					if (this.dateHeure != null) {
						// The joined string is parsed only to check it; the result is not kept,
						// and a bad value stops the whole parse.
						String date = new StringBuilder().append(this.dateJour).append(this.dateHeure).toString();
						try {
							SmartDate.parse(date);
						} catch (IllegalArgumentException e) {
							throw new SAXException ("Error while parsing date "+date);
						}
					}
                } else if ("heucrs".equals(attrs.getLocalName(i))) {
				 	// check date and hour
					this.dateHeure = attrs.getValue(i);
					if (this.dateJour != null) {
						String date = new StringBuilder().append(this.dateJour).append(this.dateHeure).toString();
						try {
							SmartDate.parse(date);
						} catch (IllegalArgumentException e) {
							throw new SAXException ("Error while parsing date "+ date);
						}
					}
				} else if ("MaxPage".equals(attrs.getLocalName(i))) {
					// In this page, minimum holds MaxPage, maximum holds CurrentPage and precision
					// holds NbElemMaxByPage; a non-numeric value aborts the parse.
					try {
						// maximum page
						palmares.minimum = Integer.valueOf(attrs.getValue(i)).intValue();
					} catch (NumberFormatException e) {
						attrs.getValue(i);
						throw new SAXException("Error while parsing MaxPage "+attrs.getValue(i));
					}
				} else if ("CurrentPage".equals(attrs.getLocalName(i))) {
					try {
						// current page
						palmares.maximum = Integer.valueOf(attrs.getValue(i)).intValue();
					} catch (NumberFormatException e) {
						attrs.getValue(i);
						throw new SAXException("Error while parsing CurrentPage "+attrs.getValue(i));
					}
					
				} else if ("NbElemMaxByPage".equals(attrs.getLocalName(i))) {
					try {
						// maximum elements per page
						palmares.precision = Integer.valueOf(attrs.getValue(i)).intValue();
					} catch (NumberFormatException e) {
						attrs.getValue(i);
						throw new SAXException("Error while parsing NbElemMaxByPage "+attrs.getValue(i));
					}
				}
			}
		} else if ("l".equals(localName)) {
			// choix is tested before tri and tri before palmares, so if several flags are set at
			// once the first match decides the entry type.
			if (in_choix) {
				// Entries built from choix lines are created with 0 and those from tri lines with
				// 1.
				this.critere = new RankingEntry(0);
				// Store attributes
				for (int i = 0; i < attrs.getLength(); i++) {
					if ("libcri".equals(attrs.getLocalName(i))) {
						// libelle
						critere.libelle = attrs.getValue(i);
					} else if ("valcri".equals(attrs.getLocalName(i))) {
						// valeur
						critere.valeur = attrs.getValue(i);
						
					}
				}
			} else if (in_tri) {
				this.critere = new RankingEntry(1);
				// Store attributes
				for (int i = 0; i < attrs.getLength(); i++) {

					if ("libtri".equals(attrs.getLocalName(i))) {
						// libelle
						critere.libelle = attrs.getValue(i);
					} else if ("valtri".equals(attrs.getLocalName(i))) {
						// valeur
						critere.valeur = attrs.getValue(i);
					}
				}
			} else if (in_palmares) {
				this.valeur = new StockQuote();
				// Store attributes
				for (int i = 0; i < attrs.getLength(); i++) {
					if ("codval".equals(attrs.getLocalName(i))) {
						// code
						valeur.code = attrs.getValue(i);
					} else if ("codplc".equals(attrs.getLocalName(i))) {
						// place
						valeur.place = attrs.getValue(i);
					} else if ("libval".equals(attrs.getLocalName(i))) {
						// libelle
						valeur.libelle = attrs.getValue(i);
					} else if ("dercrs".equals(attrs.getLocalName(i))) {
						// last quote
						valeur.dernierCours = attrs.getValue(i);
					} else if ("varvei".equals(attrs.getLocalName(i))) {
						// variation
						valeur.variationVeille = attrs.getValue(i);
					} else if ("volech".equals(attrs.getLocalName(i))) {
						// volech must be a whole number; a decimal, empty or overflowing value
						// aborts the parse.
						try {
							// exchanged volume
							valeur.volumeEchange = (new Integer(attrs
									.getValue(i)).intValue());
						} catch (NumberFormatException e) {
							attrs.getValue(i);
							throw new SAXException("Error while parsing volech "+attrs.getValue(i));
						}
					} else if ("toprva".equals(attrs.getLocalName(i))) {
						// detailed access
						if ("O".equalsIgnoreCase(attrs.getValue(i))) {
							// "O" in any case gives detailed access; any other value gives none.
							valeur.accesDetail = true;
						} else {
							valeur.accesDetail = false;
						}
					}
				}
			}
		} 
	}

	/**
	 * Get the return code, message, criteria and rankings
	 * 
	 * @throws SAXException
	 *           Might throw a Number Format exception
	 */
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// A choix or tri line is stored only inside critere; a line outside critere is built but
		// never added to either list.
		if ("l".equals(localName)) {
			if (in_critere) {
				if (in_choix) {
					criIndices.add(critere);
				} else if (in_tri) {
					criPalmares.add(critere);
				} 
			} else if (in_palmares) {
				// add entry
				this.palmares.rules.add(valeur);
				// reset date field
				this.dateJour = null;
				// Clearing both parts after each line means a later palmares checks its date only
				// once it has both of its own parts.
				this.dateHeure = null;
			}
		} else if ("critere".equals(localName)) {
			in_critere = false;
		} else if ("choix".equals(localName)) {
			in_choix = false;
		} else if ("tri".equals(localName)) {
			in_tri = false;
		} else if ("palmares".equals(localName)) {
			in_palmares = false;
		} else if ("code_retour".equals(localName)) {
			try {
				// A missing or non-numeric return code aborts the parse.
				this.returnCode = Integer.valueOf(buffer).intValue();
			} catch (NumberFormatException e) {
				throw new SAXException("Error while parsing return code "+buffer);
			}
		} else if ("msg_retour".equals(localName)) {
			this.returnMessage = buffer;
		}
	}
}
