/*
 * Builds portfolio data from a SAX stream: securities go into values, position types into types,
 * and account totals into overview. startDocument must run first because it creates the two lists
 * and the summary that the element callbacks fill. Each startElement creates a fresh security and
 * position object and fills them from that element's attributes. endElement then stores the text
 * in buffer on the object and adds it to its list when a security or Type element closes. The
 * isInOverview flag, set and cleared by Overview tags, decides whether value attributes belong to
 * the security or to the position type.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser for portfolio pages
 */
public class PortfolioParser extends XmlResponseHandler {

    /**
     * flag to indicate rather it's a simple or real time page
     */
    public boolean isSimple;
    /**
     * Page count taken from a MaxPage attribute on any element; stays 0 if none appears.
     */
    public int maxpages;
    /**
     * True between the opening and closing Overview tags; it decides where ValueInEur and
     * ValueInPrct are stored.
     */
    public boolean isInOverview = false;


    /**
     * Portfolio types list
     */
    public ArrayList<PortfolioPosition> types;

    /**
     * Portfolio overview
     */
    public AccountSummary overview;

    /**
     * value
     */
    private ListedSecurity value;

    /**
     * type
     */
    private PortfolioPosition type;

    /**
     * values list
     */
    public ArrayList<ListedSecurity> values;

    /**
     * At the beginning of document, create instances and init the table
     * @throws SAXException unused
     */
    @Override
    public void startDocument() throws SAXException {
        // Initiate instance variables
        values = new ArrayList<ListedSecurity>();
        // New lists for each document, so reusing the parser does not mix entries from an earlier
        // parse into the new one.
        types = new ArrayList<PortfolioPosition>();
        // Account totals from SecurityAccount, TotalValue and TotalGainLost are written here
        // whatever element carries them.
        overview = new AccountSummary();
    }

