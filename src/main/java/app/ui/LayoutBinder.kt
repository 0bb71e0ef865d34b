package app.ui

import android.view.View

/**
 * A [LayoutActionHandler] whose binders (ProductCardBinder, TableRowBinder) read the matched item
 * only as a [SpidItem].
 */
abstract class LayoutBinder(vararg layoutIds: Int) : LayoutActionHandler(*layoutIds) {

    final override fun onMatch(view: View, output: SpidOutput, item: ContentItem?): Boolean =
        onMatch(view, output, item as SpidItem?)

    protected abstract fun onMatch(view: View, output: SpidOutput, item: SpidItem?): Boolean
}
