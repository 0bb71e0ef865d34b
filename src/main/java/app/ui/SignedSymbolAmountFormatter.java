package app.ui;

/**
 * Amount with its currency symbol and always a sign, + or -.
 */
public final class SignedSymbolAmountFormatter extends BaseCurrencyFormatter {
    @Override
    public final String currencyPattern() {
        return "+#,##0.00 \u00a4;-#,##0.00 \u00a4";
    }
}
