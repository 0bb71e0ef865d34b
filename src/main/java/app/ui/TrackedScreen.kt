package app.ui

/** The analytics ids (string resources) of the screen a fragment shows: its page, chapter and section. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TrackedScreen(val page: Int, val chapter: Int, val section: Int)
