package app.ui;

/**
 * The inTransactionMethods element of the backup delivery methods: the same title, hidden key
 * and methods as TransactionMethods.
 */
public class InTransactionMethods extends TransactionMethods {

	private static final long serialVersionUID = 1L;

	// The in-transaction methods as the VADREJ reply lists them (backupDeliveryMethodsTab).
	private java.util.ArrayList<BackupDeliveryMethod> backupDeliveryMethodsIn = null;

	public java.util.ArrayList<BackupDeliveryMethod> getBackupDeliveryMethodsIn() {
		return backupDeliveryMethodsIn;
	}

	public void setBackupDeliveryMethodsIn(java.util.ArrayList<BackupDeliveryMethod> backupDeliveryMethodsIn) {
		this.backupDeliveryMethodsIn = backupDeliveryMethodsIn;
	}
}
