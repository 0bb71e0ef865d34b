package app.ui

/** A fragment class's configuration: the layout resource it shows. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FragmentConfig(val layoutRes: Int)
