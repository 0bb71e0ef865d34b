/*
 * A subheader cell whose title is AppHelpers.formatSubheader's output for a SmartDate or the item
 * itself for a String. Items of any other type leave the text unchanged.
 */
package app.ui

import android.content.Context
import android.widget.TextView
import com.cic_prod.bad.R

class DateSubheaderView(context: Context) : CellView(context, R.layout.re_molecule_date_subheader) {

    private val titleView: TextView = findViewById(R.id.title)



    override fun bindItem(item: Any?, pagingItem: PagingItem?) {
        when (item) {
            is SmartDate -> this@DateSubheaderView.titleView.text = AppHelpers.formatSubheader(item)
            is String -> this@DateSubheaderView.titleView.text = item
        }
    }

}
