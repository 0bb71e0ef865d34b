/*
 * Formats a Money2 as its absolute amount in the app locale, or in the default locale if there is
 * none, with grouping and two to eight decimals, followed by a space and the currency when one is
 * set.
 */
package app.ui;

import java.text.DecimalFormat;
import java.util.Locale;

public final class AmountFormatter implements DisplayValueFormatter {
    @Override
    public final String format2(Object obj, String... strArr) {
        // Any other input type yields null rather than an exception.
        if (!(obj instanceof Money2)) {
            return null;
        }
        Money2 money2 = (Money2) obj;
        Locale appLocale = MainApplication.getAppLocale();
        DecimalFormat decimalFormat = appLocale != null ? (DecimalFormat) DecimalFormat.getNumberInstance(appLocale) : (DecimalFormat) DecimalFormat.getNumberInstance();
        decimalFormat.applyPattern("##,###,##0.00######");
        // The sign is dropped, so -1234.5 with "EUR" gives "1,234.50 EUR" in an English locale.
        String format2 = decimalFormat.format(Math.abs(money2.getAmount()));
        if (money2.getCurrency() == null || money2.getCurrency().length() == 0) {
            return format2;
        }
        return format2 + " " + money2.getCurrency();
    }
}
