package app.ui

/** The theme resource an onboarding screen is shown with. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ScreenTheme(val value: Int)
