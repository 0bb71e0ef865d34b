package app.ui

import android.view.View
import kotlin.reflect.KProperty

/** A view of an item's inflated layout, found by [id]; null before inflation or when absent. */
class ItemViewDelegate<T : View>(private val id: Int, private val item: BaseItem) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = item.view?.findViewById(id)
}
