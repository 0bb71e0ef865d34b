package app.ui;

import java.io.Serializable;

/**
 * Serializable holder for a key string, its hash and a validation id; all start null.
 */
public class AsymKeyInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String asymKey;
    /**
     * Not derived from asymKey here; the two are set independently and may disagree.
     */
    private String hashedAsymKey;
    private String transactionValidationId;
	
    public AsymKeyInfo() {
    	asymKey= null;
    	hashedAsymKey= null;
    	transactionValidationId= null;
    }
	/**
	 * @return the asymKey
	 */
	public String getAsymKey() {
		return asymKey;
	}
	/**
	 * @param asymKey the asymKey to set
	 */
	public void setAsymKey(String asymKey) {
		this.asymKey = asymKey;
	}
	/**
	 * @return the hashedAsymKey
	 */
	public String getHashedAsymKey() {
		return hashedAsymKey;
	}
	/**
	 * @param hashedAsymKey the hashedAsymKey to set
	 */
	public void setHashedAsymKey(String hashedAsymKey) {
		this.hashedAsymKey = hashedAsymKey;
	}
	/**
	 * @return the transactionValidationId
	 */
	public String getTransactionValidationId() {
		return transactionValidationId;
	}
	/**
	 * @param transactionValidationId the transactionValidationId to set
	 */
	public void setTransactionValidationId(String transactionValidationId) {
		this.transactionValidationId = transactionValidationId;
	}
}
