package app.ui;

import java.io.Serializable;

/**
 * One bank connection of the user in the aggregation service (users/{userId}/connections), as
 * attached to a BankAccount2. Nothing reads its fields yet.
 */
public class BankConnection implements Serializable {
    private static final long serialVersionUID = 1L;
}
