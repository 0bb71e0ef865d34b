/*
 * Builds a GET request to alias_resolver.cgi that carries the alias and a fixed _wsversion of 2;
 * its parser is AliasResolverResponseTask.
 */
package app.ui;

/**
 * Requests the server to check an alias
 *
 */
public final class AliasResolverRequest extends BaseReactiveRequest
{

    public AliasResolverRequest(String alias)
    {
        super("alias_resolver.cgi");

        addRequestParameter("alias", alias);
        addRequestParameter("_wsversion", "2");
    }

    @Override
    public final XmlResponseParser getParser()
    {
        // Each call returns a new parser instance, so no parse state is shared between responses.
        return new AliasResolverResponseTask();
    }

    @Override
    public final boolean isJsonRequest()
    {
        return false;
    }

    @Override
    public final HttpMethod getMethod()
    {
        return HttpMethod.GET;
    }


}
