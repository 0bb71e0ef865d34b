package app.ui

/** A stream of values to subscribe to; the PFM charts hand out their filter source under this name. */
typealias EventStream<T> = io.reactivex.Observable<T>