    /**
     * Get XML attributes, init instances and table at the Element
     * 
     * @param uri unused
     * @param localName XML tag
     * @param qName unused
     * @param attrs XML attributes
     * @throws SAXException if asked page did not match received one
     */
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attrs) throws SAXException {
        // Initiate instance variables
        this.buffer = null;

        // Initiate instance variables
        this.value = new ListedSecurity();
        // Both objects are replaced at every element start, so a security or Type closing tag adds
        // the object built from the most recently opened element.
        this.type = new PortfolioPosition();

        // The flag is set before the attribute loop, so attributes on the Overview element itself
        // already see it as true.
        if (localName.equals("Overview")) {
            isInOverview = true;
        }

        // Store attributes
        for (int i = 0; i < attrs.getLength(); i++) {
            if ("IsinCode".equals(attrs.getLocalName(i))) {
                this.value.isinCode = attrs.getValue(i);
            } else if ("TradingPlace".equals(attrs.getLocalName(i))) {
                this.value.trading_place = attrs.getValue(i);
            } else if ("FlagSRD".equals(attrs.getLocalName(i))) {
                this.value.flagSRD = attrs.getValue(i);
            } else if ("Nominal".equals(attrs.getLocalName(i))) {
                this.value.nominal = new Amount(attrs.getValue(i));
            } else if (attrs.getLocalName(i).equals("Unit")) {
                this.value.unit = attrs.getValue(i);
            } else if (attrs.getLocalName(i).equals("Maturity")) {
                // An empty or missing maturity leaves the field unset instead of parsing an empty
                // string.
                if (attrs.getValue(i) != null && attrs.getValue(i).length() != 0) {
                    this.value.maturity = SmartDate.parse(attrs.getValue(i));
                }
            } else if (attrs.getLocalName(i).equals("Interest")) {
                if (attrs.getValue(i) != null) {
                    try {
                        // A non-numeric interest stops the parse with a SAXException naming the
                        // value.
                        this.value.interest = Rate.parse(attrs.getValue(i));
                    } catch (NumberFormatException e) {
			    throw new SAXException("Could not parse Interest field : "+ attrs.getValue(i));
                    }
                }
            } else if ("LastQuote".equals(attrs.getLocalName(i))) {
                try {
                    // A non-numeric quote does not stop the parse; its raw text goes into
                    // last_quote_nd instead, leaving last_quote unset.
                    this.value.last_quote = Double.parseDouble(attrs.getValue(i));
                } catch (NumberFormatException e) {
                    this.value.last_quote_nd = attrs.getValue(i);
                }
            } else if (attrs.getLocalName(i).equals("LastQuoteDate")) {
                this.value.lastQuoteDate = SmartDate.parse(attrs.getValue(i));
            } else if (attrs.getLocalName(i).equals("LastQuoteTime")) {
                // The time uses the six-digit pattern HHmmss, so "143005" means 14:30:05.
                this.value.lastQuoteTime = SmartDate.parse(attrs.getValue(i),
                        "HHmmss");
            } else if ("QuoteCurrency".equals(attrs.getLocalName(i))) {
                this.value.last_quote_currency = attrs.getValue(i);
            } else if ("DayBeforeVariation".equals(attrs.getLocalName(i))) {
                this.value.day_before_variation = new Amount(attrs.getValue(i));
            } else if ("UnitCostPrice".equals(attrs.getLocalName(i))) {
                this.value.unit_cost_price = Money2.parse(attrs.getValue(i));
            } else if ("ValueInEur".equals(attrs.getLocalName(i))) {
                // Inside Overview the amount belongs to the security; elsewhere it goes to the
                // position type.
                if (isInOverview) {
                    this.value.value_in_eur = Money2.parse(attrs.getValue(i));
                } else {
                    this.type.value_in_eur = Money2.parse(attrs.getValue(i));
                }
            } else if ("ValueInPrct".equals(attrs.getLocalName(i))) {
                if (isInOverview) {
                    this.value.value_in_prct = new Amount(attrs.getValue(i));
                } else {
                    // Outside Overview the percentage is parsed as a Rate; inside it, it is kept
                    // as an Amount.
                    this.type.value_in_prct = Rate.parse(attrs.getValue(i));
                }
            } else if ("GainLostValueInEur".equals(attrs.getLocalName(i))) {
                this.value.gain_lost_eur = new Amount(attrs.getValue(i));
            } else if ("GainLostPrct".equals(attrs.getLocalName(i))) {
                this.value.gain_lost_prct = new Amount(attrs.getValue(i));
            } else if ("PositionSRD".equals(attrs.getLocalName(i))) {
                // Only the exact string "1" gives true; "0", "true" or any other value gives
                // false.
                this.value.isSRD = ("1".equals(attrs.getValue(i)));
            } else if ("Form".equals(attrs.getLocalName(i))) {
                this.value.form = attrs.getValue(i);
            } else if ("DepositPlace".equals(attrs.getLocalName(i))) {
                this.value.deposit_place = attrs.getValue(i);
            } else if ("LastOperationDate".equals(attrs.getLocalName(i))) {
                if (attrs.getValue(i) != null) {
                    // Dates here use yyyyMMdd, so "20240131" would be read as 31 January 2024.
                    this.value.last_operation_date = SmartDate.parse(
                            attrs.getValue(i), "yyyyMMdd");
                }

            } else if ("FlagBuy".equals(attrs.getLocalName(i))) {
                this.value.flag_buy = ("1".equals(attrs.getValue(i)));
            } else if ("FlagSell".equals(attrs.getLocalName(i))) {
                this.value.flag_sell = ("1".equals(attrs.getValue(i)));
            } else if ("FlagMontantNominal".equals(attrs.getLocalName(i))) {
                this.value.flag_nominal_amount = ("1".equals(attrs.getValue(i)));
            } else if ("NominalMnt".equals(attrs.getLocalName(i))) {
                this.value.nominal_amount = Money2.parse(attrs.getValue(i));

            } else if ("SecurityAccount".equals(attrs.getLocalName(i))) {
                overview.securityNumber = attrs.getValue(i);
            } else if ("TotalValue".equals(attrs.getLocalName(i))) {
                this.overview.totalValue = Money2.parse(attrs.getValue(i));
            } else if ("TotalGainLost".equals(attrs.getLocalName(i))) {
                this.overview.totalGainLost = new Amount(attrs.getValue(i));
            } else if ("MaxPage".equals(attrs.getLocalName(i))) { 
                // Integer.parseInt throws NumberFormatException for an empty or non-numeric value,
                // and the exception is not wrapped here.
                this.maxpages = Integer.parseInt(attrs.getValue(i));
            }
        }
    }

    /**
     * Get the return code, message, securities and types
     * 
     * @throws SAXException Might throw a Number Format exception
     */
    @Override
    public void endElement(String uri, String localName, String name)
    throws SAXException {
        // read return code or message
        if ("code_retour".equals(localName)) {
            try {
                // A return code such as "0" becomes 0; text that is not an integer raises a
                // SAXException that includes the buffer.
                this.returnCode = Integer.valueOf(buffer).intValue();
            } catch (NumberFormatException e) {
                throw new SAXException("Error while parsing return code " + buffer);
            }
        } else if ("msg_retour".equals(localName)) {
            this.returnMessage = buffer;
        } else if ("security".equals(localName)) {
            // The element's text becomes the security name before the object is added to values.
            this.value.name = buffer;
            this.values.add(this.value);
        } else if ("Type".equals(localName)) {
            // For a Type element the text is stored as the position's securityNumber.
            this.type.securityNumber = buffer;
            this.types.add(this.type);
        } else if ("Overview".equals(localName)) {
            // Clearing the flag sends later ValueInEur and ValueInPrct attributes back to the
            // position type.
            this.isInOverview = false;
        }
    }
}
