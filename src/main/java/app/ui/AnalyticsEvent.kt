package app.ui

/** The feature-process events under the name DeepLinkResolver and SpidLinkFragment use. */
typealias AnalyticsEvent = AccountAnalyticsEvent
