/*
 * Header cell showing a String item as its title through setTextOrHide; any other item is passed
 * on as null.
 */
package app.ui

import android.content.Context
import android.widget.TextView
import com.cic_prod.bad.R

class EmptyResultCell (context: Context): BaseHeaderItem(context, R.layout
    .re_molecule_pfm_search_operations_empty_result_text){
    private val titleView: TextView = findViewById(R.id.title)

    override fun bindItem(item: Any?, listItem: ListItem) {
        titleView.setTextOrHide(item as? String)
    }
}
