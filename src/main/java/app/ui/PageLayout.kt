package app.ui

/** The analytics screen name (a string resource id) of a page. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PageLayout(val screenName: Int)
