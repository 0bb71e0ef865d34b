/*
 * Parses an accounts-information XML document through SAX callbacks into an
 * AggregationStatusResponse. On opening tags, startElement creates a fresh holder for the account,
 * card or outstanding and raises its matching flag. On closing tags, endElement writes each leaf's
 * text into the current holder and appends finished holders to their lists. Finally, endDocument
 * fills in account footnote labels from the footnote list. The work depends on tag order: a leaf
 * read before its container first opens meets a null holder, and endElement swallows the
 * exception. After a container closes, its holder stays in place, so later leaves can still write
 * into it.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds a AggregationStatusResponse from an accounts-information document. It holds the
 * current account, card and outstanding being filled, and flags that say which of them is open.
 */
public final class PfmAccountInfoHandler extends XmlWebService<AggregationStatusResponse> {
	/**
	 * Accounts of the current accounts_list; null until that tag opens. endElement fills it and
	 * endDocument walks it when resolving footnotes.
	 */
	private ArrayList<BankAccount2> accountsList;
	/**
	 * Created when accounts_informations opens and set as the response's objects, so state and the
	 * three counts are written straight into the response.
	 */
	public AggregationStatus pFMAccountInfo;
	/**
	 * Account being filled. It is replaced at each account opening tag and appended at the closing
	 * tag, but stays referenced afterwards.
	 */
	private BankAccount2 pFMAccount;
	/**
	 * Card list of the current tabcrt. It is attached to the current account when tabcrt closes.
	 */
	private ArrayList<CardAccount> tabCrt;
	private ReferenceOrder pFMCard;
	/**
	 * Replaced whenever an outstandings tag opens. It is attached to the open card when
	 * outstandings closes.
	 */
	private ArrayList<Outstanding> outstandings;
	private Outstanding pFMOutstanding;
	/**
	 * Maps footnote ids to labels. It is created anew in startDocument and read in endDocument.
	 */
	private HashMap<String, String> footNoteMap;
	/**
	 * Id last read inside footnote_list. It is the key under which the next footnote_label is
	 * stored.
	 */
	private String footNoteId;
	/**
	 * Tag names. Most are compared ignoring case, but bank_name, id_connection, category_name,
	 * category_code, isFavorite and manage_epl are matched exactly in endElement.
	 */
	private static String kName_PFMAccountInfo = "accounts_informations";
	private static String kName_syncedAccountsCount = "nb_accounts_synced";
	private static String kName_pfmAccountsCount = "nb_accounts_pfm";
	private static String kName_totalAccountsCount = "nb_accounts_total";
	private static String kName_accountsList = "accounts_list";
	private static String kName_persistanceState = "persistance_state";
	private static String kName_selected = "selected";
	private static String kName_accountType = "account_type";
	private static String kName_lastUpdateDate = "last_update_date";
	private static String kName_firstOperationDate = "first_operation_date";
	private static String kName_lastOperationDate = "last_operation_date";
	private static String kName_isPFMEligible = "isPFMEligible";
	private static String kName_bankName = "bank_name";
	private static String kName_idConnection = "id_connection";
	private static String kName_categoryName = "category_name";
	private static String kName_categoryCode = "category_code";
	private static String kName_isFavorite = "isFavorite";
	private static String kName_manageEpl = "manage_epl";
	private static String kName_ReturnCode = "code_retour";
	private static String kName_ReturnMessage = "msg_retour";
	private static String kName_state = "state";
	private static String kName_operationsCount = "nb_operations";
	private static String kName_newOperationCount = "nb_new_operations";
	private static String kName_notCategorizedOperationsCount = "nb_not_categorized_operations";
	private static String kName_notPointedOperationsCount = "nb_not_pointed_operations";
	private static String kName_PFMAccount = "account";
	private static String kName_tabCrt = "tabcrt";
	private static String kName_PFMCard = "ligcrt";
	private static String kName_outstandings = "outstandings";
	private static String kName_PFMOutstanding = "outstanding";
	private static String kName_month = "month";
	private static String kName_numCrt = "numcrt";
	private static String kName_typCrt = "typcrt";
	private static String kName_tit = "tit";
	private static String kName_mnt = "mnt";
	private static String kName_ordre = "ordre";
	private static String kName_referenceKey = "reference_key";
	/**
	 * These flags are unboxed with booleanValue, so they must never be null. The constructor sets
	 * them to false and startDocument leaves them as they are.
	 */
	private Boolean inPFMCard;
	private Boolean inPFMOutstanding;
	private Boolean in_account;
	private Boolean in_footNoteList;

