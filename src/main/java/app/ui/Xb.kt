package app.ui

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * The period filter's subject: it replays the latest selection to each new subscriber, so a
 * screen that subscribes after the user picked a period still gets it.
 */
class Xb<T : Any> private constructor(private val latest: BehaviorSubject<T>) : Subject<T>() {

    override fun hasObservers() = latest.hasObservers()
    override fun hasThrowable() = latest.hasThrowable()
    override fun hasComplete() = latest.hasComplete()
    override fun getThrowable(): Throwable? = latest.throwable
    override fun subscribeActual(observer: Observer<in T>) = latest.subscribe(observer)
    override fun onSubscribe(d: Disposable) = latest.onSubscribe(d)
    override fun onNext(t: T) = latest.onNext(t)
    override fun onError(e: Throwable) = latest.onError(e)
    override fun onComplete() = latest.onComplete()

    companion object {
        @JvmStatic
        fun <T : Any> aux(): Xb<T> = Xb(BehaviorSubject.create())
    }
}
