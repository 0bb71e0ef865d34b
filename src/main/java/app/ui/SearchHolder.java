package app.ui;

/**
 * Holds one query string behind a static instance, which nothing here creates.
 */
public final class SearchHolder extends DateSupport {
    public String query;
    public static SearchHolder instance;
}
