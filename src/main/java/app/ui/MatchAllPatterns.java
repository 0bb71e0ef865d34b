/*
 * Holds one shared Pattern2 built from ".*" and always returns that same instance.
 */
package app.ui;

public final class MatchAllPatterns {

    private static final Pattern2 MATCH_ALL = new Pattern2(".*");

    public static Pattern2 getMatchAll() {
        return MATCH_ALL;
    }
}
