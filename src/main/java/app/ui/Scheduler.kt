/*
 * Main-thread helpers: runOnUiThread runs a block inline on the main thread or posts it to a
 * lazily created main handler. scheduleDelayed runs a block once after a delay on a new Timer's
 * thread.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

// Scheduler
object Scheduler {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block()
        else mainHandler.post(block)
    }
    
    fun scheduleDelayed(block: () -> Unit, delay: Long, unit: TimeUnit = TimeUnit.MILLISECONDS, onUiThread: Boolean = false) {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    if (onUiThread) runOnUiThread { block() } else block()
                } finally {
                    // Cancelling in finally ends the Timer's thread even when block throws.
                    timer.cancel()
                }
            }
        }, unit.toMillis(delay))
    }
}
