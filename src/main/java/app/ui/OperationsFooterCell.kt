package app.ui

import android.content.Context
import android.widget.TextView
import com.cic_prod.bad.R

/**
 * Footer cell telling how many more operations are not shown.
 * Item object is the total count, of which 50 are listed.
 */
internal class OperationsFooterCell(context: Context) : BaseHeaderItem(context,
        R.layout.re_molecule_pfm_rule_impacted_operations_footer_cell) {

    private val label: TextView = findViewById(R.id.label)

    override fun bindItem(item: Any?, listItem: ListItem?) {
        // Only the first 50 operations are listed, so a total of 57 gives 7 remaining.
        val remaining = item as Int - 50
        // One remaining uses the singular wording; any other count fills the plural template.
        label.text = if (remaining == 1)
            "et encore 1 op\u00e9ration non affich\u00e9e."
        else
            TextTemplate("et encore {number} op\u00e9rations non affich\u00e9es.")
                    .put("number", remaining).format().toString()
    }
}
