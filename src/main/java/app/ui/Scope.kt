/*
 * Defines a coroutine context element that is looked up by its companion key and exposes
 * cancellation state and completion handlers. The nested ScopeDefaults builds a list of five
 * activity lifecycle callbacks and registers them with an Application. It creates three of these
 * once per instance and returns them through overridable getters. It adds the SessionWatcher field
 * directly and creates a new ActivityLogger each time the list is built. Subclasses can replace
 * single instances through the getters, or the whole list.
 */
package app.ui

import android.app.Application
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler

interface Scope : CoroutineContext.Element {

    /**
     * As the companion key, this lets a context be queried with Scope itself to get its Scope
     * element.
     */
    companion object KEY : CoroutineContext.Key<Scope> {
        init {
            // Makes sure the exception handler key is loaded together with this key.
            CoroutineExceptionHandler.Key
        }
    }

    val isCancelled: Boolean
    val isActive: Boolean
    val cancellationException: CancellationException
    fun invokeOnCompletion(
        onCancelling: Boolean = false,
        invokeImmediately: Boolean = true,
        handler: (Throwable) -> Unit
    ): CompletionHandle

    open class ScopeDefaults {
        private val lifecycleDispatcher: ToolbarNavigationSetup = ToolbarNavigationSetup()
        private val activityMonitor: SessionWatcher = SessionWatcher()
        private val lifecycleTracker: FragmentCallbackRegistrar = FragmentCallbackRegistrar()
        private val callbackRegistry: ErrorDialogComponent = ErrorDialogComponent()

        /**
         * Returns a new list on each call, ordered as toolbar setup, session watcher, fragment
         * registrar, logger, error dialog component.
         */
        open fun getLifecycleCallbacks(): ArrayList<Application.ActivityLifecycleCallbacks> =
            arrayListOf<Application.ActivityLifecycleCallbacks>(
                getLifecycleDispatcher(),
                activityMonitor,
                getActivityTracker(),
                ActivityLogger(),
                getActivityMonitor(),
            )

        /**
         * Each call registers the whole list again: the same held instances are passed once more,
         * along with a newly created ActivityLogger.
         */
        fun registerCallbacks(application: Application) {
            getLifecycleCallbacks().forEach { application.registerActivityLifecycleCallbacks(it) }
        }

        open fun getActivityTracker(): FragmentCallbackRegistrar = lifecycleTracker

        open fun getLifecycleDispatcher(): ToolbarNavigationSetup = lifecycleDispatcher
        open fun getActivityMonitor(): ErrorDialogComponent = callbackRegistry
    }
}
