/*
 * Lets a ViewGroup's children be walked as a Sequence, each iteration starting fresh.
 */
package app.ui

import android.view.View
import android.view.ViewGroup

class ViewGroupIterable(viewGroup : ViewGroup) : Sequence<View>{

    private val viewGroup: ViewGroup = viewGroup

    override fun iterator(): Iterator<View> {
        return ViewGroupIterator(viewGroup)
    }
}
