package app.ui

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * A signal that web content has drawn (onNext per picture) until someone ends it (onComplete);
 * observers see the signals pushed after they subscribe.
 */
class ContentCompletable private constructor(private val subject: PublishSubject<Unit>) : Observable<Unit>() {
    override fun subscribeActual(observer: Observer<in Unit>) = subject.subscribe(observer)

    fun onNext(value: Unit) = subject.onNext(value)

    fun onComplete() = subject.onComplete()

    companion object {
        @JvmStatic
        fun create(): ContentCompletable = ContentCompletable(PublishSubject.create())
    }
}
