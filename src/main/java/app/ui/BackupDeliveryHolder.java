/*
 * Serializable holder for a single DeliveryBackup, which stays null until the setter stores one;
 * getter and setter pass the same reference through.
 */
package app.ui;

import java.io.Serializable;

public class BackupDeliveryHolder implements Serializable {
    private static final long serialVersionUID = 1L;
    private DeliveryBackup backupDeliveryMethod; 

	public BackupDeliveryHolder() {
		backupDeliveryMethod = null;
	}
	/**
	 * @return the backupDeliveryMethod
	 */
	public DeliveryBackup getBackupDeliveryMethod() {
		return backupDeliveryMethod;
	}
	/**
	 * @param backupDeliveryMethod the backupDeliveryMethod to set
	 */
	public void setBackupDeliveryMethod(DeliveryBackup backupDeliveryMethod) {
		this.backupDeliveryMethod = backupDeliveryMethod;
	}
	
}
