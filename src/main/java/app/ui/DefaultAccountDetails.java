/*
 * A TransactionFilter whose one-argument constructor presets all flag arguments; the adapter uses
 * the no-argument form when reading.
 */
package app.ui;

public final class DefaultAccountDetails extends TransactionFilter {
    public DefaultAccountDetails(String str) {
        super(str, true, true, false, false, false, false, true, null, null, null, null, null, null, null);
    }

    public DefaultAccountDetails() {
    }
}
