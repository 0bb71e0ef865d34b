/*
 * Provides a list footer cell that shows the bound item as text; the item must be a non-null
 * String or the cast throws.
 */
package app.ui

import android.content.Context
import android.widget.TextView
import com.cic_prod.bad.R

class TextListFooterView(context: Context) : CellView(context, R.layout.re_molecule_list_footer) {
    private val footerText: TextView = findViewById(androidx.media.R.id.text)

    override fun bindItem(item: Any?, _items: PagingItem?) {
        footerText.text = item as String
    }
}
