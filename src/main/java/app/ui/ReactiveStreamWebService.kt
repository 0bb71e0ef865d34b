/*
 * Turns a JSON request into an RxJava stream of StreamResult values. asObservable pairs a Single
 * that loads and parses the response with a ResponseSource. ResponseSource emits a LoadingResult,
 * runs the Single on the io scheduler and maps its outcome to a SuccessResponse or a FailedResult
 * through ResponseConsumer and ErrorConsumer. Subclasses shape this flow by overriding
 * isBodyRequired, isSuccessCode and emitResponse. Request and header parameters are shared with
 * the stream and cleared after it ends.
 */
package app.ui

import com.ei.webservice.exceptions.ServiceException
import com.ei.webservice.exceptions.SessionException
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.xml.sax.InputSource

/**
 * Web service whose result is delivered as a stream: a loading result first,
 * then either a success response or a failed result.
 */
abstract class ReactiveStreamWebService(url: String, callback: ServiceCallback? = null) :
    JsonRequest(url, callback), MapPoints {

    /**
     * Builds the response stream. The request parameters are cleared once the stream terminates
     * or is disposed.
     */
    fun asObservable(): Observable<StreamResult> {
        val single = Single.create(ResponseLoader(this))
                .flatMap(ResponseParser(this)).map { it as WebServiceResponse }
        return Observable.create(ResponseSource(this, single))
                .doFinally {
                    requestParameters?.clear()
                    headerParameters?.clear()
                }

    }

    /**
     * The default only emits the result. ErrorConsumer routes every error through here, so an
     * override can replace it or add results. The mapPoints argument is unused here.
     */
    open fun emitResponse(mapPoints: MapPoints, emitter: ObservableEmitter<StreamResult>, result: FailedResult) {
        emitter.onNext(result)
    }

    override fun isSuccessCode(returnCode: Int): Boolean {
        return returnCode == WebServiceResponse.SUCCESS_CODE
    }

    /**
     * While this returns false, the session checks in subscribe and handleResponse are skipped.
     */
    override fun isBodyRequired(): Boolean {
        return false
    }

    final override fun parse(source: InputSource?): Boolean {
        return true
    }

    private class ResponseSource(
        private val service: ReactiveStreamWebService,
        private val single: Single<WebServiceResponse>) : ObservableOnSubscribe<StreamResult> {

        override fun subscribe(emitter: ObservableEmitter<StreamResult>) {
            // An authenticated request is rejected up front when there is no valid session
            if (service.isBodyRequired()) {
                if (!SessionManager.isValid()) {
                    emitter.onNext(FailedResult(SessionException()))
                    return
                }
            }

            // LoadingResult is emitted before the request starts, so subscribers see it first. The
            // Single's callbacks then run on an io thread.
            emitter.onNext(LoadingResult())
            single.subscribeOn(Schedulers.io())
                .subscribe(ResponseConsumer(this, emitter), ErrorConsumer(this, emitter))

        }

        private class ResponseConsumer( private val parentSubscriber: ResponseSource,
                             private val emitter: ObservableEmitter<StreamResult>) : Consumer<WebServiceResponse> {

            override fun accept(t: WebServiceResponse) {
                handleResponse(t)

            }

            fun handleResponse(response: WebServiceResponse){
                // The checks run in this order: a pending default error wins even over a success
                // code, then an expired session, then the success test.
                WebServiceRequest.getDefaultError()?.let { lastError ->
                    emitter.onNext(FailedResult(lastError,response.returnCode,response.message))
                    return
                }

                // An expired session ends the current session
                if (parentSubscriber.service.isBodyRequired() && WebServiceRequest.getExpireReturnCode() != null) {
                    if (response.returnCode == WebServiceRequest.getExpireReturnCode()?.toInt()) {
                        emitter.onNext(FailedResult(SessionException(),response.returnCode,response.message))
                        SessionCategory.logDisconnect("ReactiveStreamWebService createObservable expireReturnCode == 1 and  needsAuthentication == true")
                        SessionManager.disconnect()
                        return
                    }
                }

                response.returnCode
                // For example, with SUCCESS_CODE 0 a return code of 5 yields a FailedResult
                // carrying ServiceException(5, message), while 0 falls through to SuccessResponse.
                if (!parentSubscriber.service.isSuccessCode(response.returnCode)) {
                    emitter.onNext(FailedResult(ServiceException(response.returnCode, response.message), response.returnCode, response.message))
                    return
                }
                emitter.onNext(SuccessResponse(response,response.headers))
            }

        }
        
        private class ErrorConsumer(private val parentSubscriber: ResponseSource,
                                    private val emitter: ObservableEmitter<StreamResult>):Consumer<Throwable>{

            override fun accept(t: Throwable){
                handleError(t)
            }

            fun handleError(e:Throwable){
                // Errors are tagged with UNINITIALIZED_CODE as their return code.
                parentSubscriber.service.emitResponse(parentSubscriber.service,emitter,FailedResult(e,WebServiceResponse.UNINITIALIZED_CODE))
            }
        }
}

}
