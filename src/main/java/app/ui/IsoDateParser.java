/*
 * Parses dash-separated year-month-day strings through PatternDateParser's ten-character length
 * check.
 */
package app.ui;

public final class IsoDateParser extends PatternDateParser {
    protected final String getPattern() {
        return "yyyy-MM-dd";
    }
}
