package app.ui

/** The analytics screen name (string id) of a fragment. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ScreenName(val nameRes: Int)

/** A settings screen reached from the secure menu entry (string id of its menu title). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SecureScreen(val menuRes: Int)

/** The title (string id) of the screen a fragment lays out. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class LayoutAnnotation(val value: Int)
