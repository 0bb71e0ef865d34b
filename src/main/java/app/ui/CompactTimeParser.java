/*
 * Parses six-digit hour-minute-second strings through PatternDateParser's fixed-length pattern
 * check.
 */
package app.ui;

public final class CompactTimeParser extends PatternDateParser {
    protected final String getPattern() {
        return "HHmmss";
    }
}
