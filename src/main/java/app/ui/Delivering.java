package app.ui;

import java.io.Serializable;

/**
 * How an OTP code was delivered (the "delivering" element of an otpDeliveringResult).
 */
public class Delivering implements Serializable {

	private static final long serialVersionUID = 1L;
	private String method = null;
	private String desc = null;
	private String deliveryDate = null;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	// The code field (inputPassword) and the hidden pair (inputHidden) sent back with the code.
	private InputPassword inputPassword = null;
	private InputHidden inputHidden = null;

	public InputPassword getInputPassword() {
		return inputPassword;
	}

	public void setInputPassword(InputPassword inputPassword) {
		this.inputPassword = inputPassword;
	}

	public InputHidden getInputHidden() {
		return inputHidden;
	}

	public void setInputHidden(InputHidden inputHidden) {
		this.inputHidden = inputHidden;
	}
}
