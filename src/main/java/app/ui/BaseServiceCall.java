package app.ui;

import com.ei.webservice.exceptions.ServiceException;
import com.ei.webservice.exceptions.SessionException;

import org.xml.sax.InputSource;

import io.reactivex.Observable;
import app.ui.UJ;
import app.ui.UL;
import app.ui.UR;
import app.ui.US;
import app.ui.VO;
import app.ui.Vb;
import app.ui.Vd;
import app.ui.Vh;
import app.ui.WB;
import app.ui.WE;
import app.ui.nul;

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
        // Throws ClassCastException here if the parent parser is not an XmlWebService; the type
        // argument is not checked.
        return (XmlWebService<? extends BaseResponse<?>>) super.getParser();
    }

    @Override
    public final String getEncoding()
    {
        return "UTF-8";
    }

    public BaseServiceCall(String tag)
    {
        this(tag, null);
    }

    public static String getAuthToken()
    {
        return AppSession2.getBaseUrl();
    }

    /**
     * Emits ErrorResponse2 first, then one outcome: success, service error or session error. When
     * the stream ends, request parameters and headers are cleared, so they must be added again
     * before this object runs a second time.
     */
    public final Observable<LinkResponse> asObservable()
    {
        final US loadSingle = US.aUx(new ResponseLoader(this));
        final ResponseParser parser = new ResponseParser(this);


        final US parsedSingle = new WE<>(loadSingle, parser);
        Vd singleHook = nul.auX.cOn;
        // At each stage the global hook wraps the stream when one is set; otherwise the stream is
        // used as is.
        final US single = singleHook != null ? (US) nul.auX.Aux(singleHook, parsedSingle) : parsedSingle;

        final Observable observable = Observable.create(new UL<LinkResponse>()
        {
            @Override
            public void AUx(final UJ<LinkResponse> emitter) throws Exception
            {
                // A body-requiring call without a valid session stops here with a SessionException
                // and code -1, before loading and before ErrorResponse2.
                if (BaseServiceCall.this.isBodyRequired() && !SessionManager.isValid())
                {
                    final SessionException exception = new SessionException();
                    final String errorMessage = BaseActivity2.getErrorMessage2(exception);
                    emitter.onNext(new ErrorResponse(exception, -1, errorMessage));
                    return;
                }
                // Sent before subscribing, so observers always see this ahead of any result.
                emitter.onNext(new ErrorResponse2());
                US source = single;
                SchedulerProvider schedulerProvider = SchedulerProvider.INSTANCE;
                UR scheduler = SchedulerProvider.getScheduler();


                // A missing scheduler ends the call with an exception after ErrorResponse2 has
                // already been emitted.
                if (scheduler == null) throw new NullPointerException("scheduler is null");
                US subscribedSingle = new WB<>(source, scheduler);
                Vd hook = nul.auX.cOn;
                final US single = hook != null ? (US) nul.auX.Aux(hook, subscribedSingle) : subscribedSingle;
                single.aUx(
                        new Vh()
                        {
                            @Override
                            public final void AUx(Object obj) throws Exception
                            {
                                final BaseResponse badWebServiceResponse = (BaseResponse) obj;
                                // The expire code is checked before success, and only for
                                // body-requiring calls. It logs a disconnect and marks the session
                                // expired. Other calls fall through to the success check.
                                if (badWebServiceResponse.returnCode == BaseServiceCall.getExpireReturnCode().intValue() && BaseServiceCall.this.isBodyRequired())
                                {
                                    final SessionException error = new SessionException();
                                    emitter.onNext(new ErrorResponse(error, badWebServiceResponse.returnCode, badWebServiceResponse.returnMessage));
                                    SessionCategory.INSTANCE.logDisconnect("BadWebService badXmlWebserviceResponse return code is an ExpireReturnCode");
                                    SessionManager.Companion.setExpired();
                                    return;
                                }
                                // Any other non-success code becomes a ServiceException carrying
                                // the server's code and message.
                                if (!BaseServiceCall.this.isSuccessCode(badWebServiceResponse.returnCode))
                                {
                                    final ServiceException exception = new ServiceException(badWebServiceResponse.returnCode, badWebServiceResponse.returnMessage);
                                    emitter.onNext(new ErrorResponse(exception, badWebServiceResponse.returnCode, badWebServiceResponse.returnMessage));
                                    return;
                                }
                                emitter.onNext(new LinkResponseSuccess(badWebServiceResponse, badWebServiceResponse.headers));
                            }
                        },
                        new Vh()
                        {
                            @Override
                            public final void AUx(Object obj) throws Exception
                            {
                                // Load and parse failures get code -1 and pass through
                                // handleError, so unverified SSL peers still reach the breach
                                // handler.
                                final Throwable e = (Throwable) obj;

                                // Create an ErrorResponse with the exception
                                LinkResponse errorResponse = new ErrorResponse(e, -1, BaseActivity2.getErrorMessage2(e));

                                // Handle the error
                                PathValue.handleError(BaseServiceCall.this, emitter, (ErrorResponse) errorResponse);
                            }
                        });
            }
        });
        // Runs however the stream ends; both collections are null-checked first.
        Vb cleanup = new Vb()
        {
            @Override
            public final void auX() throws Exception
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
        final VO<LinkResponse> finallyObservable = new VO<LinkResponse>(observable, cleanup);
        Vd observableHook = nul.auX.CoN;
        return observableHook != null ? (Observable) nul.auX.Aux(observableHook, finallyObservable) : finallyObservable;
    }

    public BaseServiceCall(String tag, ServiceCallback serviceCallback, byte b)
    {
        super(tag, serviceCallback, false);
    }

    @Override
    public final Boolean isRetryable()
    {
        return Boolean.FALSE;
    }
}
