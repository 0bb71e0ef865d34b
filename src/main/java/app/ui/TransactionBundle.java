package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A fixed serialVersionUID keeps serialized streams readable when fields are added or removed.
 */
public class TransactionBundle implements Serializable {
    private static final long serialVersionUID = 1L;
    private String uniqueIdLinkToTransaction;
	private Boolean isBlocked; 
    private ArrayList<ValidationTransaction> transactions;

	public TransactionBundle() {
		// Boolean.valueOf gives TRUE only for "true", ignoring case, so isBlocked starts as FALSE,
		// not null.
		isBlocked = Boolean.valueOf("");
		transactions = new ArrayList<ValidationTransaction>();
	}
	/**
	 * @return the isBlocked
	 */
	public Boolean isIsBlocked() {
		return isBlocked;
	}
	/**
	 * @param isBlocked the isBlocked to set
	 */
	public void setIsBlocked(Boolean isBlocked) {
		this.isBlocked = isBlocked;
	}
	/**
	 * @return the transactions
	 */
	public ArrayList<ValidationTransaction> getTransactions() {
		// Returns the live list; changes made by callers affect this bundle.
		return transactions;
	}
	/**
	 * @param transactions the transactions to set
	 */
	public void setTransactions(ArrayList<ValidationTransaction> transactions) {
		this.transactions = transactions;
	}
	/**
	 * @return the uniqueIdLinkToTransaction
	 */
	public String getUniqueIdLinkToTransaction() {
		return uniqueIdLinkToTransaction;
	}
	/**
	 * @param uniqueIdLinkToTransaction the uniqueIdLinkToTransaction to set
	 */
	public void setUniqueIdLinkToTransaction(String uniqueIdLinkToTransaction) {
		this.uniqueIdLinkToTransaction = uniqueIdLinkToTransaction;
	}
}
