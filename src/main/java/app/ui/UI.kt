package app.ui

/** The stream type that routers, mappers and requests return: RxJava 2's Observable. */
typealias UI<T> = io.reactivex.Observable<T>
