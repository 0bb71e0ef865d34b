/*
 * Server-message chat view that shows its chevron only for LinkMessage items, marks itself
 * clickable on every bind, and takes serverMessageBackground from the chat resources.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.view.View
import android.widget.ImageView

internal class ChevronServerMessageView(context: Context) : ChatMessageView(
    context,
    R.layout.re_molecule_ircc_server_message
) {
    private val chevron: ImageView? = findViewById<View>(R.id.spid_technical_chevron) as ImageView?
    override fun bindItem(item: Any?, pagingItem: PagingItem?) {
        super.bindItem(item, pagingItem)
        chevron?.visibility = if (item is LinkMessage) View.VISIBLE else View.GONE
        isClickable = true
    }

    override fun backgroundFor(properties: ChatResources?) = properties?.serverMessageBackground
}
