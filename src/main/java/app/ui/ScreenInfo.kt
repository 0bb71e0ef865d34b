package app.ui

/**
 * The title and the analytics names (string resource ids) of a screen: subtitle, section or
 * description, as each screen gives them; 0 leaves one unset.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ScreenInfo(
    val titleRes: Int = 0,
    val subtitleRes: Int = 0,
    val sectionRes: Int = 0,
    val descriptionRes: Int = 0
)
