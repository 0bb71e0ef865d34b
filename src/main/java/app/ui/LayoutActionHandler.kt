/*
 * An InputHandler that calls onMatch only when the item's layout equals the entry name of one of
 * the given layout resources, otherwise returning false; names resolve lazily once, and the final
 * handle keeps the check.
 */
package app.ui

import android.view.View

abstract class LayoutActionHandler(vararg layoutIds: Int) : InputHandler() {
    private val layoutNames: List<String> by lazy {
        layoutIds.map {
            BaseApplication.getInstance().resources.getResourceEntryName(it)
        }
    }

    final override fun handle(view: View, output: SpidOutput, item: ContentItem?): Boolean {
        return if (item?.layout != null && layoutNames.contains(item.layout))
            onMatch(view, output, item)
        else false
    }

    protected abstract fun onMatch(view: View, output: SpidOutput, item: ContentItem?): Boolean
}
