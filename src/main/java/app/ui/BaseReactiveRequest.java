/*
 * Base for reactive-stream requests that target the current session's base URL and are never
 * retried. Each one appends the mobile-services suffix to the parent user agent and hands failed
 * results to AuthService.PathValue.handleError.
 */
package app.ui;


public abstract class BaseReactiveRequest extends ReactiveStreamWebService implements AuthService
{
    @Override
    public String getBaseUrl()
    {
        return CurrentSession.getBaseUrl();
    }

    public BaseReactiveRequest(String tag, ServiceCallback serviceCallback)
    {
        super(tag, serviceCallback);
    }

    public BaseReactiveRequest(String tag)
    {
        super(tag, null);
    }

    @Override
    public final Boolean isRetryable()
    {
        return Boolean.FALSE;
    }

    /**
     * Failures use the same shared handler as BaseServiceCall, so unverified-SSL errors take the
     * breach path here too.
     */
    @Override
    public final void emitResponse(MapPoints request, io.reactivex.ObservableEmitter<StreamResult> emitter, FailedResult error)
    {
        PathValue.handleError(request, emitter, error);
    }

    @Override
    public final String getUserAgent()
    {
        return super.getUserAgent() + AuthService.PathValue.getMobileServicesSuffix();
    }
}
