/*
 * Formats a SmartDate as dash-separated year-month-day in the app locale; any other value yields
 * null.
 */
package app.ui;

import java.text.SimpleDateFormat;

public final class IsoDateFormatter implements DisplayValueFormatter {
    public final String format2(Object value, String... args) {
        if (value instanceof SmartDate) {
            return new SimpleDateFormat("yyyy-MM-dd", MainApplication.getAppLocale()).format(((SmartDate) value).getDate());
        }
        return null;
    }
}
