package app.ui;

import java.io.Serializable;

/**
 * Serializable OTP availability: a flag, a reason text and a delivery, all null except the flag.
 */
public class OtpAvailability implements Serializable {
    private static final long serialVersionUID = 1L;
    private Boolean available; 
    private String unavailabilityDescription; 
    private TransactionNotification delivery; 

	public OtpAvailability() {
		// Starts as Boolean.FALSE, so an unset object reads as not available.
		available = Boolean.valueOf("");
		unavailabilityDescription = null;
		delivery = null;
	}
	/**
	 * @return the available
	 */
	public Boolean isAvailable() {
		// Null after setAvailable(null); unboxing it then throws NullPointerException.
		return available;
	}
	/**
	 * @param available the available to set
	 */
	public void setAvailable(Boolean available) {
		this.available = available;
	}
	/**
	 * @return the unavailabilityDescription
	 */
	public String getUnavailabilityDescription() {
		return unavailabilityDescription;
	}
	/**
	 * @param unavailabilityDescription the unavailabilityDescription to set
	 */
	public void setUnavailabilityDescription(String unavailabilityDescription) {
		this.unavailabilityDescription = unavailabilityDescription;
	}
	/**
	 * @return the delivery
	 */
	public TransactionNotification getDelivery() {
		return delivery;
	}
	/**
	 * @param delivery the delivery to set
	 */
	public void setDelivery(TransactionNotification delivery) {
		this.delivery = delivery;
	}
}
