package app.ui

/** RxJava types that some files import from app.ui. */
typealias ObservableOnSubscribe<T> = io.reactivex.ObservableOnSubscribe<T>
typealias ObservableSource<T> = io.reactivex.ObservableSource<T>
