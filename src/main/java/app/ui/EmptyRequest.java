/*
 * Request passing its url and a null callback to the parent, with an empty base URL.
 */
package app.ui;

public final class EmptyRequest extends ReactiveStreamWebService
{
    @Override
    public final String getBaseUrl()
    {
        return "";
    }

    public EmptyRequest(String url)
    {
        super(url, null);
    }
}
