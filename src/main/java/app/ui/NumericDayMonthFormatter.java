package app.ui;

import android.text.format.DateUtils;

/**
 * Formats the SmartDate's time in milliseconds; any other value gives null.
 */
public final class NumericDayMonthFormatter implements DisplayValueFormatter {
    public final String format2(Object value, String... args) {
        boolean isDateValue = value instanceof SmartDate;
        if (isDateValue) {
            // numeric date showing day and month without the year
            return DateUtils.formatDateTime(null, ((SmartDate) value).getTimeInMillis(), 131096);
        }
        return null;
    }
}
