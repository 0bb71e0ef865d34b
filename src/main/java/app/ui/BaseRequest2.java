package app.ui;

import app.ui.UJ;

/**
 * These requests are never retried. Error responses go through PathValue.handleError, so
 * unverified SSL peers reach the breach handler.
 */
public abstract class BaseRequest2 extends ReactiveStreamWebService implements AuthService
{
    @Override
    public String getBaseUrl()
    {
        return AppSession2.getBaseUrl();
    }

    public BaseRequest2(String tag, ServiceCallback serviceCallback)
    {
        super(tag, serviceCallback);
    }

    public BaseRequest2(String tag)
    {
        // Same as the two-argument form with no callback.
        super(tag, null);
    }

    @Override
    public final Boolean isRetryable()
    {
        return Boolean.FALSE;
    }

    @Override
    public final void handleErrorResponse(MapPoints request, UJ<LinkResponse> emitter, ErrorResponse error)
    {
        PathValue.handleError(request, emitter, error);
    }

    @Override
    public final String getUserAgent()
    {
        return super.getUserAgent() + AuthService.PathValue.getMobileServicesSuffix();
    }
}
