package app.ui

import io.reactivex.disposables.Disposable

/**
 * A cached-stream listener that is told its subscription (setSession) and receives each result
 * through dispatch.
 */
interface DisposableListener : StreamResultListener {

    fun setSession(session: Disposable?)

    fun dispatch(key: StreamKey, it: StreamResult)

    /** StreamCache hands the subscription over under this name. */
    fun setDisposable(disposable: Disposable?) = setSession(disposable)

    override fun onResult(key: StreamKey, streamResult: StreamResult) = dispatch(key, streamResult)
}
