/*
 * An InputHandler that calls onMatch only when the output's position equals the entry name of one
 * of the given id resources, otherwise returning false; names resolve lazily once, the raw ids
 * stay visible to subclasses, and the item may be null.
 */
package app.ui

import android.view.View

abstract class PositionHandler(@JvmField protected vararg val positionIds: Int) : InputHandler() {
    private val positionNames: List<String> by lazy {
        positionIds.map {
            BaseApplication.getInstance().resources.getResourceEntryName(it)
        }
    }

    final override fun handle(view: View, output: SpidOutput, item: ContentItem?): Boolean {
        if (positionNames.contains(output.position)) {
            return onMatch(view, output, item)
        }
        return false
    }

    protected abstract fun onMatch(view: View, output: SpidOutput, item: ContentItem?): Boolean
}
