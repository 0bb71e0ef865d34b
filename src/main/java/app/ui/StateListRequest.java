/*
 * Requests WSListeEtalis.aspx and parses the reply with a GsonResponseParser bound to AccountList.
 */
package app.ui;

public final class StateListRequest extends SimpleRequest {
    public StateListRequest() {
        super("WSListeEtalis.aspx");
    }

    @Override
    public XmlResponseParser getParser() {
        return new GsonResponseParser<>(AccountList.class);
    }
}