	public PfmAccountInfoHandler() {
		this.in_account = Boolean.valueOf(false);
        this.inPFMCard = Boolean.valueOf(false);
        this.inPFMOutstanding = Boolean.valueOf(false);
        this.in_footNoteList = Boolean.valueOf(false);
    }

    @Override
    public final void startDocument() throws SAXException {
        // A new response and footnote map are created per parse, but the holders and flags from an
        // earlier parse are not reset here.
        this.webServiceResponse = new AggregationStatusResponse();
        this.footNoteMap = new HashMap();
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        try {
            // clearText runs at every opening tag, before any branch is chosen.
            clearText();
            // equalsIgnoreCase lets ACCOUNT or Account match too, while footnote_list further down
            // must match exactly.
            if (localName.equalsIgnoreCase(kName_PFMAccountInfo)) {
                this.pFMAccountInfo = new AggregationStatus();
                BaseResponse webServiceResponse = this.webServiceResponse;
                ((AggregationStatusResponse) webServiceResponse).objects = this.pFMAccountInfo;
            } else if (localName.equalsIgnoreCase(kName_accountsList)) {
                this.accountsList = new ArrayList();
            } else if (localName.equalsIgnoreCase(kName_PFMAccount)) {
                // Each account starts from a new object, so nothing from the previous account is
                // carried over.
                this.pFMAccount = new BankAccount2();
                this.in_account = Boolean.valueOf(true);
            } else if (localName.equalsIgnoreCase(kName_tabCrt)) {
                this.tabCrt = new ArrayList();
            } else if (localName.equalsIgnoreCase(kName_PFMCard)) {
                this.pFMCard = new ReferenceOrder();
                this.inPFMCard = Boolean.valueOf(true);
            } else if (localName.equalsIgnoreCase(kName_outstandings)) {
                this.outstandings = new ArrayList();
            } else if (localName.equalsIgnoreCase(kName_PFMOutstanding)) {
                this.pFMOutstanding = new Outstanding();
                this.inPFMOutstanding = Boolean.valueOf(true);
            } else if (localName.equals("footnote_list")) {
                this.in_footNoteList = Boolean.valueOf(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Apart from a malformed return code, any exception thrown while handling one end tag is
        // caught below. Only that field is left unset and parsing goes on with the next event.
        // Values that fail to parse are dropped without notice.
        try {
            if (localName.equals(kName_ReturnCode)) {
                try {
	                // The text is parsed twice so that the handler and the response both hold the
	                // code. For example, "0" sets both to 0, while "x1" raises the SAXException
	                // that the outer catch rethrows.
	                this.returnCode = Integer.parseInt(getElementValue());
                    BaseResponse webServiceResponse = this.webServiceResponse;
                    ((AggregationStatusResponse) webServiceResponse).returnCode = Integer.parseInt(getElementValue());
                } catch (NumberFormatException e) {
                    getElementValue();
                    throw new SAXException("Error while parsing return code " + getElementValue());
                }
            } else if (localName.equals(kName_ReturnMessage)) {
	            // The handler and the response get the same message text.
	            this.returnMessage = getElementValue();
                BaseResponse webServiceResponse2 = this.webServiceResponse;
                ((AggregationStatusResponse) webServiceResponse2).returnMessage = getElementValue();
            } else if (localName.equalsIgnoreCase(kName_state)) {
                // Before accounts_informations opens, pFMAccountInfo is null, and the resulting
                // exception is swallowed.
                this.pFMAccountInfo.setState(getElementValue());
            } else if (localName.equalsIgnoreCase(kName_syncedAccountsCount)) {
                // The null guard skips empty values. Non-numeric text such as "12a" throws
                // NumberFormatException, which is swallowed, so the count keeps its previous
                // value.
                if (getElementValue() != null) {
                    this.pFMAccountInfo.setSyncedAccountsCount(Integer.valueOf(getElementValue()).intValue());
                }
            } else if (localName.equalsIgnoreCase(kName_pfmAccountsCount)) {
                if (getElementValue() != null) {
                    this.pFMAccountInfo.setPfmAccountsCount(Integer.valueOf(getElementValue()).intValue());
                }
            } else if (localName.equalsIgnoreCase(kName_totalAccountsCount)) {
                if (getElementValue() != null) {
                    this.pFMAccountInfo.setTotalAccountsCount(Integer.valueOf(getElementValue()).intValue());
                }
            } else if (localName.equalsIgnoreCase(kName_accountsList)) {
                // The list is attached at the closing tag, and it holds every account appended
                // since accounts_list opened.
                this.pFMAccountInfo.setAccountsList(this.accountsList);
            } else if (localName.equalsIgnoreCase(kName_PFMAccount)) {
                // Clearing in_account stops later footnote_id elements from being written to this
                // account.
                this.accountsList.add(this.pFMAccount);
                this.in_account = Boolean.valueOf(false);
            } else if (localName.equalsIgnoreCase(kName_persistanceState)) {
                this.pFMAccount.setPersistanceState(getElementValue());
            } else if (localName.equalsIgnoreCase(kName_selected)) {
                // Only the exact text "1" gives true; "true", "yes" or null give false.
                this.pFMAccount.setSelected("1".equals(getElementValue()));
            } else if (localName.equalsIgnoreCase(kName_operationsCount)) {
                if (getElementValue() != null) {
                    this.pFMAccount.setOperationsCount(Integer.valueOf(getElementValue()).intValue());
                }
            } else if (localName.equalsIgnoreCase(kName_newOperationCount)) {
                if (getElementValue() != null) {
                    this.pFMAccount.setNewOperationCount(Integer.valueOf(getElementValue()).intValue());
                }
            } else if (localName.equalsIgnoreCase(kName_notCategorizedOperationsCount)) {
                if (getElementValue() != null) {
                    this.pFMAccount.setNotCategorizedOperationsCount(Integer.valueOf(getElementValue()).intValue());
                }
            } else if (localName.equalsIgnoreCase(kName_notPointedOperationsCount)) {
                if (getElementValue() != null) {
                    this.pFMAccount.setNotPointedOperationsCount(Integer.valueOf(getElementValue()).intValue());
                }
            } else if (localName.equalsIgnoreCase(kName_accountType)) {
                if (getElementValue() != null) {
                    this.pFMAccount.setAccountType(getElementValue());
                }
            } else if (localName.equalsIgnoreCase(kName_lastUpdateDate)) {
                if (getElementValue() != null) {
                    // SmartDate.parse is called here without a pattern, unlike the enc dates
                    // further down.
                    this.pFMAccount.setLastUpdateDate(SmartDate.parse(getElementValue()));
                }
            } else if (localName.equalsIgnoreCase(kName_firstOperationDate)) {
                if (getElementValue() != null) {
                    this.pFMAccount.setFirstOperationDate(SmartDate.parse(getElementValue()));
                }
            } else if (localName.equalsIgnoreCase(kName_lastOperationDate)) {
                if (getElementValue() != null) {
                    this.pFMAccount.setLastOperationDate(SmartDate.parse(getElementValue()));
                }
            } else if (localName.equalsIgnoreCase(kName_isPFMEligible)) {
                this.pFMAccount.setIsPFMEligible("1".equals(getElementValue()));
            } else if (localName.equalsIgnoreCase(kName_tabCrt)) {
                // The current account receives the tabcrt list that was most recently opened.
                this.pFMAccount.setCardsList(this.tabCrt);
            } else if (localName.equalsIgnoreCase(kName_PFMCard)) {
                this.tabCrt.add(this.pFMCard);
                this.inPFMCard = Boolean.valueOf(false);
            } else if (localName.equalsIgnoreCase(kName_numCrt) && this.inPFMCard.booleanValue()) {
                this.pFMCard.setCardNumber(getElementValue());
            } else if (localName.equalsIgnoreCase(kName_typCrt) && this.inPFMCard.booleanValue()) {
                this.pFMCard.setType(getElementValue());
            } else if (localName.equalsIgnoreCase(kName_tit) && this.inPFMCard.booleanValue()) {
                this.pFMCard.setOwner(getElementValue());
            } else if (!localName.equalsIgnoreCase(kName_mnt) || !this.inPFMCard.booleanValue() || this.inPFMOutstanding.booleanValue()) {
                if (localName.equalsIgnoreCase(kName_ordre) && this.inPFMCard.booleanValue()) {
                    this.pFMCard.setOrdre(getElementValue());
                } else if (localName.equalsIgnoreCase(kName_referenceKey) && this.inPFMCard.booleanValue()) {
                    this.pFMCard.setReferenceKey(getElementValue());
                } else if (localName.equalsIgnoreCase(kName_outstandings) && this.inPFMCard.booleanValue()) {
                    this.pFMCard.setOutstandings(this.outstandings);
                } else if (localName.equalsIgnoreCase(kName_PFMOutstanding)) {
                    // The outstanding is appended to the outstandings list opened most recently.
                    this.outstandings.add(this.pFMOutstanding);
                    this.inPFMOutstanding = Boolean.valueOf(false);
                } else if (localName.equalsIgnoreCase(kName_month)) {
                    if (getElementValue() != null) {
                        this.pFMOutstanding.setMonth(SmartDate.parse(getElementValue()));
                    }
                } else if (localName.equalsIgnoreCase(kName_mnt) && this.inPFMOutstanding.booleanValue()) {
                    if (getElementValue() != null) {
                        this.pFMOutstanding.setAmount(Money2.parse(getElementValue()));
                    }
                } else if (localName.equals("iban")) {
                    this.pFMAccount.ribIban = new Iban(getElementValue());
                } else if (localName.equals("devise")) {
                    this.pFMAccount.currency = getElementValue();
                } else if (localName.equals("account_number")) {
                    this.pFMAccount.accountNumber = getElementValue();
                } else if (localName.equals("refctr_exi_val")) {
                    this.pFMAccount.externalContractRef = getElementValue();
                } else if (localName.equals("refctr_inn_val")) {
                    this.pFMAccount.internalContractRef = getElementValue();
                } else if (localName.equals("has_announced_transactions")) {
                    this.pFMAccount.hasAnnouncedTransactions = "1".equals(getElementValue());
                } else if (localName.equals("has_pending_transactions")) {
                    this.pFMAccount.hasPendingTransactions = "1".equals(getElementValue());
                } else if (localName.equals("refprd")) {
                    this.pFMAccount.productRef = getElementValue();
                } else if (localName.equals("codprd")) {
                    this.pFMAccount.productCode = getElementValue();
                } else if (localName.equals("webid")) {
                    this.pFMAccount.webid = getElementValue();
                } else if (localName.equals("intc")) {
                    this.pFMAccount.fullName = getElementValue();
                } else if (localName.equals("int")) {
                    this.pFMAccount.name = getElementValue();
                } else if (localName.equals("tit")) {
                    this.pFMAccount.owner = getElementValue();
                } else if (localName.equals("solde")) {
                    // Only solde has a null guard; the other amounts below pass the text to
                    // Money2.parse as it is.
                    if (getElementValue() != null) {
                        this.pFMAccount.setAmount(Money2.parse(getElementValue()));
                    }
                } else if (localName.equals("solde_comptable")) {
                    this.pFMAccount.balance = Money2.parse(getElementValue());
                } else if (localName.equals("transactions_to_come")) {
                    this.pFMAccount.transactionsToCome = Money2.parse(getElementValue());
                } else if (localName.equals("agreed_overdraft")) {
                    this.pFMAccount.agreedOverdraft = Money2.parse(getElementValue());
                } else if (localName.equals("amount_available")) {
                    this.pFMAccount.availableAmount = Money2.parse(getElementValue());
                } else if (localName.equals("encdat_m_1")) {
                    // The pattern reads a four-digit year followed by a two-digit month, with no
                    // day.
                    this.pFMAccount.enc_date_m_1 = SmartDate.parse(getElementValue(), "yyyyMM");
                } else if (localName.equals("encmnt_m_1")) {
                    this.pFMAccount.enc_amount_m_1 = Money2.parse(getElementValue());
                } else if (localName.equals("encdat_m")) {
                    this.pFMAccount.enc_date_m = SmartDate.parse(getElementValue(), "yyyyMM");
                } else if (localName.equals("encmnt_m")) {
                    this.pFMAccount.enc_amount_m = Money2.parse(getElementValue());
                } else if (localName.equals("appcpt")) {
                    // The SAXException thrown below is caught by the outer handler, because the
                    // element name is not code_retour. Parsing therefore goes on and appCode keeps
                    // its previous value.
                    try {
                        this.pFMAccount.appCode = new Integer(getElementValue()).intValue();
                    } catch (NumberFormatException e2) {
                        this.getElementValue();
                        throw new SAXException("Error while parsing appcpt field " + getElementValue());
                    }
                } else if (localName.equals("characteristics")) {
                    // trim lets " 1 " count as set. Any other text leaves the field untouched
                    // rather than setting it to false.
                    if (getElementValue().trim().equals("1")) {
                        this.pFMAccount.hasCharacteristics = true;
                    }
                } else if (localName.equals("default_view")) {
                    this.pFMAccount.defaultView = getElementValue();
                } else if (localName.equals("footnote_id")) {
                    // Both checks run independently, so the id is routed by position: inside an
                    // account it is stored on the account, and inside footnote_list it becomes the
                    // key for the next label.
                    if (this.in_account.booleanValue()) {
                        this.pFMAccount.setFootNoteId(getElementValue());
                    }
                    if (this.in_footNoteList.booleanValue()) {
                        this.footNoteId = getElementValue();
                    }
                } else if (localName.equals("footnote_label")) {
                    // A label that appears before any footnote_id is stored under a null key,
                    // which HashMap accepts.
                    this.footNoteMap.put(this.footNoteId, getElementValue());
                } else if (localName.equals("footnote_list")) {
                    this.in_footNoteList = Boolean.valueOf(false);
                } else if (localName.equals("specific_id")) {
                    this.pFMAccount.setSpecificId(getElementValue());
                } else if (localName.equals(kName_bankName)) {
                    this.pFMAccount.setBankName(getElementValue());
                } else if (localName.equals(kName_idConnection)) {
                    this.pFMAccount.setConnectionId(getElementValue());
                } else if (localName.equals(kName_categoryName)) {
                    this.pFMAccount.categoryName = getElementValue();
                } else if (localName.equals(kName_categoryCode)) {
                    // Locale.ENGLISH makes the upper-casing independent of the device locale. Text
                    // with no matching constant throws IllegalArgumentException, which is
                    // swallowed, leaving categoryCode unset.
                    this.pFMAccount.categoryCode = Account.AccountCategory.valueOf(getElementValue().toUpperCase(Locale.ENGLISH));
                } else if (localName.equals(kName_isFavorite)) {
                    // isFavorite goes to the card while one is open, and to the account otherwise.
                    if (this.inPFMCard.booleanValue()) {
                        this.pFMCard.setFavorite("1".equals(getElementValue()));
                    } else {
                        this.pFMAccount.isFavorite = "1".equals(getElementValue());
                    }
                } else if (localName.equals(kName_manageEpl)) {
                    this.pFMAccount.manageEpl = "1".equals(getElementValue());
                }
            } else {
                // card amount, outside of an outstanding element
                this.pFMCard.setAmount(Money2.parse(getElementValue()));
            }
        } catch (Exception e3) {
            // Only the return-code SAXException escapes the handler; runtime exceptions and the
            // appcpt SAXException are discarded.
            if (e3 instanceof SAXException && kName_ReturnCode.equals(localName)) {
                throw (SAXException) e3;
            }
        }
    }

	@Override
	public final void endDocument() throws SAXException {
		// The base class finishes its own end-of-document work before the labels are resolved.
		super.endDocument();
		// resolve the footnote labels referenced by the accounts
		if(!footNoteMap.isEmpty()){
			// Accounts whose id has no entry in the map get a null label. When no footnote_label
			// was read at all, the loop is skipped and the labels are left unchanged.
			for(BankAccount2 account : accountsList){
				if(account.getFootNoteId() != null)
					account.setFootNoteLabel(footNoteMap.get(account.getFootNoteId()));
			}
		}

	}

}
