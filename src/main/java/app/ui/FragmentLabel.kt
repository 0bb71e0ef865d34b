package app.ui

/** The label (string id) of a fragment's screen. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FragmentLabel(val labelRes: Int)
