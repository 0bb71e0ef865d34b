/*
 * Reacts to the thirds query result for a FolderHeader. The change-folder icon is shown and wired
 * on every result, while the user icon appears only when a successful response lists at least two
 * folders.
 */
package app.ui

import android.view.View

class FolderResponseHandler(val folderHeader: FolderHeader) : StreamResultListener {
  override fun onResult(streamKey: StreamKey, result: StreamResult) {
    folderHeader.changeFolderIcon?.visibility = View.VISIBLE

    folderHeader.changeFolderIcon?.setOnClickListener { folderHeader.onChangeFolder() }
    if (result is SuccessResponse && result.response is ThirdsResponse) {
      val choices = (result.response as ThirdsResponse).objects as ArrayList<Folder>?
      if (choices != null && choices.size > 1) {
        folderHeader.changeUserIcon?.visibility = View.VISIBLE
        folderHeader.changeUserIcon?.setOnClickListener(FolderMenuListener(choices, this))
      }
    }
  }
}
