/*
 * Lists the log categories to render; subclasses may override it to change them.
 */
package app.ui

open class SectionProvider {
	open fun sections(): ArrayList<LogCategory> = arrayListOf(LifecycleCategory, CookieTrackingCategory)
}
