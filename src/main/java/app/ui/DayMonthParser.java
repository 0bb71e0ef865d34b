/*
 * Parses day/month input by filling in the current year, so users can omit it; other input falls
 * back to the base pattern parse.
 */
package app.ui;

import java.util.Calendar;

public final class DayMonthParser extends PatternDateParser {
    public final FormattedValue parse2(String value) {
        Calendar currentCalendar = Calendar.getInstance();
        // Calendar field 1 is YEAR, so this yields a slash followed by the current year. A
        // five-character day/month match becomes a ten-character dd/MM/yyyy string for
        // DayMonthYearParser. Anything else reaches the base class with no year field, so the year
        // comes from SimpleDateFormat's default.
        String year = new StringBuilder("/").append(currentCalendar.get(1)).toString();
        if (value != null) {
            if (value.length() == 5) {
                if (new Pattern2("^([0-2][0-9]|3[0-1])/(0[1-9]|1[0-2])").matches(value)) {
                    return new DayMonthYearParser().parse2(new StringBuilder(value).append(year).toString());
                }
            }
        }
        return super.parse2(value);
    }

    protected final String getPattern() {
        return "dd/MM";
    }
}
