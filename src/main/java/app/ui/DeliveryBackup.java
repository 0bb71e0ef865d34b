/*
 * Serializable description of a backup delivery: a method from
 * TransactionNotification.DeliveryMethod, a text description, a coordinate string and a hidden
 * input value, each null until set.
 */
package app.ui;

import java.io.Serializable;

public class DeliveryBackup implements Serializable{

	private static final long serialVersionUID = 1L;
    /**
     * Uses the same enum as TransactionNotification, so any constant added there can also be
     * chosen here.
     */
    private TransactionNotification.DeliveryMethod method = null;
    private String desc = null;
    private String obfuscatedCoordinate = null;
    private String backupInputHiddenValue = null;

    public TransactionNotification.DeliveryMethod getMethod() {
        return method;
    }

    public void setMethod(TransactionNotification.DeliveryMethod method) {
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
