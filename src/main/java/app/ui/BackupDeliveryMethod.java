package app.ui;

import java.io.Serializable;

/**
 * A backup delivery method inside the transaction (backupDeliveryMethodsTab of inTransactionMethods):
 * the method code, its description, the masked coordinate and the value sent under the hidden key.
 */
public class BackupDeliveryMethod implements Serializable {

	private static final long serialVersionUID = 1L;
	private String method = null;
	private String desc = null;
	private String obfuscatedCoordinate = null;
	private String backupInputHiddenValue = null;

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

	public String getObfuscatedCoordinate() {
		return obfuscatedCoordinate;
	}

	public void setObfuscatedCoordinate(String obfuscatedCoordinate) {
		this.obfuscatedCoordinate = obfuscatedCoordinate;
	}

	public String getBackupInputHiddenValue() {
		return backupInputHiddenValue;
	}

	public void setBackupInputHiddenValue(String backupInputHiddenValue) {
		this.backupInputHiddenValue = backupInputHiddenValue;
	}
}
