package app.ui

/** Where a change of the analytics consent reaches the trackers. */
object AnalyticsInterfaceAggregator {
    /** Firebase collection and the tracking cookies are set up again from the stored consent. */
    fun onAnalyticsConsentChanged() {
        AnalyticsTracker3.initAnalytics()
    }
}
