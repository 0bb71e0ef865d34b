package app.ui;

/**
 * Amount with its currency symbol after it, the minus sign kept: the plain form a brokerage row
 * gets before QuoteFormatter.
 */
public final class DefaultAmountFormatter extends BaseCurrencyFormatter {
    @Override
    public final String currencyPattern() {
        return "#,##0.00 \u00a4;-#,##0.00 \u00a4";
    }
}
