package app.ui

/** Page views and log lines of the login screens, sent through AnalyticsTracker3. */
object Analytics {
    /** A screen view from its name, subspace and space string ids. */
    @JvmStatic
    fun trackPage(nameResId: Int, subspaceResId: Int, spaceResId: Int) {
        AnalyticsTracker3.buildScreenView(nameResId, subspaceResId, spaceResId)
    }

    /** A message reported at the given level. */
    @JvmStatic
    fun log(message: String, level: LogLevel) {
        AnalyticsTracker3.reportError(message, level)
    }
}
