package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Action

/** RxJava's consumer interface, under the app's package where its callers name it without import. */
typealias Consumer<T> = io.reactivex.functions.Consumer<T>

/** RxJava's no-op callbacks (io.reactivex.internal.functions.Functions) under the name the app's callers import. */
object Functions {
    @JvmField val EMPTY_ACTION: Action = io.reactivex.internal.functions.Functions.EMPTY_ACTION
    @JvmField val ON_ERROR_MISSING: Consumer<Throwable> = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING

    @JvmStatic fun <T> emptyConsumer(): Consumer<T> = io.reactivex.internal.functions.Functions.emptyConsumer()
}

/**
 * The four-callback form of doOnEach (private in RxJava): next, error, complete, then
 * after-terminate, each called in the same order as Observable's own.
 */
fun <T> Observable<T>.doOnEach(onNext: Consumer<in T>, onError: Consumer<in Throwable>,
                               onComplete: Action, onAfterTerminate: Action): Observable<T> =
    doOnNext(onNext).doOnError(onError).doOnComplete(onComplete).doAfterTerminate(onAfterTerminate)
