package app.ui;

import java.io.Serializable;

/**
 * Serializable validation outcome: ids, a nonce, an error message and a redirect link, all
 * starting null.
 */
public class TransactionValidation implements Serializable {
    private static final long serialVersionUID = 1L;
	private String validationTransactionId;
	private String transactionNonce;
    private String messageError;
    private LinkItem linkRedirect;

	/**
	 * transactionNonce is not assigned here but, being an object field, starts null too.
	 */
	public TransactionValidation() {
		validationTransactionId = null;
		messageError = null;
		linkRedirect = null;
	}
	/**
	 * @return the validationTransactionId
	 */
	public String getValidationTransactionId() {
		return validationTransactionId;
	}
	/**
	 * @param validationTransactionId the validationTransactionId to set
	 */
	public void setValidationTransactionId(String validationTransactionId) {
		this.validationTransactionId = validationTransactionId;
	}
	/**
	 * @return the transactionNonce
	 */
	public String getTransactionNonce() {
		return transactionNonce;
	}
	/**
	 * @param transactionNonce the transactionNonce to set
	 */
	public void setTransactionNonce(String transactionNonce) {
		this.transactionNonce = transactionNonce;
	}
	
	/**
	 * @return the messageError
	 */
	public String getMessageError() {
		// Null until setMessageError runs, not an empty string.
		return messageError;
	}
	/**
	 * @param messageError the messageError to set
	 */
	public void setMessageError(String messageError) {
		this.messageError = messageError;
	}	
	/**
	 * @return the linkRedirect
	 */
	public LinkItem getLinkRedirect() {
		return linkRedirect;
	}
	/**
	 * @param linkRedirect the linkRedirect to set
	 */
	public void setLinkRedirect(LinkItem linkRedirect) {
		this.linkRedirect = linkRedirect;
	}	
}
