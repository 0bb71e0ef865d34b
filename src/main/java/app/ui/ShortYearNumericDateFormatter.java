/*
 * Specializes NumericDateFormatter by supplying a two-digit year format in the app locale.
 */
package app.ui;

import java.text.SimpleDateFormat;

public final class ShortYearNumericDateFormatter extends NumericDateFormatter {
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yy", MainApplication.getAppLocale());

    protected final SimpleDateFormat getYearFormat() {
        return this.yearFormat;
    }
}
