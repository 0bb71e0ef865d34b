/*
 * Key-value row that, for CallbackSettingItem items, shows the title, sets the arrow and calls
 * onClick with that item when clicked; other items get only base binding.
 */
package app.ui

import android.content.Context

class ClickableTitleCell(context: Context, private val onClick: (SettingItem?) -> Unit
): KeyValueRowView(context) {

    override fun bindItem(item: Any?, listItem: ListItem?) {
        super.bindItem(item, listItem)
        (item as? CallbackSettingItem)?.let { csi ->
            setTitle(csi.title)
            setArrow(null, true)
            rootView?.setOnClickListener {
                this.onClick(csi)
            }
        }
    }
}
