package app.ui

import android.os.Handler

/** Holder of the shared main-thread Handler; the same one KeyValuePair posts to. */
object UiHelpers {
    var mainHandler: Handler?
        get() = KeyValuePair.mainHandler
        set(value) { KeyValuePair.mainHandler = value }
}
