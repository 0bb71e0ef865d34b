/*
 * Parses slash-separated day/month/four-digit-year strings through PatternDateParser's
 * length-checked pattern.
 */
package app.ui;

public final class DayMonthYearParser extends PatternDateParser {
    protected final String getPattern() {
        return "dd/MM/yyyy";
    }
}
