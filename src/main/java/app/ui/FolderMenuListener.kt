package app.ui

import android.view.View
import android.widget.PopupMenu

/**
 * Item click listener bound to a display button that will give the user folder choices
 * using a popup menu.
 */
class FolderMenuListener(
  private val choices: ArrayList<Folder>,
  private val handler: FolderResponseHandler
) : View.OnClickListener {

  override fun onClick(view: View?) {
    val popup = PopupMenu(
      handler.folderHeader.context,
      handler.folderHeader.changeUserIcon
    )
    // Menu ids are hash codes of folder numbers. The lookup below takes the first folder whose
    // hash matches.
    choices.forEach { folder -> popup.menu.add(0, folder.number.hashCode(), 0, folder.label) }
    popup.setOnMenuItemClickListener { item ->
      choices.find { it.number.hashCode() == item.itemId }
        ?.let { handler.folderHeader.onFolderSelected(it) }
      // Returning true marks the click as handled.
      true
    }
    popup.show()
  }
}
