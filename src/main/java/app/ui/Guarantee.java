package app.ui;

import java.io.Serializable;

/**
 * One guarantee ("gar") of an insured person in a health contract: its code and option, as read
 * from the cod and opn elements.
 */
public class Guarantee implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cod;
	private String opn;

	public String getCod() {
		return cod;
	}
	public void setCod(String cod) {
		this.cod = cod;
	}
	public String getOpn() {
		return opn;
	}
	public void setOpn(String opn) {
		this.opn = opn;
	}
}
