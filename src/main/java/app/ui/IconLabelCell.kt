/*
 * List cell that shows its icon view and fills title and image from an IconLabelItem; other items
 * leave it unchanged, and it cannot be selected.
 */
package app.ui

import android.content.Context
import android.view.View

/**
 * Cell showing an icon next to a label.
 */
class IconLabelCell(context: Context) : BaseCellView(context) {

    init {
        iconView.visibility = View.VISIBLE
    }

    override fun bind(item: Any?, bindContext: CellBindContext?) {
        if (item is IconLabelItem) {
            setTitle(item.label)
            iconView.setImageResource(item.iconRes)
        }
    }

    override fun isSelectable(): Boolean {
        return false
    }
}
