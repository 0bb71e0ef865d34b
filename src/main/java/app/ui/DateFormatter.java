/*
 * Formats chart values, read as epoch milliseconds, with a formatter built once at class load from
 * the shared layout's time format and the default locale, so later changes to either are not seen.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
    private static SimpleDateFormat formatter;

    public static String formatDate(float timestamp) {
        return formatter.format(new Date((long)timestamp));
    }
    static {
        if (ChartLayout.instance == null) {
            ChartLayout.instance = new ChartLayout();
        }

        String timeFormat = ChartLayout.instance.timeFormat;
        Locale systemLocale = Locale.getDefault();
        formatter = new SimpleDateFormat(timeFormat, systemLocale);
    }
}
