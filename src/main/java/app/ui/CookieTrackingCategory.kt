/*
 * Singleton log category named "Cookie tracking", with its own bounded message queue.
 */
package app.ui

object CookieTrackingCategory : LogCategory() {
    override fun getName(): String = "Cookie tracking"
}
