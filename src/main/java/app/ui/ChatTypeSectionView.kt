/*
 * Binds a chat section header: for a BlankChatMessage item, the icon, its tint and the title all
 * come from chatResources, and any other item leaves the icon and title untouched.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.e_i.bad.views.common.BADTextView

internal class ChatTypeSectionView(context: Context) : ChatMessageView(context, R.layout.re_molecule_ircc_chat_type_section) {

    private val icon : ImageView? = findViewById<View?>(R.id.image) as ImageView?
    private val title : BADTextView? = findViewById<View?>(R.id.title) as BADTextView?

    override fun bindItem(item: Any?, pagingItem: PagingItem?) {
        super.bindItem(item, pagingItem)
        val message = item as? BlankChatMessage
        if(message != null){
            icon?.run {
                val drawable = ContextCompat.getDrawable(this@ChatTypeSectionView.context, chatResources.chatHeader)
                // A drawable that cannot be loaded hides the icon, and a later bind with a valid
                // one shows it again.
                if(drawable == null) visibility = View.GONE
                else {
                    visibility = View.VISIBLE
                    setImageDrawable(drawable)
                }
            }
            // With no tint configured the color filter is cleared, so a tint from an earlier bind
            // on this view does not remain.
            chatResources.colorTint?.run{
                icon?.setColorFilter(ContextCompat.getColor(context, this))
            } ?: icon?.run { setColorFilter(null) }
            title?.run {
                setTextOrHide(chatResources.chatHeaderTitle?.run {
                    AppContext.getInstance().getString(this)
                })
            }
        }
    }
}
