package app.ui

import android.content.Context

/** A menu row: the launcher's name and icon (ActivityLauncher, FeatureScreen). */
class ImageRowView(context: Context) : SimpleItemCell(context) {

    /** An item that is not an ActivityLauncher leaves the row as it was. */
    override fun bindItem(payload: Any?, item: PagingItem?) {
        (payload as? ActivityLauncher)?.let {
            setTitle(it.name)
            setIcon(it.iconRes)
        }
    }
}
