package app.ui;

/** What an accident-report exchange gives back to the app: the page it came from (x-source). */
public final class QueryBuilder {
    public final String source;

    public QueryBuilder(String source) {
        this.source = source;
    }
}
