package app.ui

/** Short name of RxJava's subscribeOn operator (the source is subscribed on the scheduler). */
typealias Wr<T> = io.reactivex.internal.operators.observable.ObservableSubscribeOn<T>
