/*
 * JsonWebService parser that declares PoiSearchResult as its response class.
 */
package app.ui;

public final class ResponseTypeProviderImpl extends JsonWebService<PoiSearchResult>
{
    @Override
    public final Class<PoiSearchResult> getResponseClass()
    {
        return PoiSearchResult.class;
    }
}
