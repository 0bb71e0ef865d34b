package app.ui

import android.view.View

/**
 * Will be bound to <b>annex</b> list items.
 */
class AnnexClickListener(private val annex: Annex, private val holder: DocumentHolder) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    // Does nothing before bind stores a binder. The current payload and retry flag are reused.
    holder.binder?.bindItem(annex, holder.holder, PagingItem(-5508,
      holder.currentItem.payload, holder.currentItem.retryable))
  }

}
