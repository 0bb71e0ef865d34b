package app.ui

import android.os.Looper
import io.reactivex.disposables.Disposable
import org.acra.ACRA

/**
 * A cached-stream listener that is told its subscription (setSession) and receives each result
 * through dispatch.
 */
interface DisposableListener : StreamListener2 {

    fun setSession(session: UW?)

    fun dispatch(key: StreamKey, it: StreamResult)

    /** StreamCache hands the subscription over under this name. */
    fun setDisposable(disposable: Disposable?) = setSession(disposable)

    /**
     * Dispatchers drive screens (loading, error and list views), so a result StreamCache hands on
     * from its worker thread is dispatched on the main thread.
     */
    override fun onResult(key: StreamKey, streamResult: StreamResult) {
        if (Looper.myLooper() == Looper.getMainLooper()) dispatch(key, streamResult)
        // As StreamCache does on its thread, an exception of the screen is reported and swallowed.
        else UiThread.post {
            try {
                dispatch(key, streamResult)
            } catch (e: Exception) {
                ACRA.getErrorReporter().sendReport(e, LogLevel.ERROR, "Exception in stream ${key.id}")
            }
        }
    }
}
