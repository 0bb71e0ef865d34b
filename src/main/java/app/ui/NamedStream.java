package app.ui;

public final class NamedStream extends StreamKey {
    /**
     * Only wraps a name as a StreamKey and adds no state of its own.
     */
    public NamedStream(String str) {
        super(str);
        aae.Aux(str, "");
    }
}
