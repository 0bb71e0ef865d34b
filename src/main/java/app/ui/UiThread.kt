package app.ui

import android.os.Handler
import android.os.Looper

/** The main-thread handler, made on first use and shared. */
object UiThread {
    @JvmField
    var handler: Handler? = null

    @JvmStatic
    fun post(action: Runnable) {
        val mainHandler = handler ?: Handler(Looper.getMainLooper()).also { handler = it }
        mainHandler.post(action)
    }
}
