/*
 * Formats a SmartDate as an eight-digit year-month-day string using US locale digits; any other
 * value gives null.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CompactDateFormatter implements DisplayValueFormatter {
    public final String format2(Object value, String... args) {
        if (value instanceof SmartDate) {
            return new SimpleDateFormat("yyyyMMdd", Locale.US).format(((SmartDate) value).getDate());
        }
        return null;
    }
}
