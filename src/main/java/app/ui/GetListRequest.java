/*
 * A GET request to the URL in a string resource, with no callback. Its response is parsed with
 * Gson into WorkflowConfig.
 */
package app.ui;

public final class GetListRequest extends SimpleRequest {
    public GetListRequest() {
        super(EIApplication.instance.getString(2131823976), null);
    }

    @Override
    public final XmlResponseParser getParser() {
        return new GsonResponseParser<>(WorkflowConfig.class);
    }

    @Override
    public final WebServiceRequest.HttpMethod getMethod() {
        return WebServiceRequest.HttpMethod.GET;
    }

    /**
     * Returns false even though the parser is Gson-based; this flag is separate from the parser
     * choice.
     */
    @Override
    public final boolean isJsonRequest() {
        return false;
    }
}
