package app.ui

/** Marks an activity that other apps or links start directly (an entry point besides the launcher). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ExternalEntryPoint
