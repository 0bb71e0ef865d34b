/*
 * Serializable holder for a title, a hidden key string and a list of DeliveryBackup entries. The
 * list starts empty instead of null, so callers can iterate it without a null check unless a
 * setter stores null. The getter returns the stored list itself, so changes made through it alter
 * this holder. Likewise, setBackupDeliveryMethodsTab keeps the reference it is given.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class TransactionMethods implements Serializable {
    private static final long serialVersionUID = 1L;
    private String inTransactionMethodsTitle; 
    private String backupInputHiddenKey; 
    private ArrayList<DeliveryBackup> backupDeliveryMethodsTab;

	public TransactionMethods() {
		inTransactionMethodsTitle = null;
		backupInputHiddenKey = null;
		backupDeliveryMethodsTab = new ArrayList<DeliveryBackup>();
	}
	/**
	 * @return the inTransactionMethodsTitle
	 */
	public String getInTransactionMethodsTitle() {
		return inTransactionMethodsTitle;
	}
	/**
	 * @param inTransactionMethodsTitle the inTransactionMethodsTitle to set
	 */
	public void setInTransactionMethodsTitle(String inTransactionMethodsTitle) {
		this.inTransactionMethodsTitle = inTransactionMethodsTitle;
	}
	/**
	 * @return the backupInputHiddenKey
	 */
	public String getBackupInputHiddenKey() {
		return backupInputHiddenKey;
	}
	/**
	 * @param backupInputHiddenKey the backupInputHiddenKey to set
	 */
	public void setBackupInputHiddenKey(String backupInputHiddenKey) {
		this.backupInputHiddenKey = backupInputHiddenKey;
	}
	/**
	 * @return the backupDeliveryMethodsTab
	 */
	public ArrayList<DeliveryBackup> getBackupDeliveryMethodsTab() {
		return backupDeliveryMethodsTab;
	}
	/**
	 * @param backupDeliveryMethodsTab the backupDeliveryMethodsTab to set
	 */
	public void setBackupDeliveryMethodsTab(
			ArrayList<DeliveryBackup> backupDeliveryMethodsTab) {
		this.backupDeliveryMethodsTab = backupDeliveryMethodsTab;
	}
}
