/*
 * Builds a request to PFMTransactionsManager.html for an update_many action with is_checked set to
 * 1, adding webid only when one is given. Both the parser and the typed response are new
 * StringResponseHandler instances, so the reply is read as a string.
 */
package app.ui;

/**
 * It is used to send information about PFM operations which must be updated
 *
 */
public final class PfmTransactionsUpdateRequest extends BaseRequest
{

    public PfmTransactionsUpdateRequest(String webId)
    {
        super("PFMTransactionsManager.html");
        if (webId != null)
            addRequestParameter("webid", webId);
        addRequestParameter("is_checked", Integer.valueOf(1));
        addRequestParameter("action", "update_many");
    }

    @Override
    public final XmlResponseParser getParser()
    {
        return new StringResponseHandler();
    }

    @Override
    public final XmlWebService<? extends BaseResponse<?>> getTypedResponse()
    {
        return new StringResponseHandler();
    }
}
