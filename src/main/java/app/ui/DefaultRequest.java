/*
 * Reactive request with an empty tag whose response GsonResponseParser turns into AddressEntry.
 */
package app.ui;

public final class DefaultRequest extends BaseReactiveRequest
{
    @Override
    public final XmlResponseParser getParser()
    {
        return (XmlResponseParser) new GsonResponseParser(AddressEntry.class);
    }

    public DefaultRequest()
    {
        super("");
    }
}
