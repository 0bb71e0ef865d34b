package app.ui

/** Marks an activity of the app's own screens (ImageCaptureActivity); it carries no value. */
@Target(AnnotationTarget.CLASS)
annotation class ActivityMarker
