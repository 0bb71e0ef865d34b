/*
 * Parses four-digit hour-minute strings, with no separator, through PatternDateParser's length
 * check.
 */
package app.ui;

public final class HourMinuteParser extends PatternDateParser {
    protected final String getPattern() {
        return "HHmm";
    }
}
