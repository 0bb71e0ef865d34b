package app.ui

import android.view.View
import kotlin.reflect.KProperty

/** A view of an item's inflated layout found by id: the app's ViewBinder. */
typealias ItemViewDelegate<T> = ViewBinder<T>

/** Lets a ViewBinder back a `by` property: the view, or null before inflation or when absent. */
operator fun <T : View> ViewBinder<T>.getValue(thisRef: Any?, property: KProperty<*>): T? = findView(property)
