package app.ui

/** The app bar title (string resource id) of a screen. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AppBarDef(val titleId: Int)
