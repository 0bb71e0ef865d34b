/*
 * Dispatcher singleton that refuses to close and sets its parallelism on load from a property,
 * falling back to the default parallelism raised to at least 64.
 */
package app.ui

object DefaultDispatcher : PooledDispatcher() {

    override fun close(): Unit =
        throw UnsupportedOperationException("DefaultDispatcher cannot be closed")

    override fun toString(): String =
        "DefaultDispatcher"

    init {
        configureParallelism(AppHelpers.readIntProperty(
            "kotlinx.coroutines.io.parallelism",
            SystemLimits.defaultParallelism().coerceAtLeast(minimumValue = 64)
        ))
    }
}
