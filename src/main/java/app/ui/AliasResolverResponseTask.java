/*
 * Parser whose responses are deserialized into UrlResponse objects.
 */
package app.ui;

public final class AliasResolverResponseTask extends JsonWebService<UrlResponse>
{

    @Override
    public final Class<UrlResponse> getResponseClass()
    {
        return UrlResponse.class;
    }

}
