package app.ui

/**
 * Static description of a screen, read at run time by BaseActivity.getScreenConfig(). Resource
 * members left at 0 are unset. titleId and layoutId are the older names of titleRes and layoutRes.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ScreenConfig(
    val titleRes: Int = 0,
    val labelRes: Int = 0,
    val hintRes: Int = 0,
    val layoutRes: Int = 0,
    val themeRes: Int = 0,
    val titleId: Int = 0,
    val layoutId: Int = 0,
    val type: ScreenType = ScreenType.DETAIL
) {
    enum class ScreenType { DETAIL, FORM, LIST, MENU, WEB_VIEW }
}
