package app.ui;

/**
 * The inTransactionMethods element of the backup delivery methods: the same title, hidden key
 * and methods as TransactionMethods.
 */
public class InTransactionMethods extends TransactionMethods {

	private static final long serialVersionUID = 1L;
}
