/*
 * Non-JSON request that sends bank, branch and office values with web-service version "2". Its
 * parser is ResponseTypeProviderImpl, whose response class is PoiSearchResult.
 */
package app.ui;

public final class BankOfficeRequest extends BaseReactiveRequest
{
    @Override
    public final XmlResponseParser getParser()
    {
        return (XmlResponseParser) new ResponseTypeProviderImpl();
    }

    @Override
    public final boolean isJsonRequest()
    {
        return false;
    }

    public BankOfficeRequest(String bank, String office, String branch)
    {
        super(AppContext.instance.getString(2131823615));
        addRequestParameter("bank", bank);
        addRequestParameter("branch", branch);
        addRequestParameter("office", office);
        addRequestParameter("_wsversion", "2");
    }
}
