/*
 * Service call against the current session's base URL that never requires a body.
 * BaseServiceCall.asObservable therefore skips its session-validity check and its expire-code
 * branch for it.
 */
package app.ui;

public abstract class PlainRequest extends BaseServiceCall
{
    public PlainRequest(String tag)
    {
        super(tag);
    }

    @Override
    public String getBaseUrl()
    {
        return CurrentSession.getBaseUrl();
    }

    @Override
    public final boolean isBodyRequired()
    {
        return false;
    }

    public PlainRequest(String tag, ServiceCallback serviceCallback)
    {
        super(tag, serviceCallback);
    }
}
