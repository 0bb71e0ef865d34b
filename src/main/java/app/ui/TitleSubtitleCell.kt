/*
 * Key-value row that, for IntentSettingItem items, shows the title and uses the subtitle as
 * description.
 */
package app.ui

import android.content.Context

class TitleSubtitleCell(context: Context): KeyValueRowView(context) {

    override fun bindItem(item: Any?, listItem: ListItem?) {
        super.bindItem(item, listItem)
        (item as? IntentSettingItem)?.let { isi ->
            setTitle(isi.title)
            setDescription(isi.subtitle)
        }
    }
}
