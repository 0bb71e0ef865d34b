package app.ui

/** Usage events of the login screens (category, action, label). */
object UsageTracker {
    @JvmStatic
    fun logEvent(category: String, action: String, label: String) =
        AnalyticsTracker3.trackEventWithDefaults(category, action, label, null, null, null, 8 or 16 or 32)
}
