/*
 * Serializable holder for a backup delivery title, the in-transaction methods and a list of
 * out-transaction methods. The title and the in-transaction methods start null, while the list
 * starts empty and non-null; setOutTransactionMethods can still replace it with null. The getter
 * returns the stored list itself, so changes made through it alter this object.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentMethodsInfo implements Serializable {
    private static final long serialVersionUID = 1;
    private String backupDeliveryTitle = null;
    private InTransactionMethods inTransactionMethods = null;
    private ArrayList<OutBackupDeliveryMethod> outTransactionMethods = new ArrayList();

    public String getBackupDeliveryTitle() {
        return this.backupDeliveryTitle;
    }

    public void setBackupDeliveryTitle(String str) {
        this.backupDeliveryTitle = str;
    }

    public InTransactionMethods getInTransactionMethods() {
        return this.inTransactionMethods;
    }

    public void setInTransactionMethods(InTransactionMethods inTransactionMethods2) {
        this.inTransactionMethods = inTransactionMethods2;
    }

    public ArrayList<OutBackupDeliveryMethod> getOutTransactionMethods() {
        return this.outTransactionMethods;
    }

    public void setOutTransactionMethods(ArrayList<OutBackupDeliveryMethod> arrayList) {
        this.outTransactionMethods = arrayList;
    }
}
