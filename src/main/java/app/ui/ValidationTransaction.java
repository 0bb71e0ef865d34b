package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable transaction with ids, a nonce, a type, a label, data entries and a validation route
 * URL.
 */
public class ValidationTransaction implements Serializable {
    /**
     * A fixed serialVersionUID keeps older streams readable when fields are added; fields missing
     * from the stream read as null.
     */
    private static final long serialVersionUID = 1L;

	private String transactionId;
	private String validationTransactionId;
	private String transactionNonce;
    private String transactionType;
    private String transactionLabel;
    private String safetynet;
    private Boolean canBiometricsBeUsed;
    private ArrayList<TransactionData> data;
    private String transactionValidationRouteUrl;

	/**
	 * transactionNonce, safetynet and canBiometricsBeUsed are not assigned here and start null.
	 */
	public ValidationTransaction() {
		transactionId = null;
		validationTransactionId = null;
		transactionType = null;
		transactionLabel = null;
		// data starts as an empty list, so getData() never returns null unless setData(null) is
		// called.
		data = new ArrayList<TransactionData>();
		transactionValidationRouteUrl = null;
	}
	/**
	 * @return the transactionId
	 */
	public String getTransactionId() {
		return transactionId;
	}
	/**
	 * @param transactionId the transactionId to set
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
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
	 * Gets the value of the transactionType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTransactionType() {
		return transactionType;
	}

	/**
	 * Sets the value of the transactionType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTransactionType(String value) {
		this.transactionType = value;
	}

	/**
	 * Gets the value of the transactionLabel property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTransactionLabel() {
		return transactionLabel;
	}

	/**
	 * Sets the value of the transactionLabel property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTransactionLabel(String value) {
		this.transactionLabel = value;
	}

	/**
	 * @return the safetynet
	 */
	public String getSafetynet() {
		return safetynet;
	}

	/**
	 * @param safetynet the safetynet to set
	 */
	public void setSafetynet(String safetynet) {
		this.safetynet = safetynet;
	}
	
	public ArrayList<TransactionData> getData() {
		// Returns the live list; adding entries through it changes this transaction.
		return data;
	}
	public void setData(ArrayList<TransactionData> data) {
		this.data = data;
	}

	/**
	 * @return the canBiometricsBeUsed
	 */
	public Boolean getCanBiometricsBeUsed() {
		// Starts null, unlike the Boolean flags in the sibling classes; unboxing it unchecked
		// throws NullPointerException.
		return canBiometricsBeUsed;
	}
	/**
	 * @param canBiometricsBeUsed the canBiometricsBeUsed to set
	 */
	public void setCanBiometricsBeUsed(Boolean canBiometricsBeUsed) {
		this.canBiometricsBeUsed = canBiometricsBeUsed;
	}

	/**
	 * @return the transactionValidationRouteUrl
	 */
	public String getTransactionValidationRouteUrl() {
		// Null until setTransactionValidationRouteUrl runs.
		return transactionValidationRouteUrl;
	}
	/**
	 * @param transactionValidationRouteUrl the transactionValidationRouteUrl to set
	 */
	public void setTransactionValidationRouteUrl(String transactionValidationRouteUrl) {
		this.transactionValidationRouteUrl = transactionValidationRouteUrl;
	}
	
}
