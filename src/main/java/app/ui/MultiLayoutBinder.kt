/*
 * Subclasses declare the layouts they handle, and apply runs only for items whose layout name
 * matches one of them.
 */
package app.ui

import android.view.View

abstract class MultiLayoutBinder protected constructor(private vararg val resourceIds: Int) {
    /**
     * Names are resolved lazily from the application resources, at the first matches call.
     */
    private val resourceNames: List<String> by lazy {
        resourceIds.map { BaseApplication.instance.getResources().getResourceEntryName(it) }
    }

    fun matches(item: ContentItem, view: View, info: PositionedAction): Boolean {
        return if (item.layout in resourceNames) apply(item, view, info)
        else false
    }

    protected abstract fun apply(item: ContentItem, view: View, info: PositionedAction): Boolean
}
