package app.ui

/** Short name of kotlin.jvm.internal.Lambda, the base class of compiled lambdas (constructor takes the arity). */
typealias aai<R> = kotlin.jvm.internal.Lambda<R>

/** RxJava types that some files import from app.ui. */
typealias ObservableOnSubscribe<T> = io.reactivex.ObservableOnSubscribe<T>
typealias ObservableSource<T> = io.reactivex.ObservableSource<T>
