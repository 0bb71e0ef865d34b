/*
 * Renders a FileDocument as a list row whose layout depends on its position, followed by one
 * clickable widget per annex. The binder passed to bind is kept so that AnnexClickListener can
 * rebind this holder with the annex in place of the document.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.cic_prod.bad.R

class DocumentHolder(context: Context, viewType: Int) : BaseHeaderItem(context) {

  var binder: Binder? = null

  private val titleView: TextView
  private val subtitleView: TextView
  private val attachmentContainer: ViewGroup

  init {
    // the layout depends on the item's position in the list
    val layout = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
      // For example, viewType -5505 selects the top layout, -5506 the bottom one, -5504 the plain
      // one, and any other value the in-between one; on API 18 and below the plain layout is used.
      when(viewType) {
        -5505 -> R.layout.re_molecule_document_top
        -5506 -> R.layout.re_molecule_document_bottom
        -5504 -> R.layout.re_molecule_document
        else -> R.layout.re_molecule_document_between
      }
    } else R.layout.re_molecule_document
    setContentView(layout)
    titleView = findViewById(R.id.title)
    subtitleView = findViewById(R.id.subtitle)
    attachmentContainer = findViewById(R.id.attachment_root)
  }

  override fun bind(item: PagingItem?, global: PagingItem?, local: PagingItem?, rootHolder: PagingViewHolder?, binder: Binder?) {
    super.bind(item, global, local, rootHolder, binder)
    this.binder = binder
  }

  override fun bindItem(item: Any?, pagingItem: PagingItem) {
    val document = item as FileDocument
    // Cleared first because the holder may be bound again, and annex views from an earlier
    // document would otherwise pile up.
    attachmentContainer.removeAllViews()
    titleView.setTextOrHide(document.fileLabel)
    subtitleView.setTextOrHide(document.labelCompl)
    for (annex in document.annexList) {
      val annexWidget = AnnexWidget(annex)
      val render = annexWidget.render(LayoutInflater.from(context), findViewById<ViewGroup>(R.id.root))
      attachmentContainer.addView(render)
      render.setOnClickListener(AnnexClickListener(annex, this))
    }
  }

}
