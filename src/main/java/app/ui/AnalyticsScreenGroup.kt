package app.ui

/** The analytics screen group (string resource id) a screen's events belong to. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AnalyticsScreenGroup(val nameRes: Int)
