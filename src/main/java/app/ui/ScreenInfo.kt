package app.ui

/** The title and the analytics screen name (string resource ids) of a menu screen. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ScreenInfo(val titleId: Int, val screenNameId: Int)
