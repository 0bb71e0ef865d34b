/*
 * Returns a currency pattern read from the application's string resources.
 */
package app.ui;

public final class PhoneAmountFormatter extends BaseCurrencyFormatter {
    @Override
    public final String currencyPattern() {
        String string = EIApplication.instance.getString(2131822219);
        return string;
    }
}
