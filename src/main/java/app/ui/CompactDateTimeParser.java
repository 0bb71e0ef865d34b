/*
 * Parses fourteen-digit year-through-second strings through PatternDateParser's fixed-length
 * pattern check.
 */
package app.ui;

public final class CompactDateTimeParser extends PatternDateParser {
    protected final String getPattern() {
        return "yyyyMMddHHmmss";
    }
}
