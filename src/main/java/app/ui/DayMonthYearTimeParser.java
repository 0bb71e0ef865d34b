/*
 * Parses slash-separated day/month/year plus colon-separated time through PatternDateParser's
 * length check.
 */
package app.ui;

public final class DayMonthYearTimeParser extends PatternDateParser {
    protected final String getPattern() {
        return "dd/MM/yyyy HH:mm:ss";
    }
}
