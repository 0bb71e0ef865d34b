/*
 * Provides a menu cell that keeps the base binding and, for ProfileMenuEntry items only, also sets
 * the title and icon.
 */
package app.ui

import android.content.Context

class TitleIconCell(context: Context) : SimpleItemCell(context) {
    override fun bindItem(item: Any?, _items: PagingItem?) {
        super.bindItem(item, _items)
        if (item is ProfileMenuEntry) {
            setTitle(item.title)
            setIcon(item.iconRes)
        }
    }
}
