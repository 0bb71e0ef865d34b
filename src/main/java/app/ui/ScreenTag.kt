package app.ui

/** The analytics name (a string resource) of the screen a fragment shows. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ScreenTag(val nameRes: Int)
