/*
 * A ViewHandler that matches items whose layout equals the entry name of one of the given layout
 * resources, resolved lazily on first use; a null item or layout never matches.
 */
package app.ui

import android.view.View

abstract class LayoutHandler(vararg layoutIds: Int) : ViewHandler() {

    private val layoutNames: List<String> by lazy {
        layoutIds.map {
            BaseApplication.getInstance().resources.getResourceEntryName(it)
        }
    }

    final override fun matches(view: View, item: ContentItem?): Boolean {
        return item?.layout != null && layoutNames.contains(item.layout)
    }
}
