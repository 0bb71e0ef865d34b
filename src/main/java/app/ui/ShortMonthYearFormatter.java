/*
 * Formats a SmartDate as a two-digit month and a two-digit year, ordered as the device's date
 * format orders them and joined by SmartDate's date separator. Any value that is not a SmartDate
 * gives null.
 */
package app.ui;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;

public final class ShortMonthYearFormatter implements DisplayValueFormatter {
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", MainApplication.getAppLocale());
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yy", MainApplication.getAppLocale());

    public final String format2(Object value, String... args) {
        if (value instanceof SmartDate) {
            SmartDate smart = (SmartDate) value;
            char YEAR = 'y';
            char MONTH = 'M';
            char[] format;
            try {
                // The locale's order of day, month and year comes from getDateFormatOrder. Day
                // entries produce nothing here, and an exception falls back to month first, then
                // year.
                format = DateFormat.getDateFormatOrder(MainApplication.instance);
            } catch (IllegalArgumentException e) {
                format = new char[]{MONTH, YEAR};
            }
            String buffer = "";
            for (char c : format) {
                if (c == MONTH) {
                    // The separator is added only between parts, never at the start. With
                    // month-year order this gives month, separator, two-digit year.
                    if (buffer.length() != 0) {
                        buffer = new StringBuilder(String.valueOf(buffer)).append(SmartDate.getDateSeparator()).toString();
                    }
                    buffer = new StringBuilder(String.valueOf(buffer)).append(this.monthFormat.format(smart.getDate())).toString();
                } else if (c == YEAR) {
                    if (buffer.length() != 0) {
                        buffer = new StringBuilder(String.valueOf(buffer)).append(SmartDate.getDateSeparator()).toString();
                    }
                    buffer = new StringBuilder(String.valueOf(buffer)).append(this.yearFormat.format(smart.getDate())).toString();
                }
            }
            return buffer;
        }
        return null;
    }
}
