/*
 * Formats a SmartDate as two-digit hour and two-digit minute in the app locale, joined by an
 * optional caller-given separator; non-dates give null.
 */
package app.ui;

import java.text.SimpleDateFormat;

public final class HourMinuteFormatter implements DisplayValueFormatter {
    public final String format2(Object value, String... args) {
        boolean isDate = value instanceof SmartDate;
        String separator = "";
        if (isDate) {
            // Only the first extra argument is used. Without one, the parts are joined directly:
            // hour 09 and minute 05 give 0905, or 09:05 when ':' is passed.
            String format = args != null && args.length > 0 ? args[0] : separator;
            SmartDate smartDate = (SmartDate) value;
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH", MainApplication.getAppLocale());
            SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", MainApplication.getAppLocale());
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(hourFormat.format(smartDate.getDate()));
            stringBuilder.append(format);
            stringBuilder.append(minuteFormat.format(smartDate.getDate()));
            return stringBuilder.toString();
        }
        return null;
    }
}
