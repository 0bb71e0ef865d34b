package app.ui;

import java.io.Serializable;

/**
 * Result of an OTP check: its status code (CHECKINVALID_OTP when the code was wrong), the error
 * message, and the new delivery when another code was sent.
 */
public class OtpCheckResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private String status = null;
	private String errorMessage = null;
	private OtpDeliveryResult otpDeliveringResult = null;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public OtpDeliveryResult getOtpDeliveringResult() {
		return otpDeliveringResult;
	}

	public void setOtpDeliveringResult(OtpDeliveryResult otpDeliveringResult) {
		this.otpDeliveringResult = otpDeliveringResult;
	}
}
