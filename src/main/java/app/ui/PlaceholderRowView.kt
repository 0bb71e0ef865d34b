/*
 * Cell whose bind ignores every item and configuration it is given.
 */
package app.ui

import android.content.Context

class PlaceholderRowView(context: Context) : CellView(context) {
    override fun bindItem(item: Any?, configuration: ListItem?) {}
}
