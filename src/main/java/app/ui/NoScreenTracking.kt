package app.ui

/** Marks a screen whose views are not reported to the analytics tracker (EnrolmentActivity); it carries no value. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NoScreenTracking
