/*
 * Holds the outcome of sending a one-time code: an error message, the delivery details and backup
 * delivery methods, all null until set.
 */
package app.ui;

import java.io.Serializable;

/**
 * Résultats d'envoi du code OTP
 *
 */
public class OtpDeliveryResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private String errorMessage = null;
	private Delivering delivering = null;
	private PaymentMethodsInfo backupDeliveryMethods = null;

	/**
	 * Keeps the null field defaults, so a new result has no error text, no delivery and no backup
	 * methods.
	 */
	public OtpDeliveryResult() {
		super();
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Delivering getDelivering() {
		return delivering;
	}

	public void setDelivering(Delivering delivering) {
		this.delivering = delivering;
	}

	public PaymentMethodsInfo getBackupDeliveryMethods() {
		return backupDeliveryMethods;
	}

	public void setBackupDeliveryMethods(PaymentMethodsInfo backupDeliveryMethods) {
		this.backupDeliveryMethods = backupDeliveryMethods;
	}
	
}
