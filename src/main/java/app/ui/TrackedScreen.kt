package app.ui

/**
 * The analytics ids (string resources) of the screen a class shows, as the analytics events name
 * them: screen_name, subspace and space.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TrackedScreen(val screenName: Int, val subspace: Int, val space: Int)
