/*
 * Iterates a ViewGroup's children by index, with removal.
 */
package app.ui

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(viewGroup: ViewGroup) : MutableIterator<View> {

    private val viewGroup: ViewGroup = viewGroup
    private var i = 0

    override fun hasNext(): Boolean {
        return i < viewGroup.childCount
    }

    /**
     * After next returns child 2, i is 3; removing index 2 resets i to 2, where the following
     * child now sits.
     */
    override fun remove() {
        viewGroup.removeViewAt(--i)
    }

    override fun next(): View {
        return this.viewGroup.getChildAt(i++) ?: throw IndexOutOfBoundsException()
    }
}
