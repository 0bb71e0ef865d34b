/*
 * Parses T-joined timestamps with six fraction digits and a literal Z; input must be 27
 * characters.
 */
package app.ui;

public final class IsoMicrosecondDateTimeParser extends PatternDateParser {
    protected final String getPattern() {
        return "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'";
    }
}
