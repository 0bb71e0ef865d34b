/*
 * Holds one bank account's identifiers, amounts, monthly outstanding card figures and attached
 * card accounts, mostly as public fields that callers fill directly. appCode takes one of the int
 * codes declared in the class and categoryCode an AccountCategory. getSubtitle, getBalanceText and
 * hasOwnerIcon derive cell text from accountNumber and owner, and hasOutstandingOperations works
 * only from the two monthly amounts.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an account also writes its non-null Iban, Money2, SmartDate and CardAccount values,
 * so those types must be Serializable or the write fails with NotSerializableException.
 */
public class Account implements Serializable
{

	public String defaultView;

	public Iban ribIban           = null;

	public String contract           = null;

	public String currency           = null;

	public String accountNumber      = null;

	public String externalContractRef = null;

	public String internalContractRef = null;

	public String productRef         = null;

	public String productCode = null;

	public Boolean hasAnnouncedTransactions;

	public Boolean hasPendingTransactions;

	public String  fullName          = null;

	public String  name              = null;

	public Integer operation_etalis = null;

	public Boolean isFavorite = null;

	public boolean manageEpl    = false;

	public String owner             = null;

	/**
	 * Set only by setAmount or the eight-argument constructor; it is separate from the public
	 * balance field, and neither is derived from the other.
	 */
	private Money2 amount            = null;


	public Money2  balance         = null;

	/**
	 * Starts at UNDEFINED (-1), so an account from the no-argument constructor has no valid code
	 * until a caller assigns one.
	 */
	public int appCode = UNDEFINED;

	public AccountCategory categoryCode = null;

	public String categoryName = null;

	public String webid = null ;

	// The account's code in the Etalis service: no account list in the tree sets it, so the request then sends null codes (default path).
	public String accountIdCode = null;

	// The specific Id of an account
	private String specificId = null;

	public Money2 transactionsToCome = null;

	public Money2 agreedOverdraft = null;

	public Money2 availableAmount = null;

	private String footNoteId = null ;

	private String footNoteLabel = null ;



	public String getSpecificId() {
		return specificId;
	}

	public void setSpecificId(String specificId) {
		this.specificId = specificId;
	}

	public String getFootNoteId() {
		return footNoteId;
	}

	public void setFootNoteId(String footNoteId) {
		this.footNoteId = footNoteId;
	}

	public String getFootNoteLabel() {
		return footNoteLabel;
	}

	public void setFootNoteLabel(String footNoteLabel) {
		this.footNoteLabel = footNoteLabel;
	}

	/** The account cell's line under the name: the account number. */
	public String getSubtitle() {
		return accountNumber;
	}

	/** The account cell's holder line (next to the owner icon): the account's owner. */
	public String getBalanceText() {
		return owner;
	}

	/** The owner icon goes with the holder line, when the account names its owner. */
	public boolean hasOwnerIcon() {
		// Null and empty both count as no owner, so an empty holder line shows without the icon.
		return owner != null && !owner.isEmpty();
	}

	public String getOutstandingMonth() {
		return outstandingMonth;
	}

	public void setOutstandingMonth(String outstandingMonth) {
		this.outstandingMonth = outstandingMonth;
	}

	private String outstandingMonth;


	public Account()
	{

	}

	/**
	 * Leaves ribIban, amount and hasAnnouncedTransactions null; hasCharacteristics unboxes into a
	 * primitive field, so passing null throws NullPointerException.
	 */
	public Account(int appCode, String webid, String name, String productRef, Boolean hasCharacteristics)
	{
		this.appCode = appCode;
		this.webid   = webid;
		this.name    = name;
		this.productRef = productRef;

		this.hasCharacteristics = hasCharacteristics;
	}

	/**
	 * Adds iban, amount and hasAnnouncedTransactions to the five-argument form; hasCharacteristics
	 * must again be non-null, while hasAnnouncedTransactions may be null.
	 */
	public Account(int appCode, String webid, String name, 
			Iban iban, Money2 amount, String productRef, Boolean hasCharacteristics
			,Boolean hasAnnouncedTransactions) {
		this.appCode = appCode;
		this.webid   = webid;
		this.name    = name;
		this.ribIban = iban;
		this.amount  = amount;
		this.productRef = productRef;

		this.hasCharacteristics = hasCharacteristics;
		this.hasAnnouncedTransactions = hasAnnouncedTransactions;
	}


	/**
	 * Codes for appCode, not in numeric order: they span -2 to 14 with 2, 3 and 4 unused, so a new
	 * code must be checked against every value here to stay unique.
	 */
	public static final int EPARGNE         = 9;
	public static final int UNDEFINED       = -1;
	public static final int MONETIC         = -2;
	public static final int NONE            = 0;
	public static final int ACCOUNT         = 1;
	public static final int ETALIS          = 6;
	public static final int LOAN            = 5;
	public static final int REVOLVING       = 7;
	public static final int CREDIT          = 8;
	public static final int CREDIT_CARD     = 10;
	public static final int SECURITIES_PORTFOLIO = 11;
	public static final int LOAN_ENVELOPE   = 14;
	public static final int SYNTHESIS       = 12;
	public static final int TERM_ACCOUNT    = 13;

	public static final String VIEW_CHARAC       = "CHARAC";
	public static final String PARAM_PAGE        = "page";
	public static final String PARAM_WEBID       = "webid";
	public static final String PARAM_VALUE_LOAN_ENVELOPE_PAGE = "Detail";
	public static final String PARAM_ENVELOPE_ID = "envelopeId";

	public static final int ENCOURS         = 15;
	public static final int TAB_CHARAC     = 1;

	/**
	 * Each position is the declaration index plus one, DEPOT 1 to OTHER 9, so a constant inserted
	 * mid-list needs every later position renumbered to keep that.
	 */
	public static enum AccountCategory {

		DEPOT(1),
		CREDITCARD(2),
		SAVING(3),
		STOCK(4),
		INVESTMENT(5),
		INSURANCE(6),
		LOANENVELOPS(7),
		LOAN(8),
		OTHER(9);

		AccountCategory(int position){
			this.position = position;
		}

		private int position;

		public final int getPosition() {
			return position;
		}

	};

	public static final String CURRENT_MONTH_OUTSTANDING_CARD = "M";
	public static final String PREVIOUS_MONTH_OUTSTANDING_CARD = "M-1";

	public SmartDate enc_date_m_1   = null;
	public Money2    enc_amount_m_1 = null;
	public SmartDate enc_date_m     = null;
	public Money2    enc_amount_m   = null;

	public boolean hasCharacteristics = false;

	public String accountType = null;

	private ArrayList<CardAccount>   cardsList   = new ArrayList<CardAccount>();

	public void setAccountType(String type){
		accountType = type;
	}

	/**
	 * Dates are not consulted: only enc_amount_m set gives true, and both amounts null gives false
	 * even when a date is set.
	 */
	public boolean hasOutstandingOperations(){
		return ((enc_amount_m_1 != null) || (enc_amount_m != null));
	}

	public Money2 getAmount(boolean xtra) {

		if (amount == null) return null;

		return amount;
	}

	public void setAmount(Money2 amount) {
		this.amount = amount;
	}

	public ArrayList<CardAccount> getCardsList() {
		// Returns the list itself, not a copy, so changes made by callers show up in the account;
		// setCardsList may also swap it for null.
		return cardsList;
	}

	public void setCardsList(ArrayList<CardAccount> cardsList) {
		this.cardsList = cardsList;
	}
}
