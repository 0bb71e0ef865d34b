/*
 * Formats a SmartDate as a four-digit year in the app locale; any other value gives null.
 */
package app.ui;

import java.text.SimpleDateFormat;

public final class YearFormatter implements DisplayValueFormatter {
    public final String format2(Object value, String... args) {
        if (value instanceof SmartDate) {
            return new SimpleDateFormat("yyyy", MainApplication.getAppLocale()).format(((SmartDate) value).getDate());
        }
        return null;
    }
}
