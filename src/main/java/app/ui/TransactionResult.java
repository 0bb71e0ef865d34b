package app.ui;

import java.io.Serializable;

/**
 * Serializable result of a transaction call; only showTransactionConfirmation starts non-null.
 */
public class TransactionResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private Boolean showTransactionConfirmation;
    private LinkItem spidLink;
    private ValidationTransaction transaction;
    private DeliveryResult otpDeliveringResult;
    
    public TransactionResult() { 
    	// Boolean.valueOf returns TRUE only for "true", so the flag starts as FALSE.
    	showTransactionConfirmation = Boolean.valueOf("");
    	spidLink = null;
    	transaction = null;
    	otpDeliveringResult = null;
    };
    
	/**
	 * @return the showTransactionConfirmation
	 */
	public Boolean isShowTransactionConfirmation() {
		// May be null after setShowTransactionConfirmation(null); unboxing would then throw
		// NullPointerException.
		return showTransactionConfirmation;
	}
	/**
	 * @param showTransactionConfirmation the showTransactionConfirmation to set
	 */
	public void setShowTransactionConfirmation(Boolean showTransactionConfirmation) {
		this.showTransactionConfirmation = showTransactionConfirmation;
	}
	/**
	 * @return the spidLink
	 */
	public LinkItem getSpidLink() {
		return spidLink;
	}
	/**
	 * @param spidLink the spidLink to set
	 */
	public void setSpidLink(LinkItem spidLink) {
		this.spidLink = spidLink;
	}
	/**
	 * @return the transaction
	 */
	public ValidationTransaction getTransaction() {
		// Null until setTransaction runs; callers must check before reading its fields.
		return transaction;
	}
	/**
	 * @param transaction the transaction to set
	 */
	public void setTransaction(ValidationTransaction transaction) {
		this.transaction = transaction;
	}
	/**
	 * @return the otpDeliveringResult
	 */
	public DeliveryResult getOtpDeliveringResult() {
		return otpDeliveringResult;
	}
	/**
	 * @param otpDeliveringResult the otpDeliveringResult to set
	 */
	public void setOtpDeliveringResult(DeliveryResult otpDeliveringResult) {
		this.otpDeliveringResult = otpDeliveringResult;
	}
}
