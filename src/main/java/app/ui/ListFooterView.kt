/*
 * Footer cell that shows a Map.Entry as "key : value", with the key passed through
 * toSuperscriptHtml and the whole line parsed as HTML.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.text.Html
import android.widget.TextView

class ListFooterView(context: Context) : CellView(context, R.layout.re_molecule_list_footer) {
    private val textView = findViewById<TextView>(androidx.media.R.id.text)

    override fun bindItem(item: Any?, configuration: ListItem?) {
        (item as? Map.Entry<*, *>)?.let {
            @Suppress("DEPRECATION") textView.text = Html.fromHtml("${it.key.toString().toSuperscriptHtml()} : ${it.value}")
        }
    }
}
