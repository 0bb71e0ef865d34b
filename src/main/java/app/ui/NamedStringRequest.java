package app.ui;

public final class NamedStringRequest extends StreamKey {
    /**
     * The key goes to StreamKey before the check on the next line runs.
     */
    public NamedStringRequest(String str) {
        super(str);
        aae.Aux(str, "");
    }
}
