package app.ui;

/**
 * Amount with its currency symbol after it; negative amounts keep their minus sign.
 */
public final class SymbolAmountFormatter extends BaseCurrencyFormatter {
    @Override
    public final String currencyPattern() {
        return "#,##0.00 \u00a4";
    }
}
