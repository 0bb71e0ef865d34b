/*
 * Drives retryWhen. Each upstream error is paired with an attempt number, and it is either retried
 * after a delay from computeDelay or passed on to end the retrying.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

abstract class RetryWithDelay(private val retryCount: Int, private val delayUnit: TimeUnit = TimeUnit.SECONDS) :
    Function<Observable<Throwable>, Observable<Long>> {
    var attempt: Int = 1

    abstract fun computeDelay(attempt: Int): Long

    override fun apply(errors: Observable<Throwable>): Observable<Long> {
        return errors
            .zipWith(Observable.range(1, retryCount + 1),
                object : BiFunction<Throwable, Int, Int> {
                    override fun apply(e: Throwable, attempt: Int): Int {
                        if (attempt > retryCount) {
                            throw e
                        } else {
                            // Stored so that callers, such as the transformer's side effect, can
                            // read the last retried attempt.
                            this@RetryWithDelay.attempt = attempt
                            return attempt
                        }
                    }
                })
            .flatMap(object : Function<Int, Observable<Long>> {
                override fun apply(attempt: Int): Observable<Long> {
                    return Observable.timer(
                        this@RetryWithDelay.computeDelay(attempt),
                        this@RetryWithDelay.delayUnit
                    )
                }
            })
    }
}
