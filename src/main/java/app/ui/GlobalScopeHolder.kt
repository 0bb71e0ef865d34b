package app.ui

/**
 * The scope is created when the holder first loads, and loading it also loads EagerSingleton and
 * DefaultDispatcher.
 */
object GlobalScopeHolder {
    @JvmStatic
    val scope: BaseDispatcher = DispatcherFactory.createDefault()

    init {
        // Loads these singletons together with the holder.
        EagerSingleton
        DefaultDispatcher
    }
}
