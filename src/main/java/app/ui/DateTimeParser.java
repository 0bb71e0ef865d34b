/*
 * Parses dash-separated dates and colon-separated times, joined by a space, via PatternDateParser.
 */
package app.ui;

public final class DateTimeParser extends PatternDateParser {
    protected final String getPattern() {
        return "yyyy-MM-dd HH:mm:ss";
    }
}
