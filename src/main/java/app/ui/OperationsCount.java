/*
 * Extends Account with an operation count that stays 0 until setOperationsCount is called; the
 * class is final and cannot be subclassed.
 */
package app.ui;

import java.io.Serializable;

public final class OperationsCount extends Account implements Serializable {
    private static final long serialVersionUID = 1L;

    private int operationsCount;

    public final int getOperationsCount() {
        return operationsCount;
    }

    public final void setOperationsCount(int operationsCount) {
        this.operationsCount = operationsCount;
    }
}
