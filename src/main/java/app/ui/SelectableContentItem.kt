package app.ui

import android.widget.Checkable

/** A SPID list row that can be selected; its checked state is PagingItem.selected. */
class SelectableContentItem(id: Int, item: ContentItem, isSelected: Boolean) : ContentItemEntry(id, item), Checkable {
    init {
        selected = isSelected
    }

    override fun setChecked(checked: Boolean) {
        selected = checked
    }

    override fun isChecked(): Boolean = selected == true

    override fun toggle() {
        isChecked = !isChecked
    }
}
