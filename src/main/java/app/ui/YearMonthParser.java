/*
 * Parses six-digit year-month strings through PatternDateParser's length-checked pattern.
 */
package app.ui;

public final class YearMonthParser extends PatternDateParser {
    protected final String getPattern() {
        return "yyyyMM";
    }
}
