package app.ui

import android.util.Log

/** Records the user's taps on error screens (retry, settings, close) in the log. */
object TapTracker {
    fun showTapMessage(message: String) {
        Log.i("TapTracker", message)
    }
}
