package app.ui;

/**
 * Number only (no currency), always with a sign, + or -.
 */
public final class SignedPlainAmountFormatter extends BaseCurrencyFormatter {
    @Override
    public final String currencyPattern() {
        return "+#,##0.00;-#,##0.00";
    }
}
