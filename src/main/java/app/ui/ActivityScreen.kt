package app.ui

/** Theme, layout and menu resources of a settings or permission screen; 0 leaves one unset. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ActivityScreen(
    val themeRes: Int = 0,
    val layoutRes: Int = 0,
    val menuRes: Int = 0
)
