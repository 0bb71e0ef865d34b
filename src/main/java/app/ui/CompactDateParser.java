/*
 * Parses eight-digit year-month-day strings through PatternDateParser's fixed-length pattern
 * check.
 */
package app.ui;

public final class CompactDateParser extends PatternDateParser {
    protected final String getPattern() {
        return "yyyyMMdd";
    }
}
