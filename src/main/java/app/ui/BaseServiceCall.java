/*
 * Base for XML service calls built on RequestToken; it wraps a load-then-parse Single in an
 * Observable of StreamResult. asObservable checks the session, emits a loading marker and runs
 * ResponseLoader then ResponseParser on the IO scheduler. It then maps the parsed BaseResponse's
 * return code to a session failure, a service failure or a success. Loader and parser errors go
 * through AuthService.PathValue.handleError. Request parameters and headers live on the instance
 * and are cleared when a stream ends, so each run needs them added again.
 */
package app.ui;

import com.ei.webservice.exceptions.ServiceException;
import com.ei.webservice.exceptions.SessionException;

import org.xml.sax.InputSource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public abstract class BaseServiceCall extends RequestToken implements AuthService
{
    @Override
    public boolean parse(InputSource input)
    {
        return false;
    }

    @Override
    public final String getUserAgent()
    {
        return super.getUserAgent() + AuthService.PathValue.getMobileServicesSuffix();
    }

    /**
     * Delegates to getTypedResponse, which casts the parent's parser to XmlWebService; a parent
     * parser of another type makes this call throw ClassCastException.
     */
    @Override
    public XmlResponseParser getParser()
    {
        return getTypedResponse();
    }

    public BaseServiceCall(String tag, ServiceCallback serviceCallback)
    {
        super(tag, serviceCallback, false);
    }

    public XmlWebService<? extends BaseResponse<?>> getTypedResponse()
    {
        return (XmlWebService<? extends BaseResponse<?>>) super.getParser();
    }

    @Override
    public final String getEncoding()
    {
        return "UTF-8";
    }

    /**
     * The tag-only constructor passes a null callback.
     */
    public BaseServiceCall(String tag)
    {
        this(tag, null);
    }

    /**
     * Returns the current session's base URL, the same value PlainRequest and BaseReactiveRequest
     * use as their base URL.
     */
    public static String getAuthToken()
    {
        return CurrentSession.getBaseUrl();
    }

    /**
     * Emits LoadingResult first, then one outcome: success, service error or session error. When
     * the stream ends, request parameters and headers are cleared, so they must be added again
     * before this object runs a second time.
     */
    public final Observable<StreamResult> asObservable()
    {
        // Single.flatMap and subscribeOn run RxJava's own assembly hooks (RxJavaPlugins).
        final Single<Object> single = Single.create(new ResponseLoader(this)).flatMap(new ResponseParser(this));

        // The Single is assembled once, but each subscriber to this Observable subscribes to it
        // again, so loading and parsing run once per subscriber.
        final Observable<StreamResult> observable = Observable.create(new ObservableOnSubscribe<StreamResult>()
        {
            @Override
            public void subscribe(final ObservableEmitter<StreamResult> emitter) throws Exception
            {
                // A body-requiring call without a valid session stops here with a SessionException
                // and code -1, before loading and before LoadingResult.
                if (BaseServiceCall.this.isBodyRequired() && !SessionManager.isValid())
                {
                    final SessionException exception = new SessionException();
                    final String errorMessage = BaseActivity2.getErrorMessage2(exception);
                    emitter.onNext(new FailedResult(exception, -1, errorMessage));
                    emitter.onComplete();
                    return;
                }
                // LoadingResult is emitted on the subscribing thread; every later result comes
                // from an IO scheduler thread unless the caller adds observeOn.
                emitter.onNext(new LoadingResult());
                Scheduler scheduler = Schedulers.io();


                // A missing scheduler ends the call with an exception after LoadingResult has
                // already been emitted.
                if (scheduler == null) throw new NullPointerException("scheduler is null");
                single.subscribeOn(scheduler).subscribe(
                        new Consumer<Object>()
                        {
                            @Override
                            public final void accept(Object obj) throws Exception
                            {
                                // The parser chain must yield a BaseResponse, because its return
                                // code, message and headers drive every branch below.
                                final BaseResponse badWebServiceResponse = (BaseResponse) obj;
                                // The expire check applies only to calls that require a body; an
                                // expire code on any other call falls through to the success-code
                                // check. On this path the failure is emitted first, then the
                                // disconnect is logged and the session is marked expired.
                                if (badWebServiceResponse.returnCode == WebServiceRequest.getExpireReturnCode().intValue() && BaseServiceCall.this.isBodyRequired())
                                {
                                    final SessionException error = new SessionException();
                                    emitter.onNext(new FailedResult(error, badWebServiceResponse.returnCode, badWebServiceResponse.returnMessage));
                                    SessionCategory.INSTANCE.logDisconnect("BadWebService badXmlWebserviceResponse return code is an ExpireReturnCode");
                                    SessionManager.Companion.setExpired();
                                    emitter.onComplete();
                                    return;
                                }
                                // isSuccessCode decides which return codes count as success; any
                                // other code becomes a ServiceException carrying the server's code
                                // and message.
                                if (!BaseServiceCall.this.isSuccessCode(badWebServiceResponse.returnCode))
                                {
                                    final ServiceException exception = new ServiceException(badWebServiceResponse.returnCode, badWebServiceResponse.returnMessage);
                                    emitter.onNext(new FailedResult(exception, badWebServiceResponse.returnCode, badWebServiceResponse.returnMessage));
                                    emitter.onComplete();
                                    return;
                                }
                                // A success carries the whole parsed response together with its
                                // headers.
                                emitter.onNext(new SuccessResponse(badWebServiceResponse, badWebServiceResponse.headers));
                                emitter.onComplete();
                            }
                        },
                        new Consumer<Object>()
                        {
                            @Override
                            public final void accept(Object obj) throws Exception
                            {
                                // Any loader or parser error gets code -1 and a message from
                                // getErrorMessage2. On the non-SSL path the shared handler emits
                                // it without completing, so cleanup waits until the subscriber
                                // disposes.
                                final Throwable e = (Throwable) obj;

                                // Create an FailedResult with the exception
                                StreamResult errorResponse = new FailedResult(e, -1, BaseActivity2.getErrorMessage2(e));

                                // Handle the error
                                PathValue.handleError(BaseServiceCall.this, emitter, (FailedResult) errorResponse);
                            }
                        });
            }
        });
        // doFinally runs this on completion, error or disposal, whichever comes first. The null
        // checks let it run even when no parameters or headers were ever set.
        Action cleanup = new Action()
        {
            @Override
            public final void run() throws Exception
            {
                if (BaseServiceCall.this.requestParameters != null)
                {
                    BaseServiceCall.this.requestParameters.clear();
                }
                if (BaseServiceCall.this.getHeaderParameters() != null)
                {
                    BaseServiceCall.this.getHeaderParameters().clear();
                }
            }
        };
        return observable.doFinally(cleanup);
    }

    public BaseServiceCall(String tag, ServiceCallback serviceCallback, byte b)
    {
        super(tag, serviceCallback, false);
    }

    /**
     * Calls built on this class are never retried.
     */
    @Override
    public final Boolean isRetryable()
    {
        return Boolean.FALSE;
    }
}
