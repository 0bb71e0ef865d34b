/*
 * Item cell that always shows its icon and has no chevron; it binds a title and an image only when
 * the item is a NavEntry.
 */
package app.ui

import android.content.Context

class ContentImageView(context: Context) : SimpleItemCell(context) {

    init {
        iconView.visibility = VISIBLE
    }

    override fun bindItem(item: Any?, listItem: PagingItem?) {
        (item as? NavEntry)?.let {
            setTitle(it.title)
            ItemViewBinder.loadImage(iconView, it.image, true)
        }
    }

    override fun hasChevron(): Boolean = false
}
