package app.ui

/** A stream subscription handle, as the listeners and handlers name it. */
typealias UW = io.reactivex.disposables.Disposable
