package app.ui

/** The analytics tracker; the same object as [AnalyticsTracker3]. */
typealias AnalyticsTracker = AnalyticsTracker3
