/*
 * Parses a date and time joined by a literal T; with quotes stripped, input must be 19 characters.
 */
package app.ui;

public final class IsoDateTimeParser extends PatternDateParser {
    protected final String getPattern() {
        return "yyyy-MM-dd'T'HH:mm:ss";
    }
}
