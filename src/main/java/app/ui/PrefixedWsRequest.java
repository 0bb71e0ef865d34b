/*
 * A request whose full URL is built once, at construction, from the session base URL plus a path
 * string resource, with _wsversion=1 added.
 */
package app.ui;

public final class PrefixedWsRequest extends PlainRequest {
    public PrefixedWsRequest() {
        super(CurrentSession.getBaseUrl() + EIApplication.instance.getString(2131822654));
        addRequestParameter("_wsversion", "1");
    }

    /**
     * Returns null instead of the session base, because the constructor already put the base into
     * the URL. A later change of session base is not picked up by an existing instance.
     */
    @Override
    public final String getBaseUrl() {
        return null;
    }

    /**
     * Each call returns a new TicketParser, and so does getParser.
     */
    @Override
    public final XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
        return new TicketParser();
    }

    @Override
    public final XmlResponseParser getParser() {
        return new TicketParser();
    }
}
