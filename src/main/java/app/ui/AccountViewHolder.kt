/*
 * Binds a BankAccount to a header row: the label and owner are title-cased, the raw account number
 * is shown as is, and each text view hides itself when its value is absent. The owner icon is
 * visible only for a non-blank owner, and taps go to the inner clickable container rather than the
 * whole row.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cic_prod.bad.R

class AccountViewHolder(context: Context) : BaseHeaderItem(context, R.layout.re_molecule_account) {

    private val clickableContent: ViewGroup = findViewById(R.id.spid_technical_root_clickable_content)
    private val nameView: TextView = findViewById(R.id.name)
    private val numberView: TextView = findViewById(R.id.number)
    private val ownerIconView: ImageView = findViewById(R.id.icon_owner)
    private val holderView: TextView = findViewById(R.id.holder)

    override fun getClickableView(): View = clickableContent

    override fun bindItem(item: Any?, pagingItem: PagingItem) {
        // Any item that is not a BankAccount throws a ClassCastException here.
        item as BankAccount
        nameView.setTextOrHide(item.label.let { it?.toTitleCase() })
        numberView.setTextOrHide(item.ribIbanContainer?.rawValue)
        holderView.setTextOrHide(item.owner?.toTitleCase())
        ownerIconView.visibility = if (!item.owner.isNullOrBlank()) View.VISIBLE else View.GONE
    }
}
