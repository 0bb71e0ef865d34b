/*
 * Binds one list cell made of a title, a money value and an icon to whatever item the list hands
 * in. bindItem chooses which views to fill from the item's runtime type. The three views are
 * looked up once, at construction, from the given layout.
 */
package app.ui

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

class BadTextViewHolder @JvmOverloads constructor(context: Context, layoutId: Int = R.layout.re_molecule_list_subheader) : CellView(context, layoutId) {

    private val titleView: TextView = findViewById(R.id.title)
    private val valueView: BADTextView = findViewById(R.id.value)
    private val iconView: ImageView = findViewById(R.id.icon)

    /**
     * A String fills only the title, a Pair or ValueItem also shows a formatted Money2 value, and
     * anything else hides both texts.
     */
    override fun bindItem(item: Any?, listItem: PagingItem?) {
        when(item) {
            is String -> {
                ViewHelpers.setTextOrHide(titleView, item)
                valueView.visibility = GONE
            }
            is Pair<*, *> -> {
                ViewHelpers.setTextOrHide(titleView, item.first as? String)
                // The second element is formatted only when it is a Money2; any other type, or
                // null, passes null to setTextOrHide.
                ViewHelpers.setTextOrHide(valueView, (item.second as? Money2)?.let {
                    AppHelpers.formatAmount(it, Money2.SYMBOL_AMOUNT_FORMATTER)
                })
            }
            is ValueItem -> {
                ViewHelpers.setTextOrHide(titleView, item.key)
                ViewHelpers.setTextOrHide(valueView, item.value?.let {
                    AppHelpers.formatAmount(it, Money2.SYMBOL_AMOUNT_FORMATTER)
                })
                // Only this branch touches the icon, and a null icon keeps the previous drawable
                // while the next line hides the view.
                item.icon?.let { iconView.setImageDrawable(item.icon) }
                iconView.visibility = if (item.icon != null) VISIBLE else GONE
            }
            else -> {
                titleView.visibility = GONE
                valueView.visibility = GONE
            }
        }
    }
}
