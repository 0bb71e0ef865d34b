package app.ui

/** A SPID list row: the content item as payload, its view type the id minted for its layout key; a row with a link (or a selectable one) takes clicks. */
open class ContentItemEntry(id: Int, item: ContentItem) : PagingItem(id, item, item.isClickable || item.isSelectable) {
    /** An item that shows sub-items is drawn expanded (with its technical details). */
    val isActive: Boolean = !item.subItems.isNullOrEmpty()
}
