/*
 * Request on SimpleRequest, taking its tag from a string resource, whose response
 * GsonResponseParser turns into PagedResult.
 */
package app.ui;

public final class MobileServiceRequest extends SimpleRequest
{
    @Override
    public final XmlResponseParser getParser()
    {
        return (XmlResponseParser) new GsonResponseParser(PagedResult.class);
    }

    public MobileServiceRequest()
    {
        super(AppContext.instance.getString(2131822805));
    }
}
