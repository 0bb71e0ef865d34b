/*
 * Supplies BaseCurrencyFormatter with a currency pattern from application string resources.
 */
package app.ui;

public final class ShortSymbolAmountFormatter extends BaseCurrencyFormatter {
    @Override
    public final String currencyPattern() {
        String string = EIApplication.instance.getString(2131822221);
        return string;
    }
}
