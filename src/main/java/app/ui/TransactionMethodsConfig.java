/*
 * Serializable container for a backup delivery title, the in-transaction methods and the
 * out-of-transaction holder, all null until set and returned by the getters as stored.
 */
package app.ui;

import java.io.Serializable;

public class TransactionMethodsConfig implements Serializable {

	private static final long serialVersionUID = 1L;
    private String backupDeliveryTitle = null ;
    private TransactionMethods inTransactionMethods = null;
    /**
     * Typed as BackupDeliveryHolder, unlike the in-transaction field, which is TransactionMethods.
     */
    private BackupDeliveryHolder outTransactionMethods  = null;

    public String getBackupDeliveryTitle() {
        return backupDeliveryTitle;
    }

    public void setBackupDeliveryTitle(String backupDeliveryTitle) {
        this.backupDeliveryTitle = backupDeliveryTitle;
    }

    public TransactionMethods getInTransactionMethods() {
        return inTransactionMethods;
    }

    public void setInTransactionMethods(TransactionMethods inTransactionMethods) {
        this.inTransactionMethods = inTransactionMethods;
    }

    public BackupDeliveryHolder getOutTransactionMethods() {
        return outTransactionMethods;
    }

    public void setOutTransactionMethods(BackupDeliveryHolder outTransactionMethods) {
        this.outTransactionMethods = outTransactionMethods;
    }

}
