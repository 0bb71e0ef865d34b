package app.ui

/**
 * Theme, label and title resources of an activity, declared on the activity class.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ActivityConfig(
    val themeRes: Int = 0,
    val labelRes: Int = 0,
    val titleRes: Int = 0
)
