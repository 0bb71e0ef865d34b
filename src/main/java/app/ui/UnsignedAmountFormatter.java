package app.ui;

/**
 * Number only (no currency) and never a sign.
 */
public final class UnsignedAmountFormatter extends BaseCurrencyFormatter {
    @Override
    public final String currencyPattern() {
        return "#,##0.00;#,##0.00";
    }
}
