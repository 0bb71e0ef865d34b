package app.ui;

import java.io.Serializable;

/**
 * A backup delivery method outside the transaction (outTransactionMethods): only a description.
 */
public class OutBackupDeliveryMethod implements Serializable {

	private static final long serialVersionUID = 1L;
	private String desc = null;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
