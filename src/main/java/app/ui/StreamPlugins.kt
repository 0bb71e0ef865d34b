package app.ui

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

/** RxJava's global error hook (RxJavaPlugins) as the app installs it. */
object StreamPlugins {

    /**
     * Installs the error handler once: errors no subscriber can take any more (a request failing
     * after its screen left) are logged instead of crashing the app, which is RxJava's default.
     */
    fun ensureInitialized() {
        if (RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler { error ->
                val cause = if (error is UndeliverableException) error.cause ?: error else error
                android.util.Log.w("StreamPlugins", "Undeliverable stream error", cause)
            }
        }
    }
}
