package app.ui

/**
 * Named-argument front of [AnalyticsTracker3] for screens tagged with a screen group
 * ([AnalyticsScreenGroup]): events and screen views whose space is the group.
 */
object AnalyticsLogger {

    /** An interaction event ([action]) of the [category], on the screen [name]. */
    fun trackEvent(action: String, category: String, name: String) {
        AnalyticsTracker3.trackInteraction(hashMapOf(
            "category" to category,
            "action" to action,
            "screen_name" to name))
    }

    /** A screen view of the screen [title] in the group [category]. */
    fun trackScreen(title: String, category: String) {
        AnalyticsTracker3.trackScreenView(title, category, category)
    }
}
