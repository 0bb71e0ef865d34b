package app.ui;

/**
 * Amount with its currency symbol and never a sign.
 */
public final class UnsignedSpacedSymbolAmountFormatter extends BaseCurrencyFormatter {
    @Override
    public final String currencyPattern() {
        return "#,##0.00 \u00a4;#,##0.00 \u00a4";
    }
}
