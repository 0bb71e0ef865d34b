package app.ui

/** The analytics tracker reached with string resource ids (trackEventById): AnalyticsTracker3. */
typealias AnalyticsIdTracker = AnalyticsTracker3
