package app.ui

/** The analytics debug card, under the name the card screens use. */
typealias AnalyticsCard = AnalyticsTrackerUtils.AnalyticsCard
