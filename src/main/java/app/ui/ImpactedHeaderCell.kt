/*
 * Header whose label shows a count badge tinted with a category's start color.
 */
package app.ui

import android.content.Context
import android.widget.TextView
import com.cic_prod.bad.R

class ImpactedHeaderCell(context: Context) : BaseHeaderItem(context, R.layout.re_molecule_pfm_rule_impacted_operations_header_cell){
    private val titleView: TextView = findViewById(R.id.label)

    override fun bindItem(item: Any?, listItem: ListItem?) {
        (item as Pair<Int, TransactionCategory>).let {
            titleView.bindCountBadge(it.first, it.second.startColor)
        }
    }

}
