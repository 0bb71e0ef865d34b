/*
 * A request to the path in a string resource, with _wsversion=1 added. It resolves against the
 * session base URL through BaseRequest.
 */
package app.ui;

public final class WsVersionRequest extends BaseRequest {
    public WsVersionRequest() {
        super(EIApplication.instance.getString(2131822228));
        addRequestParameter("_wsversion", "1");
    }

    /**
     * The parser and the typed response are both new StringResponseHandler instances.
     */
    @Override 
    public final XmlResponseParser getParser() {
        return new StringResponseHandler();
    }

    @Override 
    public final XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
        return new StringResponseHandler();
    }
}
