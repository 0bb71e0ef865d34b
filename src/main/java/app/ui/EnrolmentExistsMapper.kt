/*
 * Turns a successful result carrying request parameters into a stream that first asks the API
 * service whether in-app enrolment exists. If the user is enrolled, it merges a URL request with
 * the in-app push stream into one result that names the validation channel. A non-success result
 * at either stage is passed through unchanged. The inner mapper captures the parameters map from
 * the outer result. The combiner chooses between push and web-service validation by which source
 * has answered and how OTP delivery went.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

import java.util.HashMap

internal class EnrolmentExistsMapper(private val requestBuilder: RequestBuilder, private val context: Context) : Function<Any, Any> {

    /**
     * The cast throws ClassCastException if upstream emits something other than a StreamResult.
     * The value returned is always an Observable, so the caller has to flatten it.
     */
    override fun apply(o: Any): Any = checkEnrolmentExists(o as StreamResult)

    fun checkEnrolmentExists(result: StreamResult): Observable<StreamResult> {
        var ret: Observable<StreamResult>

        if (result is SuccessResponse<*>) {
            // The success payload must be a HashMap of request parameters. The inner lambda
            // captures it and hands it to UrlRequest only when the user turns out to be enrolled.
            val parameters = result.response as HashMap<String, Any>

            // Applied to each result emitted by the enrolment-check service call.
            val mapper = Function<StreamResult, Observable<out StreamResult>> { result ->
                var ret: Observable<out StreamResult>

                val result1 = result

                if (result1 is SuccessResponse<*>) {
                    val response = result1.response as SecurityExistsEnrolmentResponse
                    val status = response.objects as EnrolmentStatus
                    // Enrolled: start both the URL request and the in-app push stream, each
                    // subscribed on a scheduler from AppSchedulers. A null scheduler aborts with
                    // NullPointerException.
                    if (status.isIsEnrolled()) {
                        @Suppress("DEPRECATION")
                        var urlObservable: Observable<*> = UrlRequest(parameters).asObservable()
                        val urlScheduler = AppSchedulers.scheduler()
                                ?: throw NullPointerException("scheduler is null")
                        urlObservable = urlObservable.subscribeOn(urlScheduler)

                        var gcmObservable = RequestBuilder.inAppPushStream(context, "SECURITY_IN_APP_PUSH")
                        val gcmScheduler = AppSchedulers.scheduler()
                                ?: throw NullPointerException("scheduler is null")
                        gcmObservable = gcmObservable.subscribeOn(gcmScheduler)

                        // combineLatest emits nothing until both sources have emitted once, then
                        // reruns the combiner with the latest pair on each new item from either.
                        // t1 is always the push stream's latest value and t2 the URL request's.
                        @Suppress("UNCHECKED_CAST")
                        ret = Observable.combineLatest(gcmObservable as Observable<StreamResult>, urlObservable as Observable<StreamResult>,
                                object : BiFunction<StreamResult, StreamResult, StreamResult> {
                                    override fun apply(t1: StreamResult, t2: StreamResult): StreamResult {
                                        var ret: StreamResult = t1

                                        // A failed URL request wins over anything the push stream
                                        // reports.
                                        if (t2 is FailedResult<*>) {
                                            ret = t2
                                        } else if (t2 is SuccessResponse<*> && t1 is LoadingResult) {
                                            val locationResponse = t2.response as SecurityRequestInAppTransactionResponse
                                            val transactionResult = locationResponse.objects as TransactionResult
                                            if (!transactionResult.otpDeliveringResult.delivering.isIsNotificationSent()) {
                                                if (transactionResult.otpDeliveringResult.delivering.isIsNotificationOptional()) {
                                                    transactionResult.transaction.setValidationTransactionId(transactionResult.transaction.transactionId)
                                                    ret = SuccessResponse(ChannelResult(transactionResult, TransactionRequest.ValidationChannel.WEBSERVICE))
                                                } else {
                                                    ret = FailedResult<Any>(message = EIApplication.instance.getString(R.string.otp_delivering_error))
                                                }
                                            }
                                        } else if (t2 is SuccessResponse<*> && t1 is FailedResult<*>) {
                                            val locationResponse = t2.response as SecurityRequestInAppTransactionResponse
                                            val transactionResult = locationResponse.objects as TransactionResult
                                            if (transactionResult.otpDeliveringResult.delivering.isIsNotificationSent() &&
                                                    t1.returnCode == 20001) {
                                                requestBuilder.showErrorResource(R.string.no_external_notification_service)
                                            } else if (transactionResult.otpDeliveringResult.delivering.isIsNotificationOptional()) {
                                                transactionResult.transaction.setValidationTransactionId(transactionResult.transaction.transactionId)
                                                ret = SuccessResponse(ChannelResult(transactionResult, TransactionRequest.ValidationChannel.WEBSERVICE))
                                            } else {
                                                ret = FailedResult<Any>(message = EIApplication.instance.getString(R.string.otp_delivering_error))
                                            }
                                        } else if (t2 is SuccessResponse<*> && t1 is SuccessResponse<*>) {
                                            val locationResponse = t2.response as SecurityRequestInAppTransactionResponse
                                            val transactionResult = locationResponse.objects as TransactionResult
                                            transactionResult.transaction.setValidationTransactionId(t1.response as String)
                                            ret = SuccessResponse(ChannelResult(transactionResult, TransactionRequest.ValidationChannel.NOTIFICATION))
                                        } else {
                                            // Reached whenever the URL request has neither
                                            // succeeded nor failed yet, so the combined stream
                                            // reports loading.
                                            ret = LoadingResult()
                                        }

                                        return ret
                                    }
                                })
                    } else {
                        // Not enrolled: a single failure with return code 2000.
                        ret = Observable.just(FailedResult<Any>(returnCode = 2000, message = EIApplication.instance.getString(R.string.inapp_not_activated)))
                    }
                } else {
                    ret = Observable.just(result1)
                }

                ret
            }

            // flatMap with delayErrors false and unbounded concurrency, so an error from any inner
            // stream ends the whole result at once.
            ret = requestBuilder.getApiService().service().flatMap(mapper,
                    false, Integer.MAX_VALUE, Observable.bufferSize())
        } else {
            ret = Observable.just(result)
        }

        return ret
    }

}
