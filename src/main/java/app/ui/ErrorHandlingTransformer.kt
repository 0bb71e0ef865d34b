/*
 * Turns failed results into errors and retries them under the retry policy. A final error is
 * mapped back to a FailedResult, and every non-loading result is passed to the side effect along
 * with the policy's current attempt number.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class ErrorHandlingTransformer<Upstream, Downstream>(
    private val retryPolicy: RetryWithDelay,
    private val sideEffect: Function2<StreamResult, Int, Unit>
) : ObservableTransformer<StreamResult, StreamResult> {
    override fun apply(ui: Observable<StreamResult>): Observable<StreamResult> =
        ui.flatMap(ResultUnwrapper).retryWhen(retryPolicy)
            .onErrorReturn(ErrorToResultMapper)
            .map(object : Function<StreamResult, StreamResult> {
                override fun apply(qi: StreamResult): StreamResult {
                    if (qi !is LoadingResult) {
                        sideEffect.invoke(qi, retryPolicy.attempt)
                    }
                    return qi
                }
            })
}
