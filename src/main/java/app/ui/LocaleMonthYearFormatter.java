/*
 * Formats a SmartDate as a two-digit month and a four-digit year, placed in the order the device's
 * date format uses and joined by SmartDate's date separator. Any value that is not a SmartDate
 * gives null.
 */
package app.ui;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;

public final class LocaleMonthYearFormatter implements DisplayValueFormatter {
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", MainApplication.getAppLocale());
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", MainApplication.getAppLocale());

    public final String format2(Object value, String... args) {
        if (value instanceof SmartDate) {
            SmartDate smart = (SmartDate) value;
            MainApplication instance = MainApplication.instance;
            char YEAR = 'y';
            char MONTH = 'M';
            char[] format;
            try {
                // getDateFormatOrder returns the day, month and year characters in locale order.
                // The loop below skips day entries. If the call throws, month then year is used.
                format = DateFormat.getDateFormatOrder(instance);
            } catch (IllegalArgumentException e) {
                format = new char[]{MONTH, YEAR};
            }
            String buffer = "";
            for (char c : format) {
                if (c == MONTH) {
                    // A separator goes before a part only when text has already been written, so
                    // the result never starts with one. With month-year order the result is month,
                    // separator, four-digit year.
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
