package app.ui

/** The menu entry (string resource) a settings page is listed under. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SettingsScreen(val menuRes: Int)
