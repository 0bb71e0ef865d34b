/*
 * Requests the account list from a fixed relative URL with version 4 and categorize=1. Parser and
 * typed response are each new AccountListHandler instances.
 */
package app.ui;

public final class PrcRequest extends BaseRequest {
    public PrcRequest() {
        super("banque/PRC2.html");
        addRequestParameter("_wsversion", "4");
        addRequestParameter("categorize", "1");
    }

    @Override
    public final XmlResponseParser getParser() {
        AccountListHandler accountListHandler = new AccountListHandler();
        // A new handler per call, so the parser never shares state with getTypedResponse.
        return (XmlResponseParser) (XmlWebService) accountListHandler;
    }

    @Override
    public final XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
        return new AccountListHandler();
    }
}
