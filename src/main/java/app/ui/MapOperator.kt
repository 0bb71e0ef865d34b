package app.ui

/** Short name of RxJava's map operator over an Observable source. */
typealias MapOperator<T, U> = io.reactivex.internal.operators.observable.ObservableMap<T, U>
