/*
 * Template for binders: apply calls bind only after matches returns true, and subclasses supply
 * both.
 */
package app.ui

import android.view.View

abstract class ViewHandler {

    fun apply(view: View, item: ContentItem?) {
        if (matches(view, item)) {
            bind(view, item)
        }
    }

    protected abstract fun matches(view: View, item: ContentItem?): Boolean

    protected abstract fun bind(view: View, item: ContentItem?)
}
