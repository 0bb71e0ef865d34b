/*
 * Singleton log category named "LIFECYCLE EVENTS", with its own bounded message queue.
 */
package app.ui

object LifecycleCategory : LogCategory() {
    override fun getName(): String = "LIFECYCLE EVENTS"
}
