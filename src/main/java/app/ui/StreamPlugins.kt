package app.ui

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

/** RxJava's global hooks (RxJavaPlugins) as the notification feed reaches them. */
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

    /** The assembly hook of new Observables (null when none is set) and its application. */
    object Hooks {
        val onAssembly: Vd<*, *>?
            get() = nul.auX.CoN

        @Suppress("UNCHECKED_CAST")
        fun applyHook(hook: Vd<*, *>, value: Any): Any? = nul.auX.Aux(hook as Vd<Any, Any?>, value)
    }
}
