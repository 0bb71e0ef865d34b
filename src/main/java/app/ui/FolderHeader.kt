/*
 * Header showing the selected folder and its holder, with two action icons that start hidden.
 * FolderResponseHandler reveals them once the thirds query returns.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cic_prod.bad.R

class FolderHeader(
  val context: Context,
  var selectedFolder: Pair<Folder, String?>?,
  val onFolderSelected: (Folder) -> Unit,
  val onChangeFolder: () -> Unit
) : BaseItem(R.layout.re_molecule_documents_header) {

  private val folderName: TextView? by ViewBinder(R.id.folder, this)
  private val holderName: TextView? by ViewBinder(R.id.holder, this)
  val changeFolderIcon: ImageView? by ViewBinder(R.id.change_folder_icon, this)
  val changeUserIcon: ImageView? by ViewBinder(R.id.change_user_icon, this)

  override fun inflate(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
    val view = super.inflate(inflater, viewGroup)
    folderName?.let {
      // With no selection, a fixed placeholder label is shown instead of hiding the view.
      it.setTextOrHide(selectedFolder?.second ?: "Aucun dossier sélectionné")
    }
    holderName?.let {
      it.setTextOrHide(selectedFolder?.first?.label)
    }
    changeFolderIcon?.visibility = View.GONE
    changeUserIcon?.visibility = View.GONE
    // Drops any earlier folder menu listener; the handler attaches a new one only when more than
    // one folder comes back.
    changeUserIcon?.setOnClickListener(null)
    StreamCache.subscribeWithDefaults(DocumentQueries().thirdsQuery(), FolderResponseHandler(this))
    return view
  }
}
